package com.solvino.qichebaojia.lib.serials;

import android.view.View;

import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

class SerialSpecsFragment$9 implements View.OnClickListener {
    final SerialSpecsFragment fragment;

    SerialSpecsFragment$9(SerialSpecsFragment serialSpecsFragment) {
        this.fragment = serialSpecsFragment;
    }

    public void onClick(View view) {
        StatisticsUtil.onEvent(fragment.getActivity(), "车系参配页叉掉车型");
        // The view tag must hold an integer string; parseInt throws otherwise.
        fragment.removeCarCompare(Integer.parseInt(view.getTag().toString()));
    }
}
