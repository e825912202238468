/*
 * Handles a protocol URL by opening the serial screen for the `csid` query value and recording
 * where the visit came from. Before the screen opens, it marks the shared `Constant` singleton's
 * second entrance as TS and increments its counter. After the screen opens, it stores the `fromid`
 * and `from` values on the same singleton. It then reads and overwrites the last-launch date to
 * classify the user as new or old for three statistics events. It returns true only when every
 * step completes; any exception is logged and yields false.
 */
package cn.callalin.bitauto.protocol.starter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SerialStarter implements UrlOpener.UrlHandler {
    @Override
    public boolean start(Context context, String paramsStr) {
        boolean result = false;
        Logger.i("jin", "protocol = " + paramsStr);
        try {
            Uri paramsUri = Uri.parse(paramsStr);

            // These two updates run before `csid` is parsed, so the entrance counter still grows
            // when a later step throws and the method returns false.
            Constant.getInstance().setSecondEntrance(SecondEntrance.TS);
            Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);

            boolean isMcId = false;
            try {
                // `Boolean.parseBoolean` returns false for a missing or non-"true" value, so an
                // absent `isMcId` opens the normal serial view.
                isMcId = Boolean.parseBoolean(paramsUri.getQueryParameter("isMcId"));
            } catch (Exception e) {
                Logger.logException("Exception", e);
            }

            // A missing or non-numeric `csid` makes `Integer.parseInt` throw. The outer catch then
            // returns false without starting any activity.
            Intent intent = SerialActivity.newIntent(CallalinConfig.getContext(), Integer.parseInt(paramsUri.getQueryParameter("csid")), isMcId);
            CallalinConfig.getCurrentActivity().startActivity(intent);
            String fromid = paramsUri.getQueryParameter("fromid");
            String from = paramsUri.getQueryParameter("from");
            Constant.getInstance().setOperateEntranceId(fromid);
            Constant.getInstance().setOperateEntrance(from);

            //统计运营入口
            String userType = OtherPrefs.from().getLastLaunchTime();
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            OtherPrefs.from().setLastLaunchTime(date).save();

            StatisticsUtil.statUser(CallalinConfig.getCurrentActivity(), "运营_" + from, "运营_" + from + (TextUtils.isEmpty(userType) ? "_新用户" : "_老用户"));
            StatisticsUtil.statUser(CallalinConfig.getCurrentActivity(), "运营总数", "运营" + (TextUtils.isEmpty(userType) ? "_新用户" : "_老用户"));
            StatisticsUtil.statUser(CallalinConfig.getCurrentActivity(), "新车总数", "新车" + (TextUtils.isEmpty(userType) ? "_新用户" : "_老用户"));
            result = true;
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }

        return result;
    }
}
