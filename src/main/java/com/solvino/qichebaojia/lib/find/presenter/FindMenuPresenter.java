/*
 * Fills the find menu grid with four fixed entries and opens a club page on tap. preBind looks up
 * the grid, sets a FindMenuGridAdapter over getMenuList, and adds a click listener that opens an
 * address built from the tapped item's club id. bind does nothing, so all setup depends on
 * preBind.
 */
package com.solvino.qichebaojia.lib.find.presenter;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.activity.UrlOpener;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.find.adapter.FindMenuGridAdapter;
import com.solvino.qichebaojia.lib.find.model.MenuItemData;
import com.solvino.qichebaojia.lib.find.view.FindMenuView;
import com.solvino.qichebaojia.lib.xuanche.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class FindMenuPresenter extends BasePresenter<FindMenuView,Object>{
    /**
     * These club ids are given to MenuItemData and appended to the club detail address when a cell
     * is tapped.
     */
    public static final int CLUB_WOLF_SUV_ID = 551;
    public static final int CLUB_PIC_ID = 552;
    public static final int CLUB_FEMALE_ID = 365;
    public static final int CLUB_SUPER_TRY_ID = 550;
    NoScrollGridView gvMenu;

    public FindMenuPresenter(FindMenuView view) {
        super(view);
    }

    @Override
    public void preBind() {
        super.preBind();
        gvMenu = view.getGvMenu();
        gvMenu.setAdapter(new FindMenuGridAdapter(getActivity(), getMenuList()));
        gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks the position against the adapter's count. The club id is read through the
                // grid adapter's getItem, so the adapter must remain a FindMenuGridAdapter or the
                // cast fails.
                if(gvMenu.getAdapter() != null && position >=0 && position < gvMenu.getAdapter().getCount()) {
                    UrlOpener.open("http://saturn.nav.example/club/detail?id=" + ((FindMenuGridAdapter) gvMenu.getAdapter()).getItem(position).getClubId());
                }
            }
        });
    }


    @Override
    public void bind(Object data) {
    }

    /**
     * Builds a new list on each call. The order here is the grid order, and each title color is an
     * ARGB int with full alpha (the 0xFF prefix).
     */
    private List<MenuItemData> getMenuList() {
        List<MenuItemData> menuitemDataList = new ArrayList<MenuItemData>();
        menuitemDataList.add(new MenuItemData("超级试驾", 0xFFFBA40F, "性能PK,让你好看", R.drawable.bj__ic_cxk_find_try, CLUB_SUPER_TRY_ID));
        menuitemDataList.add(new MenuItemData("狼族越野", 0xFF49635A, "释放你的洪荒之力", R.drawable.bj__ic_cxk_find_wolf, CLUB_WOLF_SUV_ID));
        menuitemDataList.add(new MenuItemData("女司机专区", 0xFFF04748, "谁说我们技术菜?", R.drawable.bj__ic_cxk_find_female, CLUB_FEMALE_ID));
        menuitemDataList.add(new MenuItemData("看图猜车", 0xFF6594ED, "真相永远只有一个", R.drawable.bj__ic_cxk_find_pic, CLUB_PIC_ID));
        return menuitemDataList;
    }
}
