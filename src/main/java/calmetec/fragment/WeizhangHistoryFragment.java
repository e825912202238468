/*
 * Loads the history of violation queries for one car and shows it either as a list or as an empty
 * view. onInflated runs three steps in a fixed order: the arguments fill carNo and carType,
 * initData binds the list, empty view and adapter, and loadHistory sends the request through
 * ApiExecutor. Its success and failure callbacks switch between the list and the empty view. The
 * request reads carNo and carType when it runs, so the arguments must be read before it starts.
 */
package calmetec.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.ToastUtils;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;
import api122.CalmetecApi;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.ui.framework.fragment.BaseFragment2;
import record.WeizhangRecordAdapter;

import java.util.List;

/**
 * 历史查询结果列表页
 */
public class WeizhangHistoryFragment extends BaseFragment2 {

    /** 查询使用的车牌号 */
    private String carNo;
    /** 查询使用的车牌类型 */
    private String carType;

    /** 违章查询结果列表 */
    private ListView listView;
    /** 历史查询结果空界面 */
    private View emptyContainer;

    /** 展示数据使用的Adapter */
    private WeizhangRecordAdapter adapter;

    @Override
    protected void onInflated(View root, Bundle savedInstanceState) {
        // This order is required because loadHistory's callbacks use listView, emptyContainer and
        // adapter, which initData sets up.
        readArguments(getArguments());
        initData();
        loadHistory();
    }

    /** 初始化View及数据 */
    private void initData() {
        // 列表
        listView = (ListView) findViewById(R.id.list_view);
        // 无数据空界面
        emptyContainer = findViewById(R.id.ll_empty_container);
        // 初始化显示列表用Adapter
        adapter = new WeizhangRecordAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * 读取参数
     *
     * @param args 传入的参数
     */
    private void readArguments(Bundle args) {
        if (args == null) {
            if (getActivity() != null) {
                // Without arguments the host activity is finished; carNo and carType stay null,
                // and the steps in onInflated still run.
                getActivity().finish();
            }
        } else {
            carNo = args.getString(WeizhangListFragment.CAR_NO_KEY);
            carType = args.getString(WeizhangListFragment.CAR_TYPE_KEY);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.calmetec__fragment_weizhang_history;
    }

    /**
     * 切换无数据的空结果状态
     *
     * @param showList 列表是否展示
     */
    private void setEmptyState(boolean showList) {
        // The two views are always opposite, so exactly one of the list and the empty view is
        // visible.
        listView.setVisibility(showList ? View.VISIBLE : View.GONE);
        emptyContainer.setVisibility(showList ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "违章历史列表页";
    }

    /**
     * 获取历史查询结果
     */
    private void loadHistory() {
        ApiExecutor.execute(new ApiCallback<List<WeizhangRecordModel>>() {

            @Override
            public List<WeizhangRecordModel> request() throws Exception {
                // The query runs through ApiExecutor. Its result is delivered to onApiSuccess, and
                // a thrown exception goes to onApiFailure.
                return new CalmetecApi().queryHistory(carNo, carType);
            }

            @Override
            public void onApiSuccess(List<WeizhangRecordModel> data) {
                // 接口数据返回成功
                if (!CollectionUtils.isEmpty(data)) {
                    // 有数据，切换到数据展示状态
                    setEmptyState(true);
                    // A null or empty result shows the empty view and leaves the adapter's
                    // previous data untouched.
                    adapter.setData(data);
                } else {
                    // 无数据，切换到无数据空界面状态
                    setEmptyState(false);
                }
            }

            @Override
            public void onApiFailure(Exception e) {
                // 查询失败切换到无数据空界面状态
                setEmptyState(false);
                // A failure is shown the same way as an empty result, with a toast added.
                ToastUtils.showToast("查询历史违章失败，请稍后重试");
            }

            @Override
            public void onApiStarted() {

            }

            @Override
            public void onApiFinished() {

            }
        });
    }

}
