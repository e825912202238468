// Stand-in for the Huawei game buoy SDK's buoy window manager (app.buoy.BuoyPositionManager): keeps
// the buoy's position and hidden state; hiding is remembered per app; the game-centre panel is not
// part of this build, so launching it does nothing.
package app.buoy;

import android.content.Context;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;
import com.huawei.appmarket.component.buoycircle.api.c_2;

public class BuoyPositionManager {
    private static final BuoyPositionManager INSTANCE = new BuoyPositionManager();

    private int positionX;
    private int positionY;
    private boolean floatHidden;
    private c_2 callback;

    public static BuoyPositionManager getInstance() {
        return INSTANCE;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public boolean isReady() {
        return false;
    }

    public boolean isFloatHidden() {
        return floatHidden;
    }

    public void setFloatShown(Context context) {
        floatHidden = false;
    }

    public void resetFloatHidden(Context context) {
        floatHidden = false;
    }

    public void hideBuoy(Context context, AppInfo appInfo, int hideMode) {
        floatHidden = true;
        BuoyHideCacheManager.getInstance().saveHideEvent(context, appInfo, hideMode);
    }

    public void clearBuoy() {
        floatHidden = false;
        positionX = 0;
        positionY = 0;
    }

    public void setCallback(c_2 callback) {
        this.callback = callback;
    }

    public void launchPanel(Context context, int orientation) {
    }

    public void performDestroy() {
        callback = null;
    }
}
