/*
 * Drives the car-library header: preBind wires the shortcut buttons, the hot-brand strip and the
 * tag and price chips to statistics calls plus a screen launch or broadcast, and bind fills and
 * shows or hides each section from a HeaderModel, remote config and an ad load. The hot-brand
 * adapter is created in preBind and reused by bind, so preBind must run before bind. Hot-brand
 * taps are passed out through the optional HeaderListener instead of being handled here. Daily
 * recommendations are split into pages of up to three items, each driven by its own
 * DailyRecommendPagerPresenter, and the history panel is handed to a HistoryPresenter built on
 * every bind.
 */
package cn.callalin.bitauto.main.presenter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;
import cn.callalin.bitauto.adapter.HotBrandAdapter;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.clue.bargain.BargainActivity;
import cn.callalin.bitauto.cutprice.CutPriceActivity;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;
import cn.callalin.bitauto.main.adapter.DailyRecommendPagerAdapter;
import cn.callalin.bitauto.main.event.SearchCarBroadcastEvent;
import cn.callalin.bitauto.main.model.HeaderModel;
import cn.callalin.bitauto.main.view.DailyRecommendPagerView;
import cn.callalin.bitauto.main.view.HeaderView;
import cn.callalin.bitauto.model.FirstEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.personality.PersonalityActivity;
import cn.callalin.bitauto.practice.PracticeActivity;
import cn.callalin.bitauto.suv.SuvActivity;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class HeaderPresenter extends BitautoBasePresenter<HeaderView, HeaderModel> {

    /**
     * Replaced by a new instance on each bind with a non-null model, and left untouched when the
     * model is null.
     */
    private HistoryPresenter historyPresenter;

    /**
     * Created in preBind; bind loads brand data into it, and the item click listener reads items
     * back from it by position.
     */
    HotBrandAdapter hotBrandAdapter;
    /**
     * Optional; when it is null, a hot-brand tap only records the statistics event.
     */
    HeaderListener headerListener;

    public HeaderPresenter(HeaderView view) {
        super(view);
    }

    public HeaderPresenter(HeaderView view, UserBehaviorStatProvider userBehaviorStatProvider) {
        super(view, userBehaviorStatProvider);
    }

    @Override
    public void preBind() {
        // Each of the four shortcut buttons records its action with both statistics utilities
        // before launching its screen.
        view.getBargainButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "车型库-帮您砍价");

                StatisticsUserBehaviorUtils.onEventClickInquiry(getStatNameProvider(), "点击帮您砍价", OrderType.BARGAIN, 0, 0);

                startActivity(BargainActivity.newIntent(getActivity(), OrderType.BARGAIN, OrderEntrance.Home_Bargain));
            }
        });
        view.getSuvButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "车型库-SUV");

                StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击SUV");

                startActivity(SuvActivity.newIntent(getActivity(), FirstEntrance.CXK));
            }
        });
        view.getCutButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "车型库-降价优惠");

                StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击降价优惠");

                startActivity(CutPriceActivity.newIntent(getActivity()));
            }
        });
        view.getActivityButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "车型库-练手好车");

                StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击练手好车");

                startActivity(PracticeActivity.newIntent(getActivity(), FirstEntrance.CXK));
            }
        });

        hotBrandAdapter = new HotBrandAdapter(getActivity());

        view.getHotBrandListView().setOnItemClickListener(new LinearLayoutHAverageWListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearLayoutHAverageWListView parent, View view, int position, Object item) {
                // The position indexes hotBrandAdapter, so this relies on the list being backed by
                // that adapter, which is attached just below.
                BrandEntity brandEntity = hotBrandAdapter.getItem(position);
                StatisticsUtil.masterClick(brandEntity.getBsID());
                if (headerListener != null) {
                    headerListener.onHotBrandItemClick(brandEntity);
                }
            }
        });
        view.getHotBrandListView().setAdapter(hotBrandAdapter);
        // Hidden until bind confirms there is brand data to show.
        view.getHotBrandListView().setVisibility(View.GONE);

        // Each child of the tag container must be a ViewGroup whose first child is the clickable
        // chip; any other layout throws a ClassCastException here.
        int tagChooseCarViewCount = view.getTagChooseCarView().getChildCount();
        for (int i = 0; i < tagChooseCarViewCount; i++) {
            ((ViewGroup) view.getTagChooseCarView().getChildAt(i)).getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击标签选车族群");

                    // The chip's tag must hold an integer string, or Integer.parseInt throws
                    // NumberFormatException; a null tag throws on toString.
                    startActivity(PersonalityActivity.newIntent(getActivity(), Integer.parseInt(v.getTag().toString())));
                }
            });
        }

        int priceChooseCarViewCount = view.getPriceChooseCarView().getChildCount();
        for (int i = 0; i < priceChooseCarViewCount; i++) {
            ((ViewGroup) view.getPriceChooseCarView().getChildAt(i)).getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击标签选车价格区间");

                    // Price chips do not navigate; they broadcast the tag text as a
                    // SearchCarBroadcastEvent for whatever receiver handles it.
                    BroadcastEventUtils.sendBroadcastEvent(getActivity(), new SearchCarBroadcastEvent(v.getTag().toString()));
                }
            });
        }
    }

    @Override
    public void bind(HeaderModel model) {
        AdOptions.Builder builder = new AdOptions.Builder(88);
        // The ad view follows the load outcome: it is shown once ads load, hidden on dismiss or
        // error, and left as it is when the user leaves the app.
        AdManager.getInstance().loadAd(view.getAdView(), builder.build(), new AdListener() {
            @Override
            public void onAdDismiss() {
                view.getAdView().setVisibility(View.GONE);
            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                view.getAdView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                view.getAdView().setVisibility(View.GONE);
            }
        });

        // The inline JSON is passed as the fallback value; with every flag false, the icon
        // entrance and the tag section stay hidden.
        ShowAdvancedFunctionBean advancedFunctionBean = RemoteConfigUtil.getObjectValue("bitauto_show_advanced_function", ShowAdvancedFunctionBean.class,
                "{\n"
                        + "\"showDna\": false,"
                        + "\"showIconEntrance\": false,"
                        + "\"showMoreInquiry\": false,"
                        + "\"showTags\": false,"
                        + "\"showBrowseHistory\": false,"
                        + "\"showBundled\": false,"
                        + "\"showPhotoCategories\": false"
                        + "}");

        view.getTopButtonLayout().setVisibility(advancedFunctionBean.isShowIconEntrance() ? View.VISIBLE : View.GONE);

        // A null model and an empty brand list both hide the strip.
        if (model != null && CollectionUtils.isNotEmpty(model.getBrandData())) {
            hotBrandAdapter.setData(model.getBrandData());
            hotBrandAdapter.notifyDataSetChanged();
            view.getHotBrandListView().setVisibility(View.VISIBLE);
        } else {
            view.getHotBrandListView().setVisibility(View.GONE);
        }

        if (model != null && CollectionUtils.isNotEmpty(model.getDailyRecommendData())) {
            view.getDailyRecommendViewPager().setVisibility(View.VISIBLE);
            view.getDailyRecommendIndicator().setVisibility(View.VISIBLE);

            // For 7 items this gives 3 pages holding 3, 3 and 1 items.
            int pages = getDailyRecommendPages(model.getDailyRecommendData().size());

            List<View> views = new ArrayList<>();
            for (int i = 0; i < pages; i++) {
                DailyRecommendPagerView dailyRecommendPagerView = new DailyRecommendPagerView(getActivity());
                DailyRecommendPagerPresenter dailyRecommendPagerPresenter = new DailyRecommendPagerPresenter(dailyRecommendPagerView, getStatNameProvider());
                // getDailyRecommendPagerData numbers pages from 1, hence i + 1.
                dailyRecommendPagerPresenter.bind(getDailyRecommendPagerData(model.getDailyRecommendData(), i + 1));
                views.add(dailyRecommendPagerView);
            }

            DailyRecommendPagerAdapter adapter = new DailyRecommendPagerAdapter();
            adapter.setViews(views);
            view.getDailyRecommendViewPager().setAdapter(adapter);

            view.getDailyRecommendIndicator().setViewPager(view.getDailyRecommendViewPager());
        } else {
            view.getDailyRecommendViewPager().setVisibility(View.GONE);
            view.getDailyRecommendIndicator().setVisibility(View.GONE);
        }

        // Reads the visibilities set just above, so it must stay after both sections; the hot
        // recommend block is hidden only when the pager, its indicator and the hot-brand strip are
        // all GONE.
        view.getHotRecommendView().setVisibility(
                view.getDailyRecommendViewPager().getVisibility() == View.GONE
                && view.getDailyRecommendIndicator().getVisibility() == View.GONE
                && view.getHotBrandListView().getVisibility() == View.GONE ? View.GONE : View.VISIBLE
        );

        view.getTagChooseCarLayout().setVisibility(advancedFunctionBean.isShowTags() ? View.VISIBLE : View.GONE);

        // A non-null model always shows the history view here, but HistoryPresenter.bind hides it
        // again when there are fewer than three entries.
        if (model == null) {
            view.getHistoryView().setVisibility(View.GONE);
        } else {
            view.getHistoryView().setVisibility(View.VISIBLE);
            // A fresh presenter is built on every bind and replaces the previous one.
            historyPresenter = new HistoryPresenter(view.getHistoryView(), getStatNameProvider());
            historyPresenter.bind(model.getHistoryData());
        }
    }

    // Three items per page, at most three pages.
    private int getDailyRecommendPages(int size) {
        // Sizes up to 3, including 0, give one page.
        int pages = 1;

        if (size > 3) {
            // Ceiling division: 10 items give 3 + 1 = 4 pages, capped to 3 below, so items past
            // the ninth are never shown.
            pages = size / 3;
            if (size % 3 > 0) {
                pages += 1;
            }

            pages = pages > 3 ? 3 : pages;
        }

        return pages;
    }

    private List<SerialEntity> getDailyRecommendPagerData(List<SerialEntity> serialEntities, int page) {
        // Page 0 is treated as page 1, so it yields the first three items.
        if (page == 0) {
            page = 1;
        }

        // Page 3 of 7 items gives begin 6 and end min(9, 7) = 7, a single item; begin must not
        // exceed the list size, which the page count from getDailyRecommendPages guarantees for a
        // non-empty list.
        int begin = (page - 1) * 3;
        int end = Math.min(page * 3, serialEntities.size());

        // subList returns a view backed by serialEntities, not a copy, so changes to the source
        // list show through on each page.
        return serialEntities.subList(begin, end);
    }

    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    /**
     * Implemented by the host to react to hot-brand taps and registered through setHeaderListener.
     */
    public interface HeaderListener {
        void onHotBrandItemClick(BrandEntity brandEntity);
    }
}
