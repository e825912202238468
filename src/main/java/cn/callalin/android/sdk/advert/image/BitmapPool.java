/*
 * Library-internal cache contract that stores a Bitmap under a url string and looks it up again.
 */
package cn.callalin.android.sdk.advert.image;

import android.graphics.Bitmap;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface BitmapPool {

    public Bitmap get(String url);

    public void put(String url, Bitmap bitmap);
}
