/*
 * Registers two custom-scheme URL handlers with UrlOpener: one opens a series screen from a
 * serialId query parameter, the other opens the model screen for a carId and serialId. Each
 * handler reads query parameters from the URI and starts the screen. Its boolean return reports
 * whether a screen was started, and any exception is swallowed and turned into false.
 */
package com.solvino.qichebaojia.lib.protocol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;

class OldStartProtocolRegister {

    static void register() {
        UrlOpener.register("mc-mcbd://open/serial/parameter-configuration", new UrlOpener.UrlHandler() {
            @Override
            public boolean start(Context context, String uri) {
                Logger.i("mc-mcbd", "open serial parameter-configuration.");

                boolean started = false;
                try {
                    Uri originUri = Uri.parse(uri);
                    String serialId = originUri.getQueryParameter("serialId");
                    String fromApp = originUri.getQueryParameter("fromApp");
                    // started is set only after launch returns, so a missing or non-numeric
                    // serialId, which makes Integer.parseInt throw, leaves the result false.
                    SerialMainActivity.launch(context, Integer.parseInt(serialId), false, 1, false,fromApp, true);
                    started = true;
                } catch (Exception e) {
                }
                return started;
            }
        });

        UrlOpener.register("mc-mcbd://open/type/parameter-configuration", new UrlOpener.UrlHandler() {
            @Override
            public boolean start(Context context, String uri) {
                Logger.i("mc-mcbd", "open serial parameter-configuration.");

                // Starts as true and is cleared only in the catch, so the result is false exactly
                // when parsing or launching threw.
                boolean started = true;
                try {
                    Uri originUri = Uri.parse(uri);
                    String carId = originUri.getQueryParameter("carId");
                    String serialId = originUri.getQueryParameter("serialId");
                    String fromApp = originUri.getQueryParameter("fromApp");

                    Intent intent = new Intent(context,
                            ModelMainActivity.class);
                    intent.putExtra("cartypeId",
                            Integer.parseInt(carId));
                    intent.putExtra("serialId",
                            Integer.parseInt(serialId));
                    // Tab index 1 is fixed here, unlike the model handlers in
                    // StartProtocolModelRegister, which take the tab as a constructor argument.
                    intent.putExtra("actionToTab", 1);
                    intent.putExtra("fromApp", fromApp);
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-activity Context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ModelMainActivity.launch(context, intent);
                } catch (Exception e) {
                    started = false;
                }
                return started;
            }
        });
    }
}
