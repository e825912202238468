/*
 * Shows the paged results of a car filter, sorted by one of three header tabs. The filter string
 * and the readable condition labels come from the fragment arguments. The filter string, the
 * paging cursor cusor and the sort key order go with each request to SelectCarResultDataService.
 * Each reply comes back through a static callback that reaches the fragment with get(), and it
 * updates the cursor, the presenter's list and the loading, no-data and error panels. Tapping a
 * row opens SelectCarDetailActivity with that row's entity and the current order, and logs a
 * statistics event.
 */
package com.solvino.qichebaojia.lib.selectcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarGroupBySerialEntity;
import com.solvino.qichebaojia.lib.api.data.SelectCarResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.FragmentRefCallBack;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.chexingku.view.AutoLoadMoreListView;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.selectcar.dataservice.SelectCarResultDataService;
import com.solvino.qichebaojia.lib.selectcar.event.ShowBottomBarEvent;
import com.solvino.qichebaojia.lib.selectcar.presenter.SelectCarResultPresenter;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewListener;

import java.util.List;

public class SelectCarResultFragment extends McbdBaseFragment implements ListViewListener.OnLoadMoreListener {

    /**
     * The tab handlers set order to the literal values 0, 3 and 2, which equal TYPE_SALE,
     * TYPE_STAR and TYPE_PRICE.
     */
    public static final int TYPE_SALE = 0;
    public static final int TYPE_FUEL = 1;
    public static final int TYPE_PRICE = 2;
    public static final int TYPE_STAR = 3;

    AutoLoadMoreListView serialList;
    List<String> conditionList;
    String params;
    /**
     * Paging cursor sent with each request. It is replaced by result.getCursor() after each
     * non-null reply and reset to 0 when the sort tab changes.
     */
    int cusor = 0;
    /**
     * Current sort key, sent with each request and to the detail screen; it starts at 0, the sales
     * tab.
     */
    int order = 0;

    private View headerView;

