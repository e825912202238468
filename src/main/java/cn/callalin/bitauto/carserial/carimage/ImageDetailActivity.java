/*
 * Hosts the car image detail screen in a fragment, with no toolbar. newIntent packs the series,
 * model, group, start position and page size into extras, initExtras reads them back under the
 * same keys, and onCreated hands them to ImageDetailFragment after asking the window for hardware
 * acceleration. onCreated also logs a page-view event on every call and hands a unique-visitor
 * event to Once.Task under a fixed tag.
 */
package cn.callalin.bitauto.carserial.carimage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Window;

import cn.callalin.android.core.once.Once;
import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.lang.reflect.Method;

public class ImageDetailActivity extends BitautoBaseActivity {

    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_CURRENT_POSITION = "current_position";
    public static final String EXTRA_PAGE_SIZE = "page_size";

    private int serialId;
    private int modelId;
    private int groupId;
    private int currentPosition;
    private int pageSize;

    public static Intent newIntent(Context context, int serialId, int modelId, int groupId, int currentPosition, int pageSize) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        // serial_id and model_id are literal keys, unlike the other three; initExtras must read
        // the same strings.
        intent.putExtra("serial_id", serialId);
        intent.putExtra("model_id", modelId);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        intent.putExtra(EXTRA_PAGE_SIZE, pageSize);
        return intent;
    }

    @Override
    public String getStatName() {
        return "图片详情";
    }

    @Override
    public void initExtras(Bundle extras) {
        // Bundle.getInt returns 0 for a missing key, so an intent not built by newIntent gives
        // zero for that value.
        serialId = extras.getInt("serial_id");
        modelId = extras.getInt("model_id");
        groupId = extras.getInt(EXTRA_GROUP_ID);
        currentPosition = extras.getInt(EXTRA_CURRENT_POSITION);
        pageSize = extras.getInt(EXTRA_PAGE_SIZE);
    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }

    @Override
    public void onCreated() {
        hardwareAcceleratedByWindow();
        replaceFragment(ImageDetailFragment.newInstance(serialId, modelId, groupId, currentPosition, pageSize));
        StatisticsUtil.onEvent(this, "图片详情页-PV");
        // UV统计
        Once.Task.of(this, "bitauto__image_detail_uv")
                .runOnce(new Runnable() {
                    @Override
                    public void run() {
                        StatisticsUtil.onEvent(ImageDetailActivity.this, "图片详情页-UV");
                    }
                });
    }

    public void hardwareAcceleratedByWindow() {
        // setFlags is called through reflection with the flag as both value and mask, which sets
        // only that bit; any failure is swallowed so the screen still opens without it.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method method = Window.class.getMethod("setFlags", int.class, int.class);
                method.invoke(getWindow(), FLAG_HARDWARE_ACCELERATED, FLAG_HARDWARE_ACCELERATED);
            } catch (Throwable exception) {
                // ignore
            }
        }
    }

    private static final int FLAG_HARDWARE_ACCELERATED = 0x1000000;
}
