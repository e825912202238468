/*
 * Opens the image list screen for a serial and model, carrying an isMcId flag through to
 * ImageGroupFragment. On creation it runs the app initializer, with part of it off the calling
 * thread, then adds the fragment and records a one-time unique-visitor event.
 */
package cn.callalin.bitauto.carserial.carimage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.once.Once;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.callalin.bitauto.utils.StatisticsUtil;

/**
 * 图片列表
 */
public class ImageGroupActivity extends BitautoBaseActivity {
    private int modelId;
    private int serialId;
    private boolean isMcId;

    /**
     * The extras keys match the ones that initExtras reads.
     */
    public static Intent newIntent(Context context, int serialId, int modelId, boolean isMcId) {
        Intent intent = new Intent(context, ImageGroupActivity.class);
        intent.putExtra("serial_id", serialId);
        intent.putExtra("model_id", modelId);
        intent.putExtra("is_mc_id", isMcId);
        return intent;
    }

    @Override
    public void initExtras(Bundle bundle) {
        serialId = bundle.getInt("serial_id");
        modelId = bundle.getInt("model_id");
        isMcId = bundle.getBoolean("is_mc_id");
    }

    @Override
    public void onCreated() {
        // The foreground initialisation runs on the calling thread before the fragment is added.
        // The background part runs through CallalinConfig.execute, so it may finish after the fragment starts.
        BitautoInitializer.INSTANCE.initForeground();
        // Background initialisation runs through CallalinConfig.execute, so it is not guaranteed
        // to finish before the fragment starts.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                BitautoInitializer.INSTANCE.initBackground();
            }
        });

        // The fragment receives all three extras unchanged.
        replaceFragment(ImageGroupFragment.newInstance(serialId, modelId, isMcId));

        // Once.Task, keyed by this string, guards the list-page UV event so it is not sent again
        // on each creation.
        Once.Task.of(this, "bitauto__image_list_uv")
                .runOnce(new Runnable() {
                    @Override
                    public void run() {
                        StatisticsUtil.onEvent(ImageGroupActivity.this, "图片列表页-UV");
                    }
                });
    }

    @Override
    public String getStatName() {
        return "图片列表";
    }
}
