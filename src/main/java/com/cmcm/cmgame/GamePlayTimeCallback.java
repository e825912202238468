package com.cmcm.cmgame;

/** The host's listener for how long a game was played. */
public interface GamePlayTimeCallback {
    void onGamePlayTime(String gameId, int playTimeInSeconds);
}
