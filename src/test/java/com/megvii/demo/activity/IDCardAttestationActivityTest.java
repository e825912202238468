package com.megvii.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.megvii.demo.R;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

/** Both scanned sides go to the server, its reading fills the form, and the submitted details' answer is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class IDCardAttestationActivityTest {

    @Test
    public void scannedCardIsReadAndSubmitted() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/idcard/upload", "{\"code\":0,\"data\":{\"front\":{\"name\":\"张三\",\"address\":\"北京市朝阳区1号\",\"idCardNumber\":\"110101199001011234\"},"
                    + "\"back\":{\"issuedBy\":\"北京市公安局\",\"validDate\":\"2010.01.01-2030.01.01\"}}}");
            final IDCardAttestationActivity activity = Robolectric.buildActivity(IDCardAttestationActivity.class).setup().get();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            for (int side = 0; side < 2; side++) {
                activity.onActivityResult(IDCardAttestationActivity.REQUEST_SCAN, Activity.RESULT_OK,
                        new Intent().putExtra("side", side).putExtra("idcardimg_bitmap", jpeg.toByteArray()));
            }
            final EditText name = (EditText) activity.findViewById(R.id.id_name);
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return name.length() > 0;
                }
            });
            assertEquals("张三", name.getText().toString());
            assertTrue(server.paths.contains("/api/idcard/upload"));

            server.serve("/api/idcard/submit", "{\"code\":0,\"message\":\"认证成功\"}");
            activity.findViewById(R.id.commit).performClick();
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return "认证成功".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            int submit = server.paths.indexOf("/api/idcard/submit");
            assertTrue(server.bodies.get(submit).contains("110101199001011234"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
