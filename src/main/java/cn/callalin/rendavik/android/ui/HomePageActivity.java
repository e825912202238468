/*
 * Hosts a single home page fragment in the content container.
 */
package cn.callalin.rendavik.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.rendavik.android.ui.buycar.HomePageFragment;

public class HomePageActivity extends CallalinActivity {
    private String fragmentTag = "HomePageFragment";
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimus__home_page_activity);

        // The fragment is looked up by tag first, so after recreation the restored fragment is
        // reused instead of a second one being added.
        fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fragment = new HomePageFragment();
            transaction.add(R.id.content, fragment, fragmentTag);
            transaction.show(fragment);
            // Commits even if state was already saved, in which case the add can be lost on
            // restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getStatName() {
        return "页面：应用集成主页";
    }
}
