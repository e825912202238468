/*
 * Fills the empty-search-result screen with a two-column grid of selected goods below a fixed
 * header. initRecyclerView runs on inflation: it turns off pull-to-refresh, adds column spacing
 * and inserts the header. fetchData requests pages from FavoritesApi in page mode, starting at
 * page 1. Each page sets whether more pages follow, and GoodsListAdapter renders the goods.
 */
package app.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

import java.util.List;

import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter;
import cn.callalin.android.ui.framework.fragment.BaseRecyclerFragment;

import app.goods.GoodsListAdapter;

public class SearchEmptyResultFragment extends BaseRecyclerFragment<GoodsEntity> {
    public static String TAG = SearchEmptyResultFragment.class.getSimpleName();
    @Override protected LinearLayoutManager createLayoutManager() {
        // The grid has two spans. It can be returned as a LinearLayoutManager because
        // GridLayoutManager extends it.
        return createGridLayoutManager();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        initRecyclerView();
        Logger.d(TAG, getStatName() + "初次Inflated");
    }

    private void initRecyclerView() {
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int itemPositionInAdapter = parent.getChildLayoutPosition(view);
                // Positions 0 and 1 get no side offsets. From position 2 on, even positions get
                // 12dp on the left and 5dp on the right, and odd positions get the reverse. For
                // example, position 4 is padded 12dp on its left and position 5 is padded 12dp on
                // its right.
                if (itemPositionInAdapter >= 2) {
                    if (itemPositionInAdapter % 2 == 0) {
                        outRect.left = DisplayUtils.dip2px(12.0f);
                        outRect.right = DisplayUtils.dip2px(5.0f);
                    } else {
                        outRect.left = DisplayUtils.dip2px(5.0f);
                        outRect.right = DisplayUtils.dip2px(12.0f);
                    }
                }
            }
        });

        // The header is inflated without a parent, so the layout params declared on its root are
        // not applied.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.calmetec__search_empty_result_header, null);
        recyclerView.addHeaderView(headerView);
    }

    @Override protected PageFetcher<GoodsEntity> createFetcher() {
        return new PageFetcher<GoodsEntity>() {
            @Override protected List<GoodsEntity> fetchPage(PageModel pageModel) {
                Logger.d(TAG, getStatName());
                List<GoodsEntity> list = null;
                try {
                    FavoritesApi api = new FavoritesApi();
                    // The page number comes from pageModel and the page size from the base class's
                    // getPageSize.
                    ApiResponse apiResponse = api.getSelectedGoods(pageModel.getPage(), getPageSize());
                    apiResponse.parseFetchMoreResponse(GoodsEntity.class);

                    list = apiResponse.getDataArray(GoodsEntity.class);
                    // Paging continues while pages come back non-empty. An empty page ends it, so
                    // a full final page costs one more request that returns nothing.
                    pageModel.setHasMore(CollectionUtils.isNotEmpty(list));
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                    // Any failure, such as a network or parsing error, is logged and the page
                    // yields null. hasMore is left as it was before.
                    list = null;
                }
                return list;

            }
        };
    }

    @Override protected BaseRecyclerAdapter<GoodsEntity> createAdapter() {
        return new GoodsListAdapter(getContext());
    }

    @Override protected int getLayoutResId() {
        return R.layout.calmetec_fragment_async_recycler_list;
    }

    @Override public String getStatName() {
        return "搜索结果空白页";
    }

    protected GridLayoutManager createGridLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override protected PageModel.PageMode getPageMode() {
        // Paging is by page number, starting at page 1 as getStartPage says.
        return PageModel.PageMode.PAGE;
    }

    @Override protected int getStartPage() {
        return 1;
    }
}
