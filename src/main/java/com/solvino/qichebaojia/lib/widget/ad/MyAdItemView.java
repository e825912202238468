/*
 * Banner ad view that shows one ad image with an optional close button and a text label, built on
 * the advert SDK's AdItemView. setUpAdParams inflates the layout and then wires the image, the
 * close button and the label in turn. The image first shows the configured default resource while
 * Glide fetches the ad image, and both paths record a bitmap's pixel size, which getOriginWidth
 * and getOriginHeight report for measuring. The size fields are shared by the Glide callback, a
 * background decode thread and the measuring UI thread.
 */
package com.solvino.qichebaojia.lib.widget.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemView;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.LogEmitter;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.view.AdImageView;

import com.solvino.qichebaojia.lib.utils.NetUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import viewutil.FixedSize;

public class MyAdItemView extends AdItemView {
    private AdImageView imageView;
    private View closeView;
    private TextView labelView;
    private EventBus bus;
    /**
     * Written from the Glide callback and from the background decode thread and read during
     * measuring, so volatile keeps the latest value visible across threads; 0 means no bitmap size
     * is known yet.
     */
    private volatile int imageWidth = 0;
    private volatile int imageHeight = 0;
    /**
     * Guards the width and height as a pair, so one writer's width is never combined with another
     * writer's height.
     */
    private final Object sizeLock = new Object();

    public MyAdItemView(Context context) {
        super(context);
    }

    public MyAdItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAdItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setUpAdParams(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions adOptions) {
        super.setUpAdParams(context, adViewInnerId, ad, item, bus, adOptions);
        this.bus = bus;
        LayoutInflater.from(context).inflate(com.solvino.qichebaojia.lib.R.layout.mcbd__ad_banner_image, this);
        findViews();
        setUpImage();
        setUpClose();
        setUpLabel();
    }

    private void findViews() {
        imageView = (AdImageView) findViewById(cn.callalin.android.advert_sdk.R.id.image);
        closeView = findViewById(cn.callalin.android.advert_sdk.R.id.close);
        labelView = (TextView) findViewById(cn.callalin.android.advert_sdk.R.id.label);
    }

    private void setUpLabel() {
        // With no item, or an item whose label is empty, the label is hidden but keeps its layout
        // space (INVISIBLE, not GONE).
        if (item != null) {
            if (StringUtils.isNotEmpty(item.getLabel())) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(item.getLabel());
            } else {
                labelView.setVisibility(View.INVISIBLE);
            }
        } else {
            labelView.setVisibility(View.INVISIBLE);
        }
    }

    private void setUpClose() {
        // A null ad counts as not closeable; INVISIBLE keeps the button's space in the layout.
        boolean closeable = (ad != null) ? ad.isCloseable() : false;
        closeView.setVisibility(closeable ? View.VISIBLE : View.INVISIBLE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the bus listeners to close this ad, tagging the request as a click on the
                // close button.
                bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item,
                        EventAdCloseRequest.CloseType.CLICK_CLOSE,
                        true, true));
            }
        });
    }

    private void setUpImage() {
        // The default image goes in first, so something shows while the ad image loads, or for
        // good if it is never loaded.
        fillDefaultImage(adOptions);
        // The network load is skipped when there is no item, no handler, no ad image, or when
        // NetUtils reports image loading disabled for this context; the default image then stays.
        if (item != null && adItemHandler != null && adItemHandler.getAdImage() != null && !NetUtils.isImageLoadDisabled(getContext())) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(adItemHandler.getAdImage().getImage())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                            return handleResource(bitmap, o, target, dataSource, b);
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                            if (e != null) {
                                e.printStackTrace();
                            }
                            // Returning false lets Glide continue its normal failure handling on
                            // the target.
                            return false;
                        }

                        public boolean handleResource(Bitmap loadedImage, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                            if (loadedImage == null) {
                                LogEmitter.fire(MyAdItemView.this, ad, item, "onLoadingComplete invoked but loaedImage is null,Please check image url!!", null);
                            } else {
                                // The Glide size always wins over the default image's size: it is
                                // written unconditionally, while the decode thread writes only
                                // when both fields are still unset.
                                synchronized (sizeLock) {
                                    imageWidth = loadedImage.getWidth();
                                    imageHeight = loadedImage.getHeight();
                                }
                                playAnimation(loadedImage);
                                // Once the real image arrives, the image view is stretched to fill
                                // this layout.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                imageView.setLayoutParams(params);
                            }
                            // Returning false lets Glide also set the bitmap into imageView as
                            // usual.
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    private void fillDefaultImage(final AdOptions adOptions) {
        // An id of 0 or below means there is no default image, so nothing is shown or sized here.
        if (adOptions.getDefaultImageId() > 0) {
            imageView.setImageResource(adOptions.getDefaultImageId());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Decoding runs off the UI thread and only serves to learn the resource's
                    // pixel size. It is skipped if a size is already known, and the check is
                    // repeated under the lock after decoding so that a Glide size stored meanwhile
                    // is not overwritten.
                    if (imageWidth <= 0 && imageHeight <= 0) {
                        Bitmap bitmap = BitmapFactory.decodeResource(CallalinConfig.getContext().getResources(), adOptions.getDefaultImageId());
                        if (bitmap != null) {
                            synchronized (sizeLock) {
                                if (imageWidth <= 0 && imageHeight <= 0) {
                                    imageWidth = bitmap.getWidth();
                                    imageHeight = bitmap.getHeight();
                                }
                            }
                        }
                    }
                }
            }).start();
        }
    }

    private void playAnimation(final Bitmap bitmap) {
        // Posted to the image view's queue so the animation starts on the UI thread whatever
        // thread the Glide callback ran on. Setting the bitmap in onAnimationStart makes the new
        // image appear together with the animation. The listener goes on the Animation held by
        // adOptions and replaces any listener set earlier on that object.
        if (adOptions != null && adOptions.getAnimation() != null) {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    adOptions.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            imageView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    imageView.startAnimation(adOptions.getAnimation());
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the incoming specs through measureForFix with the image view, then measures with
        // the adjusted specs.
        FixedSize size = measureForFix(imageView, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(size.widthMeasureSpec, size.heightMeasureSpec);
    }

    @Override
    public int getOriginWidth() {
        // While no bitmap width is known, falls back to the width declared for the item's first
        // image; for example, with imageWidth 0 and a first image listed as 640 wide, this returns
        // 640. With no item or an empty image list it returns 0.
        if (imageWidth == 0 && item != null) {
            List<AdItemImages> allImages = item.getAllImages();
            if (CollectionUtils.isNotEmpty(allImages)) {
                return allImages.get(0).getWidth();
            }
        }

        return imageWidth;
    }

    @Override
    public int getOriginHeight() {
        // Same fallback as getOriginWidth, using the first image's declared height.
        if (imageHeight == 0 && item != null) {
            List<AdItemImages> allImages = item.getAllImages();
            if (CollectionUtils.isNotEmpty(allImages)) {
                return allImages.get(0).getHeight();
            }
        }

        return imageHeight;
    }

    @Override
    public void release() {
        super.release();
        // imageView is null if release runs before setUpAdParams has inflated the layout.
        if (imageView != null) {
            imageView.release();
        }
    }

}
