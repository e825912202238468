/*
 * Style-specific blur handling of an ad image: one call decides whether a blurred substitute
 * should be used, and the other may produce an extra blurred bitmap.
 */
package cn.callalin.android.sdk.advert.image.blur;

import android.graphics.Bitmap;
import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.data.AdRequestConfig;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface AdImageBlurHandler {

    /**
     * 判断是否该使用模糊图片来代替
     */
    boolean shouldBlurWhenNoBlurCached(Bitmap originBitmap, AdRequestConfig config);

    /**
     * 对图片做额外的模糊处理, 无需处理时返回null
     */
    Bitmap doSpecialBlur(Bitmap originBitmap, AdRequestConfig config);
}
