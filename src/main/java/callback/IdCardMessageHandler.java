package callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.megvii.demo.activity.IDCardAttestationActivity;

/** Hands the screen's messages (MSG_FILL_CARD) to it on the UI thread. */
public class IdCardMessageHandler extends Handler {
    private final IDCardAttestationActivity activity;

    public IdCardMessageHandler(IDCardAttestationActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        IDCardAttestationActivity.accessFillCardFields(activity, msg);
    }
}
