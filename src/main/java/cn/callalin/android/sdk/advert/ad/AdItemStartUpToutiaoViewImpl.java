/*
 * A startup ad view with no layout or behaviour of its own: setup stays with AdItemView, and the
 * item hook is overridden only to call through.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdItemStartUpToutiaoViewImpl extends AdItemView implements AdItemLifecycle {

    public AdItemStartUpToutiaoViewImpl(Context context) {
        super(context);
    }

    public AdItemStartUpToutiaoViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemStartUpToutiaoViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setUpAdParams(Context context, Ad ad, AdItem item, AdItemHandler adItemHandler, AdOptions adOptions) {
        super.setUpAdParams(context, ad, item, adItemHandler, adOptions);
    }
}
