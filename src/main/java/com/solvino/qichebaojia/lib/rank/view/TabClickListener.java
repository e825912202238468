/*
 * Click handler shared by the tabs of RankTabView: it reads the view's Integer tag as the tab
 * index, reselects that tab and passes both to the RankTabView's listener, doing nothing when none
 * is set.
 */
package com.solvino.qichebaojia.lib.rank.view;

import android.view.View;

class TabClickListener implements View.OnClickListener{

    final RankTabView rankTabView;

    TabClickListener(RankTabView rankTabView) {
        this.rankTabView = rankTabView;
    }

    @Override
    public void onClick(View v) {
        if (rankTabView.onTabClickListener != null) {
            int tabIndex = (int)v.getTag();
            rankTabView.reselectTab(v);
            rankTabView.onTabClickListener.onTabClick(tabIndex, v);
        }
    }
}
