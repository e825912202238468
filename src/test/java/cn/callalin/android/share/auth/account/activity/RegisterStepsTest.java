package cn.callalin.android.share.auth.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.share.R;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Phone registration: the phone step sends the sms, the code step registers and closes the page; the account page sets the gender. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RegisterStepsTest {

    private static void send(Fragment step, Callable<Boolean> done, String... values) throws Exception {
        ViewGroup form = (ViewGroup) step.getView();
        for (int i = 0; i < values.length; i++) {
            ((EditText) form.getChildAt(i)).setText(values[i]);
        }
        form.getChildAt(values.length).performClick();
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void registeringSendsTheSmsThenTheCodeAndCloses() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/account/", "{\"success\":true,\"errorCode\":0,\"data\":{\"bind\":false}}");
            final ActivityRegister activity = Robolectric.buildActivity(ActivityRegister.class).setup().get();
            send(activity.fragmentManager.findFragmentById(R.id.abstract_layout_content),
                    () -> activity.phoneFragment.getView() != null, "13800000000");
            assertTrue(server.paths.contains("/api/open/account/send-register-sms.htm"));
            send(activity.phoneFragment, activity::isFinishing, "1234", "secret1");
            String form = server.bodies.get(server.paths.indexOf("/api/open/account/register.htm"));
            assertTrue(form, form.contains("phone=13800000000") && form.contains("code=1234"));
        } finally {
            AccountManager.getInstance().logout();
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void boundPhoneWithNoProductNamesTheDefaultProductInColour() {
        Intent intent = new Intent().putExtra("is_login", true).putExtra("is_register", true).putExtra("product", "")
                .putExtra("phone_number", "13800000000"); // as the phone step sends it when the server names no product
        ActivityLogin page = Robolectric.buildActivity(ActivityLogin.class, intent).setup().get();
        Spanned message = (Spanned) ((TextView) page.findViewById(R.id.tv_message)).getText();
        assertEquals("您在 @示例公司 中已绑定过该手机号，请直接登录！", message.toString());
        ForegroundColorSpan colour = message.getSpans(0, message.length(), ForegroundColorSpan.class)[0];
        assertEquals("示例公司", message.subSequence(message.getSpanStart(colour), message.getSpanEnd(colour)).toString());
    }

    @Test
    public void backWithNoUserClosesTheAccountPage() {
        ActivityAccount page = Robolectric.buildActivity(ActivityAccount.class).setup().get();
        page.findViewById(R.id.btn_title_bar_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
    public void genderDialogShowsItsWordsWholeAndSetsTheGender() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        AuthUser user = new AuthUser();
        user.setCallalinId("u8");
        user.setNickname("小李");
        user.setAvatar(server.base() + "/a.png");
        user.setGender(Gender.Female);
        AccountManager.getInstance().login(user, true, "");
        try {
            ActivityAccount page = Robolectric.buildActivity(ActivityAccount.class).setup().get();
            BitautoJobsTest.touch(page.findViewById(R.id.layout_gender));
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            BitautoJobsTest.touch(dialog.findViewById(R.id.btn_nan)); // 男, then 取消: the gender stays 女
            BitautoJobsTest.touch(dialog.findViewById(R.id.btn_left));
            BitautoJobsTest.touch(page.findViewById(R.id.btn_title_bar_right)); // 保存
            BitautoJobsTest.waitFor(() -> !page.progressDialog.isShowing()); // a save sent has come back
            assertTrue(server.bodies.toString(), server.bodies.stream().noneMatch(body -> body.contains("gender=Male")));
            assertEquals("女", ((TextView) page.findViewById(R.id.tv_gender)).getText().toString());
            assertEquals("信息未做修改！", ShadowToast.getTextOfLatestToast());
            BitautoJobsTest.touch(page.findViewById(R.id.layout_gender));
            dialog = ShadowDialog.getLatestDialog();
            for (int id : new int[] {R.id.btn_nan, R.id.btn_nv, R.id.btn_right}) {
                TextView word = dialog.findViewById(id);
                BitautoJobsTest.assertOnScreen(word);
                assertTrue(word.getText() + " in " + word.getWidth() + " px", word.getLayout().getLineCount() == 1 && word.getPaint().measureText(
                        word.getText().toString()) <= word.getWidth() - word.getCompoundPaddingLeft() - word.getCompoundPaddingRight());
            }
            for (int id : new int[] {R.id.btn_nan, R.id.btn_nv}) {
                BitautoJobsTest.assertReadable((TextView) dialog.findViewById(id), 4.5); // 男 and 女 on the dialog's white ground
            }
            BitautoJobsTest.touch(dialog.findViewById(R.id.btn_nan));
            BitautoJobsTest.touch(dialog.findViewById(R.id.btn_right));
            assertEquals("男", ((TextView) page.findViewById(R.id.tv_gender)).getText().toString());
        } finally {
            AccountManager.getInstance().logout();
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
