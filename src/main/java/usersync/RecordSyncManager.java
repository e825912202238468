package usersync;

import cn.callalin.android.parallelvehicle.order.OrderManager;

/**
 * The user's records: the sales leads not yet taken by the server (kept by OrderManager) are
 * sent again on sign-in and on each sync.
 */
public class RecordSyncManager {
    private static final RecordSyncManager INSTANCE = new RecordSyncManager();

    public static RecordSyncManager getInstance() {
        return INSTANCE;
    }

    public void onLogin() {
        sync();
    }

    /** The leads belong to no account, so they stay kept and are sent on. */
    public void onLogout() {
    }

    public void sync() {
        OrderManager.getInstance().refreshOrders();
    }
}
