/*
 * Opens the model screen from a required numeric carid and an optional isMcId. Like the other
 * starters it sets the push entrance and counter, then starts ModelActivity from the current
 * activity, logging and returning false on any exception. Unlike the others, it does not log the
 * incoming protocol.
 */
package cn.callalin.bitauto.protocol.starter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.carserial.carmodel.ModelActivity;
import cn.callalin.bitauto.model.SecondEntrance;

public class ModelStarter implements UrlOpener.UrlHandler {

    @Override
    public boolean start(Context context, String protocol) {
        try {
            Uri uri = Uri.parse(protocol);
            // Entrance state is updated before carid is parsed, so an invalid carid still leaves
            // the counter incremented.
            Constant.getInstance().setSecondEntrance(SecondEntrance.TS);
            Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);
            boolean isMcId = false;
            try {
                // parseBoolean gives false for null or any text other than "true", and the inner
                // catch keeps a flag problem from stopping the launch.
                isMcId = Boolean.parseBoolean(uri.getQueryParameter("isMcId"));
            } catch (Exception e) {
                Logger.logException("Exception", e);
            }
            // The intent is built from CallalinConfig.getContext() rather than the passed context,
            // and the trailing false is passed as is. A missing carid throws
            // NumberFormatException, so the handler returns false.
            Intent intent = ModelActivity.newIntent(CallalinConfig.getContext(), Integer.parseInt(uri.getQueryParameter("carid")), isMcId, false);
            CallalinConfig.getCurrentActivity().startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
        return false;
    }
}
