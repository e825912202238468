/*
 * Shows the followed car series in a ListView whose header holds the find menu, the load-status
 * area and the hot categories. The constructor adds a HeaderView as the list header and creates
 * one child presenter for each header part; the getters expose these so the caller can bind them.
 * The two-argument bind wires the click and scroll listeners, creates the adapter on first use,
 * and then replaces or extends its rows; clearData empties the rows. Because of the header, row
 * positions are shifted by one, and the list's adapter may be a HeaderViewListAdapter wrapper,
 * which getRealAdapter unwraps.
 */
package com.solvino.qichebaojia.lib.find.presenter;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.api.data.UserAttentionSerialEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.chexingku.adapter.UserAttentionSerialAdatper;
import com.solvino.qichebaojia.lib.find.view.HeaderView;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ExpertFollowedCarsPresenter extends BasePresenter<ListView, List<UserAttentionSerialEntity>> {
    private FragmentManager fragmentManager;

    private HeaderView headerView;
    private FindMenuPresenter findMenuPresenter;
    private LoadMsgPresenter loadMsgPresenter;
    private CategoryPresenter categoryPresenter;
    ListView listView;

    public ExpertFollowedCarsPresenter(FragmentManager fragmentManager
            , ListView view) {
        super(view);
        this.fragmentManager = fragmentManager;

        this.listView = view;
        // The header is added here, before bind or clearData sets an adapter, which older Android
        // ListView versions require for addHeaderView.
        headerView = new HeaderView(getActivity());
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setBackgroundColor(Color.WHITE);
        view.addHeaderView(headerView);

        // The child presenters each work on a sub-view of the header; binding them is left to
        // callers that get them through the getters.
        findMenuPresenter = new FindMenuPresenter(headerView.getFindMenuView());
        loadMsgPresenter = new LoadMsgPresenter(headerView.getLoadMsgView());
        categoryPresenter = new CategoryPresenter(this.fragmentManager
                , headerView.getCategoryView());

    }

    @Override
    public void preBind() {
        super.preBind();
    }

    /**
     * The base one-argument bind does nothing here; callers use the overload that takes the clear
     * flag.
     */
    @Override
    public void bind(List<UserAttentionSerialEntity> data) {

    }

    public void bind(List<UserAttentionSerialEntity> userAttentionSerialEntityList,
                     boolean isClearOrPullDown) {
        // The listeners are set again on every bind, and each new one replaces the previous one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row and is skipped. Positions include the header, and
                // getItem is called on the list's own possibly wrapping adapter, so position 1
                // maps to the first entity. Rows whose serial id is not positive open nothing.
                if(listView.getAdapter() != null && position != 0 && position <= listView.getAdapter().getCount()) {
                    UserAttentionSerialEntity userAttentionSerialEntity = (UserAttentionSerialEntity) listView.getAdapter().getItem(position);
                    if (userAttentionSerialEntity != null && userAttentionSerialEntity.getSerialId() > 0) {
                        SerialMainActivity.launch(getActivity(), userAttentionSerialEntity.getSerialId());
                    }
                }
            }
        });
        // Image loading pauses while the list is scrolled and while it is flung, as set by the two
        // true flags.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true));
        // The adapter is set on the first call only; later calls append to its rows unless
        // the list is cleared on pull-down.
        if (listView.getAdapter() == null) {
            listView.setAdapter(new UserAttentionSerialAdatper(new ArrayList<UserAttentionSerialEntity>(), getActivity()));
        }
        // Rows are edited in the adapter's own backing list, so changes appear only after
        // notifyDataSetChanged.
        UserAttentionSerialAdatper userAttentionSerialAdapter = getRealAdapter(listView.getAdapter());
        final List<UserAttentionSerialEntity> adapterList = userAttentionSerialAdapter.getUserAttentionSerialEntities();
        // Example: with 10 existing rows and 5 new entities, true leaves 5 rows and false leaves
        // 15.
        if (isClearOrPullDown) {
            adapterList.clear();
        }
        adapterList.addAll(userAttentionSerialEntityList);
        // When the list was not cleared and stays empty, nothing calls notifyDataSetChanged.
        if (adapterList.size() > 0 || isClearOrPullDown) {
            userAttentionSerialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the rows if an adapter exists, and otherwise installs an empty one; either way the
     * list ends with an adapter that has no rows.
     */
    public void clearData() {
        if (listView.getAdapter() != null) {
            UserAttentionSerialAdatper userAttentionSerialAdapter = getRealAdapter(listView.getAdapter());
            final List<UserAttentionSerialEntity> adapterList = userAttentionSerialAdapter.getUserAttentionSerialEntities();
            adapterList.clear();
            userAttentionSerialAdapter.notifyDataSetChanged();
        } else {
            listView.setAdapter(new UserAttentionSerialAdatper(new ArrayList<UserAttentionSerialEntity>(), getActivity()));
        }
    }

    /**
     * Unwraps the HeaderViewListAdapter that the list uses once a header is present, then casts
     * the result to UserAttentionSerialAdatper; any other adapter type fails the cast with a
     * ClassCastException.
     */
    private UserAttentionSerialAdatper getRealAdapter(ListAdapter listAdapter) {
        ListAdapter tempAdapter = listAdapter;
        if (tempAdapter instanceof HeaderViewListAdapter) {
            tempAdapter = ((HeaderViewListAdapter) tempAdapter).getWrappedAdapter();
        }
        return (UserAttentionSerialAdatper) tempAdapter;
    }

    public CategoryPresenter getCategoryPresenter() {
        return categoryPresenter;
    }

    public FindMenuPresenter getFindMenuPresenter() {
        return findMenuPresenter;
    }

    public LoadMsgPresenter getLoadMsgPresenter() {
        return loadMsgPresenter;
    }
}
