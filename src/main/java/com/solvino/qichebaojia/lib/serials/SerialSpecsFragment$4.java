package com.solvino.qichebaojia.lib.serials;

import android.view.View;

import com.solvino.qichebaojia.lib.utils.Utils;

class SerialSpecsFragment$4 implements View.OnClickListener {
    final SerialSpecsFragment fragment;

    SerialSpecsFragment$4(SerialSpecsFragment serialSpecsFragment) {
        this.fragment = serialSpecsFragment;
    }

    public void onClick(View view) {
        // Same retry flow as the other error view, used for the no-data message; both must stay in
        // step.
        Utils.loadingState(fragment.llMsgLoading, fragment.llMsgNetError, fragment.llMsgNoData);
        if (fragment.isForDuibi) {
            fragment.controller.loadCanPeiData();
        } else {
            fragment.controller.loadCars();
        }
    }
}
