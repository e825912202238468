package cn.callalin.android.account;

import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;

/**
 * 把用户的昵称和头像提交到服务器，成功后更新本地用户资料
 */
public class UserInfoUpdater {

    public interface UpdateListener {
        void onFinished(boolean success);
    }

    public static void update(final AuthUser user, final UpdateListener listener) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    new AccountApi().updateUserInfo(user.getNickname(), user.getAvatar());
                    UpdateUserInfo info = new UpdateUserInfo();
                    info.setNickname(user.getNickname());
                    info.setAvatar(user.getAvatar());
                    AccountManager.getInstance().updateUserInfo(info);
                    success = true;
                } catch (Exception e) {
                    Logger.e("UserInfoUpdater", e);
                }
                if (listener != null) {
                    final boolean result = success;
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinished(result);
                        }
                    });
                }
            }
        });
    }
}
