package gamedata;

import java.util.List;

/** One category tab of the game centre: its title and the ids of its games. */
public class GameTab {
    private String id;
    private String title;
    private List<String> gameIds;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getGameIds() {
        return gameIds;
    }
}
