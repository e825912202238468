/*
 * Shows a brief "generating" screen. onCreate loads the top image and starts a timer that ticks
 * every 500 ms. The timer grows the dots text twice, then finishes this screen and opens
 * SwitchBodyRecommandActivity. onDestroy stops the timer so no ticks fire after the activity is
 * gone.
 */
package cn.callalin.bitauto.buycarguide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Timer;
import java.util.TimerTask;

public class QuaviRexGeneratingActivity extends BaseCustomActionBarFragmentActivity {

    ImageView ivTop;
    TextView tvDot;

    /**
     * startTimer, the timer thread and stopTimer all share the timer, the task and the tick
     * counter; stopTimer resets the first two to null.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    int tickCount = 0;

    // Animates the dots, then opens the recommendation screen on the third tick.
    private void startTimer() {
        // A new Timer and task are created only when none exists; startTimer is called once, from
        // onCreate.
        if (timer == null) {
            timer = new Timer();

            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (tickCount == 0) {
                        // TimerTask.run executes on the Timer's own thread, so the text change is
                        // posted to the UI thread.
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvDot.setText("..");
                            }
                        });
                    } else if (tickCount == 1) {
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvDot.setText("...");
                            }
                        });
                    } else if (tickCount == 2) {
                        // With a 500 ms delay and period, tick 0 fires at 500 ms, tick 1 at 1000
                        // ms and this branch at 1500 ms.
                        finish();
                        Intent intent = new Intent(QuaviRexGeneratingActivity.this,SwitchBodyRecommandActivity.class);
                        startActivity(intent);
                    }
                    // A tick after the third stops the timer if onDestroy has not already done so.
                    if (tickCount > 2) stopTimer();
                    tickCount++;
                }
            };
        }
        timer.schedule(timerTask, 500, 500);
    }

    /**
     * It is synchronized so the timer thread and onDestroy cannot cancel and clear the fields at
     * the same time. The null check makes repeat calls do nothing.
     */
    final synchronized void stopTimer(){
        if(timer != null){
            timerTask.cancel();
            timer.cancel();

            timerTask = null;
            timer = null;
        }
    }

    @Override
    public String getStatName() {
        return "易车-买车报告生成中";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_buycarguide_activity_buy_car_guide_generating);
        ivTop = (ImageView) findViewById(R.id.ivTop);
        tvDot = (TextView) findViewById(R.id.tvDot);
        ImageLoader.getInstance().loadImage("drawable://" + R.drawable.bitauto_buy_guide_background_top_1, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                BitmapDrawable drawable = new BitmapDrawable(loadedImage);
                ivTop.setBackgroundDrawable(drawable);
            }
        });
        startTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }
}
