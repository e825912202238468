package listener;

import android.content.Context;

import com.megvii.demo.activity.FaceAttestationActivity;
import com.megvii.demo.activity.WebActivity;

/** The page's face check for a loan application: opens the face attestation screen. */
public class FaceSdkTask extends Thread {
    private final WebActivity activity;

    public FaceSdkTask(WebActivity activity, Context context) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.openActivity(FaceAttestationActivity.class);
            }
        });
    }
}
