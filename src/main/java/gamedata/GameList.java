package gamedata;

import java.util.List;

/** The game server's list of all games. */
public class GameList {
    private List<GameInfo> games;

    public GameList(List<GameInfo> games) {
        this.games = games;
    }

    public List<GameInfo> getGames() {
        return games;
    }
}
