package cn.callalin.xiaomi.android.wz.utils;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Background task that holds its fragment weakly, so a fragment that went away is not kept alive.
 */
public abstract class FragmentWeakTask implements Runnable {

    protected final WeakReference<Fragment> fragmentRef;

    public FragmentWeakTask(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }
}