    SelectCarResultPresenter presenter;
    SelectCarResultDataService dataService;
    private TextView tvSale;
    private TextView tvStare;
    private TextView tvDecline;
    private LinearLayout llTab;
    private TextView tvConditions;
    private LinearLayout llMsgLoading;// 加载中
    private LinearLayout llMsgNetError;// 网络错误
    private LinearLayout llMsgNoData;// 没有数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments are required here; a fragment created without them fails with a
        // NullPointerException. params goes unchanged into every request.
        params = arguments.getString("params");
        conditionList = arguments.getStringArrayList("conditions");
    }

    @Override
    public String getStatName() {
        return "选车-结果";
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj__fragment_selectresult;
    }

    @Override
    public void initViews() {
        serialList = (AutoLoadMoreListView) findViewById(R.id.serialList);
        tvConditions = (TextView) findViewById(R.id.tvConditions);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);

        // Inflated with no parent; the presenter receives it in initPresenters, and the tab views
        // inside it must exist before initListeners runs.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.bj__header_fragment_selectresult, null);
        tvSale = (TextView) headerView.findViewById(R.id.tvSale);
        tvStare = (TextView) headerView.findViewById(R.id.tvStare);
        tvDecline = (TextView) headerView.findViewById(R.id.tvDecline);
        llTab = (LinearLayout) headerView.findViewById(R.id.llTab);

        // A null or empty condition list leaves tvConditions with whatever text the layout gives
        // it.
        if (!CollectionUtils.isEmpty(conditionList))
            tvConditions.setText(getConditionStrs());
    }

    /**
     * Joins the labels with a full-width comma and no trailing separator; ["A","B","C"] gives
     * "A，B，C", and a single label gives the label alone.
     */
    private String getConditionStrs() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < conditionList.size(); i++) {
            String s = conditionList.get(i);
            if (i < conditionList.size() - 1)
                builder.append(s).append("，");
            else
                builder.append(s);
        }
        return builder.toString();
    }

    @Override
    public void initPresenters() {
        presenter = new SelectCarResultPresenter(contentView, headerView);
        presenter.setOrder(order);
    }

    private int currentTabPosition = 0;

    /**
     * Resets the adapter for the new order before fetching, so rows from the old sort never mix
     * with the new ones. It rewinds the cursor so the first page comes back, restores the
     * load-more footer, and shows the loading panel through loadData.
     */
    final void tabClickLoadData() {
        presenter.resetAdapter(order);
        cusor = 0;
        serialList.addFooterViewMore();
        loadData();
    }

    /**
     * Leaves exactly one child of llTab selected; if selectedView is not a child of llTab, every
     * tab ends up unselected.
     */
    final void reselectView(View selectedView) {
        int count = llTab.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = llTab.getChildAt(i);
            if (view.equals(selectedView))
                view.setSelected(true);
            else
                view.setSelected(false);
        }
    }

    @Override
    public void initListeners() {
        tvSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already active returns early, so it neither reloads nor
                // resets the list.
                if (order == 0) return;
                order = 0;
                tabClickLoadData();
                reselectView(v);
            }
        });
        tvStare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order == 3) return;
                order = 3;
                tabClickLoadData();
                reselectView(v);
            }
        });
        tvDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order == 2) return;
                order = 2;
                tabClickLoadData();
                reselectView(v);
            }
        });
        serialList.setOnLoadMoreListener(this);

        tvConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts a ShowBottomBarEvent on the shared bus; no data is reloaded from
                // here.
                BusProvider.instance.post(new ShowBottomBarEvent());
            }
        });

        serialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 如果是头布局不点击
                if (position == 0)
                    return;
                // 如果列表为空不点击
                if (serialList.getAdapter() == null)
                    return;
                Intent intent = new Intent(getActivity(),
                        SelectCarDetailActivity.class);
                // 点击之后，列表中实际的position。去除头部View
                int realPosition = position - serialList.getHeaderViewsCount();
                CarGroupBySerialEntity entity = presenter.getCarGroupByPosition(realPosition);
                // 如果entity为空不跳转并且不进行统计
                if (entity == null)
                    return;
                intent.putExtra("order", order);
                intent.putExtra("data", entity);
                startActivity(intent);
                // Maps the sort key to a label: 0 gives 销量, 2 gives 优惠, 3 gives 关注.
                String str = "销量";
                if (order == 2) {
                    str = "优惠";
                } else if (order == 3) {
                    str = "关注";
                }
                String statStr = entity.isRecommend() ?
                        "选车-筛选结果-%1$s-%2$s" :
                        "选车-筛选结果-%1$s-%2$s";
                // For order 2 and a recommended entity this gives "选车-筛选结果-优惠-专家推荐->详情"; a plain
                // entity gives "选车-筛选结果-优惠->->详情".
                statStr = String.format(statStr, str, entity.isRecommend() ? "专家推荐->详情" : "->详情");
                StatisticsUtil.onEvent(getActivity(), statStr);
            }

        });
    }

    private void loadData() {
        // Shows the loading panel before the request; only tab changes reach this method.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        dataService.loadSelectCarResult(params, cusor, order, new SelectCarResultCallBack(this));
    }

    @Override
    public void onInitData() {
        dataService = new SelectCarResultDataService();
        // 加载第一个tab
        View currentTabView = llTab.getChildAt(0);
        reselectView(currentTabView);
        dataService.loadSelectCarResult(params, cusor, order, new SelectCarResultCallBack(SelectCarResultFragment.this));

    }

    @Override
    public void onLoadMore() {
        // Asks for the next page with the cursor saved from the last successful reply.
        dataService.loadSelectCarResult(params, cusor, order, new SelectCarResultCallBack(SelectCarResultFragment.this));
    }

    /**
     * Being a static nested class, it keeps no implicit reference to the fragment; the fragment is
     * reached only through get().
     */
    static class SelectCarResultCallBack extends FragmentRefCallBack<SelectCarResultFragment, SelectCarResultEntity> {

        public SelectCarResultCallBack(SelectCarResultFragment ref) {
            super(ref);
        }

        @Override
        public void onStart() throws WeakRefLostException {

        }

        @Override
        public void onFinish() throws WeakRefLostException {

        }

        @Override
        public void onSuccess(final SelectCarResultEntity result) throws WeakRefLostException {
            // If get() returns null, the reply is dropped and no UI work is posted.
            final SelectCarResultFragment fragment = get();
            if (fragment != null) {
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result leaves cusor and the list unchanged; otherwise the cursor
                        // moves on and the presenter binds the new page on the UI thread.
                        if (result != null) {
                            fragment.cusor = result.getCursor();
                            fragment.presenter.bind(result);
                        }
                    }
                });
                // A null result or an empty item list shows the no-data panel; any other reply
                // clears all three status panels.
                if (result == null || CollectionUtils.isEmpty(result.getItemList())) {
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.noData();
                        }
                    });
                } else {
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.clearLoading();
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(Exception exception) throws WeakRefLostException {
            SelectCarResultFragment fragment = get();
            if (fragment != null) {
                fragment.netError();
            }
        }
    }

    public void netError() {
        // A last visible position above 0 means rows are already on screen, so the error goes to
        // the load-more footer and the panels are cleared. Otherwise the full-screen error panel
        // is shown with a retry listener.
        if (serialList.getLastVisiblePosition() > 0) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            serialList.onLoadMoreCompleteForNetError();
        } else
            Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry repeats the request with the current params, cusor and order, read at
                    // the time of the tap.
                    dataService.loadSelectCarResult(params, cusor, order, new SelectCarResultCallBack(SelectCarResultFragment.this));
                }
            });
    }

    public void noData() {
        // Switches the three status panels to their no-data state.
        Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
    }

    public void clearLoading() {
        // Clears the loading, error and no-data panels together.
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
    }

}
