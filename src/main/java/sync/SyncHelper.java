package sync;

import cn.callalin.android.core.utils.NetworkUtils;

import usersync.DataSyncManager;
import usersync.RecordSyncManager;

/**
 * One sync pass of the user's records and data; with onlyWhenConnected a pass without a network
 * is skipped. done (may be null) runs after the pass.
 */
public class SyncHelper {

    public void syncUserRecords(boolean onlyWhenConnected, Runnable done) {
        if (!onlyWhenConnected || NetworkUtils.isNetworkConnected()) {
            RecordSyncManager.getInstance().sync();
        }
        if (done != null) {
            done.run();
        }
    }

    public void syncUserData(boolean onlyWhenConnected, Runnable done) {
        if (!onlyWhenConnected || NetworkUtils.isNetworkConnected()) {
            DataSyncManager.getInstance().sync();
        }
        if (done != null) {
            done.run();
        }
    }
}
