// Stand-in for com.github.anzewei:parallaxbacklayout (JitPack only) ParallaxBackLayout: plain layout, no swipe-back.
package com.github.anzewei.parallaxbacklayout;

import android.content.Context;
import android.widget.FrameLayout;

public class ParallaxBackLayout extends FrameLayout {
    private boolean enableGesture = true;

    public ParallaxBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }
}
