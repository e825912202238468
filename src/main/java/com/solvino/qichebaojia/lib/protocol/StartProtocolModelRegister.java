/*
 * Registers UrlOpener handlers for car-model web URLs: four open the model main screen on a chosen
 * tab, and one opens KouBeiActivity for a car. The shared handler class parses carId, serialId,
 * serialName and fromApp from the URI and adds the source from StartProtocolRegister.getFrom. It
 * then passes all of these to ModelMainActivity as intent extras. Every handler returns true only
 * after its screen was started, and false if any step threw.
 */
package com.solvino.qichebaojia.lib.protocol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;

import com.solvino.qichebaojia.lib.chexingku.chexing.KouBeiActivity;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.models.main.ModelMainTab;

class StartProtocolModelRegister {

    /**
     * Handler whose only state is the tab ordinal it requests; the no-argument form keeps the
     * default 0.
     */
    private static class CustomizedStarterModel implements UrlOpener.UrlHandler {

        private int actionToTab = 0;

        public CustomizedStarterModel() {
        }

        public CustomizedStarterModel(int actionToTab) {
            this.actionToTab = actionToTab;
        }

        @Override
        public boolean start(Context context, String uri) {
            boolean started = false;
            try {
                Uri originUri = Uri.parse(uri);
                String carId = originUri.getQueryParameter("carId");
                String serialId = originUri.getQueryParameter("serialId");
                String serialName = originUri.getQueryParameter("serialName");
                String fromApp = originUri.getQueryParameter("fromApp");
                String from = StartProtocolRegister.getFrom(originUri);
                Intent intent = new Intent(context, ModelMainActivity.class);
                intent.putExtra("cartypeId", Integer.parseInt(carId));
                intent.putExtra("serialId", Integer.parseInt(serialId));
                // A missing serialName is sent as an empty string, whereas fromApp and from are
                // passed through even when null.
                intent.putExtra("serialName", serialName == null ? "" : serialName);
                intent.putExtra("actionToTab", actionToTab);
                intent.putExtra("fromApp", fromApp);
                intent.putExtra("from", from);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ModelMainActivity.launch(context, intent);
                // Reached only if both ids parsed and launch returned, so a missing carId or
                // serialId yields false.
                started = true;
            } catch (Exception e) {
            }
            return started;
        }
    }

    static void register() {
        // No tab argument, so actionToTab is 0; the other URLs pass the ordinal of the
        // ModelMainTab constant for their tab.
        UrlOpener.register("http://car.nav.callalin.cn/car/view", new CustomizedStarterModel());
        UrlOpener.register("http://car.nav.callalin.cn/car/list-images", new CustomizedStarterModel(ModelMainTab.IMAGE.ordinal()));
        UrlOpener.register("http://car.nav.callalin.cn/car-parameter/car/detail", new CustomizedStarterModel(ModelMainTab.SPECS.ordinal()));
        UrlOpener.register("http://car.nav.callalin.cn/car/comment-tab", new CustomizedStarterModel(ModelMainTab.RATING.ordinal()));
        UrlOpener.register("http://car.nav.callalin.cn/car/comment", new UrlOpener.UrlHandler() {
            @Override
            public boolean start(Context context, String uri) {
                boolean started = false;
                try {
                    Uri originUri = Uri.parse(uri);
                    // Both ids are parsed before the intent is built, so a missing or non-numeric
                    // value ends the handler with false before anything starts.
                    int serialId = Integer.parseInt(originUri.getQueryParameter("serialId"));
                    int carId = Integer.parseInt(originUri.getQueryParameter("carId"));
                    Intent intent = new Intent(context, KouBeiActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cartypeId", carId);
                    intent.putExtra("serialId", serialId);
                    context.startActivity(intent);
                    started = true;
                } catch (Exception e) {
                }
                return started;
            }
        });
    }

}
