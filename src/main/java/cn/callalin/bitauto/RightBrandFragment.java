/*
 * Builds a two-page tabbed pager for one brand and tells the owning fragment whether the right
 * side may take touches. onCreateView inflates the layout and initViews finds the pager and
 * indicator. Then onViewCreated runs afterViews, which needs those views and the "brand" argument.
 * Each page is a RightBrandContentFragment given a copy of this fragment's arguments plus a "type"
 * of 0 or 1. Page selections are sent to masterFragment, so setMasterFragment must be called
 * before the user can switch pages.
 */
package cn.callalin.bitauto;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.wuhan.widget.viewpagerindicator.ItemPagerAdapter;
import cn.callalin.android.wuhan.widget.viewpagerindicator.PagerItem;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabPageIndicator;
import cn.callalin.bitauto.data.BrandEntity;

import java.util.ArrayList;
import java.util.List;

public class RightBrandFragment extends Fragment {
    /**
     * Set only through setMasterFragment and read on every page selection, so it must be non-null
     * by then.
     */
    CxkFragment masterFragment;
    TabPageIndicator indicator;
    ViewPager pager;
    private View contentView;
    private BrandEntity brandEntity = null;

    void afterViews() {
        // Arguments must be supplied before the view is created, since a null getArguments() would
        // throw here.
        brandEntity = (BrandEntity) getArguments().getSerializable("brand");
        final ItemPagerAdapter adapter = new ItemPagerAdapter(getChildFragmentManager());

        List<PagerItem> items = new ArrayList<>();

        Bundle arguments = getArguments();
        Bundle sale = new Bundle();
        // Copying keeps "brand" and every other caller argument, so both pages share the same data
        // and differ only in "type".
        sale.putAll(arguments);
        sale.putInt("type", 0);
        RightBrandContentFragment saleFragment = new RightBrandContentFragment();
        saleFragment.setMasterFragment(this);
        saleFragment.setTitle("在售");
        saleFragment.setArguments(sale);
        items.add(saleFragment);

        Bundle stop = new Bundle();
        stop.putAll(arguments);
        stop.putInt("type", 1);
        RightBrandContentFragment stopFragment = new RightBrandContentFragment();
        stopFragment.setTitle("停售");
        stopFragment.setArguments(stop);
        items.add(stopFragment);

        adapter.setItems(items);
        pager.setPageMargin(0);
        pager.setAdapter(adapter);
        this.indicator.setViewPager(pager);
        this.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // Only the first page, index 0, enables touch on the master fragment; selecting
                // index 1 or any later page disables it.
                switch (index) {
                    case 0:
                        masterFragment.setRightEnabledTouch(true);
                        break;
                    default:
                        masterFragment.setRightEnabledTouch(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        displayLogo();

        pager.setCurrentItem(0);

    }

    void initViews() {
        pager = (ViewPager) contentView.findViewById(R.id.pager);
        indicator = (TabPageIndicator) contentView.findViewById(R.id.indicator);
    }

    void displayLogo() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fragment's default onCreateView returns null, so the inflate branch below is what
        // normally supplies the view.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bitauto_cxk_right_brand, container, false);
        }

        // The views must be looked up here, before onViewCreated calls afterViews, which uses
        // pager and indicator.
        initViews();

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        afterViews();
    }

    public void setMasterFragment(CxkFragment masterFragment) {
        this.masterFragment = masterFragment;
    }

    /**
     * Selects the second tab, index 1; callable only after onCreateView has assigned indicator.
     */
    public void toStopCar() {
        indicator.setCurrentItem(1);
    }
}
