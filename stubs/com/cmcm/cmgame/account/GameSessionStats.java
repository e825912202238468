// Stand-in for the CM game server's account (sign-in, user id and coins): the player is never signed in.
package com.cmcm.cmgame.account;

import login.UserAttrsBean;

public class GameSessionStats {
    public static final GameSessionStats INSTANCE = new GameSessionStats();

    public static void initAccount() {
    }

    public static void syncAccount() {
    }

    public static void onGameStart() {
    }

    public boolean isLoggedIn() {
        return false;
    }

    public long getUid() {
        return 0;
    }

    public UserAttrsBean getUserAttrs() {
        return null;
    }
}
