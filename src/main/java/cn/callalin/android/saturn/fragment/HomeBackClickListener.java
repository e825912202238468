package cn.callalin.android.saturn.fragment;

import android.view.View;

class HomeBackClickListener implements View.OnClickListener {
    private final HomeFragment fragment;

    HomeBackClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
