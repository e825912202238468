package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import cn.callalin.android.account.data.AuthUser;

/**
 * 对话框构建与用户资料的复制
 */
public class DialogUtils {
    private DialogUtils() {
    }

    public static AlertDialog.Builder createAlertBuilder(Activity activity) {
        return new AlertDialog.Builder(activity);
    }

    public static void copyUser(AuthUser from, AuthUser to) {
        if (from == null || to == null) {
            return;
        }
        to.setCallalinId(from.getCallalinId());
        to.setAuthToken(from.getAuthToken());
        to.setNickname(from.getNickname());
        to.setAvatar(from.getAvatar());
        to.setCityName(from.getCityName());
        to.setCityCode(from.getCityCode());
        to.setGender(from.getGender());
        to.setPhone(from.getPhone());
        to.setDescription(from.getDescription());
        to.setCertified(from.isCertified());
        to.setPasswordSet(from.isPasswordSet());
    }
}
