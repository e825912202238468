/*
 * Lists a brand's car series in a pinned-header list under a brand-introduction header.
 * SerialListPresenter loads the data and reports back through the ISerialListView callbacks. A
 * partial list may come first with a "see all" footer; clicking the footer asks the presenter for
 * the full list, which replaces the partial one and drops the footer. Row clicks are routed by
 * each series' extra object: an ad, a parallel-import series or an ordinary series page. The
 * options menu offers the brand story only when the brand has an article id.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.activity.NewsDetailsActivity;
import com.solvino.qichebaojia.lib.app.common.brand.BrandIntroductionHeaderView;
import com.solvino.qichebaojia.lib.app.common.serial.presenter.SerialListPresenter;
import com.solvino.qichebaojia.lib.app.common.serial.view.ISerialListView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.ParallelImportSerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.event.HotSerialRedDotChangeEvent;
import cn.callalin.bitauto.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.base.event.Event;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SerialListActivity extends BaseActivity implements ISerialListView {

    /**
     * Extra key under which launch stores the brand; initVariables reads the brand back from its
     * bundle with the same key.
     */
    public static final String KEY_BRAND_ENTITY = "key_brand_entity";

    private BrandEntity brandEntity;

    private PinnedHeaderListView listView;

    private List<BrandEntity> competeBrandList = new ArrayList<BrandEntity>();

    private SerialListAdapter adapter;

    private SerialListPresenter presenter;
    private View footer;
    private BrandIntroductionHeaderView header;

    /**
     * 显示{@link SerialListActivity}
     *
     * @param context           上下文对象
     * @param brandEntity       品牌 {@link BrandEntity}
     * @param requestCode       请求编号
     * @param entrancePage      入口
     */
    public static void launch(Context context, BrandEntity brandEntity, int requestCode, EntrancePageBase entrancePage) {
        // startActivityForResult is used only when the context is an Activity and requestCode is
        // above 0; a code of 0 or less starts the screen without a result. A context that is not
        // an Activity cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so the flag is
        // added on that path.
        Intent intent = new Intent(context, SerialListActivity.class);
        intent.putExtra(KEY_BRAND_ENTITY, brandEntity);
        // The entrance page goes under a literal key that this class never reads itself.
        intent.putExtra("entrance_page_protocol", entrancePage);

        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__common_serial_list_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        brandEntity = (BrandEntity) savedInstanceState.getSerializable(KEY_BRAND_ENTITY);
    }

    @Override
    protected boolean verityVariables() {
        // A brand with id 0 or below fails the check, the same as a null brand. initData relies on
        // this, since it uses brandEntity without a null test.
        return !(brandEntity == null || brandEntity.getId() <= 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The brand's name is the title; "选择车系" appears only when no brand is present.
        setTitle(brandEntity != null ? brandEntity.getName() : "选择车系");
        listView = (PinnedHeaderListView) findViewById(R.id.lv_serial_list);
        header = new BrandIntroductionHeaderView(this);
        header.setStatProvider(this);
        // Inflated against listView for layout params but not attached; updateSerialList adds it
        // only when more series exist.
        footer = LayoutInflater.from(this).inflate(R.layout.mcbd__common_serial_list_see_more_item, listView, false);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the "see all" click and asks the presenter for the full list, which
                // arrives in showAllSerialList.
                if (presenter != null) {
                    UserBehaviorStatisticsUtils.onEvent(SerialListActivity.this, "点击查看全部");
                    presenter.seeAll();
                }
            }
        });

        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onHeaderFooterClick(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, int row, long id) {
                try {
                    // Rows are addressed by section and position within the section; a null entry
                    // means there is nothing to open.
                    SerialEntity serialEntity = adapter.getItem(section, position);
                    if (serialEntity == null)
                        return;
                    Object extraObject = serialEntity.getExtraObject();
                    // An ad only fires its click statistic here. A parallel-import entry opens the
                    // web list filtered by its id. Any other entry is treated as a normal series
                    // and opens SerialMainActivity.
                    if (extraObject instanceof AdItemHandler) {
                        ((AdItemHandler) extraObject).fireClickStatistic();
                    } else if (extraObject instanceof ParallelImportSerialEntity) {
                        // 点击进入平行进口车车型列表
                        ParallelImportSerialEntity entity = (ParallelImportSerialEntity) extraObject;
                        // The title is URL-encoded as a query value; the id is joined as is.
                        UrlOpener.open("http://parallel.nav.example/series/cartype/filter?series_id=" + entity.id
                                + "&title=" + Uri.encode(entity.name + "平行进口"));
                        UserBehaviorStatisticsUtils.onEvent(SerialListActivity.this, "点击平行进口车系");
                    } else {
                        UserBehaviorStatisticsUtils.onEventClickSeries(SerialListActivity.this, serialEntity.getId());
                        // The long id is narrowed to int for SerialMainActivity.
                        SerialMainActivity.launch(SerialListActivity.this, (int) serialEntity.getId());
                    }
                } catch (Exception e) {
                    // Any exception while handling the click, including a cast or launch failure,
                    // is logged and swallowed, so the click does nothing.
                    LogUtils.error("Exception", e);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, int position, long id) {
            }
        });

        // The header is added before the adapter is set, and the adapter before any data arrives.
        // Data comes only through the presenter callbacks.
        listView.addHeaderView(header);

        adapter = new SerialListAdapter(this);
        presenter = new SerialListPresenter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected boolean shouldShowToolbarDivider() {
        return false;
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> events) {
        super.onPrepareEvents(events);
        // Subscribing here is what makes handleEvent receive the hot-series red-dot change.
        events.add(HotSerialRedDotChangeEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);

        if (event instanceof HotSerialRedDotChangeEvent) {
            if (adapter != null) {
                // Only redraws the rows; the list data is not reloaded.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initData() {
        long brandId = brandEntity.getId();
        // Two separate presenter requests are made: the grouped series list for the brand id and
        // the list ads.
        presenter.getSerialList(String.valueOf(brandId), true, true);
        presenter.getSerialListAd(brandId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mcbd__menu_serial_list_compete_brand, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
                MenuItem introduce = menu.findItem(R.id.menu_serial_list_brand_introduction);
                if (introduce != null) {
                    // Without a brand or with an article id of 0 or below, the item is blanked and
                    // disabled. Returning false tells Android not to show the menu, and super is
                    // skipped on that path.
                    if (brandEntity == null || brandEntity.getArticleId() <= 0) {
                        introduce.setTitle("");
                        introduce.setEnabled(false);
                        return false;
                    }
                    introduce.setTitle("品牌介绍");
                    introduce.setEnabled(true);
                }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.menu_serial_list_brand_introduction) {
            // A second tap within 200 ms is swallowed but still reported as handled.
            if (OnClickUtils.isOnClickTooFast(200)) {
                return true;
            }
            // With no brand, the tap falls through to the default handling.
            if (brandEntity != null) {
                UserBehaviorStatisticsUtils.onEvent(this, "点击品牌介绍");
                NewsDetailsActivity.open(brandEntity.getArticleId(), "品牌故事");
                return true;
            }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onNetError() {
        // Network failures get the network-error page; updateSerialListFailed below uses the
        // general error page.
        showNetError();
    }

    @Override
    public void updateBrandInfo(BrandEntity brandEntity, boolean hasMore) {
    }

    @Override
    public void updateSerialListFailed() {
        showError();
    }

    @Override
    public void updateSerialList(List<SerialGroupEntity> partList, boolean hasMore) {
        // 页面状态修改
        showContent();

        // A null or empty partList keeps the current rows. showContent has already run, so the
        // page still leaves its loading state.
        if (!CollectionUtils.isEmpty(partList)) {
            // The footer is removed before being added so repeated updates never attach it twice.
            // When hasMore is false, a footer already present is not removed here.
            if (listView != null && hasMore) {
                // 点击查看全部按钮
                listView.removeFooterView(footer);
                listView.addFooterView(footer);
            }
            adapter.setData(partList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAllSerialList(List<SerialGroupEntity> allSerialGroupEntityList) {

        // 页面状态修改
        showContent();

        // 展示完整结果
        if (listView != null) {
            // With every series shown, the "see all" footer is no longer needed.
            listView.removeFooterView(footer);
        }
        // The full list replaces the partial data as is; unlike updateSerialList, no empty check
        // is made.
        adapter.setData(allSerialGroupEntityList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateCompeteBrandListFailed() {
    }

    @Override
    public void updateCompeteBrandList(List<BrandEntity> competeBrandList) {
    }

    @Override
    public void updateGuessYouLike(List<SerialEntity> list) {
        // The header is shown only when suggestions exist; an empty or null list leaves its
        // visibility unchanged.
        if (CollectionUtils.isNotEmpty(list)) {
            header.getRootView().setVisibility(View.VISIBLE);
            header.updateData(list);
        }
    }

    @Override
    public String getStatName() {
        return "品牌主页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        PropertiesBuilder builder = new PropertiesBuilder();
        // The brandId property is offered only when a brand is present.
        if (brandEntity != null) {
            builder.putIfGtZero("brandId", brandEntity.getId());
        }
        return builder.buildProperties();
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        // Retry shows the load view again and repeats both requests from initData.
        showLoadView();
        initData();
    }

}
