/*
 * Drives a series page's bottom bar from a SerialBasicInfo, wiring share, ask-for-floor-price,
 * second-hand search and favourite buttons on a SerialBottomView. bind must run before anything is
 * clickable, because it sets every listener, and each listener reads the info object passed to it.
 * Share goes through ShareManager with a parameter map, and its callbacks toast and log per
 * platform. The favourite toggle keeps three things in step: the server list via
 * SerialOverviewService, the view's label, and the info's inFavorite flag.
 */
package com.solvino.qichebaojia.lib.serials.main.presenter;

import android.net.Uri;
import android.view.View;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.share.ShareManager;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.serials.main.view.SerialBottomView;
import com.solvino.qichebaojia.lib.serials.overview.SerialOverviewService;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialBasicInfo;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialDisplayStatus;
import com.solvino.qichebaojia.lib.utils.CreditsMallUtils;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.UIUtil;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 底部控制器，分享，询底价，二手车，收藏
 * 没有对具体车款绑定
 */
public class SerialBottomPresenter extends BasePresenter<SerialBottomView, SerialBasicInfo> {

    public SerialBottomPresenter(SerialBottomView view) {
        super(view);
    }

    /**
     * Each call sets fresh listeners that close over this info, so the latest bind decides what
     * every click uses and which object the favourite toggle updates.
     */
    @Override
    public void bind(final SerialBasicInfo info) {
        // A null info hides the whole bar and returns before any visibility or listener below is
        // set.
        if (info == null) {
            view.setVisibility(View.GONE);
            return;
        } else {
            view.setVisibility(View.VISIBLE);
        }

        //分享
        view.getShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享
                StatisticsUtil.onEvent(getActivity(), "车系页底部点击分享");
                // Parameters for the "qichebaojia-serial" share template: the series id is sent as
                // text and carId stays empty, matching a bar that is tied to a series rather than
                // a single car model.
                Map<String, String> map = new HashMap<String, String>();
                map.put("serialId", String.valueOf(info.getSerialId()));
                map.put("carId", "");
                map.put("page", "index");
                map.put("serialName", info.getSerialName());
                // A single price string is built from the minimum and maximum guide prices, so the
                // shared text shows the series' price span.
                map.put("guidePrice", Utils.formatPrice(info.getMinGuidePrice(), info.getMaxGuidePrice()));
                // The listener below receives the platform's outcome; its three branches differ
                // only in toast text and event name, except that success also credits the share.
                ShareManager.getInstance().share(
                        "qichebaojia-serial",
                        map,
                        new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                                // The event name embeds the platform name, so analytics count each
                                // share platform separately.
                                ToastUtils.showToast("分享成功");
                                StatisticsUtil.onEvent(getActivity(), "车系页底部" + platform.getName() + "分享成功");
                                // Only a completed share reports the Share action to the credits
                                // mall; error and cancel do not.
                                CreditsMallUtils.getInstance().doAction(CreditsMallUtils.Action.Share);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                ToastUtils.showToast("分享失败");
                                StatisticsUtil.onEvent(getActivity(), "车系页底部" + platform.getName() + "分享失败");
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                ToastUtils.showToast("取消分享");
                                StatisticsUtil.onEvent(getActivity(), "车系页底部" + platform.getName() + "取消分享");
                            }
                        }, null, null, true);
            }

        });

        // A discontinued series shows the second-hand button, and any other series shows the
        // ask-price button, so exactly one of the two is visible. Both still get listeners.
        boolean isStop = info.getDisplayStatus() == SerialDisplayStatus.STOP_LISTING;
        // 询底价
        view.getQueryPrice().setVisibility(isStop ? View.GONE : View.VISIBLE);
        view.getQueryPrice().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "车系下方点击询底价");
                // The price inquiry is opened for the whole series, not a specific car model.
                AskAboutFloorPriceActivity.launchSerialType(getActivity(), info.getSerialId());
            }
        });
        // 查二手车
        view.getSecondHandCars().setVisibility(isStop ? View.VISIBLE : View.GONE);
        view.getSecondHandCars().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brand and serial names go into the query string URL-encoded; the ids fill the two
                // %d slots and must stay integers.
                UrlOpener.open(String.format("http://esc.nav.example/car/list?isAuthCar=0&brand=%d&brandName=%s&series=%d&seriesName=%s",
                        info.getBrandId(),
                        Uri.encode(info.getBrandName()),
                        info.getSerialId(),
                        Uri.encode(info.getSerialName())));
                // This event takes its context from the view, while the other handlers use
                // getActivity().
                StatisticsUtil.onEvent(view.getContext(), "车系页底部点击二手车");
            }
        });

        // 设置收藏状态
        setFavoriteState(info.isInFavorite());

        view.getFavoriteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read back from the view's label rather than from info, so
                // the toggle follows what the user currently sees.
                if (!view.isFavorite()) {
                    // 那么点击了执行的收藏操作
                    new SerialOverviewService().addSerialToFavorites(info, null);
                    UIUtil.toastWithImage(R.drawable.bj__ic_favorite_s, "已收藏");
                    StatisticsUtil.onEvent(getActivity(), "车系页收藏操作");
                    view.setFavoriteState(true);

                    // Keeping the flag in step means a later bind with this same info restores the
                    // toggled state.
                    info.setInFavorite(true);
                } else {
                    // 取消收藏
                    new SerialOverviewService().removeSerialFromFavorites(info.getSerialId(), null);
                    UIUtil.toastWithImage(R.drawable.bj__ic_favorite, "取消收藏");
                    StatisticsUtil.onEvent(getActivity(), "车系页取消收藏操作");
                    view.setFavoriteState(false);

                    info.setInFavorite(false);
                }
            }
        });

    }

    /**
     * 设置底部栏是否收藏了
     * 设置收藏状态
     *
     * @param isFavorite 当前是否已经收藏了
     */
    public void setFavoriteState(boolean isFavorite) {
        // Lets callers refresh only the favourite look without rebinding, which would replace all
        // listeners.
        view.setFavoriteState(isFavorite);
    }

}
