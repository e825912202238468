package com.solvino.qichebaojia.lib.other.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.ThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.FeedbackSaveApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.other.feedback.entity.Feedback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 写意见：保存到本地反馈表（未发送），提交成功后标记为已发送并返回 RESULT_OK
 */
public class FeedbackWriteActivity extends Activity {
    private EditText etContent;
    private EditText etContact;
    private FeedbackPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        setContentView(R.layout.mcbd__feedback_write);
        prefs = new FeedbackPrefs(this);
        etContent = (EditText) findViewById(R.id.etContent);
        etContact = (EditText) findViewById(R.id.etContact);
        etContact.setText(prefs.contact().get());
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final String content = etContent.getText().toString().trim();
        final String contact = etContact.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ThreadUtils.toast("请输入您的意见");
            return;
        }
        prefs.edit().contact().put(contact).apply();
        final Feedback feedback = new Feedback();
        feedback.setType(1);
        feedback.setApplication(getString(R.string.product));
        feedback.setCategory(getString(R.string.product));
        feedback.setContent(content);
        feedback.setSended(0);
        feedback.setCreateTime(new Date());
        feedback.setUpdateTime(new Date());
        FeedbackDB.getInstance().addFeedback(feedback);
        ApiExecutor.execute(new McbdBaseApiContext<FeedbackWriteActivity, ApiResponse>(this) {
            @Override
            public ApiResponse request() throws Exception {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("application", feedback.getApplication()));
                params.add(new NameValuePair("category", feedback.getCategory()));
                params.add(new NameValuePair("content", content));
                params.add(new NameValuePair("contact", contact));
                FeedbackSaveApi api = new FeedbackSaveApi();
                api.setNameValuePairs(params);
                return api.request();
            }

            @Override
            public void onApiSuccess(ApiResponse response) {
                feedback.setSended(1);
                feedback.setUpdateTime(new Date());
                FeedbackDB.getInstance().updateFeedback(feedback);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
