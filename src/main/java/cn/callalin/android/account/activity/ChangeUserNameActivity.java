/*
 * Hosts UserNameFragment in a titled screen the user cannot back out of: the left title view is
 * replaced by a blank view, and back presses are ignored. The UserInfoResponse given to start
 * travels as a Serializable extra. When the activity is destroyed, it gets the current user's
 * avatar and nickname and is passed to UserInfoUpdater.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.UserInfoUpdater;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class ChangeUserNameActivity extends BaseTitleActivity {

    private UserInfoResponse userInfo;

    public static void start(Context context, UserInfoResponse userInfo) {
        Intent intent = new Intent(context, ChangeUserNameActivity.class);
        intent.putExtra("extra.user.info.response", userInfo);

        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFragment(Fragment.instantiate(this, UserNameFragment.class.getName()));
        // Swaps the title bar's left view for an empty View with no listener, which removes the
        // usual back control.
        getTitleBar().setLeftView(new View(this), null);

        Intent intent = getIntent();
        if (intent != null) {
            userInfo = (UserInfoResponse) intent.getSerializableExtra("extra.user.info.response");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs only when a user info extra arrived. The signed-in user's avatar and nickname are
        // copied onto it, so the update carries the values held when the screen closes.
        if (userInfo != null) {
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            userInfo.setAvatar(authUser.getAvatar());
            userInfo.setNickname(authUser.getNickname());
            UserInfoUpdater.update(userInfo, null);
        }
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected String getTitleText() {
        return "设置头像和昵称";
    }
}
