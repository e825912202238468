/*
 * Drives the header of the inquiry form: preBind builds three child presenters (car selection,
 * user input, submit) on sub-views of the header view, and bind splits one header model into a
 * model for each child and binds them. bind also sets a tip sentence chosen by order type and
 * makes the tip row open a popup image anchored under the tip icon. The public methods after bind
 * forward to one child each, and do nothing or return false or null while that child is still
 * null. preBind must therefore run before bind, which calls the children without null checks.
 */
package cn.callalin.bitauto.clue.presenter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.clue.model.ClueHeaderModel;
import cn.callalin.bitauto.clue.model.ClueInputModel;
import cn.callalin.bitauto.clue.model.ClueSelectCarModel;
import cn.callalin.bitauto.clue.model.ClueSubmitModel;
import cn.callalin.bitauto.clue.view.ClueHeaderView;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.GroupBuyingInfo;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.Utils;

/**
 * 询价找底价头部
 */
public class ClueHeaderPresenter extends BitautoBasePresenter<ClueHeaderView,ClueHeaderModel> {
    /**
     * Each child presenter stays null until preBind creates it, which is why every forwarding
     * method checks for null first.
     */
    private ClueSelectCarPresenter clueSelectCarPresenter;
    private ClueInputPresenter clueInputPresenter;
    private ClueSubmitPresenter clueSubmitPresenter;

    /**
     * Extra shift in dp for the popup: it puts the popup's right edge 37dp to the right of the tip
     * icon's centre (see the showAsDropDown call).
     */
    private static final int TOP_TIP_X_OFFSET = 37;
    /**
     * Padding values in dp. mirror swaps which of the top and bottom edges gets 36dp and which
     * gets 20dp.
     */
    private static final int POP_WINDOW_LEFT_RIGHT_PADDING = 40;
    private static final int POP_WINDOW_TOP_BOTTOM_PADDING  = 36;
    private static final int POP_WINDOW_TOP_BOTTOM_PADDING_MIRROR = 20;
    public ClueHeaderPresenter(ClueHeaderView view) {
        super(view);
    }

    public ClueHeaderPresenter(ClueHeaderView view, UserBehaviorStatProvider userBehaviorStatProvider) {
        super(view, userBehaviorStatProvider);
    }

    @Override
    public void preBind() {
        super.preBind();
        // All three children get the header's stat name provider, so the events they log go under
        // the same name as the header's own.
        clueSelectCarPresenter = new ClueSelectCarPresenter(view.getClueSelectCarView(),getStatNameProvider());
        clueInputPresenter = new ClueInputPresenter(view.getClueInputView(),getStatNameProvider());
        clueSubmitPresenter = new ClueSubmitPresenter(view.getClueSubmitView(),getStatNameProvider());
    }

    /**
     * 初始化PopView
     */
    final View initPopView(OrderType type,boolean top,boolean mirror) {
        // With a null parent the inflated root has no layout params from a container, and the
        // PopupWindow later supplies the size. The only caller passes top=true and mirror=false,
        // giving the top background with 36dp top padding and 20dp bottom padding.
        View popView = View.inflate(getActivity(),R.layout.bitauto__clue_inquiry_tip_content_layout, null);
        View view = popView.findViewById(R.id.container_view);
        ImageView contentView = (ImageView) popView.findViewById(R.id.content_view);
        // When top is true the mirror flag picks no background and only swaps the vertical padding
        // below.
        if(top) {
            view.setBackgroundResource(R.drawable.bitauto__clue_inquiry_header_top_tip_bg);
        } else {
            view.setBackgroundResource(mirror ? R.drawable.bitauto__clue_inquiry_header_bootom_tip_mirror_bg : R.drawable.bitauto__clue_inquiry_header_bootom_tip_bg);
        }
        view.setPadding(DisplayUtils.dip2px(POP_WINDOW_LEFT_RIGHT_PADDING),mirror?DisplayUtils.dip2px(POP_WINDOW_TOP_BOTTOM_PADDING_MIRROR):DisplayUtils.dip2px(POP_WINDOW_TOP_BOTTOM_PADDING),DisplayUtils.dip2px(POP_WINDOW_LEFT_RIGHT_PADDING),mirror?DisplayUtils.dip2px(POP_WINDOW_TOP_BOTTOM_PADDING):DisplayUtils.dip2px(POP_WINDOW_TOP_BOTTOM_PADDING_MIRROR));
        // Types with no case, such as PREFERENTIAL, set no image here and keep whatever the layout
        // declares for content_view.
        switch (type) {
            case GROUP_BUY:
                contentView.setImageResource(R.drawable.bitauto__clue_inquiry_tip_group_buy_content);
                break;
            case TEST_DRIVE:
                contentView.setImageResource(R.drawable.bitauto__clue_inquiry_tip_test_drive_content);
                break;
            case LOAN:
                contentView.setImageResource(R.drawable.bitauto__clue_inquiry_tip_loan_content);
                break;
        }
        return popView;
    }

