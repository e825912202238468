package cn.callalin.android.account;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import login.LoginListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManagerTest {

    @Test
    public void loginAndLogoutReachListenersAndBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.init(app);
        final List<String> events = new ArrayList<>();
        LoginListener listener = new LoginListener() {
            public void onLoginSucceed(@NonNull AuthUser authUser) {
                events.add("login:" + authUser.getCallalinId());
            }

            public void onLoginCancelled() {
                events.add("cancel");
            }

            public void onUpdateUserSucceed(@NonNull AuthUser authUser) {
                events.add("update");
            }

            public void onLogout(@NonNull AuthUser authUser) {
                events.add("logout:" + authUser.getCallalinId());
            }

            public void onAccountVerified(@NonNull AuthUser authUser) {
                events.add("verified");
            }
        };
        AccountManager.getInstance().addListener(listener);
        IntentFilter filter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        CallalinConfig.getBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AuthUser user = (AuthUser) intent.getSerializableExtra("__user__");
                events.add(intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1) + ":" + user.getCallalinId());
            }
        }, filter);

        AuthUser user = new AuthUser();
        user.setCallalinId("u1");
        user.setAuthToken("token-1");
        AccountManager.getInstance().login(user, true, "");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("token-1", AccountManager.getInstance().getCurrentUser().getAuthToken());
        assertTrue(app.getSharedPreferences("account__manager", Context.MODE_PRIVATE).getString("auth_user", "").contains("u1"));
        assertEquals(Arrays.asList("login:u1", "ACTION_LOGINED:u1"), events);

        events.clear();
        AccountManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AccountManager.getInstance().isLogin());
        assertEquals(Arrays.asList("logout:u1", "ACTION_LOGOUT:u1"), events);
    }
}
