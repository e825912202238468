/*
 * A FrameLayout container that returns itself through BaseView and holds an AdView reference plus
 * a loaded flag, both written only through setters. It inflates no layout of its own, so its
 * children come from XML or from callers.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class HomeAdView
        extends FrameLayout
        implements BaseView {

    private AdView adView;
    private boolean adLoaded;

    public HomeAdView(Context context) {
        super(context);
    }

    public HomeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    @Override
    public View getView() {
        return this;
    }

}
