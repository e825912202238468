package cn.callalin.bitauto.selectcar;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.BrandLetterGroupEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.main.dataservice.BrandIndexDataService;
import cn.callalin.bitauto.selectcar.adapter.BrandGroupListAdapter;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.view.LetterIndexBar;
import cn.callalin.bitauto.view.SiderDrawerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows brands grouped by first letter in a pinned-header list with a letter index bar. Tapping a
 * brand stores it in `brandEntityForRight` and opens the right drawer, which lazily hosts a
 * `SelectSerialFragment` that loads that brand. The drawer callbacks and the click handler share
 * that field, so it must be set before the drawer opens. Data arrives through `onStartLoading`,
 * then `LoadDataCallback`, then `bindData`. `bindData` can prepend an "all" row and, when a serial
 * was passed in, open the drawer at that serial's brand. The parent fragment is cast to
 * `SelectDialogFragment` and to `UserBehaviorStatProvider`, so it must be both.
 */
public class SelectBrandFragment extends BitautoBaseFragment {
    SiderDrawerLayout siderDrawerLayout;
    private LetterIndexBar letterIndexBar;
    PinnedHeaderListView listView;
    BrandGroupListAdapter adapter;
    /**
     * Stays null until the right drawer first starts opening; after that it is reused and reloaded
     * rather than recreated.
     */
    SelectSerialFragment selectSerialFragment;
    /**
     * The brand whose serials the right pane shows. It is set before the drawer opens because both
     * open callbacks read it.
     */
    BrandEntity brandEntityForRight;
    private boolean isShowAll = true;
    /**
     * A serial to preselect, taken from the `serial` extra. When it is non-null, `bindData` opens
     * the drawer on the brand with the same brand id.
     */
    private SerialEntity initSerial;

    public static SelectBrandFragment newInstance(Bundle args) {
        SelectBrandFragment selectBrandFragment = new SelectBrandFragment();
        selectBrandFragment.setArguments(args);
        return selectBrandFragment;
    }

