package gamedata;

import java.util.List;

/** The game server's categories: the tabs shown in the game centre and the keyed entries used for recommendations. */
public class GameListItem {
    public static class GameListEntry {
        private String key;
        private List<String> gameIds;

        public String getKey() {
            return key;
        }

        public List<String> getGameIds() {
            return gameIds;
        }
    }

    private List<GameTab> tabs;
    private List<GameListEntry> entries;

    public GameListItem(List<GameTab> tabs, List<GameListEntry> entries) {
        this.tabs = tabs;
        this.entries = entries;
    }

    public List<GameTab> getTabs() {
        return tabs;
    }

    public List<GameListEntry> getEntries() {
        return entries;
    }
}
