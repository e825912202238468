/*
 * Opens the image group screen for a serial. It takes the id from the required csid parameter and
 * an optional isMcId flag, then starts ImageGroupActivity from the current activity, logging and
 * returning false on any exception.
 */
package cn.callalin.bitauto.protocol.starter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.carserial.carimage.ImageGroupActivity;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class ImageListStarter implements UrlOpener.UrlHandler {
    @Override
    public boolean start(Context context, String protocol) {
        Logger.i("jin", "protocol = " + protocol);
        try {
            Uri uri = Uri.parse(protocol);
            StatisticsUtil.onEvent(
                    CallalinConfig.getCurrentActivity(),
                    "广告-点击进入图片列表页");
            // isMcId defaults to false. Boolean.parseBoolean is true only for "true" in any letter
            // case, giving false for null or other text, and the inner catch keeps a flag problem
            // from stopping the launch.
            boolean isMcId = false;
            try {
                isMcId = Boolean.parseBoolean(uri.getQueryParameter("isMcId"));
            } catch (Exception e) {
                Logger.logException("Exception", e);
            }
            // csid is required, since a missing or non-numeric value throws NumberFormatException
            // and the outer catch returns false. The intent is built from the passed context but
            // started from the current activity.
            Intent intent = ImageGroupActivity.newIntent(context,
                    Integer.parseInt(uri.getQueryParameter("csid")), 0, isMcId);
            CallalinConfig.getCurrentActivity().startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
        return false;
    }
}
