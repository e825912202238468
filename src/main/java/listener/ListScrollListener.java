package listener;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import cn.callalin.android.saturn.core.newly.common.listener.ListenerType;

/**
 * Told when a list of the kind it names scrolls; state 0 is the list at its top.
 */
public interface ListScrollListener {
    void onScroll(ListView listView, int state, Fragment fragment);

    ListenerType getListenerType();
}
