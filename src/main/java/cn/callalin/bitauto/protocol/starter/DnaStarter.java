/*
 * Handles the DNA route by recording a statistics event and starting DnaStartActivity from the
 * current activity, ignoring the protocol's query parameters. It returns true on success, while
 * any exception is logged and yields false.
 */
package cn.callalin.bitauto.protocol.starter;

import android.content.Context;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.choosecarhelper.DnaStartActivity;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class DnaStarter implements UrlOpener.UrlHandler {
    @Override
    public boolean start(Context context, String protocol) {
        Logger.i("jin", "protocol = " + protocol);
        // The passed context is unused here, since both the event and the launch go through
        // CallalinConfig.getCurrentActivity().
        try {
            StatisticsUtil.onEvent(
                    CallalinConfig.getCurrentActivity(),
                    "广告-点击进入DNA");
            CallalinConfig.getCurrentActivity().startActivity(
                    DnaStartActivity.newIntent(CallalinConfig.getCurrentActivity()));
            return true;
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
        return false;
    }
}
