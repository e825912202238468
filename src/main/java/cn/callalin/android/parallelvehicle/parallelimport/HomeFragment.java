package cn.callalin.android.parallelvehicle.parallelimport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.parallelimport.presenter.ParallelImportProductListPresenter;
import cn.callalin.android.parallelvehicle.parallelimport.view.ParallelImportProductListView;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.List;

/** 平行之家 home: the listings on sale, page by page; a tap opens the listing. */
public class HomeFragment extends Fragment implements ParallelImportProductListView {
    private ParallelImportProductAdapter adapter;
    private LoadMoreView loadMoreView;
    private ParallelImportProductListPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.piv__strategy_fragment, container, false);
        adapter = new ParallelImportProductAdapter(getContext(), null);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParallelImportProduct item = (ParallelImportProduct) parent.getItemAtPosition(position);
                if (item != null) {
                    ParallelImportProductActivity.start(parent.getContext(), item.productId);
                }
            }
        });
        final ParallelImportProductModel model = new ParallelImportProductModel();
        presenter = new ParallelImportProductListPresenter(model) {
            @Override
            protected List<ParallelImportProduct> fetch(long productId, int page) throws Exception {
                return HomeFragment.this.fetch(model, page);
            }
        };
        presenter.attachView(this);
        loadMoreView = new LoadMoreView(getContext());
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreView.setStatus(LoadView.Status.ON_LOADING);
                presenter.loadMore(0);
            }
        });
        LoadMoreHelper.attach(list, loadMoreView);
        presenter.refresh(0);
        return list;
    }

    /** One page of the listings shown. */
    protected List<ParallelImportProduct> fetch(ParallelImportProductModel model, int page) throws Exception {
        return model.getProducts(page, 20);
    }

    @Override
    public void onHasMore(boolean hasMore) {
        loadMoreView.setHasMore(hasMore);
    }

    @Override
    public void onRefreshNoNetwork(String msg) {
    }

    @Override
    public void onRefreshError(int errorCode, String msg) {
    }

    @Override
    public void onRefreshSuccess(List<ParallelImportProduct> data) {
        adapter.setData(data);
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
        adapter.addAll(data);
    }
}
