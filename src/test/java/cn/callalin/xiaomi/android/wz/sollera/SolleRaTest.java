package cn.callalin.xiaomi.android.wz.sollera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.sollera.activity.SolleRaActivity;
import cn.callalin.xiaomi.android.wz.sollera.activity.SolleRaEditActivity;

import calmetec.navigation.CalmetecNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 我 → 车主认证: the route opens the certification screen with the server's cars; a car's certification is edited and sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SolleRaTest {

    @Test
    public void routeListsTheServersCarsAndACarIsResubmitted() throws Exception {
        final List<String> submitted = new CopyOnWriteArrayList<String>();
        LocalApiServer server = new LocalApiServer() {
            @Override
            protected String answerFor(String path) {
                if (path.endsWith("/submit.htm")) {
                    submitted.add(lastBody);
                }
                return super.answerFor(path);
            }
        };
        server.serve("/owners-certification/car-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"id\":\"c1\",\"carNo\":\"京A12345\",\"status\":1,"
                + "\"driverImageList\":[{\"list\":{\"url\":\"http://img.example/s.jpg\"},\"detail\":{\"url\":\"http://img.example/d.jpg\"}}]},"
                + "{\"id\":\"c2\",\"carNo\":\"沪B54321\",\"status\":2,\"reason\":\"照片模糊\"}]}")
                .serve("/owners-certification/submit.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"id\":\"c2\",\"carNo\":\"沪B54322\",\"status\":0}}")
                .serve("/api/open/upload.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"url\":\"http://img.example/new.jpg\"}}");
        BaseApi.setHostOverride(server.base());
        try {
            Activity me = Robolectric.buildActivity(Activity.class).setup().get();
            ImageUtils.getImageLoader(); // the app has shown images (set up the loader) before anyone signs in
            AuthUser user = new AuthUser();
            user.setCallalinId("u1");
            user.setAuthToken("t1");
            AccountManager.getInstance().login(user, true, "");

            CalmetecNavigator.openOwnersCertification();
            Intent route = shadowOf(me).getNextStartedActivity();
            assertEquals(SolleRaActivity.class.getName(), route.getComponent().getClassName());
            SolleRaActivity home = Robolectric.buildActivity(SolleRaActivity.class, route).setup().get();
            LinearLayout verified = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView().findViewById(R.id.layout_cars);
            waitFor(verified, 2);
            assertEquals("京A12345", text(verified.getChildAt(0), R.id.tv_car_no));
            assertEquals("已认证", text(verified.getChildAt(0), R.id.tv_car_status));
            assertEquals("未通过：照片模糊", text(verified.getChildAt(1), R.id.tv_car_status));

            verified.getChildAt(1).performClick();
            Intent edit = shadowOf(home).getNextStartedActivity();
            SolleRaEditActivity editor = Robolectric.buildActivity(SolleRaEditActivity.class, edit).setup().get();
            assertEquals("照片模糊", ((TextView) editor.findViewById(R.id.tv_reason)).getText().toString());
            ((EditText) editor.findViewById(R.id.et_car_no)).setText("沪B54322");
            editor.findViewById(R.id.btn_submit).performClick();
            assertEquals("请上传行驶证照片", latestToast());

            editor.findViewById(R.id.iv_license).performClick();
            Intent pick = shadowOf(editor).getNextStartedActivity();
            java.io.File photo = java.io.File.createTempFile("license", ".jpg");
            shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("image_selected", new java.util.ArrayList<String>(java.util.Arrays.asList(photo.getPath()))));
            editor.findViewById(R.id.btn_submit).performClick();
            for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            String sent = submitted.get(0);
            assertTrue(sent, sent.contains("id=c2") && sent.contains("carNo=%E6%B2%AAB54322")
                    && sent.contains("driverImage=http%3A%2F%2Fimg.example%2Fnew.jpg"));
            assertTrue(editor.isFinishing());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitFor(LinearLayout list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && list.getChildCount() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
