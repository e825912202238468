/*
 * Shows search results as a vertical list. The host sets a Callback through setCallback, then a
 * SearchDataEntity through setSearchData, which stores the keyword and sort and calls onRefresh.
 * fetchData then queries SearchApi page by page. On the first page it posts back to the UI thread
 * to tell the callback whether the search was empty, reset the scroll position and set the no-more
 * state. A go-to-top button appears once the list rests at position 8 or beyond, and tapping it
 * scrolls back to the top. The callback must be set before the search data, otherwise fetchData
 * returns null.
 */
package app.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.tbk.api.SearchApi;
import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.model.SearchDataEntity;

import java.util.List;

import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter;
import app.goods.SearchResultGoodsAdapter;
import cn.callalin.android.ui.framework.fragment.BaseRecyclerFragment;

public class SearchResultFragment extends BaseRecyclerFragment<GoodsEntity> {
    public static String TAG = SearchResultFragment.class.getSimpleName();
    private View goTopButton;
    /**
     * This field stays null until setSearchData is called. Until then every fetch yields null
     * without any request.
     */
    @Nullable private SearchDataEntity searchData;
    @Nullable private Callback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        initRecyclerView();
        Logger.d(TAG, getStatName() + "初次Inflated");
    }

    private void initRecyclerView() {
        // Pull-to-refresh is off, so a reload only happens through setSearchData.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setBackgroundColor(Color.WHITE);
        goTopButton = findViewById(R.id.go_top);
        goTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                goTopButton.setVisibility(View.GONE);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button is only re-evaluated when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // For example, a first visible position of 8 shows the button and 7 hides it.
                    goTopButton.setVisibility(firstVisibleItem >= 8 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override protected PageFetcher<GoodsEntity> createFetcher() {
        return new PageFetcher<GoodsEntity>() {
            @Override protected List<GoodsEntity> fetchPage(final PageModel pageModel) {
                if (searchData == null) {
                    return null;
                }
                // Without a callback the first page could not report empty or non-empty, so the
                // fetch is refused and logged.
                if (callback == null) {
                    Logger.e(TAG, "callback == null");
                    return null;
                }
                Logger.d(TAG, getStatName());
                List<GoodsEntity> list = null;
                try {
                    SearchApi api = new SearchApi();
                    // The keyword and sort come from the current searchData. The page number and
                    // size come from pageModel and getPageSize.
                    final List<GoodsEntity> goods = api.searchGoods(searchData.getKeyword(), searchData.getSort(), pageModel.getPage(), getPageSize()).getDataArray(GoodsEntity.class);

                    pageModel.setHasMore(CollectionUtils.isNotEmpty(goods));
                    // Only the first page of a search (page 1 or below) triggers the callback and
                    // the scroll reset. Later pages only append.
                    if (pageModel.getPage() <= 1 && recyclerView != null) {
                        // View.post runs this block on the main thread, which the @MainThread
                        // annotation on the Callback methods requires.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (CollectionUtils.isNotEmpty(goods)) {
                                    if (callback != null) {
                                        callback.onSearchNotEmpty();
                                    }
                                    // The go-to-top button is hidden and the list scrolled to the
                                    // top so that a new search starts at its first item.
                                    goTopButton.setVisibility(View.GONE);
                                    recyclerView.scrollToPosition(0);
                                } else if (callback != null) {
                                    callback.onSearchEmpty();
                                }
                                // An empty first page marks the list as having no more items, so
                                // it does not try to load page 2.
                                recyclerView.setNoMore(CollectionUtils.isEmpty(goods));
                            }
                        });
                    }
                    list = goods;

                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                    // A failure is reported as an empty search and the page yields null. The
                    // callback is checked again inside the task because setCallback can replace it
                    // before the task runs.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSearchEmpty();
                            }
                        }
                    });
                }
                return list;
            }
        };
    }

    public void setCallback(Callback callback) {
        // A null callback is allowed, but fetchData then logs an error and loads nothing.
        this.callback = callback;
    }

    public void setSearchData(SearchDataEntity searchData) {
        this.searchData = searchData;
        // Setting a search calls onRefresh at once, so the callback has to be in place before this
        // call.
        onRefresh();
    }

    @Override protected BaseRecyclerAdapter<GoodsEntity> createAdapter() {
        return new SearchResultGoodsAdapter(getContext());
    }

    @Override protected int getLayoutResId() {
        return R.layout.calmetec_fragment_async_recycler_list;
    }

    @Override protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override public String getStatName() {
        return "搜索结果页";
    }

    @Override protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override protected int getStartPage() {
        return 1;
    }

    /**
     * Both methods are called on the main thread: once per first page of a search, and
     * onSearchEmpty also on any fetch failure.
     */
    public interface Callback {
        @MainThread
        void onSearchEmpty();

        @MainThread
        void onSearchNotEmpty();
    }
}
