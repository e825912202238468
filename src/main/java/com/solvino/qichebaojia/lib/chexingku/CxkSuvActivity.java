/*
 * Hosts a CxkSuvPagerFragment in the flFragment container under an action bar titled SUV, whose
 * back button finishes the activity.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;

import com.solvino.qichebaojia.lib.R;

/**
 * SUV
 *
 */

public class CxkSuvActivity extends CallalinActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__cxk_suv_activity);

        // initViews must run after setContentView, because it looks up the container and title
        // views in that layout.
        initViews();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initViews(){
        CxkSuvPagerFragment cxkSuvFragment = new CxkSuvPagerFragment();
        // replace puts the new fragment in place of anything already in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flFragment, cxkSuvFragment)
                .commit();
        TextView tvTitle = (TextView) findViewById(R.id.tvActionBarTitle);
        tvTitle.setText("SUV");
    }

    private void afterViews(){
        findViewById(R.id.ibtnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getStatName() {
        // Name under which this screen is reported for statistics.
        return "SUV";
    }
}
