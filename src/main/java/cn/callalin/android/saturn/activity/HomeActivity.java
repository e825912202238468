/*
 * Shows the home layout and reports the stat name supplied by SaturnContext.
 */
package cn.callalin.android.saturn.activity;

import android.os.Bundle;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.SaturnContext;

public class HomeActivity extends SaturnActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_home);
    }

    @Override
    public String getStatName() {
        return SaturnContext.getHomeStatName();
    }

}
