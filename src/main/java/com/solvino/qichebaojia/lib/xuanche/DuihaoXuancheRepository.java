/*
 * Single-instance enum that holds the last loaded page of groups. It also holds three fixed
 * ten-entry tables, indexed by tab position: tab colours, header backgrounds and header icons. The
 * presenter stores the page, turns group names into coloured tabs, and later reads the header
 * values and the group for each position.
 */
package com.solvino.qichebaojia.lib.xuanche;

import android.graphics.Color;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.DuiHaoXunCheGroupEntity;
import com.solvino.qichebaojia.lib.xuanche.view.McBjIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 对号选车
 */

public enum DuihaoXuancheRepository implements XuancheDataSource {

    /**
     * As an enum constant, this state is shared by every presenter and survives fragment
     * recreation within the process.
     */
    instanse;

    private PageModel<DuiHaoXunCheGroupEntity> pageModel;

    /**
     * Tab i uses tabColors[i]; getHeaderTextColor reuses that same colour as group i's header text
     * colour.
     */
    private int[] tabColors = {
            Color.parseColor("#6e9cf7"),
            Color.parseColor("#fb6768"),
            Color.parseColor("#fd9263"),
            Color.parseColor("#b16f53"),
            Color.parseColor("#6d87c0"),
            Color.parseColor("#37c7bb"),
            Color.parseColor("#69777f"),
            Color.parseColor("#43d275"),
            Color.parseColor("#ec87d7"),
            Color.parseColor("#bd80e8"),
    };
    /**
     * Parallel to tabColors: entry i is the header background for group i.
     */
    private int[] headerBgColors = {
            Color.parseColor("#edf7ff"),
            Color.parseColor("#fffaf9"),
            Color.parseColor("#fff7ef"),
            Color.parseColor("#fbfafa"),
            Color.parseColor("#f2f6ff"),
            Color.parseColor("#e1fffd"),
            Color.parseColor("#f5f8f8"),
            Color.parseColor("#e0feea"),
            Color.parseColor("#fff6fd"),
            Color.parseColor("#f6f4fd"),
    };
    /**
     * Parallel icon table: entry i is the drawable resource shown in group i's header.
     */
    private int[] headerIconIds = {
            R.drawable.bj__ic_duihao_ds,
            R.drawable.bj__ic_duihao_db,
            R.drawable.bj__ic_duihao_sb,
            R.drawable.bj__ic_duihao_jy,
            R.drawable.bj__ic_duihao_xx,
            R.drawable.bj__ic_duihao_yy,
            R.drawable.bj__ic_duihao_sw,
            R.drawable.bj__ic_duihao_hb,
            R.drawable.bj__ic_duihao_lf,
            R.drawable.bj__ic_duihao_js,
    };

    public PageModel<DuiHaoXunCheGroupEntity> getPageModel() {
        return pageModel;
    }

    public void setPageModel(PageModel<DuiHaoXunCheGroupEntity> pageModel) {
        this.pageModel = pageModel;
    }

    /**
     * tabNames may hold at most ten entries, the length of tabColors. For example, three names
     * yield tabs with colours 0, 1 and 2 at positions 0, 1 and 2.
     */
    public List<McBjIndicator.McTab> getDuiHaoTabList(List<String> tabNames) {
        List<McBjIndicator.McTab> mcTabs = new ArrayList<>();
        for(int i = 0 ; i < tabNames.size(); i++){
            mcTabs.add(new McBjIndicator.McTab(tabColors[i],i,tabNames.get(i)));
        }
        return mcTabs;
    }

    /**
     * Expects non-null data; the presenter checks this before calling.
     */
    public List<String> getTabNames(PageModel<DuiHaoXunCheGroupEntity> pageModel) {
        List<String> tabNames = new ArrayList<>();
        for (DuiHaoXunCheGroupEntity entity: pageModel.getData()){
            tabNames.add(entity.getName());
        }
        return tabNames;
    }

    public int getHeaderIconId(int position) {
        return headerIconIds[position];
    }

    public int getHeaderBgColor(int position) {
        return headerBgColors[position];
    }

    public int getHeaderTextColor(int position) {
        return tabColors[position];
    }

    /**
     * Reads from the stored page, so setPageModel must have been called, and position must be
     * below the data size.
     */
    public DuiHaoXunCheGroupEntity getGroupEntity(int position) {
        return pageModel.getData().get(position);
    }
}
