// Stand-in for the CM game SDK's client of the game server (the server is not rebuilt here): it fetches the game list
// and the categories as JSON from the game host that CmGameAppInfo names (through the app's host setting); when the
// host can't be reached both come back without content, so the next call asks again.
package gamedata;

import com.cmcm.cmgame.util.AppContextHolder;
import com.google.gson.Gson;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import cn.callalin.android.core.http.SimpleHttpClient;

public class GameDataSource {
    public static GameList loadGameList() {
        GameList list = fetch("/api/game/list.json", GameList.class);
        return list != null ? list : new GameList(null);
    }

    public static GameListItem loadCategory() {
        GameListItem category = fetch("/api/game/category.json", GameListItem.class);
        return category != null ? category : new GameListItem(null, null);
    }

    /** The SDK asks on the main thread, where a device allows no network: the request runs on its own thread. */
    private static <T> T fetch(final String path, Class<T> type) {
        final String host = AppContextHolder.getGameHost();
        if (host == null) {
            return null;
        }
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return SimpleHttpClient.getDefault().httpGet(host + path);
            }
        });
        new Thread(task, "cmgame-data").start();
        try {
            return new Gson().fromJson(task.get(15, TimeUnit.SECONDS), type);
        } catch (Exception e) {
            return null;
        }
    }
}
