package listener;

import com.megvii.demo.activity.WebActivity;

import java.util.HashMap;

/**
 * Asks the device-id SDK for an id under randomID; once given, the page's session id becomes
 * randomID (it stays "failed"+randomID otherwise), and the waiting page call is let go.
 */
public class DeviceInfoRunnable implements Runnable {
    private final WebActivity.AndroidInterface page;
    private final String randomID;
    private final HashMap<String, Object> map;

    public DeviceInfoRunnable(WebActivity.AndroidInterface page, String randomID, HashMap<String, Object> map) {
        this.page = page;
        this.randomID = randomID;
        this.map = map;
    }

    @Override
    public void run() {
        final WebActivity activity = (WebActivity) page.context;
        WebActivity.generateDeviceIdFromActivity(activity, page.context, randomID, new WebActivity.DeviceIdCallback() {
            @Override
            public void onSuccess() {
                map.put("sessionId", randomID);
                activity.sessionCallbackDone = true;
            }

            @Override
            public void onFailure() {
                activity.sessionCallbackDone = true;
            }
        });
    }
}
