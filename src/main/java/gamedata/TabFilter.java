package gamedata;

import java.util.ArrayList;
import java.util.List;

/** The games of one tab, in the tab's order, taken from the whole game list. */
public class TabFilter {
    private List<GameInfo> allGames;
    private GameTab tab;

    public TabFilter filter(List<GameInfo> games, GameTab tab) {
        if (games == null || tab == null || tab.getGameIds() == null) {
            return null;
        }
        this.allGames = games;
        this.tab = tab;
        return this;
    }

    public String getTitle() {
        return tab.getTitle();
    }

    /** A tab with games of its own follows changes of the game list. */
    public boolean isEnabled() {
        return !getGames().isEmpty();
    }

    public List<GameInfo> getGames() {
        List<GameInfo> result = new ArrayList<>();
        for (String id : tab.getGameIds()) {
            for (GameInfo game : allGames) {
                if (id.equals(game.getGameId())) {
                    result.add(game);
                    break;
                }
            }
        }
        return result;
    }
}
