package callback;

import android.widget.Toast;

import com.megvii.demo.activity.IDCardAttestationActivity;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Tells the answer to the submitted card details: the server's message, or success/failure by its code. */
public class SubmitCallback implements Callback {
    private final IDCardAttestationActivity activity;

    public SubmitCallback(IDCardAttestationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        toast("网络异常");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String text;
        try {
            JSONObject json = new JSONObject(response.body().string());
            text = json.optString("message", json.optInt("code", -1) == 0 ? "提交成功" : "提交失败");
        } catch (Exception e) {
            text = "提交失败";
        }
        toast(text);
    }

    private void toast(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
