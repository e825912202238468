/*
 * Shows one category's goods as a two-column grid below two headers: a TbkHeaderViewHolder with
 * category entries, and a SearchHeader with hot words and brand info. The category arrives in the
 * arguments under EXTRA_CATEGORY and is read in onCreate, where both header views are also built.
 * initRecyclerView, run on inflation, attaches the headers once, together with column spacing and
 * a go-to-top button. fetchData loads each page from FavoritesApi using the category's favorites
 * id and the last edited vehicle's serial id. On the start page it also refreshes both headers
 * from the same response.
 */
package app.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.EditVehicleInfo;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.tbk.api.FavoritesApi;
import cn.callalin.calmetec.tbk.model.CategoryEntity;
import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.view.SearchHeader;
import cn.callalin.calmetec.tbk.view.TbkHeaderViewHolder;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter;
import cn.callalin.android.ui.framework.fragment.BaseRecyclerFragment;
import vehicle.VehicleManager;

import app.goods.GoodsListAdapter;

public class CategoryGoodsFragment extends BaseRecyclerFragment<GoodsEntity> {
    public static String TAG = CategoryGoodsFragment.class.getSimpleName();
    private TbkHeaderViewHolder headerViewHolder;
    private View goTopButton;
    private SearchHeader categoryHeaderView;

    /**
     * CategoryPagerAdapter stores each page's Serializable CategoryEntity under this key.
     */
    public static String EXTRA_CATEGORY = "extra_category";
    private CategoryEntity category;

    @Override protected LinearLayoutManager createLayoutManager() {
        return createGridLayoutManager();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments throw a NullPointerException here. A missing key leaves category null:
        // getStatName then uses its fallback, and fetchData throws at getFavoritesId, which is
        // caught and yields a null page.
        category = (CategoryEntity) getArguments().getSerializable(EXTRA_CATEGORY);
        // The header views are created once per fragment rather than per inflation, so the same
        // objects are reused when the view is inflated again.
        headerViewHolder = new TbkHeaderViewHolder(getActivity());
        categoryHeaderView = new SearchHeader(getActivity());
    }

