/*
 * Drives a TabLayout of model years for a list of car groups: an all tab, then one tab per
 * distinct year, newest first. The first non-empty list bound is kept as the full data set.
 * Selecting a tab hands the listener either that full list or a filtered copy that holds only the
 * chosen year's cars. The years list is shared between bind and the tab callback, which maps tab
 * position p to years[p - 1]; it is created in preBind, so preBind must run before bind.
 */
package cn.callalin.bitauto.carserial.presenter;

import android.support.design.widget.TabLayout;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.utils.CopyUtils;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarTypeYearListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YearTabLayoutPresenter extends BitautoBasePresenter<TabLayout, List<CarTypeYearListEntity>> {

    OnYearSelectedListener onYearSelectedListener;
    /**
     * Set only while still empty, so later binds do not replace it; it is the source for the all
     * tab and for every year filter.
     */
    List<CarTypeYearListEntity> allCarTypeYearList;
    List<String> years;

    public YearTabLayoutPresenter(TabLayout view) {
        super(view);
    }

    @Override
    public void preBind() {
        super.preBind();
        // A new list on each preBind drops the years of the earlier binding; bind only adds to it.
        this.years = new ArrayList<>();
    }

    @Override
    public void bind(List<CarTypeYearListEntity> carTypeYearList) {
        // A null or empty list hides the tab strip and returns early, leaving the existing tabs
        // and listener in place.
        if (CollectionUtils.isEmpty(carTypeYearList)) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);

        if (CollectionUtils.isEmpty(this.allCarTypeYearList)) {
            this.allCarTypeYearList = carTypeYearList;
        }

        for (CarTypeYearListEntity carTypeYearListEntity : carTypeYearList) {
            for (CarEntity carEntity : carTypeYearListEntity.getList()) {
                if (!years.contains(carEntity.getCarYear())) {
                    years.add(carEntity.getCarYear());
                }
            }
        }

        // Years are compared as integers in descending order, so 2015, 2017, 2016 become 2017,
        // 2016, 2015; a year that is not a plain integer makes parseInt throw.
        Collections.sort(years, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                int lhsYear = Integer.parseInt(lhs);
                int rhsYear = Integer.parseInt(rhs);

                if (lhsYear > rhsYear) {
                    return -1;
                } else if (lhsYear < rhsYear) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        view.removeAllTabs();
        // The all tab takes position 0, which shifts each year tab one place past its index in
        // years.
        view.addTab(view.newTab().setText("全部"));
        for (String year : years) {
            view.addTab(view.newTab().setText(year + "款"));
        }

        view.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (onYearSelectedListener != null) {
                    if (tab.getPosition() == 0) {
                        onYearSelectedListener.onYearSelected(allCarTypeYearList);
                    } else {
                        String year = years.get(tab.getPosition() - 1);
                        onYearSelectedListener.onYearSelected(getCarTypeYearListByYear(year));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds a new list of deep copies. Groups with no car of the given year are dropped, and each
     * kept group is copied and given only its matching cars, so allCarTypeYearList stays unchanged
     * for later filters.
     */
    final List<CarTypeYearListEntity> getCarTypeYearListByYear(String year) {
        List<CarTypeYearListEntity> carTypeYearList = new ArrayList<>();
        // 维护一份数据并筛选显示
        for (CarTypeYearListEntity carTypeYearListEntity : allCarTypeYearList) {
            List<CarEntity> carEntities = new ArrayList<>();
            for (CarEntity carEntity : carTypeYearListEntity.getList()) {
                if (carEntity.getCarYear().equals(year)) {
                    carEntities.add(CopyUtils.deepCopy(carEntity, CarEntity.class));
                }
            }
            if (carEntities.size() > 0) {
                CarTypeYearListEntity carTypeYearList1 = CopyUtils.deepCopy(carTypeYearListEntity, CarTypeYearListEntity.class);
                carTypeYearList1.setList(carEntities);
                carTypeYearList.add(carTypeYearList1);
            }
        }
        return carTypeYearList;
    }

    public void setOnYearSelectedListener(OnYearSelectedListener onYearSelectedListener) {
        this.onYearSelectedListener = onYearSelectedListener;
    }

    public interface OnYearSelectedListener {
        void onYearSelected(List<CarTypeYearListEntity> selectedCarTypeYearList);
    }
}
