// Stand-in for the CM game server's game token: no token is issued.
package com.cmcm.cmgame.account;

public class GameTokenProvider {
    public static String getToken() {
        return "";
    }
}
