package cn.callalin.android.parallelvehicle.parallelimport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportDealer;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.parallelimport.presenter.ParallelImportDealerPresenter;
import cn.callalin.android.parallelvehicle.parallelimport.view.ParallelImportDealerView;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.List;

/** A parallel-import dealer: name, logo and address, then the dealer's listings. */
public class ParallelImportDealerActivity extends ParallelImportBaseActivity implements ParallelImportDealerView {
    private long dealerId;
    private ImageView iconView;
    private TextView nameView;
    private TextView addressView;
    private ParallelImportProductAdapter productAdapter;
    private LoadMoreView loadMoreView;
    private ParallelImportDealerPresenter presenter;

    public static void start(Context context, long dealerId) {
        Intent intent = new Intent(context, ParallelImportDealerActivity.class);
        intent.putExtra("dealer_id", dealerId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__parallel_import_dealer_activity;
    }

    @Override
    protected void readExtras(Bundle intentExtras) {
        dealerId = intentExtras.getLong("dealer_id", 0L);
    }

    @Override
    protected boolean handleIntent() {
        return dealerId > 0L;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        iconView = (ImageView) findViewById(R.id.iv_parallel_import_dealer_icon);
        nameView = (TextView) findViewById(R.id.tv_parallel_import_dealer_name);
        addressView = (TextView) findViewById(R.id.tv_parallel_import_dealer_address);
        ListView listView = (ListView) findViewById(R.id.list_single_list);
        productAdapter = new ParallelImportProductAdapter(this, null);
        listView.setAdapter(productAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ParallelImportProduct item = (ParallelImportProduct) adapterView.getItemAtPosition(i);
                if (item != null) {
                    ParallelImportProductActivity.start(adapterView.getContext(), item.productId);
                }
            }
        });
        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreView.setStatus(LoadView.Status.ON_LOADING);
                presenter.loadMore(dealerId);
            }
        });
        LoadMoreHelper.attach(listView, loadMoreView);
        presenter = new ParallelImportDealerPresenter(new ParallelImportProductModel());
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        presenter.loadDealer(dealerId);
        presenter.refresh(dealerId);
    }

    @Override
    protected void onRefresh2() {
        showLoadingStatus();
        initData();
    }

    @Override
    protected boolean useLoadView() {
        return true;
    }

    @Override
    public String getStatName() {
        return "平行进口车车商页";
    }

    @Override
    public void onDealerLoaded(ParallelImportDealer dealer) {
        setTitle(dealer.name);
        nameView.setText(dealer.name);
        addressView.setText(dealer.address);
        ImageUtils.displayImage(iconView, dealer.headImageUrl);
    }

    @Override
    public void onHasMore(boolean hasMore) {
        loadMoreView.setHasMore(hasMore);
    }

    @Override
    public void onRefreshNoNetwork(String msg) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onRefreshError(int errorCode, String msg) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onRefreshSuccess(List<ParallelImportProduct> data) {
        productAdapter.setData(data);
        getLoadView().setStatus(data == null || data.isEmpty() ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
    }

    @Override
    public void onLoadMoreNoNetwork(String msg) {
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadMoreError(int errorCode, String msg) {
        loadMoreView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onLoadMoreSuccess(List<ParallelImportProduct> data) {
        productAdapter.addAll(data);
    }
}
