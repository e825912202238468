package com.cmcm.cmgame;

/** The host's listener for a game being started. */
public interface GameLifecycleListener {
    void onGameStart(String gameName, String gameId);
}
