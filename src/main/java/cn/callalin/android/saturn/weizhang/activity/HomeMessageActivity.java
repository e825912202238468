/*
 * Shows the message screen. The layout and navigation bar are bound by annotation, and once views
 * are injected, afterViews adds a back button and a title and places a new MessageFragment in the
 * container.
 */
package cn.callalin.android.saturn.weizhang.activity;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.saturn.activity.SaturnActivity;
import cn.callalin.android.saturn.fragment.MessageFragment;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.weizhang.R;

@ContentView(resName = "saturn_wz__home_message")
public class HomeMessageActivity extends SaturnActivity {

    /**
     * Injected from the view named navigation_bar before afterViews runs.
     */
    @ViewById(resName = "navigation_bar")
    private NavigationBarLayout navigationBarLayout;

    @Override
    public String getStatName() {
        return "消息界面";
    }

    @AfterViews
    public void afterViews() {
        navigationBarLayout.addButton(navigationBarLayout.getLeftPanel(), new BackClickListener(this));
        navigationBarLayout.setTitle("消息");
        MessageFragment messageFragment = new MessageFragment();

        // replace removes any fragment already in container_message before adding this one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_message, messageFragment)
                .commit();
    }

}
