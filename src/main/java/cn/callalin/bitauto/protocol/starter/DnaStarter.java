package cn.callalin.bitauto.protocol.starter;

import android.content.Context;

import cn.callalin.android.core.activity.a;
import cn.callalin.android.core.config.g;
import cn.callalin.android.core.utils.k;
import cn.callalin.bitauto.choosecarhelper.DnaStartActivity;
import cn.callalin.bitauto.utils.StatisticsUtil;

/**
 * Opens the DNA start page for an ad click; takes no query parameters.
 */
public class DnaStarter implements a.a_2 {
    @Override
    public boolean start(Context context, String protocol) {
        k.i("jin", "protocol = " + protocol);
        try {
            StatisticsUtil.onEvent(
                    g.getCurrentActivity(),
                    "广告-点击进入DNA");
            // The current activity is used rather than the supplied context, so this fails into
            // the catch when no activity is in front.
            g.getCurrentActivity().startActivity(
                    DnaStartActivity.newIntent(g.getCurrentActivity()));
            return true;
        } catch (Exception e) {
            k.b("Exception", e);
        }
        return false;
    }
}
