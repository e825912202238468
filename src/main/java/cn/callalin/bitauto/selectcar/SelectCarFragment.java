package cn.callalin.bitauto.selectcar;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.carserial.adapter.YearCarAdapter;
import cn.callalin.bitauto.carserial.dataservice.SerialDataService;
import cn.callalin.bitauto.carserial.presenter.YearTabLayoutPresenter;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarTypeYearListEntity;
import cn.callalin.bitauto.data.GroupedCarTypeListResultEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import java.util.List;

/**
 * Lists the car models of one serial, grouped by year, with year tabs that swap the adapter's
 * data. The serial comes from the `serial` extra. `onStartLoading` requests its grouped car data
 * by serial id, and `LoadDataCallback` hands a non-empty result to `bindData`. Tapping a car
 * records a statistics event and passes the car to the parent `SelectDialogFragment`'s
 * `selectCar`.
 */
public class SelectCarFragment extends BitautoBaseFragment {
    private SerialEntity serial;

    private TabLayout yearTabLayout;
    private PinnedHeaderListView listView;
    private YearTabLayoutPresenter yearTabLayoutPresenter;

    /**
     * Null until `bindData` runs, which is why the year listener checks it.
     */
    YearCarAdapter adapter;

    /**
     * Stores the serial under the `serial` key that `initExtras` reads back; `onStartLoading`
     * dereferences it, so it must not be null.
     */
    public static SelectCarFragment newInstance(SerialEntity serial) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serial", serial);
        return newInstance(bundle);
    }

    private static SelectCarFragment newInstance(Bundle bundle) {
        SelectCarFragment selectCarFragment = new SelectCarFragment();
        selectCarFragment.setArguments(bundle);
        return selectCarFragment;
    }

    @Override
    public void initViews() {
        yearTabLayout = (TabLayout) findCastedViewById(R.id.year_tab_layout);
        listView = (PinnedHeaderListView) findCastedViewById(R.id.list_view);
    }

    @Override
    public void initPresenters() {
        yearTabLayoutPresenter = new YearTabLayoutPresenter(yearTabLayout);
    }

    @Override
    public void initListeners() {
        yearTabLayoutPresenter.setOnYearSelectedListener(new YearTabLayoutPresenter.OnYearSelectedListener() {
            @Override
            public void onYearSelected(List<CarTypeYearListEntity> carTypeYearListEntities) {
                // Guards against a year selection arriving before `bindData` creates the adapter,
                // for example during `yearTabLayoutPresenter.bind`, which runs first there.
                if (adapter != null) {
                    adapter.setData(carTypeYearListEntities);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int sectionIndex, int position, long id) {
                CarEntity carEntity = adapter.getItem(sectionIndex, position);
                // The parent must implement `UserBehaviorStatProvider` as well as being a
                // `SelectDialogFragment`, since it is cast to both.
                StatisticsUserBehaviorUtils.onEventSelectModel((UserBehaviorStatProvider) getParentFragment(), carEntity.getCarID());
                getMasterFragment().selectCar(carEntity);
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int sectionIndex, long id) {

            }
        });
    }

    @Override
    public void initData() {

    }

    public void bindData(GroupedCarTypeListResultEntity entity) {
        // The tabs and a new adapter both receive the full grouped list. The list therefore starts
        // unfiltered until a year tab reports its own subset.
        yearTabLayoutPresenter.bind(entity.getList());

        adapter = new YearCarAdapter(this);
        adapter.setData(entity.getList());
        // Action controls are turned off for this selection use.
        adapter.setShowActions(false);
        listView.setAdapter(adapter);
    }

    final SelectDialogFragment getMasterFragment() {
        return (SelectDialogFragment) getParentFragment();
    }

    @Override
    public String getStatName() {
        return "侧边选车车系";
    }

    @Override
    protected void onStartLoading() {
        // Uses the serial id read in `initExtras`; the result returns through `LoadDataCallback`
        // to `bindData`.
        new SerialDataService().loadGroupedCartypeData(
                serial.getCsID(), new LoadDataCallback(this, this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__select_car_layout_car;
    }

    @Override
    public void initExtras(Bundle extras) {
        serial = (SerialEntity) extras.getSerializable("serial");
    }

    @Override
    public boolean isStatistic() {
        return false;
    }

    private static class LoadDataCallback extends LoadViewDataServiceContextCallback<SelectCarFragment, GroupedCarTypeListResultEntity> {

        public LoadDataCallback(SelectCarFragment target, LoadViewSource source) {
            super(target, source);
        }

        @Override
        public void onSuccessHasData(GroupedCarTypeListResultEntity groupedCarTypeListResult) {
            get().bindData(groupedCarTypeListResult);
        }

        @Override
        protected boolean isDataEmpty(GroupedCarTypeListResultEntity groupedCarTypeListResult) {
            // Reports a null result or an empty list as empty to the base callback.
            return groupedCarTypeListResult == null
                    || CollectionUtils.isEmpty(groupedCarTypeListResult.getList());
        }
    }

}
