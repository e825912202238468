package com.solvino.qichebaojia.lib.serials;

import android.view.View;

import com.solvino.qichebaojia.lib.chexingku.adapter.CanPeiAdapter;

class SerialSpecsFragment$2 implements CanPeiAdapter.OnShowLeftRightListener {
    final SerialSpecsFragment fragment;

    SerialSpecsFragment$2(SerialSpecsFragment serialSpecsFragment) {
        this.fragment = serialSpecsFragment;
    }

    public void showLeft() {
        // Each method checks the current visibility first so a repeated scroll callback does not
        // reset an already matching state.
        if (fragment.ibtnScrollStepLeft.getVisibility() != View.VISIBLE) {
            fragment.ibtnScrollStepLeft.setVisibility(View.VISIBLE);
        }
    }

    public void hideLeft() {
        // Hiding uses INVISIBLE rather than GONE, so the arrow keeps its layout space and the
        // table does not shift.
        if (fragment.ibtnScrollStepLeft.getVisibility() != View.INVISIBLE) {
            fragment.ibtnScrollStepLeft.setVisibility(View.INVISIBLE);
        }
    }

    public void showRight() {
        if (fragment.ibtnScrollStepRight.getVisibility() != View.VISIBLE) {
            fragment.ibtnScrollStepRight.setVisibility(View.VISIBLE);
        }
    }

    public void hideRight() {
        if (fragment.ibtnScrollStepRight.getVisibility() != View.INVISIBLE) {
            fragment.ibtnScrollStepRight.setVisibility(View.INVISIBLE);
        }
    }
}
