package cn.callalin.android.comment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.callalin.android.comment.R;
import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * 发表评论：一个输入框和发表按钮，评论发到所给评论位的主题下，成功后关闭
 */
public class ReplyCommentLayoutActivity extends Activity {
    private static final String EXTRA_PLACE_TOKEN = "place_token";
    private static final String EXTRA_TOPIC = "topic";

    private boolean submitting;

    public static void start(Context context, String placeToken, String topic) {
        Intent intent = new Intent(context, ReplyCommentLayoutActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_PLACE_TOKEN, placeToken);
        intent.putExtra(EXTRA_TOPIC, topic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmt__activity_reply_comment);
        final EditText input = (EditText) findViewById(R.id.reply_comment_input);
        findViewById(R.id.reply_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(ReplyCommentLayoutActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else if (!submitting) {
                    submitting = true;
                    send(getIntent().getStringExtra(EXTRA_TOPIC), content);
                }
            }
        });
    }

    private void send(final String topic, final String content) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                CommentEntity sent = null;
                try {
                    sent = new CommentApi().publish(topic, content, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ok = sent != null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitting = false;
                        Toast.makeText(ReplyCommentLayoutActivity.this, ok ? "评论已发表" : "评论发送失败",
                                Toast.LENGTH_SHORT).show();
                        if (ok) {
                            finish();
                        }
                    }
                });
            }
        });
    }
}
