/*
 * Hosts the five-tab main screen, where each bottom toolbar button selects one tab. A tab's
 * fragment is created on its first click, kept in that button's tag, and after that only hidden or
 * shown in the main content area. onCreate wires up the buttons, opens the first tab through a
 * simulated click, and starts loading the unread message count in the background. While the second
 * tab is active, touches that reach the activity go to that tab's fragment.
 */
package cn.callalin.android.saturn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.fragment.TabFiveFragment;
import cn.callalin.android.saturn.fragment.TabFourFragment;
import cn.callalin.android.saturn.fragment.TabOneFragment;
import cn.callalin.android.saturn.fragment.TabThreeFragment;
import cn.callalin.android.saturn.fragment.TabTwoFragment;
import cn.callalin.android.saturn.controller.message.MessageController;
import cn.callalin.android.saturn.ui.MainToolbarButton;

@ContentView(resName = "saturn__main")
public class MainActivity extends CallalinActivity implements View.OnClickListener {
    /**
     * Held in tab order, so a button's array position equals its tab index.
     */
    MainToolbarButton[] toolbarButtons; //底部
    private Fragment currentFragment; //当前Fragment
    private int currentTabIndex; //当前标签
    private MessageController messageController;

    private void loadUnreadCount() {
        CallalinConfig.execute(new LoadUnreadCountTask(this));
    }

    /* 刷新未读消息数目  */

    final void refreshBadge() {
        int count = new MessageController().getUnreadCount();
        CallalinConfig.postOnUiThread(new RefreshBadgeTask(this, count));
    }

    @Override
    public String getStatName() {
        return "主界面";
    }

    @Override
    public void onClick(View v) {
        if (v instanceof MainToolbarButton) {
            for (MainToolbarButton toolbarButton : toolbarButtons) {
                toolbarButton.setSelected(false);
            }
            MainToolbarButton current = (MainToolbarButton) v;
            current.setSelected(true);
            // The button's array position gives the tab index; when the fragment is new, the id
            // checks below set the same value again.
            currentTabIndex = java.util.Arrays.asList(toolbarButtons).indexOf(current);

            boolean add = false;
            // A null tag means this tab was never opened. Example: the first click on button two
            // creates a TabTwoFragment, stores it in the tag and adds it; a later click finds it
            // in the tag and only hides and shows.
            Fragment to = (Fragment) current.getTag();
            if (to == null) {
                add = true;
                int id = v.getId();
                if (id == R.id.main_tool_bar_btn1) {
                    currentTabIndex = 0;
                    to = new TabOneFragment();
                } else if (id == R.id.main_tool_bar_btn2) {
                    currentTabIndex = 1;
                    to = new TabTwoFragment();
                } else if (id == R.id.main_tool_bar_btn3) {
                    currentTabIndex = 2;
                    to = new TabThreeFragment();
                } else if (id == R.id.main_tool_bar_btn4) {
                    currentTabIndex = 3;
                    to = new TabFourFragment();
                } else if (id == R.id.main_tool_bar_btn5) {
                    currentTabIndex = 4;
                    to = new TabFiveFragment();
                }
                // The tag is set only when an id matched and a fragment was built.
                if (to != null) {
                    current.setTag(to);
                }
            }

            // Hiding instead of replacing keeps the earlier tab fragments and their state alive
            // while another tab is shown.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (add) {
                transaction.add(R.id.main_content, to);
            }
            currentFragment = to;
            transaction.show(currentFragment);
            transaction.commit();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageController = new MessageController();

        toolbarButtons = new MainToolbarButton[5];
        toolbarButtons[0] = (MainToolbarButton) findViewById(R.id.main_tool_bar_btn1);
        toolbarButtons[1] = (MainToolbarButton) findViewById(R.id.main_tool_bar_btn2);
        toolbarButtons[2] = (MainToolbarButton) findViewById(R.id.main_tool_bar_btn3);
        toolbarButtons[3] = (MainToolbarButton) findViewById(R.id.main_tool_bar_btn4);
        toolbarButtons[4] = (MainToolbarButton) findViewById(R.id.main_tool_bar_btn5);
        for (MainToolbarButton toolbarButton : toolbarButtons) {
            toolbarButton.setOnClickListener(this);
        }

        // Goes through onClick, so tab one is created and shown before the unread count load
        // starts.
        toolbarButtons[0].performClick();
        loadUnreadCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tab index 1 is reached only by clicking button two, and that same click stores the
        // fragment in the tag before any later touch arrives here.
        if (currentTabIndex == 1) {
            TabTwoFragment tabTwoFragment = (TabTwoFragment) toolbarButtons[1].getTag();
            return tabTwoFragment.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }
}
