package cn.callalin.android.saturn.fragment;

import android.view.View;

/**
 * The search icon swaps the title for the search box.
 */
class HomeSearchClickListener implements View.OnClickListener {
    private final HomeFragment fragment;

    HomeSearchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onTitleBarChanged(v, 1);
    }
}
