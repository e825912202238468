/*
 * Shows a paged list of new-energy car series under three tabs (all, pure electric, hybrid), with
 * a header that explains the selected powertrain kind. Selecting a tab stores its position in the
 * type field, updates the header text and starts a fresh load. Scrolling to the end triggers a
 * load-more for the same type. Each reply goes through loadDataUi, or through the error handlers,
 * which switch between the loading, network-error and no-data panels. A generation counter makes
 * sure that only replies to the newest fresh load reach the list.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarRankingSerialElectricityApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.chexingku.view.AutoLoadMoreListView;
import com.solvino.qichebaojia.lib.paihangbang.adapter.PaiHangBangAdapter;
import com.solvino.qichebaojia.lib.paihangbang.data.PaiHangType;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewListener;
import com.solvino.qichebaojia.lib.xuanche.view.McBjIndicator;

import java.util.ArrayList;
import java.util.List;

public class CxNewEnergyActivity extends BaseCustomActionBarFragmentActivity {

    AutoLoadMoreListView listView;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    PaiHangBangAdapter adapter;
    private View headerView;
    private McBjIndicator vTabTextIndicator;

    LinearLayout llDuiHaoXuanCheDescrip;
    TextView tvGroupDescription_title;
    TextView tvGroupDescription;

    /**
     * The selected tab position, also sent to the API as the car type: 0 all, 1 pure electric, 2
     * hybrid. The load-more listener reads it, so extra pages follow the current tab.
     */
    int type = 0;
    /**
     * Raised by every fresh (non-load-more) request. Each request remembers the value it started
     * with, so success replies from earlier tabs or retries are dropped.
     */
    private int loadGeneration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__cx_new_energy_car);
        initViews();
    }

    // 初始化View
    void initViews() {
        // 加载
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        // 无网络
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        // 无数据
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);

        listView = (AutoLoadMoreListView) findViewById(R.id.listView);

        vTabTextIndicator = (McBjIndicator) findViewById(R.id.vTabTextIndicator);

        // 初始化headerview
        initHeaderView();

        vTabTextIndicator.setOnTabSelectedListener(new McBjIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(McBjIndicator.McTabView tab) {
                // The tab's position is the index given in getTabList, so it doubles as the API
                // type.
                type = tab.getMcTab().getPosition();
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);

                // Tab 0 has no description, so the header block is hidden. Tabs 1 and 2 show their
                // own title and text.
                if (type == 0) {
                    llDuiHaoXuanCheDescrip.setVisibility(View.GONE);
                } else {
                    if (type == 1) {
                        llDuiHaoXuanCheDescrip.setVisibility(View.VISIBLE);
                        tvGroupDescription_title.setText("什么是纯电动车?");
                        tvGroupDescription.setText(getString(R.string.bj__bev_baike));
                    } else if (type == 2) {
                        llDuiHaoXuanCheDescrip.setVisibility(View.VISIBLE);
                        tvGroupDescription_title.setText("什么是混合动力汽车?");
                        tvGroupDescription.setText(getString(R.string.bj__hev_baike));
                    }
                }

                // Always starts again from page 0 as a fresh load, which also invalidates any
                // reply still pending for the previous tab.
                loadNewEnergyCarData(type, 0, false);
            }

            @Override
            public void onTabUnselected(McBjIndicator.McTabView tab) {

            }

            @Override
            public void onTabReselected(McBjIndicator.McTabView tab) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header view takes list position 0, so the header count is subtracted to get
                // the adapter index. For example, position 1 with one header maps to item 0.
                SerialSimpleEntity serialSimpleEntity = adapter.getItem(position - listView.getHeaderViewsCount());
                StatisticsUtil.onEvent(CxNewEnergyActivity.this, "新能源进入车系");

                // 进入车系
                SerialMainActivity.launch(CxNewEnergyActivity.this, serialSimpleEntity.getSerialId());
            }
        });

        List<String> tabList = new ArrayList<>();
        tabList.add("全部电动车");
        tabList.add("纯电动");
        tabList.add("混合动力");
        vTabTextIndicator.setTabs(getTabList(tabList));

        // 加载更多
        listView.setOnLoadMoreListener(new ListViewListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the list's current page, using the type field as it
                // stands now.
                loadNewEnergyCarData(type, listView.getCurrPage() + 1, true);
            }
        });


        // The header is added once, here, before loadDataUi ever sets an adapter. It is added as
        // not selectable, so taps on it do not reach the item click handler.
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(headerView, null, false);
        }

        llDuiHaoXuanCheDescrip.setVisibility(View.GONE);
        // Loads the "all" tab directly on start.
        loadNewEnergyCarData(0, 0, false);
    }

    /**
     * Gives each label a tab with the same red underline and its list index as position, which
     * becomes the type when the tab is selected.
     */
    public List<McBjIndicator.McTab> getTabList(List<String> tabList) {
        List<McBjIndicator.McTab> list = new ArrayList<>();
        int lineColor = Color.parseColor("#FF4649");
        for (int i = 0; i < tabList.size(); i++) {
            McBjIndicator.McTab tag = new McBjIndicator.McTab(lineColor, i, tabList.get(i));
            list.add(tag);
        }
        return list;
    }

    private void initHeaderView() {
        // Inflated without a parent because the ListView attaches it as a header.
        headerView = LayoutInflater.from(this).inflate(R.layout.bj__newenergy_header, null);
        llDuiHaoXuanCheDescrip = (LinearLayout) headerView.findViewById(R.id.llDuiHaoXuanCheDescrip);
        tvGroupDescription_title = (TextView) headerView.findViewById(R.id.tvGroupDescription_title);
        tvGroupDescription = (TextView) headerView.findViewById(R.id.tvGroupDescription);

        llDuiHaoXuanCheDescrip.setVisibility(View.GONE);
    }


    final void loadNewEnergyCarData(final int type, final int page, final boolean isLoadMore) {
        // Each request gets its own API object with its page and type, so a later request cannot
        // change what an earlier one sends.
        final CarRankingSerialElectricityApi api = new CarRankingSerialElectricityApi();
        api.setPage(page);
        api.setType(type);
        if (!isLoadMore) {
            // Only fresh loads bump the counter. A load-more shares the generation of the load
            // that filled the list, so it is discarded if a tab switch happens while it is in
            // flight.
            loadGeneration++;
        }
        final int generation = loadGeneration;

        ApiExecutor.execute(new McbdBaseApiContext<CxNewEnergyActivity, PageModel<SerialSimpleEntity>>(this) {

            @Override
            public PageModel<SerialSimpleEntity> request() throws Exception {
                return api.request();
            }

            @Override
            public void onApiSuccess(PageModel<SerialSimpleEntity> data) {
                // A stale reply is ignored without touching the UI. The failure callbacks below
                // have no such check.
                if (generation != loadGeneration) {
                    return;
                }
                try {
                    // An adapter not yet built on a load-more makes this throw; the exception is
                    // swallowed, so the screen stays in whatever state it was in.
                    loadDataUi(data == null ? null : data.getPaging(), data == null ? null : data.getData(), isLoadMore);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onFailLoaded(int fromCacheVersion, String UIData) {
                super.onFailLoaded(fromCacheVersion, UIData);
                // A failed load-more only ends the footer's loading state and keeps the rows
                // already shown. A failed fresh load replaces the screen with the error panel.
                if (isLoadMore) {
                    netErrorMoreUi(UIData);
                } else {
                    Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                            // A retry repeats the same type and page as a fresh load, so it gets a
                            // new generation.
                            loadNewEnergyCarData(type, page, false);
                        }
                    });
                }

            }

            @Override
            public void onNetError(String UIData) {
                super.onNetError(UIData);
                // Same split as onFailLoaded: footer-only handling for load-more, full error panel
                // with retry for a fresh load.
                if (isLoadMore) {
                    netErrorMoreUi(UIData);
                } else {
                    Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                            loadNewEnergyCarData(type, page, false);
                        }
                    });
                }
            }
        });
    }

    @Override
    public String getStatName() {
        return "新能源";
    }

    // 显示数据
    final void loadDataUi(Paging paging, List<SerialSimpleEntity> data, boolean isLoadMore) {
        if (!isLoadMore) {
            // A fresh load with a null or empty list hides the list and shows the no-data panel.
            if (null == data || data.size() == 0) {
                listView.setVisibility(View.GONE);
                Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
            } else {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                listView.setVisibility(View.VISIBLE);

                // Each fresh load builds a new adapter, so rows from the previous tab are replaced
                // rather than merged. The recommended series come from stored user preferences.
                adapter = new PaiHangBangAdapter(CxNewEnergyActivity.this, PaiHangType.XNY);
                adapter.setRecommendSerial(PreferencePriceUtil.getUserInfoPrefs().bjRecommendNewEnergySerials().get());
                adapter.setData(data);

                // The list's total is only updated when the paging data reports a positive count.
                // Otherwise the earlier total stays.
                if (paging != null && paging.getTotal() > 0) {
                    listView.setTotal(paging.getTotal());
                }
                listView.setAdapter(adapter);
                // Marks the first page as loaded, so the next load-more asks for page 2.
                listView.setCurrPage(1);
            }

        } else {
            if (isLoadMore) {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                listView.setVisibility(View.VISIBLE);

                // An empty page is still passed to the adapter and a null page is skipped; the
                // list keeps its rows and load-more is marked done.
                if (data != null) {
                    adapter.appendData(data);
                }
                // The list is refreshed even when no rows were appended.
                adapter.notifyDataSetChanged();
                listView.onLoadMoreComplete();
            }

        }
    }

    void netErrorMoreUi(String UIData) {
        // Passing false to onLoadMoreComplete ends the footer's loading state after the failure.
        listView.onLoadMoreComplete(false);
    }
}
