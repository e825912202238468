package callback;

import com.megvii.demo.activity.IDCardAttestationActivity;

/** Asks for the scanner's authorization off the UI thread, then opens the scan of the given side. */
public class BackCaptureTask implements Runnable {
    private final IDCardAttestationActivity activity;
    private final int side;

    public BackCaptureTask(IDCardAttestationActivity activity, int side) {
        this.activity = activity;
        this.side = side;
    }

    @Override
    public void run() {
        IDCardAttestationActivity.accessUploadAuthorization(activity, side);
    }
}
