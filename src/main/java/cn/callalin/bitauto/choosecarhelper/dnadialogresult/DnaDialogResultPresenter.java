/*
 * Fills a dialog view with the user's profile and buying-DNA tags and with one recommended car
 * series at a time, and wires its clicks to other screens. bind is the entry point: it reads the
 * user prefs, splits the model's recommended series into pages of pageSize and shows a first
 * series. The start-test-again button then calls getNextSerial and, when the current page runs
 * dry, getNextPage, before showSerial redraws the car. page, serialEntities, showedSerials and
 * currentSerial are state shared by these methods, and getNextPage must run before getNextSerial
 * so there is a page to pick from.
 */
package cn.callalin.bitauto.choosecarhelper.dnadialogresult;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.base.view.loadview.LoadViewStatus;
import cn.callalin.bitauto.choosecarhelper.DnaActivity;
import cn.callalin.bitauto.choosecarhelper.DnaResultActivity;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DnaDialogResultPresenter extends BitautoBasePresenter<DnaDialogResultView, DnaDialogResultModel> {
    /**
     * The current page: a subList view over allSerialEntities returned by getNextPage.
     */
    List<SerialEntity> serialEntities;
    private List<SerialEntity> allSerialEntities;
    /**
     * Series already shown from the current page; getNextSerial skips these and clears the list
     * once every series of the page has been shown.
     */
    private List<SerialEntity> showedSerials = new ArrayList<>();
    /**
     * Click handlers read this field when clicked, so they act on whichever series is on screen at
     * that moment.
     */
    SerialEntity currentSerial;
    /**
     * 1-based number of the page last returned by getNextPage; 0 until the first call.
     */
    private int page = 0;
    private int pageSize = 10;
    private int pages = 0;
    /**
     * Optional host callback, run after each navigation click but not after start-test-again.
     */
    OnClickListener onClickListener;

    /**
     * Counts start-test-again clicks; exposed through getClickStartTestAgain.
     */
    int clickStartTestAgain = 0;

    public DnaDialogResultPresenter(DnaDialogResultView view) {
        super(view);
    }

    public DnaDialogResultPresenter(DnaDialogResultView view, UserBehaviorStatProvider statProvider) {
        super(view, statProvider);
    }

    @Override
    public void bind(DnaDialogResultModel model) {
        Utils.setUserAvatarByProfile(view.getUserImageView());
        Utils.setUserNameByProfile(view.getUserTitleView());
        // Only the value "1" selects the male icon; any other value, null included, shows the
        // female icon.
        if ("1".equals(UserDnaInfoPrefs.from().getGender())) {
            view.getUserGenderImageView().setImageResource(R.drawable.bitauto__gender_icon_male);
        } else {
            view.getUserGenderImageView().setImageResource(R.drawable.bitauto__gender_icon_female);
        }
        // The price and era tags are filled only when every DNA field is set; otherwise the whole
        // tag row is hidden.
        if (UserDnaInfoPrefs.from().allInfoFill()) {
            view.getUserPriceTagView().setText(UserDnaInfoPrefs.from().getPriceRangeText());
            view.getUserAgeTagView().setText(UserDnaInfoPrefs.from().getEraText());
        } else {
            view.getTagView().setVisibility(View.GONE);
        }

        // someInfoFill is checked first, so it wins if both checks pass; when neither passes, the
        // user info view gets no click listener.
        if (UserDnaInfoPrefs.from().someInfoFill()) {
            view.getDnaInfoSubmitStatus().setText("完善您的买车DNA\n让测试结果更精准");
            view.getUserInfoView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击完善DNA");
                    getActivity().startActivity(DnaActivity.newIntent(getActivity(), false));
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                    StatisticsUtil.onEvent(getActivity(), "点击浮层“帮选车入口”");
                }
            });
        } else if (UserDnaInfoPrefs.from().allInfoFill()) {
            view.getUserInfoView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击查看更多DNA匹配车型");
                    getActivity().startActivity(DnaResultActivity.newIntent(getActivity()));
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                    StatisticsUtil.onEvent(getActivity(), "点击浮层“帮选车入口”");
                }
            });
        }

        if (CollectionUtils.isNotEmpty(model.getRecommendSerials())) {
            allSerialEntities = model.getRecommendSerials();
            // pages is the ceiling of size / pageSize: 23 series give 23 / 10 = 2 plus 1 for the
            // remainder 3, so 3 pages.
            pages = allSerialEntities.size() / pageSize;
            if (allSerialEntities.size() % pageSize > 0) {
                pages++;
            }
            // The page must be loaded before getNextSerial, which only picks from serialEntities.
            serialEntities = getNextPage();
            currentSerial = getNextSerial();
            showSerial();
            view.getSerialView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUserBehaviorUtils.onEventClickSeries(getStatNameProvider(), currentSerial.getCsID());
                    // Marks the DNA popup as the secondary entrance and bumps its use count before
                    // the series screen opens.
                    Constant.getInstance().setSecondEntrance(SecondEntrance.DNA_POP);
                    Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);

                    getActivity().startActivity(SerialActivity.newIntent(getActivity(), currentSerial.getCsID(), false));
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                    StatisticsUtil.onEvent(getActivity(), "点击浮层进入“车辆详情”");
                }
            });
            view.getInquiryButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUserBehaviorUtils.onEventClickInquiry(getStatNameProvider(), "点击免费询价", OrderType.GET_PRICE_SERIAL, currentSerial.getCsID(), 0);
                    Constant.getInstance().setSecondEntrance(SecondEntrance.DNA_POP);
                    Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);

                    getActivity().startActivity(InquiryActivity.newIntent(getActivity(),
                            OrderType.GET_PRICE_SERIAL,
                            currentSerial.getCsID(),
                            0,
                            true,
                            OrderEntrance.DnaRecommendPopup_Button));
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                    StatisticsUtil.onEvent(getActivity(), "点击浮层“免费询价”");
                }
            });
            view.getStartTestAgainButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击再测一次");
                    // A null result means every series of this page has been shown (showedSerials
                    // is now cleared), so the next page is loaded and a series is picked from it.
                    currentSerial = getNextSerial();
                    if (currentSerial == null) {
                        serialEntities = getNextPage();
                        currentSerial = getNextSerial();
                    }
                    showSerial();
                    clickStartTestAgain++;
                }
            });
        } else {
            // With no recommended series, no car listeners are set and the load view shows its
            // no-data state.
            view.getLoadView().setLoadViewStatus(LoadViewStatus.NO_DATA);
        }
    }

    final void showSerial() {
        ImageUtils.getImageLoader().displayImage(currentSerial.getCsPic(), view.getCarImageView(), Constant.displayImageOptions);
        view.getCarNameView().setText(currentSerial.getCsShowName());
        view.getCarLevelView().setText(currentSerial.getLevel());
        // The 万 unit is stripped from the formatted price because it has its own unit view.
        String priceText = Utils.formatPrice(currentSerial.getMinPrice()).replace("万", "");
        // When the formatter yields the placeholder 暂无数据 ('no data'), the unit is hidden;
        // INVISIBLE keeps its space so the layout does not shift.
        if ("暂无数据".equals(priceText)) {
            view.getCarPriceUnitView().setVisibility(View.INVISIBLE);
        } else {
            view.getCarPriceUnitView().setVisibility(View.VISIBLE);
        }
        view.getCarPriceView().setText(priceText);
    }

    /**
     * Advances page and returns the matching slice of allSerialEntities, wrapping to page 1 after
     * the last page. With 23 series, page 3 spans indices 20 to 23 and the next call returns page
     * 1 again.
     */
    final List<SerialEntity> getNextPage() {
        // Wraps around to the first page after the last one
        if (page >= pages) {
            page = 0;
        }
        page++;

        List<SerialEntity> list;
        if (CollectionUtils.isNotEmpty(allSerialEntities)) {
            int startIndex = (page - 1) * pageSize;
            // The end index is capped at the list size so the last, shorter page stays in range.
            int endIndex = page * pageSize > allSerialEntities.size() ? allSerialEntities.size() : page * pageSize;
            // subList returns a view backed by allSerialEntities, not a copy.
            list = allSerialEntities.subList(startIndex, endIndex);
        } else {
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * Returns a random series from the current page that has not yet been shown and records it in
     * showedSerials, or null once all of them have been shown.
     */
    final SerialEntity getNextSerial() {
        SerialEntity serialEntity;

        List<SerialEntity> sourceList = new ArrayList<>();
        for (SerialEntity entity : serialEntities) {
            // contains compares with equals, so equal entities count as already shown.
            if (!showedSerials.contains(entity)) {
                sourceList.add(entity);
            }
        }

        if (sourceList.size() < 1) {
            serialEntity = null;
            // Clearing here lets the next page, or the same page after wrap-around, start with
            // nothing marked as shown.
            showedSerials.clear();
        } else if (sourceList.size() == 1) {
            serialEntity = sourceList.get(0);
            showedSerials.add(serialEntity);
        } else {
            // A new Random seeded with the current time is created on each call.
            Random random = new Random(System.currentTimeMillis());
            serialEntity = sourceList.get(random.nextInt(sourceList.size()));
            showedSerials.add(serialEntity);
        }

        return serialEntity;
    }

    @Override
    public Activity getActivity() {
        // Uses the app-wide current activity, not the view's context, to start screens and log
        // events.
        return CallalinConfig.getCurrentActivity();
    }

    /**
     * Lets the host learn that a click has just opened another screen.
     */
    public interface OnClickListener {
        void onClick();
    }

    public int getClickStartTestAgain() {
        return clickStartTestAgain;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
