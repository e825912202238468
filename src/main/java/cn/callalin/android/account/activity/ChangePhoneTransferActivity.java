/*
 * Offers two ways to begin a phone-number change and feeds both into one verification step. Each
 * choice starts a child page for a result. When a child returns RESULT_OK, onActivityResult reads
 * the session id from the returned Intent and opens the change-phone verify page with a mode flag:
 * 1 after the change-mobile page, 0 after CheckUserActivity. When verification returns RESULT_OK,
 * the activity shows a toast, returns RESULT_OK to its own caller and closes.
 */
package cn.callalin.android.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;

@ContentView(resName = "account__activity_change_phone_transfer")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ChangePhoneTransferActivity extends AccountBaseActivity {

    /**
     * The codes 101, 102 and 103 must stay distinct, because onActivityResult tells the child
     * pages apart only by this value.
     */
    private static final int REQUEST_CHANGE_MOBILE = 100 + 1;
    private static final int REQUEST_AUTH_REAL_NAME = 100 + 2;
    private static final int REQUEST_VERIFY_CHANGE = 100 + 3;

    /**
     * Public key under which child pages return the session id that onActivityResult forwards to
     * verification.
     */
    public static final String SESSION_ID_EXTRA = "__change_phone_session_id__";

    @ViewById(resName = "title_bar_center")
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void afterViews() {
        titleView.setText("更换手机");
    }

    @Click(resName = {"title_bar_left", "change_mobile", "to_auth_real_name"})
    public void onClicked(View view) {
        int i = view.getId();
        if (i == R.id.title_bar_left) {
            finish();

        } else if (i == R.id.change_mobile) {
            AccountPageLauncher.launchChangePhone(this, REQUEST_CHANGE_MOBILE);

        } else if (i == R.id.to_auth_real_name) {
            Intent intent = new Intent(this, CheckUserActivity.class);
            startActivityForResult(intent, REQUEST_AUTH_REAL_NAME);

        }
    }

    @Override
    public String getStatName() {
        return "更换手机-选择更换方式";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is used only when resultCode is RESULT_OK, so a child that reports OK must also
        // return an Intent. A cancelled or failed child is ignored and the user stays on this
        // page.
        if (requestCode == REQUEST_CHANGE_MOBILE && resultCode == RESULT_OK) {
            AccountPageLauncher.launchChangePhoneVerify(this,
                    REQUEST_VERIFY_CHANGE,
                    data.getStringExtra(SESSION_ID_EXTRA),
                    1);
        }
        if (requestCode == REQUEST_AUTH_REAL_NAME && resultCode == RESULT_OK) {
            AccountPageLauncher.launchChangePhoneVerify(this,
                    REQUEST_VERIFY_CHANGE,
                    data.getStringExtra(SESSION_ID_EXTRA),
                    0);
        }
        if (requestCode == REQUEST_VERIFY_CHANGE && resultCode == RESULT_OK) {
            ThreadUtils.toast("手机号更换成功!");
            // The success reaches this page's caller only after the verify page confirms it, not
            // when a child page first returns OK.
            setResult(RESULT_OK);
            finish();
        }
    }
}
