package callback;

import android.widget.Toast;

import com.megvii.demo.activity.FaceAttestationActivity;

/** Tells the user that the face check could not go on. */
public class ShowVerifyErrorTask implements Runnable {
    private final FaceAttestationActivity activity;

    public ShowVerifyErrorTask(FaceAttestationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), "人脸识别失败,请重新识别", Toast.LENGTH_LONG).show();
    }
}
