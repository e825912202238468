/*
 * Shows a dealer's received enquiries as a pull-to-refresh list that loads page by page, driven by
 * an EnquiryPresenter. initViews wires the views, then attaches the presenter to this activity.
 * initData, the pull gesture and onRefresh2 ask the presenter to reload, and scrolling near the
 * end asks it for more. The presenter answers through the EnquiryView callbacks below, which fill
 * the adapter and set either the page-level or the footer load status. Row taps open a product or
 * a dealer's brand/series page, and remark edits from the adapter go to the presenter.
 */
package cn.callalin.android.parallelvehicle.seller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ReceivedEnquiryEntity;
import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportDealerActivity;
import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportProductActivity;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import adapters.EnquiryAdapter;
import presenters.EnquiryPresenter;
import views.EnquiryView;
import util.ListHelper;

import java.util.List;

/**
 * 经销商：我收到的询价列表页
 */
public class ReceivedEnquiriesActivity extends BaseActivity implements EnquiryAdapter.EnquiryAdapterListener, EnquiryView {

    private static final int INITIAL_PAGE = 1;

    /**
     * Stays 0 unless the launching intent carries dealer_id; at 0, a tapped row can never take the
     * dealer-page route.
     */
    private long dealerId = 0;

    private PtrFrameLayout ptrLayout;
    private ListView listView;
    private LoadMoreView loadMoreView;
    private EnquiryAdapter adapter;

    private EnquiryPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.piv__ptr_single_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ptrLayout = (PtrFrameLayout) findViewById(R.id.ptr_layout);
        // Pulling down reloads through initData, the same path as the first load.
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        listView = (ListView) findViewById(R.id.list_view);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the data count, such as the load-more footer row, are
                // ignored, so getItem is only called for real entries.
                if (adapter != null && position < ListHelper.size(adapter.getData())) {
                    final ReceivedEnquiryEntity enquiryEntity = (ReceivedEnquiryEntity) adapter.getItem(position);
                    // A product id wins. Otherwise dealer, series and brand ids must all be
                    // positive. For example, productId 0 with dealerId 0 shows the "no longer
                    // exists" toast even if the series is known.
                    if (enquiryEntity.productId > 0) {
                        ParallelImportProductActivity.start(ReceivedEnquiriesActivity.this, enquiryEntity.productId);
                    } else if (dealerId > 0 && enquiryEntity.seriesId > 0 && enquiryEntity.brandId > 0) {
                        ParallelImportDealerActivity.start(ReceivedEnquiriesActivity.this, dealerId);
                    } else {
                        ToastUtils.toast("该车源已不存在");
                    }
                }
            }
        });
        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer shows loading until onLoadMoreSuccess, onLoadMoreError or
                // onLoadMoreNoNetwork reports the outcome.
                loadMoreView.setStatus(LoadView.Status.ON_LOADING);
                presenter.loadMore();
            }
        });
        LoadMoreHelper.attach(listView, loadMoreView);
        // Starts empty; onRefreshSuccess fills it, and this activity receives saveRemark calls as
        // its listener.
        adapter = new EnquiryAdapter(this, null).setListener(this);
        listView.setAdapter(adapter);
        presenter = new EnquiryPresenter();
        // Attached after the adapter and footer exist, because every view callback below touches
        // them.
        presenter.attachView(this);
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        // Passing the current value as default keeps 0 when the extra is absent.
        dealerId = bundle.getLong("dealer_id", dealerId);
    }

    @Override
    protected void initData() {
        presenter.loadData();
    }

    @Override
    protected void onRefresh2() {
        // Shows the page-level loading state before requesting, so the stale error or empty view
        // is replaced while waiting.
        showLoadingState();
        initData();
    }

    @Override
    public String getStatName() {
        return "我收到的询价";
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return true;
    }

    @Override
    public boolean isStatEnabled() {
        return true;
    }

    @Override
    public void saveRemark(final ReceivedEnquiryEntity enquiryEntity) {
        if (enquiryEntity != null) {
            // Only the clue id and the note already edited on the entity are sent; the result
            // arrives in onRemarkSuccess, onRemarkError or onRemarkNoNetwork.
            presenter.updateRemark(enquiryEntity.clueId, enquiryEntity.note);
        }
    }

    public static void start(Context context, long dealerId) {
        Intent intent = new Intent(context, ReceivedEnquiriesActivity.class);
        // A non-positive id is left out, so the activity falls back to its default of 0.
        if (dealerId > 0) {
            intent.putExtra("dealer_id", dealerId);
        }
        // Starting an activity from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startDefault(Context context) {
        start(context, 0);
    }

    @Override
    public void onHasMore(boolean hasMore) {
        // Once there is no more, the footer is removed, so load-more cannot fire again until a
        // later load reports more and the footer is added back.
        loadMoreView.setHasMore(hasMore);
        if (!hasMore) {
            listView.removeFooterView(loadMoreView);
        } else if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(loadMoreView);
        }
    }

    @Override
    public void onLoadError(int errorCode, String errorMassage) {
        // Ends the pull spinner too, since a reload may have come from the pull gesture.
        ptrLayout.refreshComplete();
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onRefreshNoNetwork(String errorMessage) {
        ptrLayout.refreshComplete();
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onRefreshSuccess(List<ReceivedEnquiryEntity> data) {
        // Replaces the whole list; a null or empty result switches the page to NO_DATA instead of
        // HAS_DATA.
        adapter.setData(data);
        ptrLayout.refreshComplete();
        if (CollectionUtils.isEmpty(data)) {
            getLoadView().setStatus(LoadView.Status.NO_DATA);
        } else {
            getLoadView().setStatus(LoadView.Status.HAS_DATA);
        }
    }

    @Override
    public void onLoadMoreError(int errorCode, String errorMessage) {
        loadMoreView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onLoadMoreNoNetwork(String errorMessage) {
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadMoreSuccess(List<ReceivedEnquiryEntity> data) {
        // An empty page adds nothing and leaves the footer status untouched.
        if (CollectionUtils.isNotEmpty(data)) {
            adapter.addAll(data);
        }
    }

    @Override
    public void onRemarkError(int errorCode, String errorMessage) {
        // No-network and server errors share the same failure toast.
        ToastUtils.toast("备注修改失败");
    }

    @Override
    public void onRemarkNoNetwork(String errorMessage) {
        ToastUtils.toast("备注修改失败");
    }

    @Override
    public void onRemarkSuccess(Boolean data) {
        ToastUtils.toast("备注修改成功");
    }
}
