/*
 * Loads the user's detail items through ChooseCarHelperDataService and lists them. Tapping a row
 * stores it as userDetailInfoItem and opens the right drawer of the SiderDrawerLayout root. The
 * drawer holds a SelectItemFragment child that shows that row's options. The chosen option comes
 * back as a SelectItemSelectedBroadcastEvent. The handler sets it on the row, refreshes the list,
 * closes the drawer and saves the adapter's detail info as JSON in UserDnaInfoPrefs. The back key
 * closes an open drawer before anything else.
 */
package cn.callalin.bitauto.choosecarhelper.userdetailinfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.choosecarhelper.dataservice.ChooseCarHelperDataService;
import cn.callalin.bitauto.choosecarhelper.userdetailinfo.adapter.UserDetailInfoAdapter;
import cn.callalin.bitauto.choosecarhelper.userdetailinfo.bean.UserDetailInfoItem;
import cn.callalin.bitauto.model.SelectItem;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.SiderDrawerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 个人详细资料页面Fragment
 */
public class UserDetailInfoFragment extends BitautoBaseFragment {

    private RecyclerView recyclerView;
    private UserDetailInfoAdapter adapter;
    SelectItemFragment selectItemFragment; // 右侧选择器，只需初始化一次
    SiderDrawerLayout siderDrawerLayout;
    UserDetailInfoItem userDetailInfoItem; // 当前点击的Item，选择器需要显示的数据就是这个item的SelectItems

    public static UserDetailInfoFragment newInstance() {
        return new UserDetailInfoFragment();
    }

    @Override
    protected void onStartLoading() {
        // Results reach LoadDataCallback.onSuccessHasData, which calls bindData. That uses the
        // adapter from initData, so initData must have run by then.
        ChooseCarHelperDataService service = new ChooseCarHelperDataService();
        LoadDataCallback callback = new LoadDataCallback(this, this);
        service.loadUserDetailInfoData(callback);
    }

    @Override
    public void initViews() {
        // The layout's root view must be a SiderDrawerLayout, or this cast throws
        // ClassCastException.
        siderDrawerLayout = (SiderDrawerLayout) contentView;

        recyclerView = findCastedViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        siderDrawerLayout.setOnSiderDrawerLayoutListener(new SiderDrawerLayout.OnSiderDrawerLayoutListener() {

            @Override
            public void onRightOpenStarted() {

                if (selectItemFragment == null) {
                    // The first open creates the picker in the drawer's right drag view.
                    // commitAllowingStateLoss keeps the commit from throwing if state is already
                    // saved. This relies on the row click handler having set userDetailInfoItem
                    // before openRight.
                    selectItemFragment = SelectItemFragment.newInstance((ArrayList<SelectItem>) userDetailInfoItem.getSelectItems());

                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.sider_drawer_layout_righ_drag_view, selectItemFragment)
                            .disallowAddToBackStack()
                            .commitAllowingStateLoss();
                } else {
                    // Later opens reuse the same child and only swap in the current row's options.
                    selectItemFragment.setSelectItems((ArrayList<SelectItem>) userDetailInfoItem.getSelectItems());
                }
            }

            @Override
            public void onRightOpened() {

            }

            @Override
            public void onRightCloseStarted() {

            }

            @Override
            public void onRightClosed() {

            }
        });
    }

    @Override
    public void initData() {
        adapter = new UserDetailInfoAdapter();
        adapter.setOnItemClickListener(new UserDetailInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserDetailInfoItem item) {
                if (isKeyboardShow()) {
                    Utils.toggleSoftInput(getActivity()); // 点击选择器关闭键盘
                }
                userDetailInfoItem = item;
                // If the drawer is already open, the new row's options are pushed directly.
                // Otherwise the drawer is opened and onRightOpenStarted hands the list over.
                if (siderDrawerLayout.isRightOpened() && selectItemFragment != null) { // 已经展开的情况下切换
                    selectItemFragment.setSelectItems((ArrayList<SelectItem>) userDetailInfoItem.getSelectItems());
                } else {
                    siderDrawerLayout.openRight();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_user_detail_info_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public LoadView getLoadView() {
        return (LoadView) findCastedViewById(R.id.my_load_view);
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> filter) {
        super.registerBroadcastEvents(filter);
        // Adds the picker's selection event to the base filters so it reaches handleBroadcastEvent
        // below.
        filter.add(SelectItemSelectedBroadcastEvent.class);
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E event) {
        super.handleBroadcastEvent(event);
        if (event instanceof SelectItemSelectedBroadcastEvent) {
            SelectItemSelectedBroadcastEvent e = (SelectItemSelectedBroadcastEvent) event;
            // The choice goes to the row that opened the drawer. The list redraws and the drawer
            // closes. All detail info is saved at once, so each pick is kept even if the screen is
            // later killed.
            userDetailInfoItem.setSelectedItem(e.getSelectItem());
            adapter.notifyDataSetChanged();
            siderDrawerLayout.closeRight();
            UserDnaInfoPrefs.from().setDetailInfo(adapter.getUserDetailInfo().toJSONString()).save(); // 保存选择的个人详细信息
        }
    }

    public void bindData(List<UserDetailInfoItem> data) {
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Only ACTION_DOWN of the back key is handled here, and only when the drawer is open.
        // Every other key goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (siderDrawerLayout != null && siderDrawerLayout.isRightOpened()) {
                        siderDrawerLayout.closeRight();
                        handled = true;
                    }
                    break;
            }
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is null if the view is destroyed before initData. Otherwise the current
        // detail info is saved again, so prefs match the list on exit.
        if (adapter != null) {// fragment销毁
            UserDnaInfoPrefs.from().setDetailInfo(adapter.getUserDetailInfo().toJSONString()).save(); // 保存选择的个人详细信息
        }
    }

    /**
     * A static nested class holds no implicit reference to the fragment. It reaches the fragment
     * only through get() from the base callback.
     */
    private static class LoadDataCallback extends LoadViewDataServiceContextCallback<UserDetailInfoFragment, List<UserDetailInfoItem>> {

        public LoadDataCallback(UserDetailInfoFragment userDetailInfoFragment, LoadViewSource loadViewSource) {
            super(userDetailInfoFragment, loadViewSource);
        }

        @Override
        public void onSuccessHasData(List<UserDetailInfoItem> items) {
            get().bindData(items);
        }
    }

    @Override
    public String getStatName() {
        return "个人详细资料页";
    }

}
