// Stand-in for com.github.anzewei:parallaxbacklayout (JitPack only) ParallaxBackActivityHelper: no swipe-back.
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;
import android.view.View;

public class ParallaxBackActivityHelper {
    private Activity activity;
    private ParallaxBackLayout backLayout;

    public ParallaxBackActivityHelper(Activity activity) {
        this.activity = activity;
        backLayout = new ParallaxBackLayout(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public void onPostCreate() {
    }

    public View findViewById(int id) {
        return backLayout.findViewById(id);
    }

    public ParallaxBackLayout getBackLayout() {
        return backLayout;
    }

    public void setBackEnable(boolean enable) {
        backLayout.setEnableGesture(enable);
    }

    public void onActivityDestroy() {
        activity = null;
    }
}
