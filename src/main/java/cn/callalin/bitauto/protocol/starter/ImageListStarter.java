package cn.callalin.bitauto.protocol.starter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.a;
import cn.callalin.android.core.config.g;
import cn.callalin.android.core.utils.k;
import cn.callalin.bitauto.carserial.carimage.ImageGroupActivity;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class ImageListStarter implements a.a_2 {
    @Override
    public boolean start(Context context, String protocol) {
        k.i("jin", "protocol = " + protocol);
        try {
            Uri uri = Uri.parse(protocol);
            StatisticsUtil.onEvent(
                    g.getCurrentActivity(),
                    "广告-点击进入图片列表页");
            // isMcId defaults to false; parseBoolean yields true only for "true", ignoring case.
            boolean isMcId = false;
            try {
                isMcId = Boolean.parseBoolean(uri.getQueryParameter("isMcId"));
            } catch (Exception e) {
                k.b("Exception", e);
            }
            // csid is required; a missing or non-numeric value throws and the route returns false.
            Intent intent = ImageGroupActivity.newIntent(context,
                    Integer.parseInt(uri.getQueryParameter("csid")), 0, isMcId);
            g.getCurrentActivity().startActivity(intent);
            return true;
        } catch (Exception e) {
            k.b("Exception", e);
        }
        return false;
    }
}
