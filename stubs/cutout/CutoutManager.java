// Stand-in for the Huawei game buoy SDK's display-cutout handling (cutout.CutoutManager): the vendor's
// cutout API is not available, so no screen reports a cutout and nothing is shifted for one.
package cutout;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class CutoutManager {
    private static final CutoutManager INSTANCE = new CutoutManager();

    public static CutoutManager getInstance() {
        return INSTANCE;
    }

    public boolean hasCutout(Context context) {
        return false;
    }

    public boolean isCutoutEnabled(Context context) {
        return false;
    }

    public boolean isCutoutAllowed(Context context, String packageName) {
        return false;
    }

    public boolean isCutoutOffsetNeeded(Context context) {
        return false;
    }

    public boolean isFullscreenActivity(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public int getCutoutHeight(Context context) {
        return 0;
    }

    public int getCutoutOffset(Context context) {
        return 0;
    }

    public CutoutInfo getCutoutInfo(Context context) {
        return null;
    }

    public void applyCutoutLayout(WindowManager.LayoutParams layoutParams) {
    }
}
