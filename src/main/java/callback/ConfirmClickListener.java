package callback;

import android.view.View;

import com.megvii.demo.activity.FaceAttestationActivity;

/** The retry dialog's confirm: closes the dialog and runs the detection again. */
public class ConfirmClickListener implements View.OnClickListener {
    private final FaceAttestationActivity.RetryDialog dialog;

    public ConfirmClickListener(FaceAttestationActivity.RetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        FaceAttestationActivity activity = (FaceAttestationActivity) dialog.context;
        activity.faceManager.startDetect(activity);
    }
}
