/*
 * Eagerly created singleton that owns one FixCountBitmapPool of up to ten entries; getPool is a
 * static shortcut to it.
 */
package cn.callalin.android.sdk.advert.image;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BitmapPoolManager {

    private static BitmapPoolManager instance = new BitmapPoolManager();

    private BitmapPool pool;

    private BitmapPoolManager(){
        // Only the constructor assigns pool, so every caller shares this one instance.
        pool = new FixCountBitmapPool(10);
    }

    public BitmapPool getBitmapPool(){
        return pool;
    }

    public static BitmapPool getPool(){
        return getInstance().getBitmapPool();
    }

    public static BitmapPoolManager getInstance(){
        return instance;
    }

}
