/*
 * Shows a task-completion popup whose confirm button offers to multiply the reward, built from a
 * JifenEventResult passed in the launch intent. init() fills the views from that result. On
 * confirm, tasks that are not real-time get a 1.5× result computed locally, while other tasks ask
 * JifenMultipleEventApi on a background executor and hand its answer back on the main thread.
 * Either way the result goes to JifenDialogActions.showMultipleResult and a stat event is logged, but
 * the popup itself stays open. It closes through the close icon, a root tap, or an activity result
 * with request code 1000.
 */
package cn.callalin.android.jifen.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.jifen.lib.R;
import cn.callalin.android.jifen.lib.api.JifenMultipleEventApi;
import cn.callalin.android.jifen.lib.data.JifenEventResult;
import cn.callalin.android.jifen.lib.data.JifenMultipleResult;
import cn.callalin.android.jifen.lib.JifenDialogActions;

public class JifenMultipleDialogActivity extends Activity implements View.OnTouchListener {
    private static final String EXTRA_JIFEN_EVENT_RESULT = "extra_jifen_event_result";
    private TextView tvTitle, tvScore, tvMsg;
    private TextView tvConfirm;
    private ImageView ivClose;

    public static void start(Context context, JifenEventResult jifenEventResult) {
        Intent intent = new Intent(context, JifenMultipleDialogActivity.class);
        intent.putExtra(EXTRA_JIFEN_EVENT_RESULT, jifenEventResult);
        // FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an Activity, since Android
        // needs a task to start into; the launch animation is always suppressed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jifen__task_pop_window_2);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            final JifenEventResult eventResult = (JifenEventResult) intent.getSerializableExtra(EXTRA_JIFEN_EVENT_RESULT);
            if (eventResult != null) {
                tvTitle = (TextView) findViewById(R.id.title);
                tvTitle.setText(eventResult.getTitle());
                tvScore = (TextView) findViewById(R.id.score);

                //判断是否是非实时任务
                if (eventResult.isUnRealTimeTask()) {
                    tvScore.setText(eventResult.getUnRealTimeScoreString());
                } else {
                    tvScore.setText("获得" + eventResult.getScore() + "个金币");
                }

                tvMsg = (TextView) findViewById(R.id.pop_msg);
                tvMsg.setText(eventResult.getPopupMsg());
                tvConfirm = (TextView) findViewById(R.id.confirm);
                // The button title is applied as is, with no fallback to the layout's text when it
                // is empty.
                tvConfirm.setText(eventResult.getPopupBtnTitle());
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断是否是非实时任务
                        if (eventResult.isUnRealTimeTask()) {
                            // The multiplied amount is built here without a network call: rate
                            // 1.5, and score plus half the score with the half truncated to int,
                            // so 30 gives 45 and 31 gives 31 + 15 = 46.
                            JifenMultipleResult result = new JifenMultipleResult();
                            result.setUnRealTimeTask(true);
                            result.setRate(1.5f);
                            result.setScore(eventResult.getScore() + (int) (eventResult.getScore() * 0.5));//获得到的最终总金币数
                            result.setShareUrl(eventResult.getShareUrl());
                            JifenDialogActions.showMultipleResult(JifenMultipleDialogActivity.this, result);
                            StatisticsUtils.onEvent("jiaxiaozhijia", "立即翻倍-福利-领金币-任务弹窗");
                        } else {
                            // The server request is blocking work, so it runs on the shared
                            // executor instead of the main thread.
                            CallalinConfig.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        final JifenMultipleResult multipleResult
                                                = new JifenMultipleEventApi().postMultipleEvent(eventResult.getName());
                                        // This check skips showing the result when the popup was
                                        // closed while the request was in flight.
                                        if (!JifenMultipleDialogActivity.this.isFinishing()) {
                                            // showMultipleResult works with the UI, so it is
                                            // posted back to the main thread.
                                            ThreadUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    JifenDialogActions.showMultipleResult(JifenMultipleDialogActivity.this, multipleResult);
                                                    StatisticsUtils.onEvent("jiaxiaozhijia", "立即翻倍-福利-领金币-任务弹窗");
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        // Any failure of the request is only logged; no result is
                                        // shown and the popup stays open.
                                        Log.d("Exception", e.toString());
                                    }
                                }
                            });
                        }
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
        findViewById(R.id.content).setOnTouchListener(this);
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
        // Closing skips the exit animation, matching the no-animation launch.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 is handled; any result coming back under it closes the popup,
        // whatever the result code.
        if (requestCode == 1000) {
            finish();
        }
    }
}
