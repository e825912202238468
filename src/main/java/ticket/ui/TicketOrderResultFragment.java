/*
 * Shows the payment-result page as a two-column grid of recommended goods, fetched page by page
 * from FavoritesApi, beside a PayResultPresenter built from an argument value.
 * BaseRecyclerFragment drives loading through the fetcher, adapter, layout manager and page
 * settings supplied here. onInflated reads extraType before initRecycler creates the presenter, so
 * the presenter always receives the passed value.
 */
package ticket.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.tbk.api.FavoritesApi;
import cn.callalin.calmetec.tbk.model.GoodsEntity;

import app.goods.GoodsListAdapter;

import java.util.List;

import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter;

import cn.callalin.android.ui.framework.fragment.BaseRecyclerFragment;

import ticket.order.ui.PayResultPresenter;

public class TicketOrderResultFragment extends BaseRecyclerFragment<GoodsEntity> {
    public static String TAG = TicketOrderResultFragment.class.getSimpleName();
    /**
     * Read from the "key_extra_url" argument in onInflated; a fragment created without arguments
     * would throw there.
     */
    private int extraType;            //订单附加链接跳转

    private PayResultPresenter resultLoader;

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // A GridLayoutManager is a LinearLayoutManager, so it satisfies the base class's return
        // type while laying items out in two columns.
        return createGridLayoutManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        extraType = getArguments().getInt("key_extra_url");
        initRecycler();
    }

    private void initRecycler() {
        recyclerView.setPullRefreshEnabled(false);

        // Position 0 gets no horizontal offset. From position 1 on, even positions get 5dp left
        // and 12dp right, and odd positions get 12dp left and 5dp right; for example, position 2
        // gets left 5dp and right 12dp.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                if (position >= 1) {
                    if (position % 2 == 0) {
                        outRect.left = DisplayUtils.dip2px(5);
                        outRect.right = DisplayUtils.dip2px(12);
                    } else {
                        outRect.left = DisplayUtils.dip2px(12);
                        outRect.right = DisplayUtils.dip2px(5);
                    }
                }
            }
        });

        resultLoader = new PayResultPresenter(getActivity(), extraType);
        resultLoader.init();

    }

    @Override
    protected PageFetcher<GoodsEntity> createFetcher() {
        return new PageFetcher<GoodsEntity>() {
            @Override
            protected List<GoodsEntity> fetchPage(PageModel pageModel) {
                Logger.d(TAG, TicketOrderResultFragment.this.getStatName());
                // Any exception is logged and null is returned instead of being thrown, and
                // hasMore is then left as it was.
                List<GoodsEntity> goodsEntities = null;
                try {
                    FavoritesApi favoritesApi = new FavoritesApi();
                    ApiResponse apiResponse = favoritesApi.getSelectedGoods(
                            pageModel.getPage(),
                            TicketOrderResultFragment.this.getPageSize());
                    apiResponse.parseFetchMoreResponse(GoodsEntity.class);

                    goodsEntities = apiResponse.getDataArray(GoodsEntity.class);
                    // An empty or null page sets hasMore to false, which stops further page
                    // requests.
                    pageModel.setHasMore(CollectionUtils.isNotEmpty(goodsEntities));
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
                return goodsEntities;
            }
        };
    }

    @Override
    protected void onPrepareLoading() {
        super.onPrepareLoading();
        showLoadingView();
    }

    @Override
    protected BaseRecyclerAdapter<GoodsEntity> createAdapter() {
        return new GoodsListAdapter(getContext());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.calmetec__fragment_ticket_order_result;
    }

    protected GridLayoutManager createGridLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.PAGE;
    }

    /**
     * Pages start at 1 in PAGE mode.
     */
    @Override
    protected int getStartPage() {
        return 1;
    }

    @Override
    public String getStatName() {
        return "支付结果页";
    }
}
