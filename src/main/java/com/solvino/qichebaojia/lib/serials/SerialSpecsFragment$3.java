package com.solvino.qichebaojia.lib.serials;

import android.view.View;

import com.solvino.qichebaojia.lib.utils.Utils;

class SerialSpecsFragment$3 implements View.OnClickListener {
    final SerialSpecsFragment fragment;

    SerialSpecsFragment$3(SerialSpecsFragment serialSpecsFragment) {
        this.fragment = serialSpecsFragment;
    }

    public void onClick(View view) {
        // Retry from the error view: shows the loading state, then reloads comparison data when
        // the fragment is in compare mode, or the car list otherwise.
        Utils.loadingState(fragment.llMsgLoading, fragment.llMsgNetError, fragment.llMsgNoData);
        if (fragment.isForDuibi) {
            fragment.controller.loadCanPeiData();
        } else {
            fragment.controller.loadCars();
        }
    }
}
