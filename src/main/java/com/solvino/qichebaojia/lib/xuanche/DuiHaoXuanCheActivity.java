/*
 * Hosts DuiHaoXuanCheFragment. start() puts the title into the intent extras. onCreate hands those
 * same extras to a new fragment as its arguments and adds the fragment to layout_main.
 */
package com.solvino.qichebaojia.lib.xuanche;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;

/**
 * 对号选车
 */

public class DuiHaoXuanCheActivity extends BaseCustomActionBarFragmentActivity {

    /**
     * Extra key shared with DuiHaoXuanCheFragment, which reads the title back from its arguments
     * under this same key.
     */
    static final String INTENT_EXTRA_LABEL_TITLE = "title";

    public static void start(Context context, int serialId,String title) {
        Intent intent = new Intent(context, DuiHaoXuanCheActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_EXTRA_LABEL_TITLE,title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__comm_activity_fragment);

        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another here would stack a duplicate on layout_main.
        if (savedInstanceState != null) {
            return;
        }
        DuiHaoXuanCheFragment fragment = new DuiHaoXuanCheFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layout_main, fragment)
                .commitAllowingStateLoss();
    }


    @Override
    public String getStatName() {
        return "对号选车";
    }
}
