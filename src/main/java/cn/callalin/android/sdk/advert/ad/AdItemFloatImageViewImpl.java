/*
 * Renders a floating image ad. setUpAdParams lets the base class store the ad, item and options,
 * reads an optional FloatAdUIConfig, then sets up the image, close button and label in that order.
 * The options' default drawable shows at once while the item's image URL loads. On success the
 * view is resized to half the bitmap's pixel size in dp, and any configured animation reveals the
 * bitmap. imageWidth and imageHeight are written both by the load callback and by a background
 * thread that measures the default drawable.
 */
package cn.callalin.android.sdk.advert.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.AdEventTracker;
import cn.callalin.android.sdk.advert.ad.flt.FloatAdUIConfig;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.advert.view.ImageLoadListener;

import cn.callalin.android.sdk.advert.utils.AdImageLoader;

class AdItemFloatImageViewImpl extends AdItemView implements AdItemLifecycle {
    private AdImageView imageView;
    private View closeView;
    /**
     * Set only when the options carry a FloatAdUIConfig. While it is null, the setup steps skip
     * their padding, scale type and close-image changes.
     */
    private FloatAdUIConfig floatUiConfig;
    private TextView labelView;
    private View labelContainer;
    private ImageView closeImageView;
    /**
     * Zero means unknown. The fields are filled from the loaded bitmap, or from the default
     * drawable by a background thread.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    public AdItemFloatImageViewImpl(Context context) {
        super(context);
    }

    public AdItemFloatImageViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemFloatImageViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void setUpAdParams(Context context,
                       int adViewInnerId,
                       Ad ad,
                       AdItem item,
                       AdOptions adOptions,
                       AdItemSetup.AdItemSetupParams setupParams) {
        super.setUpAdParams(context, adViewInnerId, ad, item, adOptions, setupParams);
        // Must run before the setup steps because they read floatUiConfig. findViews must likewise
        // come before them, since they use the views it looks up.
        updateUIConfig(adOptions);

        findViews();
        setUpImage();
        setUpClose();
        setUpLabel();
    }

    private void updateUIConfig(AdOptions adOptions) {
        // Any other config type, or none, leaves floatUiConfig unchanged.
        if (adOptions == null ||
                adOptions.getUIConfig() == null ||
                !(adOptions.getUIConfig() instanceof FloatAdUIConfig)) {
            return;
        }
        this.floatUiConfig = (FloatAdUIConfig) adOptions.getUIConfig();
    }

    private void findViews() {
        imageView = (AdImageView) findViewById(R.id.image);
        closeView = findViewById(R.id.close);
        labelView = (TextView) findViewById(R.id.label);
        labelContainer = findViewById(R.id.labelContainer);
        closeImageView = (ImageView) findViewById(R.id.closeImage);
    }

    private void setUpLabel() {
        if (item != null) {
            if (StringUtils.isNotEmpty(item.getLabel())) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(item.getLabel());

                // Padding values are given in dp and converted. Only right and bottom padding are
                // applied to the label container, and the close image is set again with the same
                // resource setUpClose used.
                if (floatUiConfig != null) {
                    labelContainer.setPadding(0,
                            0,
                            DisplayUtils.dip2px(floatUiConfig.getLabelPaddingRightDp()),
                            DisplayUtils.dip2px(floatUiConfig.getLabelPaddingBottomDp())
                    );

                    closeImageView.setImageResource(floatUiConfig.getCloseImgResId());
                }
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                labelView.setVisibility(View.INVISIBLE);
            }

        } else {
            labelView.setVisibility(View.INVISIBLE);
        }
    }

    private void setUpClose() {
        // A null ad counts as not closeable, but the click listener is attached either way; a tap
        // calls fireClickClose(true).
        boolean closeable = false;
        if (ad != null) {
            closeable = ad.isCloseable();
        }
        closeView.setVisibility(closeable ? View.VISIBLE : View.INVISIBLE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fireClickClose(true);
            }
        });
        if (floatUiConfig != null) {

            // Top and right padding come from the config in dp, while left and bottom are reset to
            // zero.
            closeView.setPadding(0,
                    DisplayUtils.dip2px(floatUiConfig.getClosePaddingTopDp()),
                    DisplayUtils.dip2px(floatUiConfig.getClosePaddingRightDp()),
                    0
            );

            closeImageView.setImageResource(floatUiConfig.getCloseImgResId());
        }
    }

    private void setUpImage() {
        // 首先填充默认图
        fillDefaultImage(adOptions);
        // The default image is already filled at this point, so a null item still shows it.
        if (item != null) {
            if (floatUiConfig != null) {
                imageView.setScaleType(floatUiConfig.getScaleType());
            }

            if (imageView != null && adOptions != null) {
                imageView.setOneShoot(adOptions.isGifOneShoot());
            }

            // Loading is asynchronous, so the listener below runs later, after setUpAdParams has
            // returned.
            AdImageLoader.displayImage(item.getImageUrl(), imageView, new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A null bitmap is reported as an error event, and nothing is resized or
                    // animated.
                    if (loadedImage == null) {
                        AdEventTracker.fireError(AdItemFloatImageViewImpl.this,
                                ad,
                                item,
                                "onLoadingComplete invoked but loaedImage is null,Please check image url!!",
                                null);
                        return;
                    }
                    if (loadedImage != null) {
                        imageWidth = loadedImage.getWidth();
                        imageHeight = loadedImage.getHeight();
                        // For example, a 300x200 pixel bitmap gives layout params of dip2px(150)
                        // by dip2px(100). If either dimension is zero, the current layout params
                        // stay.
                        if (imageWidth > 0 && imageHeight > 0) {
                            view.setLayoutParams(new RelativeLayout.LayoutParams(
                                            DisplayUtils.dip2px(imageWidth / 2.0f),
                                            DisplayUtils.dip2px(imageHeight / 2.0f)
                                    )
                            );
                        }
                        // Reached for every non-null bitmap, even when the size was not updated.
                        playAnimation(loadedImage);
                    }
                }
            });
        }
    }

    @SuppressLint("ResourceType")
    private void fillDefaultImage(final AdOptions options) {
        // A default image id of zero or below means no default image, so nothing is shown or
        // measured.
        if (options != null && options.getDefaultImageId() > 0) {
            imageView.setImageResource(options.getDefaultImageId());
            // Decoding the resource runs on a new thread. It fills the sizes only if neither is
            // positive yet, so a size already taken from a loaded bitmap is kept.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (imageWidth <= 0 && imageHeight <= 0) {  // 获取默认图的宽高并且赋值给全局变量
                        Bitmap defaultBitmap = BitmapFactory.decodeResource(
                                CallalinConfig.getContext().getResources(),
                                options.getDefaultImageId()
                        );
                        if (defaultBitmap != null) {
                            imageWidth = defaultBitmap.getWidth();
                            imageHeight = defaultBitmap.getHeight();
                        }
                    }
                }
            }).start();
        }
    }

    private void playAnimation(final Bitmap imageBitmap) {
        if (adOptions != null && adOptions.getAnimation() != null) {
            // Posting to the image view's queue makes the listener and startAnimation run on the
            // UI thread.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    // The options hold one shared Animation, and setting a listener replaces any
                    // listener set before.
                    adOptions.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The bitmap is set when the animation starts, so it appears together
                            // with the animation.
                            imageView.setImageBitmap(imageBitmap);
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
    public void release() {
        super.release();
        if (imageView != null) {
            imageView.release();
        }
    }
}
