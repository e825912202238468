package com.cm.base.infoc.base;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;

import util.CacheStore;

/** With the tracker registered, leaving a screen queues its visit record (table 86), which the uploader keeps as a batch record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityTimeTrackerTest {

    @Test
    public void pausedScreenIsRecordedAsABatchRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReportManager.getInstance().context = app;
        app.registerActivityLifecycleCallbacks(new ActivityTimeTracker());
        Robolectric.buildActivity(Activity.class).setup().pause();

        String found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            Thread.sleep(10);
            List<byte[]> batch = CacheStore.loadAll(app, "batch");
            for (byte[] record : batch) {
                found = new String(record, StandardCharsets.UTF_8);
            }
        }
        assertTrue(found, found != null && found.startsWith("86|") && found.contains("activity_name="));
    }
}
