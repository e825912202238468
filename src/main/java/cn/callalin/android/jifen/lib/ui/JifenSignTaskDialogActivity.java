/*
 * Shows a sign-in reward popup whose score counts up from 0 to the amount passed in EXTRA_SCORE. A
 * java.util.Timer ticks every 20 ms on its own thread and posts each step to the main thread,
 * where currentScore is shown and then advanced. Once the count passes score, the timer is
 * cancelled. The buttons log an event, open the points center or the mall, and close through
 * onBackPressed, which also stops the timer.
 */
package cn.callalin.android.jifen.lib.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.jifen.lib.R;
import cn.callalin.android.jifen.lib.JifenDialogActions;

import java.util.Timer;
import java.util.TimerTask;

public class JifenSignTaskDialogActivity extends CallalinActivity implements View.OnClickListener, View.OnTouchListener {
    public static final String EXTRA_SCORE = "extra_score";
    private TextView tvScore;
    private int score;
    private Timer timer;
    /**
     * Changed only on the main thread by posted runnables, but also read by the timer thread to
     * decide whether to post another step.
     */
    private int currentScore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jifen__task_sign_pop_window);

        if (getIntent() != null) {
            // A missing extra gives 0, so the count shows just "0" before stopping.
            score = getIntent().getIntExtra(EXTRA_SCORE, 0);
        }

        tvScore = (TextView) findViewById(R.id.score);

        // onTouch consumes touches on the content area, so they never reach the root's click
        // listener that closes the popup.
        findViewById(R.id.content).setOnTouchListener(this);
        findViewById(R.id.root).setOnClickListener(this);
        findViewById(R.id.goto_jifen).setOnClickListener(this);
        findViewById(R.id.goto_mall).setOnClickListener(this);

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Posts can lag behind ticks, so several steps may be queued before currentScore
                // catches up; the second check on the main thread keeps values above score off the
                // screen. For a score of 50, the 51 steps from 0 to 50 take about one second at 20
                // ms per tick.
                if (currentScore <= score) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (currentScore <= score) {
                                tvScore.setText(String.valueOf(currentScore));
                            }
                            currentScore++;
                        }
                    });
                } else {
                    // The cancel runs on the main thread, where onBackPressed also nulls timer,
                    // and the null check stops it from being cancelled twice.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        }
                    });
                }
            }
        }, 0, 20);

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.root) {      // 关闭
            onBackPressed();
        } else if (viewId == R.id.goto_jifen) {     // 积分中心
            JifenDialogActions.logEvent(CallalinConfig.getContext().getString(R.string.jifen__log_sign_task));
            JifenDialogActions.openJifenCenter(v.getContext());
            onBackPressed();
        } else if (viewId == R.id.goto_mall) {      // 兑换礼品
            JifenDialogActions.logEvent(CallalinConfig.getContext().getString(R.string.jifen__log_sign_mall));
            JifenDialogActions.openMall(v.getContext());
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Stopping the timer here means every button and the back key end the count before the
        // popup closes.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return v.getId() == R.id.content;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public String getStatName() {
        return CallalinConfig.getContext().getString(R.string.jifen__sign_pop);
    }
}
