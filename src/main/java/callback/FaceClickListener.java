package callback;

import android.util.Log;
import android.view.View;

import com.megvii.demo.activity.IDCardAttestationActivity;

import util.ImageFileUtil;
import util.StatisticsUtil;

/** A tap on the card's front: scans side 0 as the back's tap scans side 1, or asks for the permissions first. */
public class FaceClickListener implements View.OnClickListener {
    private final IDCardAttestationActivity activity;

    public FaceClickListener(IDCardAttestationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ImageFileUtil.isFastDoubleClick()) {
            Log.i("TMY", "连续点击");
            return;
        }
        if (IDCardAttestationActivity.isPermissionGranted(activity)) {
            activity.checkAuthorizationAndScan(0);
            StatisticsUtil.onEvent(activity.getApplication(), "idCardFront");
        } else {
            IDCardAttestationActivity.accessRequestCameraPermission(activity);
        }
    }
}
