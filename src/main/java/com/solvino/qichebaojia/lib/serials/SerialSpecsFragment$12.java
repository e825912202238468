package com.solvino.qichebaojia.lib.serials;

import android.view.View;

class SerialSpecsFragment$12 implements View.OnClickListener {
    final SerialSpecsFragment fragment;

    SerialSpecsFragment$12(SerialSpecsFragment serialSpecsFragment) {
        this.fragment = serialSpecsFragment;
    }

    /**
     * Clicks are consumed with no effect; the listener only holds the fragment reference.
     */
    public void onClick(View view) {
    }
}
