package callback;

import android.widget.Toast;

import com.google.gson.Gson;
import com.megvii.demo.activity.IDCardAttestationActivity;
import com.megvii.demo.bean.IDCardBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The server's reading of the uploaded card: fills the form (MSG_FILL_CARD) or tells why it can't. */
public class UploadCallback implements Callback {
    private final IDCardAttestationActivity activity;

    public UploadCallback(IDCardAttestationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        toast("网络异常");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        IDCardBean bean = null;
        try {
            bean = new Gson().fromJson(response.body().string(), IDCardBean.class);
        } catch (IOException e) {
            onFailure(call, e);
            return;
        } catch (RuntimeException e) {
            // not the card's reading: told below
        }
        if (bean == null || bean.getData() == null || bean.getData().getFront() == null || bean.getData().getBack() == null) {
            toast(bean != null && bean.getMessage() != null ? bean.getMessage() : "身份证识别失败");
            return;
        }
        IDCardAttestationActivity.setIdCardBean(activity, bean);
        IDCardAttestationActivity.getHandler(activity).sendEmptyMessage(IDCardAttestationActivity.MSG_FILL_CARD);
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
