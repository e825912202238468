/*
 * Shows a task-completion popup for one JifenEventResult passed in the launch intent: start()
 * packs the result into an extra, and init() reads it back to fill the title, score, message and
 * button. The confirm button opens the result's action URL, or the mall when it has none, and then
 * closes the popup. The close icon and a tap on the root view only close it. Every close goes
 * through finish(), which drops the exit animation to match the no-animation launch.
 */
package cn.callalin.android.jifen.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.jifen.lib.R;
import cn.callalin.android.jifen.lib.data.JifenEventResult;
import cn.callalin.android.jifen.lib.JifenDialogActions;

public class JifenDialogActivity extends Activity implements View.OnTouchListener {

    private static final String EXTRA_JIFEN_EVENT_RESULT = "extra_jifen_event_result";
    private TextView tvTitle, tvScore, tvMsg;
    private TextView tvConfirm;
    private ImageView ivClose;


    public static void start(Context context, JifenEventResult jifenEventResult) {
        Intent intent = new Intent(context, JifenDialogActivity.class);
        intent.putExtra(EXTRA_JIFEN_EVENT_RESULT, jifenEventResult);
        // A non-Activity context such as the application has no task to start into, so Android
        // requires FLAG_ACTIVITY_NEW_TASK here; an Activity caller keeps the popup in its own
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jifen__task_pop_window);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the intent lacks this extra, the whole block is skipped: the views keep their
            // layout text and only the root tap is wired.
            final JifenEventResult eventResult = (JifenEventResult) intent.getSerializableExtra(EXTRA_JIFEN_EVENT_RESULT);
            if (eventResult != null) {
                tvTitle = (TextView) findViewById(R.id.title);
                tvTitle.setText(eventResult.getTitle());
                tvScore = (TextView) findViewById(R.id.score);
                // Tasks that are not real-time show the result's own score string; otherwise the
                // count is formatted, so a score of 10 gives "获得10个金币".
                if (eventResult.isUnRealTimeTask()) {
                    tvScore.setText(eventResult.getUnRealTimeScoreString());
                } else {
                    tvScore.setText("获得" + eventResult.getScore() + "个金币");
                }
                tvMsg = (TextView) findViewById(R.id.pop_msg);
                tvMsg.setText(eventResult.getPopupMsg());
                tvConfirm = (TextView) findViewById(R.id.confirm);
                String btnTitle = eventResult.getPopupBtnTitle();
                // A null or empty title leaves the button with the text from the layout.
                if (!TextUtils.isEmpty(btnTitle)) {
                    tvConfirm.setText(btnTitle);
                }
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JifenDialogActions.logEvent("任务完成弹窗-点击兑换礼品");
                        String url = eventResult.getPopupActionUrl();
                        // With no action URL the mall is the fallback target; either way the popup
                        // closes after the click.
                        if (TextUtils.isEmpty(url)) {
                            JifenDialogActions.openMall(JifenDialogActivity.this);
                        } else {
                            UrlOpener.open(url);
                        }
                        finish();
                    }
                });
                ivClose = (ImageView) findViewById(R.id.pop_close);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return v.getId() == R.id.content;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the exit transition, pairing with
        // FLAG_ACTIVITY_NO_ANIMATION set in start().
        overridePendingTransition(0, 0);
    }

}
