package cn.callalin.android.feedback;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import cn.callalin.android.core.utils.UrlParamUtils;

/**
 * Posts the feedback typed on the edit page; the page's handler gets 10 (close the progress),
 * then 0 on success or 1 on failure.
 */
class SubmitFeedbackTask implements Runnable {
    private final WeakReference<EditFeedbackActivity> ref;

    SubmitFeedbackTask(EditFeedbackActivity activity) {
        ref = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        EditFeedbackActivity activity = ref.get();
        if (activity == null) {
            return;
        }
        boolean success = false;
        try {
            HashMap<String, String> params = new HashMap<>(activity.params);
            params.put("category", activity.category);
            params.put("content", activity.contentEdit.getText().toString());
            params.put("contact", activity.userInfoEdit.getText().toString());
            if (activity.otherInfo != null) {
                params.put("otherInfo", activity.otherInfo);
            }
            StringBuilder builder = new StringBuilder("http://feedback.example/api/open/feedback/create.htm");
            UrlParamUtils.appendParams(builder, "4.3", null, true, null);
            String response = HttpUtil.httpPost(builder.toString(), params);
            success = response != null && new JSONObject(response).optBoolean("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.handler.obtainMessage(10).sendToTarget();
        activity.handler.obtainMessage(success ? 0 : 1).sendToTarget();
    }
}
