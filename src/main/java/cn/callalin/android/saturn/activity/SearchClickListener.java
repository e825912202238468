package cn.callalin.android.saturn.activity;

import android.view.View;

import cn.callalin.android.core.activity.UrlOpener;

/**
 * The search button opens the club search (a web page unless a screen is registered for it).
 */
class SearchClickListener implements View.OnClickListener {
    private final ClubCategoryActivity activity;

    SearchClickListener(ClubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UrlOpener.open("http://saturn.nav.callalin.cn/club/search");
    }
}
