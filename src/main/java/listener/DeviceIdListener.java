package listener;

import android.content.Context;

import com.megvii.demo.activity.WebActivity;
import com.priderex.caesar.sdk.PriderexDidCallback;
import com.priderex.caesar.sdk.PriderexDidMessage;

/** The device-id SDK's answer: closes the progress dialog and tells the caller. */
public class DeviceIdListener implements PriderexDidCallback {
    private final WebActivity activity;
    private final WebActivity.DeviceIdCallback callback;

    public DeviceIdListener(WebActivity activity, WebActivity.DeviceIdCallback callback, Context context) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void actionSucceed(PriderexDidMessage message) {
        dismiss();
        callback.onSuccess();
    }

    @Override
    public void actionFailed(PriderexDidMessage message) {
        dismiss();
        callback.onFailure();
    }

    private void dismiss() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgressDialog();
            }
        });
    }
}
