package com.cmcm.cmgame.util;

import android.app.Application;
import android.content.Context;

import com.cmcm.cmgame.GameLifecycleListener;
import com.cmcm.cmgame.GamePlayTimeCallback;
import com.cmcm.cmgame.ImageLoader;
import com.cmcm.cmgame.ValuePairListener;

/** Holds what CmGameSdk.init hands over: the app context, ids and the host's callbacks. */
public class AppContextHolder {
    private static Context context;
    private static Application application;
    private static String appId;
    private static String gameHost;
    private static boolean debug;
    private static String extraInfo;
    private static ImageLoader imageLoader;
    private static ValuePairListener appCallback;
    private static GamePlayTimeCallback gameStateListener;
    private static GameLifecycleListener gameLifecycleListener;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context value) {
        context = value;
    }

    public static Context getAppContext() {
        return application != null ? application : context == null ? null : context.getApplicationContext();
    }

    public static void setApplication(Application value) {
        application = value;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String value) {
        appId = value;
    }

    public static String getGameHost() {
        return gameHost;
    }

    public static void setGameHost(String value) {
        gameHost = value;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void setExtraInfo(String value) {
        extraInfo = value;
    }

    public static void setImageLoader(ImageLoader value) {
        imageLoader = value;
    }

    public static void setAppCallback(ValuePairListener value) {
        appCallback = value;
    }

    public static ValuePairListener getRewardVideoCallback() {
        return appCallback;
    }

    public static void setGameStateListener(GamePlayTimeCallback value) {
        gameStateListener = value;
    }

    public static GamePlayTimeCallback getGamePlayTimeCallback() {
        return gameStateListener;
    }

    public static void setGameLifecycleListener(GameLifecycleListener value) {
        gameLifecycleListener = value;
    }

    public static GameLifecycleListener getGameStartCallback() {
        return gameLifecycleListener;
    }

    public static boolean isQuitRecommendEnabled() {
        return true;
    }
}
