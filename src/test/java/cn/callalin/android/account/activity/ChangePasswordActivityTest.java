package cn.callalin.android.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The annotation injector binds the layout, views and clicks of an account screen, whose rules then run. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangePasswordActivityTest {

    @Test
    public void injectedScreenChecksTheNewPassword() {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        AuthUser user = new AuthUser();
        user.setCallalinId("u1");
        user.setAuthToken("token-1");
        AccountManager.getInstance().login(user, true, "");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        assertEquals("更改密码", ((TextView) activity.findViewById(R.id.title_bar_center)).getText().toString());
        ((EditText) activity.findViewById(R.id.old_password)).setText("old-secret");
        ((EditText) activity.findViewById(R.id.new_password)).setText("12345");
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("密码长度不能少于6位"));
    }

    @Test
    public void clearEmptiesTheOldPasswordAndTheEyeShowsTheNewOne() {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        AuthUser user = new AuthUser();
        user.setCallalinId("u1");
        user.setAuthToken("token-1");
        AccountManager.getInstance().login(user, true, "");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        EditText oldPassword = (EditText) activity.findViewById(R.id.old_password);
        oldPassword.setText("old-secret");
        activity.findViewById(R.id.old_password_clear).performClick();
        assertEquals("", oldPassword.getText().toString());
        EditText newPassword = (EditText) activity.findViewById(R.id.new_password);
        newPassword.setText("new-secret");
        activity.findViewById(R.id.new_password_eye).performClick();
        assertFalse(newPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void withoutAUserTheScreenCloses() {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().logout();
        ActivityController<ChangePasswordActivity> controller = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertTrue(ShadowToast.showedToast("只有登录用户才可以修改密码"));
    }
}
