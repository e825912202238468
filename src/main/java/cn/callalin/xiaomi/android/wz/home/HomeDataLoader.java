package cn.callalin.xiaomi.android.wz.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.qichetoutiao.lib.news.NewsDataHandler;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.weizhang.model.WeiZhangStatistics;
import cn.callalin.xiaomi.android.wz.data.Dial;
import cn.callalin.xiaomi.android.wz.home.model.HomeItem;
import cn.callalin.xiaomi.android.wz.provider.DialProvider;

import app.weizhang.rank.ResultCallback;
import calmetec.manager.AdDisplayHelper;
import dataservice.WeiZhangDataService;
import home.api.NewsListRequest;
import home.api.SaturnTopicRequest;
import home.api.SloganApiRequest;
import vehicle.VehicleManager;

/**
 * Loads the data of the violation home tab and hands it to the fragment: slogan, news pages, forum
 * topics, per-car violation totals and the banner ad.
 */
class HomeDataLoader {

    private final NewsDataHandler newsDataHandler = new NewsDataHandler();

    void loadInitialData(final WeiZhangFragment fragment) {
        ApiExecutor.execute(new SloganApiRequest(fragment));
        // The home dial shows the same ad slot as the Me tab's dial (both save what they show
        // through DialProvider).
        DialProvider.loadDials(334, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (ContextUtils.isFragmentAlive(fragment)) {
                    fragment.setDialList((List<Dial>) result);
                }
            }
        });
    }

    void loadFeedData(WeiZhangFragment fragment) {
        loadArticles(fragment, 1);
    }

    /**
     * page starts at 1; the first page also clears the stored articles and adds the footer row.
     */
    void loadArticles(WeiZhangFragment fragment, int page) {
        ApiExecutor.execute(new NewsListRequest(fragment, newsDataHandler, page));
    }

    void loadExtraData(WeiZhangFragment fragment) {
        ApiExecutor.execute(new SaturnTopicRequest(fragment));
    }

    /**
     * Runs off the UI thread while the rows are built: each car row gets its cached totals.
     */
    void loadCarItemData(WeiZhangFragment fragment, List<HomeItem> carItems) {
        for (HomeItem item : carItems) {
            VehicleEntity car = item.getCar();
            if (car != null) {
                item.setStatistics(WeiZhangDataService.getInstance().getSummary(car.getCarno(), car.getCarType()));
            }
        }
    }

    /**
     * Reads every car's cached totals in the background and updates the car rows on the UI thread.
     */
    void loadCarRecords(final WeiZhangFragment fragment) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                for (final VehicleEntity car : VehicleManager.getInstance().getVehicles()) {
                    final WeiZhangStatistics summary = WeiZhangDataService.getInstance().getSummary(car.getCarno(), car.getCarType());
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ContextUtils.isFragmentAlive(fragment)) {
                                fragment.updateCarItem(summary.getCount(), summary.getFine(), summary.getScore(), car.getCarno());
                            }
                        }
                    });
                }
            }
        });
    }

    void loadBanner(Context context, final ViewGroup container) {
        final AdView adView = new AdView(context);
        AdDisplayHelper.loadBannerAdInto(adView, new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdDismiss() {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onLeaveApp() {
            }
        });
        container.removeAllViews();
        container.addView(adView);
    }
}
