// Stand-in for the Huawei game buoy SDK's display-cutout description (cutout.CutoutInfo): the cutout's bounds and the orientation they were read in.
package cutout;

import android.graphics.Rect;

public class CutoutInfo {
    private final Rect rect;
    private final int orientation;

    public CutoutInfo(Rect rect, int orientation) {
        this.rect = rect;
        this.orientation = orientation;
    }

    public Rect getRect() {
        return rect;
    }

    public int getOrientation() {
        return orientation;
    }
}