    @Override
    public void initViews() {
        // The layout root itself must be a `SiderDrawerLayout`, or this cast throws.
        siderDrawerLayout = (SiderDrawerLayout) contentView;
        letterIndexBar = (LetterIndexBar) contentView.findViewById(R.id.letterIndexBar);
        listView = (PinnedHeaderListView) contentView.findViewById(R.id.listView);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        siderDrawerLayout.setOnSiderDrawerLayoutListener(new SiderDrawerLayout.OnSiderDrawerLayoutListener() {
            @Override
            public void onRightOpenStarted() {
                // Only the first open creates and attaches the child fragment.
                // `commitAllowingStateLoss` lets the commit go through even if the fragment's
                // state has already been saved.
                if (selectSerialFragment == null) {
                    selectSerialFragment = SelectSerialFragment.newInstance(
                            brandEntityForRight, getArguments());
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.sider_drawer_layout_righ_drag_view, selectSerialFragment)
                            .disallowAddToBackStack()
                            .commitAllowingStateLoss();
                    getMasterFragment().setCurrentSelectStatus(SelectDialogFragment.CurrentSelectStatus.SERIAL);
                }
            }

            @Override
            public void onRightOpened() {
                // On every completed open, the pane is reloaded with the current brand, which
                // covers reopening with a different brand.
                if (selectSerialFragment != null) {
                    selectSerialFragment.loadData(brandEntityForRight);
                    getMasterFragment().setCurrentSelectStatus(SelectDialogFragment.CurrentSelectStatus.SERIAL);
                }
            }

            @Override
            public void onRightCloseStarted() {

            }

            @Override
            public void onRightClosed() {
                // Closing the drawer returns the master's status to BRAND, mirroring the SERIAL
                // status set on open.
                getMasterFragment().setCurrentSelectStatus(SelectDialogFragment.CurrentSelectStatus.BRAND);
            }
        });

        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                int position = adapter.getPositionForSection(letter.charAt(0));
                // A result of -1 means the adapter has no group for the touched letter, so the
                // list does not move.
                if (position != -1) {
                    listView.setSelection(adapter.getSectionIdx(position));
                }
            }
        });

        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int sectionIndex, int position, long id) {
                BrandEntity brandEntity = adapter.getItem(sectionIndex, position);
                // The "all" row built in `bindData` has no brand id set. A row with id 0 skips the
                // drawer and goes straight to the master's `selectBrand`.
                if (brandEntity.getBsID() == 0) {
                    StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "选择全部车型");
                    getMasterFragment().selectBrand(brandEntity);
                } else {
                    StatisticsUserBehaviorUtils.onEventSelectBrand((UserBehaviorStatProvider) getParentFragment(), brandEntity.getBsID());
                    brandEntityForRight = brandEntity;

                    // If the drawer is already open, no open callback will fire again, so the pane
                    // is reloaded directly. Otherwise `openRight` triggers the callbacks, which
                    // load the brand.
                    if (siderDrawerLayout.isRightOpened()) {
                        if (selectSerialFragment != null) {
                            selectSerialFragment.loadData(brandEntityForRight);
                        }
                    } else {
                        siderDrawerLayout.openRight();
                    }
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int sectionIndex, long id) {
            }
        });

    }

    @Override
    public void initData() {
        letterIndexBar.setTextColor(getResources().getColor(R.color.bitauto__main_color));
        letterIndexBar.setPaddingTop(DisplayUtils.dip2px(70.0F));
        letterIndexBar.setLetterIdxData(
                Constant.getInstance().getLetterIndexData(),
                isShowAll ? "*" : null);
    }

    public void bindData(List<BrandLetterGroupEntity> list) {
        // The load callback can arrive after the activity is gone; binding then would touch a dead
        // UI.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (isShowAll) {
            BrandEntity allItem = new BrandEntity();
            allItem.setBsName("全部车型");
            BrandLetterGroupEntity brandIdxEntity = new BrandLetterGroupEntity();
            brandIdxEntity.setFirstLetter("*");
            List<BrandEntity> brandEntityList = new ArrayList<>();
            brandEntityList.add(allItem);
            brandIdxEntity.setLists(brandEntityList);
            // This inserts into the caller's list itself, so the list must be mutable. The "*"
            // group always becomes index 0, which puts "all" above every letter.
            list.add(0, brandIdxEntity);
        }

        adapter = new BrandGroupListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        letterIndexBar.setVisibility(View.VISIBLE);

        if (initSerial != null) {
            BrandEntity initBrand = getInitBrand();
            if (initBrand != null) {
                brandEntityForRight = initBrand;

                // Uses the same open-or-reload branching as the item click, so preselection
                // behaves like tapping the brand.
                if (siderDrawerLayout.isRightOpened()) {
                    if (selectSerialFragment != null) {
                        selectSerialFragment.loadData(brandEntityForRight);
                    }
                } else {
                    siderDrawerLayout.openRight();
                }
            }
        }
    }

    /**
     * Scans every group in adapter order and returns the first brand whose brand id equals
     * `initSerial`'s. It returns null for empty data or no match, in which case `bindData` leaves
     * the drawer closed. This must run after `adapter` is assigned.
     */
    private BrandEntity getInitBrand() {
        List<BrandLetterGroupEntity> data = adapter.getData();
        if (!CollectionUtils.isEmpty(data)) {
            for (BrandLetterGroupEntity brandLetterGroupEntity : data) {
                List<BrandEntity> lists = brandLetterGroupEntity.getLists();
                if (!CollectionUtils.isEmpty(lists)) {
                    for (BrandEntity brandEntity : lists) {
                        if (brandEntity.getBsID() == initSerial.getBsID()) {
                            return brandEntity;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Throws `ClassCastException` if the parent is not a `SelectDialogFragment`.
     */
    final SelectDialogFragment getMasterFragment() {
        return (SelectDialogFragment) getParentFragment();
    }

    @Override
    public String getStatName() {
        return "侧边选择品牌";
    }

    @Override
    protected void onStartLoading() {
        // Passes this fragment both as the callback's target and as its load-view source; on
        // success the result reaches `bindData`.
        new BrandIndexDataService().loadGroupedBrand(
                new LoadDataCallback(this, this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__select_car_layout_brand;
    }

    @Override
    public void initExtras(Bundle extras) {
        // `is_show_all` defaults to true when absent. `serial` may be absent, which leaves
        // `initSerial` null and skips preselection.
        isShowAll = extras.getBoolean("is_show_all", true);
        initSerial = (SerialEntity) extras.getSerializable("serial");
    }

    @Override
    public LoadView getLoadView() {
        return (LoadView) findCastedViewById(R.id.my_load_view);
    }

    @Override
    public boolean isStatistic() {
        return false;
    }

    public void closeRightSerial() {
        siderDrawerLayout.closeRight();
    }

    /**
     * Declared static so it holds no implicit reference to the fragment; it reaches the fragment
     * through `get()`.
     */
    private static class LoadDataCallback extends LoadViewDataServiceContextCallback<SelectBrandFragment, List<BrandLetterGroupEntity>> {

        public LoadDataCallback(SelectBrandFragment target, LoadViewSource source) {
            super(target, source);
        }

        @Override
        public void onSuccessHasData(List<BrandLetterGroupEntity> brandLetterGroupEntities) {
            get().bindData(brandLetterGroupEntities);
        }
    }

}
