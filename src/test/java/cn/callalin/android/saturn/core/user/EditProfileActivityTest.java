package cn.callalin.android.saturn.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.AccountSafeActivity;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.user.activity.EditProfileActivity;
import cn.callalin.android.saturn.core.user.edit.EditUserInfoLineView;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Profile editing: the profile comes from the community server, a new gender is saved there, account security opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EditProfileActivityTest {

    @Test
    public void profileIsShownAndAGenderChangeIsSaved() throws Exception {
        final List<String> posts = new CopyOnWriteArrayList<String>();
        LocalApiServer server = new LocalApiServer() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                super.handle(exchange);
                if (lastUri.contains("/user/update")) {
                    posts.add(lastBody);
                }
            }
        };
        String answer = "{\"success\":true,\"errorCode\":0,\"data\":{\"callalinId\":\"u1\",\"nickname\":\"老王\",\"cityName\":\"北京\",\"gender\":\"Male\"}}";
        server.serve("/api/open/user/profile.htm", answer).serve("/api/open/user/update.htm", answer);
        BaseApi.setHostOverride(server.base());
        try {
            AuthUser user = new AuthUser();
            user.setCallalinId("u1");
            user.setAuthToken("t1");
            AccountManager.getInstance().login(user, true, "");
            EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class)).setup().get();
            EditUserInfoLineView nickname = (EditUserInfoLineView) activity.findViewById(R.id.edit_nickname);
            for (int i = 0; i < 100 && !"老王".equals(valueOf(nickname)); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("老王", valueOf(nickname));
            assertEquals("北京", valueOf((EditUserInfoLineView) activity.findViewById(R.id.edit_area)));

            activity.findViewById(R.id.edit_gender).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(dialog).clickOnItem(1);
            for (int i = 0; i < 100 && posts.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(String.valueOf(posts), posts.get(0).contains("gender=Female"));

            activity.findViewById(R.id.edit_account_safe).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(AccountSafeActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static String valueOf(EditUserInfoLineView line) {
        return ((TextView) line.getChildAt(2)).getText().toString();
    }
}
