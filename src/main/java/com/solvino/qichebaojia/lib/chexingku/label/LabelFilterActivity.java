/*
 * Hosts a LabelFilterFragment in the shared single-fragment layout. The fragment is only added on
 * a fresh start.
 */
package com.solvino.qichebaojia.lib.chexingku.label;

import android.os.Bundle;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;

public class LabelFilterActivity extends BaseCustomActionBarFragmentActivity {
    @Override
    public String getStatName() {
        // Name passed to the base class for statistics.
        return "标签选车";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__comm_activity_fragment);
        LabelFilterFragment fragment = new LabelFilterFragment();
        // After recreation the FragmentManager restores the earlier fragment, so adding it again
        // would stack a duplicate; commitAllowingStateLoss does not throw if the state was already
        // saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_main,fragment).commitAllowingStateLoss();
        }
    }
}
