package com.cmcm.cmgame.util;

/** Coins a game has added for the player, kept per game. */
public class Logger {
    public static int getAddedCoin(String gameId) {
        return (int) PrefsStore.getLong("added_coin_" + gameId, 0);
    }

    public static void setAddedCoin(String gameId, int value) {
        PrefsStore.putLong("added_coin_" + gameId, value);
    }
}
