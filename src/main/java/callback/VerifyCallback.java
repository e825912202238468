package callback;

import android.widget.Toast;

import com.megvii.demo.activity.FaceAttestationActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The server's verdict on the uploaded detection (code "S": passed): tells it, and closes the screen once passed. */
public class VerifyCallback implements Callback {
    private final FaceAttestationActivity activity;
    private final File file;

    public VerifyCallback(FaceAttestationActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        file.delete();
        show("网络异常", false);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        file.delete();
        boolean passed = false;
        String msg = null;
        try {
            JSONObject json = new JSONObject(response.body().string());
            passed = "S".equals(json.optString("code"));
            msg = json.optString("msg", null);
        } catch (Exception e) {
            // no verdict: a failure
        }
        show(msg != null ? msg : passed ? "认证成功" : "认证失败", passed);
    }

    private void show(final String text, final boolean passed) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
                if (passed) {
                    activity.finish();
                }
            }
        });
    }
}
