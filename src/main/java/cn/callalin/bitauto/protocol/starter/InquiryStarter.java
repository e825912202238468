/*
 * Handles a price-inquiry route by parsing csid and an optional isMcId, recording the push
 * entrance, and launching InquiryActivity for a serial price request. It then stores the campaign
 * ids and records new-versus-returning user stats. The stored last-launch date in OtherPrefs
 * decides new versus returning, and RecommendListStarter reads and writes it the same way.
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
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InquiryStarter implements UrlOpener.UrlHandler {

    public boolean start(Context context, String protocol) {
        Logger.i("jin", "protocol = " + protocol);

        try {
            Uri uri = Uri.parse(protocol);
            // Entrance state changes before any parsing, so it is updated even when csid later
            // proves invalid and false is returned.
            Constant.getInstance().setSecondEntrance(SecondEntrance.TS);
            Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);

            String isMcIdValue = uri.getQueryParameter("isMcId");
            boolean isMcId = false;
            // Only a case-insensitive "true" enables the flag, while null, empty or any other text
            // leaves it false.
            if (!TextUtils.isEmpty(isMcIdValue) && isMcIdValue.equalsIgnoreCase("true")) {
                isMcId = Boolean.parseBoolean(isMcIdValue);
            }

            // A missing or non-numeric csid throws here, before the activity starts and before
            // fromid and from are stored.
            Intent intent = InquiryActivity.newIntent(CallalinConfig.getCurrentActivity(), OrderType.GET_PRICE_SERIAL,
                    Integer.parseInt(uri.getQueryParameter("csid")), 0, false, OrderEntrance.Push, isMcId);
            CallalinConfig.getCurrentActivity().startActivity(intent);
            // Either value is null when its parameter is absent, and it is stored as is.
            String fromId = uri.getQueryParameter("fromid");
            String from = uri.getQueryParameter("from");
            Constant.getInstance().setOperateEntranceId(fromId);
            Constant.getInstance().setOperateEntrance(from);

            // The earlier date must be read before today's date overwrites it. With no stored date
            // (null or empty) the user counts as new, and after this save every later visit counts
            // as returning.
            String lastLaunchTime = OtherPrefs.from().getLastLaunchTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(new Date());
            OtherPrefs.from().setLastLaunchTime(today).save();

            // Records three user stats: one keyed by the from value, where a null becomes the text
            // "null", and two totals. Each stat is suffixed with the new or returning label chosen
            // from lastLaunchTime.
            StatisticsUtil.statUser(CallalinConfig.getCurrentActivity(), "运营_" + from, "运营_" + String.valueOf(from) + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
            StatisticsUtil.statUser(CallalinConfig.getCurrentActivity(), "运营总数", "运营" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
            StatisticsUtil.statUser(CallalinConfig.getCurrentActivity(), "新车总数", "新车" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));

            return true;
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }

        return false;
    }
}
