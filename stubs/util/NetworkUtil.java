// Stand-in for the Cheetah infoc analytics SDK's network checks (util.NetworkUtil): asks ConnectivityManager; batches go on any connection.
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The Megvii demo's name of the same check. */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean allowsBatchUpload(Context context) {
        return isConnected(context);
    }
}