    @Override protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        initRecyclerView();
        Logger.d(TAG, getStatName() + "初次Inflated");
    }

    private void initRecyclerView() {
        goTopButton = findViewById(R.id.go_top);
        goTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                goTopButton.setVisibility(View.GONE);
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int itemPositionInAdapter = parent.getChildLayoutPosition(view);
                // Positions 0 to 2 get no side offsets. From position 3 on, odd positions get 12dp
                // on the left and 5dp on the right, and even positions get the reverse. For
                // example, position 3 is padded 12/5 and position 4 is padded 5/12. This parity is
                // the opposite of SearchEmptyResultFragment, whose offsets start at position 2.
                if (itemPositionInAdapter >= 3) {
                    if (itemPositionInAdapter % 2 == 1) {
                        outRect.left = DisplayUtils.dip2px(12.0f);
                        outRect.right = DisplayUtils.dip2px(5.0f);
                    } else {
                        outRect.left = DisplayUtils.dip2px(5.0f);
                        outRect.right = DisplayUtils.dip2px(12.0f);
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // The threshold is layout position 12: a first visible position of 12 shows
                    // the button and 11 hides it.
                    goTopButton.setVisibility(firstVisibleItem >= 12 ? View.VISIBLE : View.GONE);
                }
            }
        });
        // Both headers are added only while the first one has no parent. A later run of
        // initRecyclerView while it is still attached therefore does not add the pair again.
        if (headerViewHolder.getParent() == null) {
            recyclerView.addHeaderView(headerViewHolder);
            recyclerView.addHeaderView(categoryHeaderView.getRootView());
        }
    }

    @Override protected PageFetcher<GoodsEntity> createFetcher() {
        return new PageFetcher<GoodsEntity>() {
            @Nullable
            private String getVehicleSerialId() {
                // The last entry of the edited-vehicle list is used. With no entries, or no
                // vehicle on that entry, the serial id is null and is passed to the API as null.
                List<EditVehicleInfo> editVehicleInfos = VehicleManager.getInstance().getEditVehicleList();
                if (CollectionUtils.isNotEmpty(editVehicleInfos)) {
                    VehicleEntity vehicle = editVehicleInfos.get(editVehicleInfos.size() - 1).getVehicle();
                    if (vehicle != null) {
                        return vehicle.getSerialId();
                    }
                }
                return null;
            }

            @Override protected List<GoodsEntity> fetchPage(PageModel pageModel) {
                Logger.d(TAG, getStatName());
                List<GoodsEntity> list = null;
                try {
                    FavoritesApi api = new FavoritesApi();
                    // A null category makes this call throw. The catch below turns that into a
                    // null page.
                    ApiResponse apiResponse = api.getGoodsByFavorites(category.getFavoritesId(), pageModel.getPage(), getPageSize(), getVehicleSerialId());
                    apiResponse.parseFetchMoreResponse(GoodsEntity.class);

                    list = apiResponse.getDataArray(GoodsEntity.class);
                    // This runs before hasMore is set and only does anything on the start page.
                    // Later pages leave the headers as they are.
                    updateHeaders(pageModel, apiResponse);

                    // Paging stops at the first empty page.
                    pageModel.setHasMore(CollectionUtils.isNotEmpty(list));

                    // The no-more flag is set through the view's post, so it changes on the main
                    // thread. It is skipped when the view is gone.
                    if (recyclerView != null) {
                        final List<GoodsEntity> goods = list;
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setNoMore(CollectionUtils.isEmpty(goods));
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                    // On failure the page yields null, and neither header nor hasMore is updated.
                    list = null;
                }
                return list;
            }
        };
    }

    private void updateHeaders(final PageModel pageModel, final ApiResponse response) {
        // The page is compared with getStartPage, which is 1, so only the first page of a load
        // rebuilds the headers.
        if (pageModel.getPage() == getStartPage()) {
            // The header and button changes are posted as a task instead of running inside
            // fetchData.
            ThreadUtils.post(new Runnable() {

                private void updateHeaderData() {
                    try {
                        // If "headers" is present, the list is parsed from data.headers. If it is
                        // absent, the header is cleared with null. A parse error is only logged
                        // and leaves the header as it was.
                        if (response.getData().containsKey("headers")) {
                            List<CategoryEntity> headers = response.getDataArray("data.headers", CategoryEntity.class);
                            headerViewHolder.setData2Header(headers);
                        } else {
                            headerViewHolder.setData2Header(null);
                        }
                    } catch (Exception e) {
                        Logger.d(TAG, getStatName() + "没有headers");
                    }
                }

                private void updateHotWords() {
                    try {
                        if (response.getData().containsKey("hots")) {
                            List<String> hotWords = response.getDataArray("data.hots", String.class);
                            // The brand logo and series name are read from the raw "data" object
                            // next to the hot words. fastjson's getString returns null when a key
                            // is missing.
                            JSONObject data = response.getJsonObject().getJSONObject("data");
                            String logo = data.getString("brandLogo");
                            String seriesName = data.getString("seriesName");
                            // The category name is only set when hot words exist. It uses
                            // getStatName, so it is the category title or the fixed fallback.
                            categoryHeaderView.setCategoryName(getStatName());
                            categoryHeaderView.bindHotWords(hotWords, logo, seriesName);
                        } else {
                            // Without "hots" the hot-word header is cleared by binding nulls.
                            categoryHeaderView.bindHotWords(null, null, null);
                        }
                    } catch (Exception e) {
                        Logger.d(TAG, getStatName() + "没有headers");
                    }
                }

                @Override
                public void run() {
                    // A reloaded first page starts at the top, so the go-to-top button is hidden
                    // first.
                    goTopButton.setVisibility(View.GONE);
                    updateHeaderData();
                    updateHotWords();
                }
            });
        }
    }

    @Override protected BaseRecyclerAdapter<GoodsEntity> createAdapter() {
        return new GoodsListAdapter(getContext());
    }

    @Override protected int getLayoutResId() {
        return R.layout.calmetec_fragment_async_recycler_list;
    }

    @Override public String getStatName() {
        // Returns the category's favorites title when it is non-empty, otherwise a fixed fallback
        // label. The same value labels the log lines and the hot-word header.
        return (category != null && StringUtils.isNotEmpty(category.getFavoritesTitle())) ? category.getFavoritesTitle() : "特价车品";
    }

    protected GridLayoutManager createGridLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override protected int getStartPage() {
        return 1;
    }
}
