/*
 * A facade for the b_2 API registered through @ApiDefine. Each method forwards straight to the
 * BuoyPositionManager, BuoyHideCacheManager or BuoyTrackManager singleton with no logic of its
 * own. getInstance lazily creates an instance under the class lock.
 */
package app.buoy;

import android.content.Context;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;
import com.huawei.appmarket.component.buoycircle.api.a_2;
import com.huawei.appmarket.component.buoycircle.api.b_2;
import com.huawei.appmarket.component.buoycircle.api.c_2;
import com.huawei.hmf.annotation.ApiDefine;
import com.huawei.hmf.annotation.Singleton;

import track.BuoyTrackManager;

@ApiDefine(uri = b_2.class)
@Singleton
public class BuoyApiImpl implements b_2 {

    private static BuoyApiImpl sInstance;

    public static synchronized BuoyApiImpl getInstance() {
        if (sInstance == null) {
            sInstance = new BuoyApiImpl();
        }
        return sInstance;
    }

    @Override
    public void a(Context context, AppInfo appInfo) {
        // Without an explicit mode, MODE_0 is passed as the hide mode.
        BuoyPositionManager.getInstance().hideBuoy(context, appInfo, BuoyHideCacheManager.MODE_0);
    }

    @Override
    public void a(Context context, AppInfo appInfo, int hideMode) {
        BuoyPositionManager.getInstance().hideBuoy(context, appInfo, hideMode);
    }

    @Override
    public void a(a_2 listener) {
        // Listeners are handed to the tracking manager, not kept here.
        BuoyTrackManager.getInstance().addListener(listener);
    }

    @Override
    public void a(c_2 callback) {
        BuoyPositionManager.getInstance().setCallback(callback);
    }

    @Override
    public void byY() {
        BuoyPositionManager.getInstance().clearBuoy();
    }

    @Override
    public void performDestroy() {
        BuoyPositionManager.getInstance().performDestroy();
    }

    @Override
    public int u(Context context, String appId, String packageName) {
        // Returns the cached hide mode for the package plus appId key, or 0 when no usable record
        // exists.
        return BuoyHideCacheManager.getInstance().getHideMode(context, appId, packageName);
    }
}
