/*
 * Hosts two CxkSuvContentFragment children, "by function" and "by size", in R.id.flMainLayout and
 * switches between them with a tab button bar. Each child is created and added with a tag and
 * arguments the first time its tab is chosen, and is only shown after that. hideFragments hides
 * whichever children exist before either one is shown. SuvTabType carries each tab's API path and
 * category list into the child through its arguments.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.wuhan.widget.TabButtonIndicator;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.StaticData;
import com.solvino.qichebaojia.lib.model.CarLevel;

import java.util.List;

/**
 * SUV 一级页面
 */
public class CxkSuvFragment extends TabFragment {

    /*主要view*/
    private View contentView;
    private TabButtonIndicator tabButtonIndicator;
    private TabFragment fragment1, fragment2;

    /*方法*/

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once per instance, and the function tab is shown on first creation.
        // Later calls return the view that was kept.
        if (contentView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
            contentView = inflater.inflate(R.layout.bj__cxk_suv_fragment, container, false);
            tabButtonIndicator = (TabButtonIndicator) contentView.findViewById(R.id.tabButtonIndicator);
            tabButtonIndicator.setOnTabButtonClick(new TabButtonIndicator.OnTabButtonClickListener() {
                @Override
                public void onTabClick(int position, String text) {
                    // Position 0 shows the function tab and position 1 the size tab; any other
                    // position is ignored.
                    if (position == 0) {
                        showFuncitonFragment();
                    } else if (position == 1) {
                        showSizeFragment();
                    }
                }
            });
            showFuncitonFragment();
        }
        Logger.e("hassAlreadyParent=>", "CxkFindFragment#onCreateView" + "&contentView=>" + contentView);
        Logger.e("hassAlreadyParent=>", "CxkFindFragment#onCreateView" + "&contentView.parent=>" + contentView.getParent());
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * On first creation this builds the category list from StaticData.initSuvFunction and inserts
     * "全部SUV" with an empty value at index 0, which the child's selectTab treats as no labelId
     * filter. The list is stored in the FUNCTION constant before that constant goes into the
     * arguments, because the child reads it back from there.
     */
    final void showFuncitonFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        if (fragment1 == null) {
            fragment1 = new CxkSuvContentFragment();
            fragment1.setTitle("按功能");
            Bundle bundle = new Bundle();
            List<CarLevel> carLevels = StaticData.initSuvFunction();
            carLevels.add(0, new CarLevel("全部SUV", ""));
            SuvTabType.FUNCTION.setCarLevels(carLevels);
            bundle.putSerializable("suvTabType", SuvTabType.FUNCTION);
            fragment1.setArguments(bundle);
            fragmentTransaction.add(R.id.flMainLayout, fragment1, "suvFunction");
        } else {
            fragmentTransaction.show(fragment1);
        }
        fragmentTransaction.commit();
    }

    /**
     * SIZE gets its category list from the enum constructor, and no "all" entry is put in front of
     * it.
     */
    final void showSizeFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        if (fragment2 == null) {
            fragment2 = new CxkSuvContentFragment();
            fragment2.setTitle("按尺寸");
            Bundle bundle = new Bundle();
            bundle.putSerializable("suvTabType", SuvTabType.SIZE);
            fragment2.setArguments(bundle);
            fragmentTransaction.add(R.id.flMainLayout, fragment2, "suvSize");
        } else {
            fragmentTransaction.show(fragment2);
        }
        fragmentTransaction.commit();
    }

    /**
     * When a field is null, this looks the child up by its tag in the child fragment manager. That
     * lets hide cover fragments the manager already holds but this instance has not yet
     * referenced. It only hides fragments and never adds them.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (fragment1 == null) {
            fragment1 = (TabFragment) getChildFragmentManager().findFragmentByTag("suvFunction");
        }
        if (fragment2 == null) {
            fragment2 = (TabFragment) getChildFragmentManager().findFragmentByTag("suvSize");
        }
        if (fragment1 != null) {
            transaction.hide(fragment1);
        }
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }
    }

    @Override
    public String getStatName() {
        return "SUV";
    }

    /**
     * Enum constants are single shared objects, so setCarLevels and setApiUrl change state that
     * every user of the constant sees. FUNCTION has no category list until showFuncitonFragment
     * sets one.
     */
    public enum SuvTabType {
        FUNCTION("api/open/v2/car-label/suv-function-xuan-che.htm"),
        SIZE("api/open/v2/car-label/suv-serial-search.htm", StaticData.initSuvLevels());

        private SuvTabType(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        private SuvTabType(String apiUrl, List<CarLevel> carLevels) {
            this.apiUrl = apiUrl;
            this.carLevels = carLevels;
        }

        public String getApiUrl() {
            return apiUrl;
        }

        public void setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        public List<CarLevel> getCarLevels() {
            return carLevels;
        }

        public void setCarLevels(List<CarLevel> carLevels) {
            this.carLevels = carLevels;
        }

        private String apiUrl;
        private List<CarLevel> carLevels;
    }
}
