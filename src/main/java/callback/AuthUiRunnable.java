package callback;

import com.megvii.demo.activity.IDCardAttestationActivity;

/** Opens the scan of the given side on the UI thread once the authorization is cached. */
public class AuthUiRunnable implements Runnable {
    private final IDCardAttestationActivity activity;
    private final int side;

    public AuthUiRunnable(IDCardAttestationActivity activity, int side) {
        this.activity = activity;
        this.side = side;
    }

    @Override
    public void run() {
        IDCardAttestationActivity.accessStartScanActivity(activity, side);
    }
}
