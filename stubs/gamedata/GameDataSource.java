// Stand-in for the CM game server's game list and categories: the server is not reachable, so both come back empty.
package gamedata;

import java.util.ArrayList;

public class GameDataSource {
    public static GameList loadGameList() {
        return new GameList(new ArrayList<GameInfo>());
    }

    public static GameListItem loadCategory() {
        return new GameListItem(new ArrayList<GameTab>(), new ArrayList<GameListItem.GameListEntry>());
    }
}
