package cn.callalin.android.sdk.advert.ad;

import android.app.Activity;
import android.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * The page an ad belongs to (an activity or a fragment) and the listener of the caller. The page
 * is held weakly so an ad never keeps a closed page alive.
 */
public class AdContext {
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;
    private final WeakReference<android.support.v4.app.Fragment> fragmentV4;
    private AdListener adListener;

    public AdContext(Activity activity, Fragment fragment, android.support.v4.app.Fragment fragmentV4) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
        this.fragmentV4 = new WeakReference<>(fragmentV4);
    }

    /**
     * The page's activity, also when the ad was bound to one of its fragments.
     */
    public Activity getActivity() {
        if (activity.get() != null) {
            return activity.get();
        }
        if (fragment.get() != null) {
            return fragment.get().getActivity();
        }
        return fragmentV4.get() != null ? fragmentV4.get().getActivity() : null;
    }

    public Fragment getFragment() {
        return fragment.get();
    }

    public android.support.v4.app.Fragment getFragmentV4() {
        return fragmentV4.get();
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public <T extends AdListener> void setAdListener(T adListener) {
        this.adListener = adListener;
    }
}
