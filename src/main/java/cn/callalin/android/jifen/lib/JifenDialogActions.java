package cn.callalin.android.jifen.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.jifen.lib.data.JifenEventResult;
import cn.callalin.android.jifen.lib.data.JifenMultipleResult;
import cn.callalin.android.jifen.lib.ui.JifenDialogActivity;
import cn.callalin.android.jifen.lib.ui.JifenTaskActivity;
import cn.callalin.android.jifen.lib.web.JifenWebHelper;
import mall.MallConfig;

/**
 * 积分弹窗的动作：统计、打开商城和积分中心、展示翻倍结果
 */
public class JifenDialogActions {

    public static void logEvent(String event) {
        StatisticsUtils.onEvent("jifen", event);
    }

    public static void openMall(Context context) {
        JifenWebHelper.getInstance().openUrl(MallConfig.getMallUrl());
    }

    public static void openJifenCenter(Context context) {
        Intent intent = new Intent(context, JifenTaskActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * With a share link the user shares to get the doubled reward; otherwise the doubled score is
     * shown. Either page answers request code 1000, which closes the asking popup.
     */
    public static void showMultipleResult(Activity activity, JifenMultipleResult result) {
        if (result == null) {
            return;
        }
        if (!TextUtils.isEmpty(result.getShareUrl())) {
            activity.startActivityForResult(JifenWebHelper.getInstance().createIntent(activity, result.getShareUrl()), 1000);
            return;
        }
        JifenEventResult eventResult = new JifenEventResult();
        eventResult.setTitle("奖励翻倍");
        eventResult.setScore(result.getScore());
        eventResult.setPopupMsg("已获得" + result.getRate() + "倍奖励");
        Intent intent = new Intent(activity, JifenDialogActivity.class);
        intent.putExtra("extra_jifen_event_result", eventResult);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, 1000);
    }
}
