/*
 * Shows either a choose-car prompt or the chosen car's logo, names and optional price, and reports
 * taps to an OnSelectCarListener. preBind wires clicks on both layouts once; bind picks which
 * layout is visible and fills it. The SelectStart passed to the listener is fixed by the first
 * non-null bind, and allowChange from the latest bind decides whether the car-info layout still
 * reacts to taps.
 */
package cn.callalin.bitauto.clue.presenter;

import android.view.View;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.clue.model.ClueSelectCarModel;
import cn.callalin.bitauto.clue.view.ClueSelectCarView;
import cn.callalin.bitauto.selectcar.SelectStart;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.Utils;

public class ClueSelectCarPresenter extends BitautoBasePresenter<ClueSelectCarView,ClueSelectCarModel> {

    /**
     * These are child indices passed to view.switchTo. 0 is the choose-car prompt and 1 is the
     * car-info layout.
     */
    private static final int SWITCH_LAYOUT_CHOOSE_INDEX = 0;
    private static final int SWITCH_LAYOUT_CAR_INFO_INDEX = 1;
    private static final int LOGO_SIZE = 3;
    OnSelectCarListener onSelectCarListener;
    /**
     * Null until the first non-null bind. After that, later binds never change it, even if the
     * serial is added or removed.
     */
    SelectStart selectStart;
    boolean allowChange = true;
    public ClueSelectCarPresenter(ClueSelectCarView view) {
        super(view);
    }

    public ClueSelectCarPresenter(ClueSelectCarView view, UserBehaviorStatProvider userBehaviorStatProvider) {
        super(view, userBehaviorStatProvider);
    }

    @Override
    public void preBind() {
        super.preBind();
        view.getChooseCarLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choose-car prompt ignores allowChange. Only the car-info tap is gated by it.
                if (onSelectCarListener != null) {
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(),"点击选择车型");
                    onSelectCarListener.onSelectCar(selectStart);
                }
            }
        });
        view.getCarInfoView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When allowChange is false, tapping the car info is ignored, which matches the
                // hidden arrow set in bind.
                if (onSelectCarListener != null && allowChange) {
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(),"点击切换车型");
                    onSelectCarListener.onSelectCar(selectStart);
                }
            }
        });
    }

    @Override
    public void bind(ClueSelectCarModel data) {
        if (data != null) {
            if(selectStart == null) {
                // A bind that arrives with a serial starts later selection at CAR; one without a
                // serial starts at BRAND.
                selectStart = data.getSerial() != null ? SelectStart.CAR : SelectStart.BRAND;
            }
            this.allowChange = data.isAllowChange();
            // INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift.
            view.getArrowView().setVisibility(allowChange ? View.VISIBLE : View.INVISIBLE);
            if (data.getSerial() == null) {
                view.switchTo(SWITCH_LAYOUT_CHOOSE_INDEX);
            } else {
                view.switchTo(SWITCH_LAYOUT_CAR_INFO_INDEX);
                String logoUrl = PictureUtil.changeImageUrlSize(data.getSerial().getCsPic(), LOGO_SIZE);
                ImageUtils.getImageLoader().displayImage(logoUrl, view.getCarLogoView(), Constant.displayImageOptions);
                view.getSerialNameView().setText(data.getSerial().getCsShowName());
                // When a serial is present, getModel must be non-null too, or this line throws a
                // NullPointerException.
                view.getCarNameView().setText(data.getModel().getCarYear() + "款" + " " + data.getModel().getCarName());
                if (data.isShowPrice()) {
                    // The 万 unit is stripped so the text can be compared with the "暂无数据" marker,
                    // and then added back. For example, "12.5万" becomes "12.5" and is shown as
                    // "12.5万".
                    String priceStr = Utils.formatPrice(data.getModel().getMinPrice()).replace("万", "");
                    if ("暂无数据".equals(priceStr)) {
                        view.getPriceView().setVisibility(View.GONE);
                    } else {
                        view.getPriceView().setVisibility(View.VISIBLE);
                        view.getPriceTextView().setText(priceStr + "万");
                    }
                } else {
                    view.getPriceView().setVisibility(View.GONE);
                }
            }
        }
    }

    public void setOnSelectCarListener(OnSelectCarListener onSelectCarListener) {
        this.onSelectCarListener = onSelectCarListener;
    }

    public interface OnSelectCarListener {
        void onSelectCar(SelectStart selectStart);
    }
}