    @Override
    public void bind(final ClueHeaderModel model) {
        // A null model binds nothing, so the tip text and all children keep their earlier state.
        if (model != null) {
            // getOrderType must be non-null, or these equals calls throw a NullPointerException.
            // Types not listed here fall through to the lowest-price inquiry text.
            if(model.getOrderType().equals(OrderType.GROUP_BUY)) {
                view.getClueTipView().getTipTextView().setText("人多力量大，团结车友购底价，5人即可成团");
            } else if(model.getOrderType().equals(OrderType.TEST_DRIVE)) {
                view.getClueTipView().getTipTextView().setText("免费约试驾，全面了解爱车性能不好咱不买");
            } else if(model.getOrderType().equals(OrderType.PREFERENTIAL)) {
                view.getClueTipView().getTipTextView().setText("可向多家商家申请最新优惠，商家会及时回复");
            } else if(model.getOrderType().equals(OrderType.LOAN)) {
                view.getClueTipView().getTipTextView().setText("可向多家经销商发起贷款申请，商家会及时回复");
            } else{
                view.getClueTipView().getTipTextView().setText("可向多家商家询问车款最低价格，商家会及时回复");
            }
            view.getClueTipView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.hideKeyboard(getActivity(),v);
                    // x is the screen width minus the icon's left position within its parent. It
                    // cancels out of the final offset below, because xOffset is x minus 300dp.
                    int x = DisplayUtils.getDisplayMetrics().widthPixels - view.getClueTipView().getTipImageView().getLeft();
                    int xOffset = x - DisplayUtils.dip2px(300);
                    // The popup has a fixed size of 300x174dp, so the content layout must fit it.
                    final PopupWindow popupWindow = new PopupWindow(DisplayUtils.dip2px(300), DisplayUtils.dip2px(174));
                    View contentView = initPopView(model.getOrderType(),true,false);
                    // Tapping the tip image itself closes the popup.
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    popupWindow.setContentView(contentView);
                    // An empty background, together with focusable and outside-touchable, lets a
                    // touch outside the popup or the back key dismiss it.
                    final BitmapDrawable drawable = new BitmapDrawable();
                    popupWindow.setBackgroundDrawable(drawable);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    // The offset works out to iconWidth/2 + 37dp - 300dp. For example, at density
                    // 2 with an 80px icon it is 40 + 74 - 600 = -486px, so the popup's right edge
                    // sits 37dp to the right of the icon's centre and 3dp below it.
                    popupWindow.showAsDropDown(view.getClueTipView().getTipImageView(),  - (x - view.getClueTipView().getTipImageView().getWidth() / 2 - xOffset - DisplayUtils.dip2px(TOP_TIP_X_OFFSET)), DisplayUtils.dip2px(3));
                }
            });
            // Only PREFERENTIAL turns car switching off; other types leave allowChange at the
            // model's default.
            ClueSelectCarModel clueSelectCarModel = new ClueSelectCarModel();
            clueSelectCarModel.setSerial(model.getSerial());
            clueSelectCarModel.setModel(model.getModel());
            if(model.getOrderType().equals(OrderType.PREFERENTIAL)){
                clueSelectCarModel.setAllowChange(false);
            }
            clueSelectCarPresenter.bind(clueSelectCarModel);
            ClueInputModel clueInputModel = new ClueInputModel();
            clueInputModel.setOrderType(model.getOrderType());
            clueInputModel.setOrderEntrance(model.getOrderEntrance());
            clueInputModel.setSerial(model.getSerial());
            clueInputModel.setModel(model.getModel());
            clueInputModel.setCity(model.getCity());
            // The three cut-price entrances hide the city picker. ClueInputPresenter then skips
            // the city check in validateInput. getOrderEntrance must be non-null here.
            if (model.getOrderEntrance().equals(OrderEntrance.CutPriceDetail) || model.getOrderEntrance().equals(OrderEntrance.CutPriceList) || model.getOrderEntrance().equals(OrderEntrance.CutPriceList_DealerList)) {
                clueInputModel.setShowSelectCity(false);
            }
            clueInputPresenter.bind(clueInputModel);
            // The submit child receives only the order type. Group-buying data arrives later
            // through updateGroupBuyingInfo.
            ClueSubmitModel clueSubmitModel = new ClueSubmitModel();
            clueSubmitModel.setOrderType(model.getOrderType());
            clueSubmitPresenter.bind(clueSubmitModel);
        }

    }

    /**
     * 询价输入验证
     */
    public boolean validateInput() {
        // Before preBind this returns false, so a submit at that point is treated as invalid
        // input.
        return clueInputPresenter != null ? clueInputPresenter.validateInput() : false;
    }

    /**
     * 获取用户姓名
     */
    public String getUserName() {
        return clueInputPresenter != null ? clueInputPresenter.getUserName() : null;
    }

    /**
     * 获取手机号码
     */
    public String getPhone() {
        return clueInputPresenter != null ? clueInputPresenter.getPhone() : null;
    }

    /**
     * 更新城市
     */
    public void updateCity(CityEntity cityEntity) {
        // Before preBind the city update is dropped. After it, a null city throws inside
        // ClueInputPresenter.updateCity.
        if (clueInputPresenter != null) {
            clueInputPresenter.updateCity(cityEntity);
        }
    }

    /**
     * Listeners passed in before preBind are not stored anywhere, so callers must register them
     * after preBind.
     */
    public void setOnChangeCityListener(ClueInputPresenter.OnChangeCityListener onClickChangeCityView) {
        if (clueInputPresenter != null) {
            clueInputPresenter.setOnChangeCityListener(onClickChangeCityView);
        }
    }

    public void setOnUserInfoInputWrongListener(ClueInputPresenter.OnUserInfoInputWrongListener onUserInfoInputWrongListener) {
        if (clueInputPresenter != null) {
            clueInputPresenter.setOnUserInfoInputWrongListener(onUserInfoInputWrongListener);
        }
    }

    public void updateUserDetailInfoProgress() {
        if (clueInputPresenter != null) {
            clueInputPresenter.updateUserDetailInfoProgress();
        }
    }

    public void updateGroupBuyingInfo(GroupBuyingInfo groupBuyingInfo) {
        if (clueSubmitPresenter != null) {
            clueSubmitPresenter.updateGroupBuyingInfo(groupBuyingInfo);
        }
    }

    public void setOnSubmitButtonClickListener(ClueSubmitPresenter.OnSubmitButtonClickListener onSelectableButtonClickListener) {
        if (clueSubmitPresenter != null) {
            clueSubmitPresenter.setOnSubmitButtonClickListener(onSelectableButtonClickListener);
        }
    }

    public void setOnSelectCarListener(ClueSelectCarPresenter.OnSelectCarListener onSelectCarListener) {
        if(clueSelectCarPresenter != null){
            clueSelectCarPresenter.setOnSelectCarListener(onSelectCarListener);
        }
    }
}
