/*
 * Thin static wrappers over the shared AsteroidManager instance. Registering passes an Asteroid's
 * id and URL, and page lookups always go by URL. getAsteroidPage and getAsteroidPageByUrl differ
 * only in where that URL comes from.
 */
package cn.callalin.calmetec.asteroid;

import android.content.Context;

import cn.callalin.android.core.ui.page.Page;
import cn.callalin.android.core.webview.core.page.AsteroidManager;

public class AsteroidHelper {

    public static void registerAsteroid(Asteroid asteroid) {
        AsteroidManager.getInstance().register(asteroid.ID, asteroid.URL);
    }

    /**
     * Takes a raw URL rather than an Asteroid, so any URL can be passed through.
     */
    public static void openAsteroid(Context context, String url) {
        AsteroidManager.getInstance().open(context, url);
    }

    public static Page getAsteroidPage(Asteroid asteroid) {
        return AsteroidManager.getInstance().getPage(asteroid.URL);
    }

    public static Page getAsteroidPageByUrl(String url) {
        return AsteroidManager.getInstance().getPage(url);
    }

}
