package cn.callalin.android.core.utils;

import org.json.JSONObject;

public class AppEventHub {

    public interface Listener {
        String getCurrentCityName();

        void onEvent(String id, JSONObject requestParameters, JSONObject responseParameters);
    }

    private static Listener listener;

    public static void register(Listener l) {
        listener = l;
    }
}
