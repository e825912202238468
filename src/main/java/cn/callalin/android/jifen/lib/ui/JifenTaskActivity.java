/*
 * Hosts a JifenTaskFragment and forwards the page and title extras from the launch intent into the
 * fragment's arguments, under the same keys.
 */
package cn.callalin.android.jifen.lib.ui;

import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.jifen.lib.R;

public class JifenTaskActivity extends CallalinActivity {
    public static final String EXTRA_PAGE = "extra_task_page";
    public static final String EXTRA_TITLE = "extra_task_title";

    private String page;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jifen__task_activity);

        if (getIntent() != null) {
            page = getIntent().getStringExtra(EXTRA_PAGE);
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }

        // Any value missing from the intent is passed on to the fragment as null.
        JifenTaskFragment fragment = new JifenTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PAGE, page);
        bundle.putString(EXTRA_TITLE, title);
        fragment.setArguments(bundle);

        // The fragment is placed into the fragment_content container from the jifen__task_activity
        // layout.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_content, fragment)
                    .commit();
        }
    }

    @Override
    public String getStatName() {
        return "金币中心首页";
    }
}
