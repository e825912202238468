/*
 * Decides whether to show a car-verification reminder from login state, a stored verified flag and
 * the first and last reminder times kept in CalmetecPrefs.
 */
package cn.callalin.calmetec.utils;

import android.util.Log;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.sdk.model.SolleRaListJsonData;
import saturnapi.BrateVanApi;

import java.util.List;

public class ViolationCheckUtils {


    public static void clearVerifyCache() {
        CalmetecPrefs.saveLastSolleRaTime();
    }

    public static boolean shouldShowSolleRa() {
        AuthUser currentUser = AccountManager.getInstance().getCurrentUser();
        // 未登录
        if (currentUser == null) {
            return isReminderDue();
        }

        // 今天已提醒
        if (DateUtils.isToday(CalmetecPrefs.getLastSolleRaTime())) {
            // Here the stored verified flag stands in for a new BrateVanApi query.
            return !CalmetecPrefs.isCarVerified() && isReminderDue();
        }

        List<SolleRaListJsonData> carList = null;
        try {
            carList = new BrateVanApi().getUserCarCertificates(currentUser.getCallalinId());
            // On an exception carList stays null, the stored flag is unchanged and the user counts
            // as having no certificates.
            CalmetecPrefs.setCarVerified(CollectionUtils.isNotEmpty(carList));
        } catch (Exception e) {
            Log.d("weizhang", "Get car verify list error");
        }

        return CollectionUtils.isEmpty(carList) && isReminderDue();
    }

    /**
     * 是否到达一次提醒时间
     */
    private static boolean isReminderDue() {
        long firstSolleRaTime = CalmetecPrefs.getFirstSolleRaTime();
        if (firstSolleRaTime == 0) {
            return true;
        }
        long lastSolleRaTime = CalmetecPrefs.getLastSolleRaTime();
        // 604800000 ms is seven days: within seven days of the first reminder it is due once per
        // day, and after that only when the last one is over seven days old, so a last reminder 5
        // days ago gives false.
        return System.currentTimeMillis() - firstSolleRaTime < 604800000L
                ? !DateUtils.isToday(lastSolleRaTime)
                : System.currentTimeMillis() - lastSolleRaTime > 604800000L;
    }
}
