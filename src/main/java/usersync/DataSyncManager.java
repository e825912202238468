package usersync;

import favorite.FavoriteManager;
import util.LoginHelper;

/**
 * The user's data (the favourites): on sign-in, and on each sync while signed in, what was kept
 * signed out joins the signed-in user's favourites.
 */
public class DataSyncManager {
    private static final DataSyncManager INSTANCE = new DataSyncManager();
    private String userId;

    public static DataSyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onLogin() {
        userId = LoginHelper.getCallalinId();
        sync();
    }

    public synchronized void onLogout() {
        userId = null;
    }

    public synchronized void sync() {
        if (userId != null) {
            FavoriteManager.getInstance().moveSignedOutTo(userId);
        }
    }
}
