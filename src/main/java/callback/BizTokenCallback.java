package callback;

import android.widget.Toast;

import com.megvii.demo.activity.FaceAttestationActivity;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The server's biz token for a face check (code "S" with data.bizToken, as FaceVerifier reads
 * it): hands it to the liveness engine's pre-detection, else tells the server's msg.
 */
public class BizTokenCallback implements Callback {
    private final FaceAttestationActivity activity;

    public BizTokenCallback(FaceAttestationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail("网络异常");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String bizToken = null;
        String msg = null;
        try {
            JSONObject json = new JSONObject(response.body().string());
            msg = json.optString("msg", null);
            JSONObject data = json.optJSONObject("data");
            if ("S".equals(json.optString("code")) && data != null) {
                bizToken = data.optString("bizToken", null);
            }
        } catch (Exception e) {
            // no token: told below
        }
        if (bizToken == null || bizToken.length() == 0) {
            fail(msg != null ? msg : "获取认证信息失败");
            return;
        }
        final String token = bizToken;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.faceManager.preDetect(activity, token, null, "https://api.megvii.com", activity);
            }
        });
    }

    private void fail(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new HideProgressTask(activity).run();
                Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
