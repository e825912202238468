package callback;

import com.megvii.demo.activity.FaceAttestationActivity;

/** Closes the face screen's progress dialog. */
public class HideProgressTask implements Runnable {
    private final FaceAttestationActivity activity;

    public HideProgressTask(FaceAttestationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
