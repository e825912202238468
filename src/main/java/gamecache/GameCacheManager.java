package gamecache;

import android.text.TextUtils;

import java.util.List;

import gamedata.GameInfo;
import gamedata.GameList;
import gamedata.GameListItem;

/** Keeps the game list and the categories last loaded from the game server in memory. */
public class GameCacheManager {
    public static final GameCacheManager instance = new GameCacheManager();
    private static GameList gameList;
    private static GameListItem category;

    public static GameList getGameList() {
        return gameList;
    }

    public static void setGameList(GameList list) {
        gameList = list;
    }

    public static GameListItem getCategory() {
        return category;
    }

    public static void setCategory(GameListItem value) {
        category = value;
    }

    public static List<GameListItem.GameListEntry> getGameListEntries() {
        return category == null ? null : category.getEntries();
    }

    public GameInfo findGameInfo(String gameId) {
        if (gameList == null || gameList.getGames() == null) {
            return null;
        }
        for (GameInfo info : gameList.getGames()) {
            if (TextUtils.equals(gameId, info.getGameId())) {
                return info;
            }
        }
        return null;
    }
}
