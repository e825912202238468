/*
 * Handles the recommend-list route, where recommendType picks the SUV screen, the practice screen
 * or a label-based recommendation list. Before navigating, it records the entrance state, a PV
 * event on every call and a UV event once per label via Once. It also records new-versus-returning
 * stats from the same last-launch date InquiryStarter uses. Any exception is logged and returns
 * false.
 */
package cn.callalin.bitauto.protocol.starter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.once.Once;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.LabelRecommendActivity;
import cn.callalin.bitauto.model.FirstEntrance;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.practice.PracticeActivity;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.suv.SuvActivity;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecommendListStarter implements UrlOpener.UrlHandler {

    /**
     * Values of the recommendType parameter. Only SUV and LSHC are compared by name below, while
     * the switch uses the literals 3 and 4.
     */
    public static final int RECOMMEND_TYPE_SUV = 1;
    public static final int RECOMMEND_TYPE_LSHC = 2;
    public static final int RECOMMEND_TYPE_RX = 3;
    public static final int RECOMMEND_TYPE_90 = 4;

    @Override
    public boolean start(Context context, String protocol) {
        Logger.i("jin", "protocol = " + protocol);

        try {
            Uri uri = Uri.parse(protocol);
            // Required: a missing or non-numeric value throws before any state changes, so the
            // handler returns false.
            int recommendType = Integer.parseInt(uri.getQueryParameter("recommendType"));
            String fromId = uri.getQueryParameter("fromid");
            String from = uri.getQueryParameter("from");
            Constant.getInstance().setOperateEntranceId(fromId);
            Constant.getInstance().setOperateEntrance(from);

            // A from of "dibuxinshoumaiche" sets first entrance JKDB and leaves the second
            // entrance and counter untouched. Any other from value, including null, marks the push
            // second entrance and increments the counter.
            if ("dibuxinshoumaiche".equals(from)) {
                Constant.getInstance().setFirstEntrance(FirstEntrance.JKDB);
            } else {
                Constant.getInstance().setSecondEntrance(SecondEntrance.TS);
                Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);
            }

            // The switch picks a labelId and a label string. Type 3 gets 36, type 4 gets 31, and
            // every other type, including 1 and 2, gets 36 with the default label. For example,
            // recommendType 4 names its events from its own label and opens LabelRecommendActivity
            // with labelId 31.
            int labelId = 36;
            String statType = "练手好车";
            final String type;
            switch (recommendType) {
                case 3:
                    statType = "8到12万热销";
                    labelId = 36;
                    break;
                case 4:
                    statType = "90后最爱";
                    labelId = 31;
                    break;
                default:
                    labelId = 36;
                    statType = "练手好车";
                    break;
            }

            // The label is copied into a final local so the anonymous Runnable can capture it.
            type = statType;
            StatisticsUtil.onEvent(CallalinConfig.getContext(), type + "PV");

            // Counts the UV event once per recommend type
            Once.Task.of(CallalinConfig.getContext(), "bitauto__activitystarter_recommend_list_from_" + type)
                    .runOnce(new Runnable() {
                        // Runs once per key, and the key includes the label. Types 1, 2 and
                        // unknown values map to the same label, so they share one UV slot.
                        @Override
                        public void run() {
                            StatisticsUtil.onEvent(CallalinConfig.getContext(), type + "UV");
                        }
                    });

            // Same read-then-overwrite as InquiryStarter: the earlier date is read before today's
            // is stored, so an empty earlier date means a new user. These stats run before
            // navigation, so they are recorded even if starting the activity then fails.
            String lastLaunchTime = OtherPrefs.from().getLastLaunchTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(new Date());
            OtherPrefs.from().setLastLaunchTime(today).save();

            StatisticsUtil.statUser(CallalinConfig.getCurrentActivity(), "运营_" + from, "运营_" + String.valueOf(from) + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
            StatisticsUtil.statUser(CallalinConfig.getCurrentActivity(), "运营总数", "运营" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
            StatisticsUtil.statUser(CallalinConfig.getCurrentActivity(), "新车总数", "新车" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));

            // Types 1 and 2 open their own screens, passing JKDB only for the literal from value.
            // Every other type, including 3, 4 and unknown values, opens LabelRecommendActivity
            // with the chosen labelId and label and an empty final argument.
            if (recommendType == RECOMMEND_TYPE_SUV) {
                CallalinConfig.getCurrentActivity().startActivity(SuvActivity.newIntent(context,
                        "dibuxinshoumaiche".equals(from) ? FirstEntrance.JKDB : FirstEntrance.UNKNOWN));
            } else if (recommendType == RECOMMEND_TYPE_LSHC) {
                CallalinConfig.getCurrentActivity().startActivity(PracticeActivity.newIntent(context,
                        "dibuxinshoumaiche".equals(from) ? FirstEntrance.JKDB : FirstEntrance.UNKNOWN));
            } else {
                Intent intent = LabelRecommendActivity.newIntent(context, labelId, statType, "");
                CallalinConfig.getCurrentActivity().startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }

        return false;
    }
}
