/*
 * A dialog-style ad item view showing one image with a close button in its top-right corner. The
 * image shows the default resource from the options, if one is set, until the item's image URL
 * loads; the view then sizes the image to the bitmap's pixel dimensions, records them for the
 * MeasureProvider getters and lays itself out again. Clicking close fires a close request of type
 * CLICK_CLOSE on the event bus.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.event.target.EventAdItemView;

class AdItemDialogViewImpl extends AdItemView implements MeasureProvider {
    ImageView iv;

    /**
     * Stay 0 until a bitmap loads, so the MeasureProvider getters report 0 before then and after a
     * failed load.
     */
    int imageWidth = 0;
    int imageHeight = 0;

    public AdItemDialogViewImpl(final Context context, final int adViewInnerId, final Ad ad, final AdItem item, final EventBus bus, AdOptions options) {
        super(context, adViewInnerId, ad, item, bus, options);

        iv = new ImageView(context);
        RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // FIT_XY stretches the drawable to fill the view's bounds without keeping its aspect
        // ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        if (options.getDefaultImageId() > 0) {
            iv.setImageResource(options.getDefaultImageId());
        }
        addView(iv, ivLp);

        ImageView iv_close = new ImageView(context);
        iv_close.setImageResource(R.drawable.adsdk_dialog_close);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 20 offsets are raw pixels, so the button's gap from the top-right corner changes
        // with screen density.
        lp.setMargins(0, 20, 20, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_close.setClickable(true);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item, EventAdCloseRequest.CloseType.CLICK_CLOSE));
            }
        });
        // Added after the image, so it is drawn above it.
        addView(iv_close, lp);

        // Without an ad or item no load starts and the view keeps the default image, or stays
        // empty.
        if (ad != null && item != null) {
            ImageUtils.getImageLoader().displayImage(item.getImageUrl(), iv, ImageUtils.getDefaultDisplayOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    imageWidth = bitmap.getWidth();
                    imageHeight = bitmap.getHeight();
                    iv.setImageBitmap(bitmap);
                    // Fixed pixel params sized to the bitmap replace WRAP_CONTENT, and
                    // requestLayout makes onMeasure run again with them.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                    iv.setLayoutParams(lp);
                    requestLayout();
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
    }

    @Override
    public void onEventAdItemViewImpl(EventAdItemView e) {
        super.onEventAdItemView(e);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureForFix is given the image and both specs before the base class measures the
        // children.
        measureForFix(iv, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getOriginHeight() {
        return imageHeight;
    }

    @Override
    public int getOriginWidth() {
        return imageWidth;
    }
}
