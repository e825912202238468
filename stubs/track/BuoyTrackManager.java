// Stand-in for the Huawei game buoy SDK's event tracking (track.BuoyTrackManager): hands each buoy event to the added listeners; nothing is uploaded.
package track;

import android.content.Context;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;
import com.huawei.appmarket.component.buoycircle.api.a_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BuoyTrackManager {
    private static final BuoyTrackManager INSTANCE = new BuoyTrackManager();
    private final List<a_2> listeners = new CopyOnWriteArrayList<>();

    public static BuoyTrackManager getInstance() {
        return INSTANCE;
    }

    public void addListener(a_2 listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void trackClick(Context context, AppInfo appInfo) {
        notify("click", appInfo);
    }

    public void trackHide(Context context, AppInfo appInfo) {
        notify("hide", appInfo);
    }

    public void trackReverseUp(Context context, AppInfo appInfo) {
        notify("reverseUp", appInfo);
    }

    private void notify(String event, AppInfo appInfo) {
        for (a_2 listener : listeners) {
            listener.onEvent(event, appInfo);
        }
    }
}
