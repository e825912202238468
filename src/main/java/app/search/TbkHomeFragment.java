/*
 * Builds the special-offer home screen: a search header, a back button, and a tabbed ViewPager of
 * goods categories inside a StateLayout. When inflated it wires the click listeners and the
 * pager/indicator pair, then starts two independent requests through ApiExecutor. The category
 * request is keyed by the serial id of the last vehicle in VehicleManager and moves the
 * StateLayout between content, empty and network-error states. The search-hint request only fills
 * the hint text. The StateLayout refresh listener repeats the category request, so a failed load
 * can be retried from the error view.
 */
package app.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.ui.framework.fragment.BaseFragment2;
import app.goods.CategoryPagerAdapter;
import vehicle.VehicleManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.EditVehicleInfo;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.tbk.TbkActivity;
import cn.callalin.calmetec.tbk.activity.TbkSearchActivity;
import cn.callalin.calmetec.tbk.api.FavoritesApi;
import cn.callalin.calmetec.tbk.api.SearchApi;
import cn.callalin.calmetec.tbk.model.CategoryEntity;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class TbkHomeFragment extends BaseFragment2 {

    private static final String TAG = TbkHomeFragment.class.getSimpleName();

    private ViewPager viewPager;
    private CategoryPagerAdapter categoryAdapter;
    private TabPageIndicator tabIndicator;
    private StateLayout stateLayout;
    private ViewGroup searchHeader;
    private View tbkBackView;


    @Override
    protected void onInflated(View containerView, Bundle savedInstanceState) {
        // The views are looked up and requests are started only while the fragment is attached and
        // not being torn down; otherwise getActivity() and getChildFragmentManager() below could not be
        // relied on.
        if (!isAdded() || isDetached() || isRemoving()) {
            return;
        }

        searchHeader = (ViewGroup) containerView.findViewById(R.id.vg_search_header);
        tbkBackView = containerView.findViewById(R.id.view_tbk_back);

        searchHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.CarListPage.clickSearch();
                // Opens search with no preset keyword.
                TbkSearchActivity.launch(getActivity(), null);
            }
        });

        tbkBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity can already be gone when the click arrives, so it is null-checked
                // before finishing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        // The back view is made visible only when hosted by TbkActivity; elsewhere it keeps the
        // visibility set in the layout.
        if (getActivity() instanceof TbkActivity) {
            tbkBackView.setVisibility(View.VISIBLE);
        }

        stateLayout = (StateLayout) containerView.findViewById(R.id.state_layout);
        // Content is shown first, so the tabs area is visible while the first category request is
        // still running.
        stateLayout.showContent();

        viewPager = (ViewPager) containerView.findViewById(R.id.view_pager_content);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(3);
        categoryAdapter = new CategoryPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(categoryAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //nothing to do.
            }

            @Override
            public void onPageSelected(int position) {
                if(viewPager.getAdapter() != null) {
                    // Each page change is tracked with that page's title.
                    EventTracker.CarListPage.clickListItem(viewPager.getAdapter().getPageTitle(position).toString());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //nothing to do.
            }
        });

        tabIndicator = (TabPageIndicator) containerView.findViewById(R.id.sliding_tabs);
        tabIndicator.setSelectTextSize(17);
        tabIndicator.setTextSize(14);
        tabIndicator.setIndicatorWidthSelfAdaption(true);
        tabIndicator.setIsAverageView(false);
        // Binds the indicator after the adapter is set, so it reads its tabs from that adapter.
        tabIndicator.setViewPager(viewPager);

        stateLayout.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Queues a new category request, then shows loading until onApiSuccess or
                // onApiFailure replaces it with another state.
                loadCategories();
                stateLayout.showLoading();
            }
        });
        // Both requests are independent; a failed hint request has no effect on the category tabs.
        loadCategories();
        loadSearchTip();
    }

    private void loadCategories() {
        ApiExecutor.execute(new ApiCallback<List<CategoryEntity>>() {

            @Nullable
            private String currentSerialId() {
                List<EditVehicleInfo> value = VehicleManager.getInstance().getEditVehicleList();
                if (CollectionUtils.isNotEmpty(value)) {
                    VehicleEntity vehicle = value.get(value.size() - 1).getVehicle();
                    if (vehicle != null) {
                        return vehicle.getSerialId();
                    }
                }

                return null;
            }

            @Override
            public List<CategoryEntity> request() {
                return new FavoritesApi().getCategories(currentSerialId());
            }

            @Override
            public void onApiSuccess(@NonNull List<CategoryEntity> data) {
                // An empty result shows the empty state and does not clear the adapter, so earlier
                // categories stay in the pager behind it.
                if (CollectionUtils.isNotEmpty(data)) {
                    categoryAdapter.updateData(data);
                    // The indicator is refreshed after the adapter so the tabs are rebuilt from
                    // the new page titles.
                    tabIndicator.notifyDataSetChanged();
                    stateLayout.showContent();
                } else {
                    stateLayout.showEmpty();
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                Logger.d(TAG, "拉取商品分类" + exception.getMessage());
                // Shows the network-error state, whose refresh action runs loadCategories again.
                stateLayout.showNetError();
            }

            @Override
            public void onApiStarted() {

            }

            @Override
            public void onApiFinished() {

            }
        });
    }

    private void loadSearchTip() {
        ApiExecutor.execute(new ApiCallback<String>() {
            @Override
            public void onApiSuccess(@NonNull String data) {
                showSearchTip(data);
            }

            @Override
            public String request() throws Exception {
                return fetchSearchTip();
            }

            public String fetchSearchTip() {
                return new SearchApi().getSearchBoxText();
            }

            public void showSearchTip(@NonNull String tip) {
                ((TextView) findViewById(R.id.tbk_search_tip)).setText(tip);
            }


            @Override
            public void onApiFailure(Exception exception) {

            }

            @Override
            public void onApiStarted() {

            }

            @Override
            public void onApiFinished() {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.calmetec__fragment_tbk_home;
    }

    @Override
    public String getStatName() {
        return "特价车品";
    }
}
