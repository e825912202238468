package cn.callalin.android.saturn.newly.channel.listener;

import android.view.View;

/**
 * Told when the community home's title bar should switch between its title and its search box.
 */
public interface TitleBarListener {
    void onTitleBarChanged(View titleBar, int newState);
}
