package cn.callalin.android.feedback.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.feedback.lib.apis.FeedbackPostApi;
import cn.callalin.android.feedback.EditFeedbackActivity;

/**
 * 意见反馈模块入口：提交反馈、打开反馈页
 */
public class FeedbackManager {

    private static final FeedbackManager INSTANCE = new FeedbackManager();
    private String application = "";

    private FeedbackManager() {
    }

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    public static void init(Application app) {
        INSTANCE.application = app.getPackageName();
    }

    /**
     * Posts a feedback on the calling thread; true when the server took it.
     */
    public boolean submit(String content, String contact, long dataId, String otherInfo) throws Exception {
        FeedbackPostApi api = new FeedbackPostApi();
        api.setApplication(application);
        api.setContent(content);
        api.setContact(contact);
        api.setDataId(dataId);
        api.setOtherInfo(otherInfo);
        boolean result = api.request();
        if (result) {
            PreferenceUtils.putBoolean("_feedback", "hasData", true);
        }
        return result;
    }

    /**
     * Opens the feedback post page; that page asks for its own category, so dataId and otherInfo
     * are not passed on.
     */
    public void openFeedbackPost(long dataId, String otherInfo) {
        Activity activity = CallalinConfig.getCurrentActivity();
        Context context = activity != null ? activity : CallalinConfig.getContext();
        Intent intent = new Intent(context, EditFeedbackActivity.class);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
