package com.cmcm.cmgame.util;

import android.view.View;

import com.cmcm.cmgame.activity.H5GameActivity;

/** The view that runs an H5 game page. */
public interface GameView {
    View getView();

    void attachActivity(H5GameActivity activity);

    void loadUrl(String url);

    void reload();

    void runJs(String script);

    boolean isLoaded();

    void setVisibility(int visibility);

    void onResume();

    void onPause();

    void resumeTimers();

    void pauseTimers();

    void destroy();
}
