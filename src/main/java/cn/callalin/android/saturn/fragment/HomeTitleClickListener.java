package cn.callalin.android.saturn.fragment;

import android.view.View;

/**
 * A tap on the title area brings the title back in place of the search box.
 */
class HomeTitleClickListener implements View.OnClickListener {
    private final HomeFragment fragment;

    HomeTitleClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onTitleBarChanged(v, 0);
    }
}
