package com.cmcm.cmgame;

/** One entry of the last-played list that LastPlayedStore keeps as JSON. */
public class PlayedGameRecord {
    private String gameId;
    private long timestamp;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
