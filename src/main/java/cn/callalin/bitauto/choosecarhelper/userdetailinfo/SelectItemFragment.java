/*
 * Shows a vertical list of SelectItem options and reports a tap by broadcasting a
 * SelectItemSelectedBroadcastEvent that carries the item. The host learns of the choice through
 * its event handler, not through a direct call. The list can arrive before the views exist,
 * through newInstance, or later through setSelectItems. The adapter built in initData takes
 * whatever list is held at that moment.
 */
package cn.callalin.bitauto.choosecarhelper.userdetailinfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.choosecarhelper.userdetailinfo.adapter.SelectItemAdapter;
import cn.callalin.bitauto.model.SelectItem;

import java.util.ArrayList;

/**
 * 描述: 右侧滑菜单展示的用户详细资料选择器
 */
public class SelectItemFragment extends BitautoBaseFragment {

    public static final String EXTRA_SELECT_TIMES = "select_items";
    private RecyclerView recyclerView;
    private ArrayList<SelectItem> selectItems;
    private SelectItemAdapter adapter;

    /**
     * The list goes straight to the fragment through setSelectItems. The Bundle is filled and
     * attached to the fragment as its arguments, so initExtras gets this list from it.
     */
    public static SelectItemFragment newInstance(ArrayList<SelectItem> selectItems) {
        SelectItemFragment fragment = new SelectItemFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_SELECT_TIMES, selectItems);
        fragment.setArguments(args);
        fragment.setSelectItems(selectItems);
        return fragment;
    }

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        recyclerView = findCastedViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        adapter = new SelectItemAdapter();
        adapter.setOnItemClickListener(new SelectItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SelectItem item) {
                // A new event is sent on each tap; this fragment neither closes itself nor keeps
                // the choice.
                sendBroadcastEvent(new SelectItemSelectedBroadcastEvent(item));
            }
        });
        adapter.setData(selectItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_user_detail_info_select_item_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        selectItems = bundle.getParcelableArrayList(EXTRA_SELECT_TIMES);
    }

    public void setSelectItems(ArrayList<SelectItem> selectItems) {
        this.selectItems = selectItems;
        // Before initData the adapter is null, so the list is only stored here and is picked up
        // when the adapter is built. After that, the adapter gets the new list and redraws at
        // once.
        if (adapter != null) {
            adapter.setData(selectItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isStatistic() {
        return false;
    }
}
