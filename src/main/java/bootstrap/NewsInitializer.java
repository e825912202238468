package bootstrap;

import cn.callalin.android.saturn.core.manager.SaturnNewsManager;

/**
 * Asks the community server for news (new friends, new followers) once the home opens; a given
 * listener is told of them too.
 */
public class NewsInitializer {
    private static final NewsInitializer INSTANCE = new NewsInitializer();

    private NewsInitializer() {
    }

    public static NewsInitializer getInstance() {
        return INSTANCE;
    }

    public void request(SaturnNewsManager.NewsListener listener) {
        if (listener != null) {
            SaturnNewsManager.addListener(listener);
        }
        int mask = 0;
        for (SaturnNewsManager.NewsType type : SaturnNewsManager.NewsType.values()) {
            mask |= type.getId();
        }
        SaturnNewsManager.checkNews(mask);
    }
}
