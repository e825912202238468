/*
 * Connects the home fragment to its pull-to-refresh layout and its feed RecyclerView. A pull on
 * the outer layout calls the fragment's onRefresh. Reaching the list end calls the fragment's
 * loadNextPage. The fragment must then call refreshComplete or loadMoreComplete to end the
 * matching indicator. When scrolling stops, analytics events fire if the goods item or the first
 * article is on screen.
 */
package app.calmetec.homeview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.views.CalmetecPtrFrameLayout;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.home.HomeAction;
import cn.callalin.xiaomi.android.wz.home.PullRefreshHelper;
import cn.callalin.xiaomi.android.wz.home.mvp.contract.HomeRefreshContract;
import cn.callalin.xiaomi.android.wz.home.WeiZhangFragment;
import cn.callalin.xiaomi.android.wz.home.mvp.model.HomeRefreshModel;
import home.views.HomeFeedAdapter;

public class HomeListController {

    private WeiZhangFragment fragment;
    private CalmetecPtrFrameLayout refreshLayout;
    private XRecyclerView recyclerView;
    private HomeFeedAdapter adapter;

    public HomeListController(WeiZhangFragment fragment) {
        this.fragment = fragment;
        // Uses fragment.getView(), so this must be built after the fragment's view exists or the
        // lookups fail.
        View rootView = fragment.getView();
        refreshLayout = (CalmetecPtrFrameLayout) rootView.findViewById(R.id.layout_pulltorefresh);
        // Stops the pull gesture from starting during horizontal swipes inside the list.
        refreshLayout.disableWhenHorizontalMove(true);

        PullRefreshHelper refreshHelper = new PullRefreshHelper(refreshLayout);
        HomeRefreshContract.RefreshListener refreshListener = new HomeRefreshContract.RefreshListener() {
            @Override
            public void onRefresh() {
                HomeListController.this.fragment.onRefresh();
                EventTracker.HomePage.pullRefresh();
            }
        };
        HomeRefreshModel refreshModel = new HomeRefreshModel(HomeAction.SET_REFRESH_LISTENER);
        refreshModel.setRefreshListener(refreshListener);
        // The refresh listener is installed through a dispatched HomeRefreshModel, not set
        // directly on the layout.
        refreshHelper.dispatch(refreshModel);

        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rec_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(HomeListController.this.fragment.getContext()));
        // The list's own pull-to-refresh is off because the outer layout does the refreshing; only
        // load-more stays active.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Item change animations are switched off on the line above, so changed items are rebound
        // without a cross-fade.
        adapter = new HomeFeedAdapter(this.fragment.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility is checked only when scrolling comes to rest, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    final int lastVisible = manager.findLastVisibleItemPosition();
                    final int firstVisible = manager.findFirstVisibleItemPosition();
                    // Adds one to the adapter index before comparing it with layout positions. The
                    // flash sale event needs the result above 1 and strictly between the first and
                    // last visible positions. Example: goods index 3 gives pos 4, which counts
                    // with positions 2 to 6 visible but not when 4 is the last visible row.
                    final int pos = adapter.findGoodsPosition() + 1;
                    if (pos > 1 && firstVisible < pos && pos < lastVisible) {
                        EventTracker.HomePage.showFlashSale();
                    }
                    final int pos2 = adapter.findFirstArticlePosition() + 1;
                    // The headline event fires when the shifted first-article position lies
                    // between the first and last visible positions, inclusive.
                    if (pos2 > 0 && firstVisible <= pos2 && pos2 <= lastVisible) {
                        EventTracker.HomePage.showHeadline();
                    }

                }
            }
        });

        bindLoadListener(recyclerView);
    }

    /**
     * Starts the outer layout's refresh as if pulled, which reaches the fragment's onRefresh
     * through the same listener.
     */
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    public void refreshComplete() {
        refreshLayout.refreshComplete();
    }

    public void loadMoreComplete() {
        recyclerView.loadMoreComplete();
    }

    public HomeFeedAdapter getAdapter() {
        return adapter;
    }

    private void bindLoadListener(XRecyclerView recyclerView) {
        // The list's own refresh callback is left empty because its pull-to-refresh is disabled.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                fragment.loadNextPage();
            }
        });
    }
}
