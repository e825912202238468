package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.api.EditIdApi;

/**
 * Sends the edit: the chosen thumbnails, or the tags in their order. Success closes the editor with
 * RESULT_OK; a failure that asks for a sign-in retries after it.
 */
class SubmitClickListener implements View.OnClickListener {
    private final EditArticleActivity activity;
    private final long editId;

    SubmitClickListener(EditArticleActivity activity, long editId) {
        this.activity = activity;
        this.editId = editId;
    }

    @Override
    public void onClick(View v) {
        final List<String> values = new ArrayList<>(activity.type == 1 ? activity.editList : activity.data);
        if (values.isEmpty()) {
            ToastUtils.showToast(activity.type == 1 ? "请至少选择一张缩略图" : "请至少保留一个tag");
            return;
        }
        ApiExecutor.execute(new SubmitTask(activity, editId, activity.type, values));
    }

    static class SubmitTask extends ApiContext<EditArticleActivity, Boolean> {
        private final long editId;
        private final int type;
        private final List<String> values;
        private final EditIdApi api = new EditIdApi();

        SubmitTask(EditArticleActivity activity, long editId, int type, List<String> values) {
            super(activity);
            this.editId = editId;
            this.type = type;
            this.values = values;
        }

        @Override
        public Boolean request() throws Exception {
            api.submit(editId, type, values);
            return true;
        }

        @Override
        public void onApiStarted() {
            get().showProgress("正在提交...");
        }

        @Override
        public void onApiFinished() {
            get().dismiss();
        }

        @Override
        public void onApiSuccess(Boolean data) {
            ToastUtils.showToast("提交成功");
            get().setResult(Activity.RESULT_OK);
            get().finish();
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            if (api.needLogin) {
                final EditArticleActivity activity = get();
                activity.retryTask = new Runnable() {
                    @Override
                    public void run() {
                        ApiExecutor.execute(new SubmitTask(activity, editId, type, values));
                    }
                };
            }
            ToastUtils.showToast("提交失败:" + exception.getMessage());
        }
    }
}
