package callback;

import android.app.Activity;
import android.view.View;

import com.megvii.demo.activity.FaceAttestationActivity;

/** The retry dialog's cancel: closes the dialog and the face screen. */
public class CancelClickListener implements View.OnClickListener {
    private final FaceAttestationActivity.RetryDialog dialog;

    public CancelClickListener(FaceAttestationActivity.RetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ((Activity) dialog.context).finish();
    }
}
