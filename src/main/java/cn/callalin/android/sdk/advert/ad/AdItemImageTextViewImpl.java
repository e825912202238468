/*
 * Shows an ad image beside its title text and sizes the image through a calculator chosen from the
 * ad options. setUpAdParams seeds the calculator with the first image's declared size, then binds
 * the views and sets up the image, close button, text and label. The image loader and a background
 * decode of the placeholder can later replace the known size. Each replacement requests a layout,
 * and onMeasure turns the size into image layout params and hides the text when the image is too
 * wide.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.event.AdEventTracker;
import cn.callalin.android.sdk.advert.image.calc.AdImageSizeCalculator;
import cn.callalin.android.sdk.advert.image.calc.AdImageSizeCalculatorFactory;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.advert.view.ImageLoadListener;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.core.config.CallalinConfig;

class AdItemImageTextViewImpl extends AdItemView implements AdItemLifecycle {

    private AdImageSizeCalculator sizeCalculator;
    private AdImageView imageView;
    private View closeView;
    private TextView contentTextView;
    private TextView adLabelTextView;
    private LinearLayout.LayoutParams imageLp;

    public AdItemImageTextViewImpl(Context context) {
        super(context);
    }

    public AdItemImageTextViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemImageTextViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setUpAdParams(Context context, int innerId, Ad ad, AdItem item, AdOptions options, AdItemSetup.AdItemSetupParams setupParams) {
        // The calculator is chosen from the options passed in, before the base class stores them.
        sizeCalculator = AdImageSizeCalculatorFactory.getInstance().getImageSizeCalculator(options);
        super.setUpAdParams(context, innerId, ad, item, options, setupParams);
        // Returning here leaves imageView unbound, so onMeasure falls back to the default
        // measuring.
        if (ad == null || item == null) {
            return;
        }

        // Starts as WRAP_CONTENT and changes only once onMeasure has a known image size.
        imageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The declared size of the first image lets the layout reserve space before the download
        // finishes.
        if (CollectionUtils.isNotEmpty(adItemHandler.getAdImages())) {
            AdItemImages adItemImages = adItemHandler.getAdImages().get(0);
            if (adItemImages != null) {
                sizeCalculator.setImageWidth(adItemImages.getWidth());
                sizeCalculator.setImageHeight(adItemImages.getHeight());
            }
        }

        findViews();
        setUpImage();
        setUpClose();
        setUpText();
        setUpAdLabel();
    }

    private void setUpAdLabel() {
        if (item != null) {
            if (StringUtils.isNotEmpty(item.getLabel())) {
                adLabelTextView.setVisibility(VISIBLE);
                adLabelTextView.setText(item.getLabel());
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the layout does not
                // shift.
                adLabelTextView.setVisibility(INVISIBLE);
            }
        } else {
            adLabelTextView.setVisibility(INVISIBLE);
        }
    }

    private void findViews() {
        imageView = (AdImageView) findViewById(R.id.image);
        closeView = findViewById(R.id.close);
        contentTextView = (TextView) findViewById(R.id.text);
        adLabelTextView = (TextView) findViewById(R.id.adLabel);
    }

    private void setUpText() {
        if (item != null) {
            if (StringUtils.isNotEmpty(getText())) {
                contentTextView.setVisibility(VISIBLE);
                contentTextView.setText(getText());
            } else {
                contentTextView.setVisibility(GONE);
            }
        } else {
            contentTextView.setVisibility(GONE);
        }
        // White text when blur is enabled, dark gray otherwise.
        if (adOptions.isEnableBlurBackground()) {
            contentTextView.setTextColor(Color.WHITE);
        } else {
            contentTextView.setTextColor(Color.parseColor("#333333"));
        }
    }

    private void setUpClose() {
        // The close listener is set in every case, but the view stays invisible when the ad is not
        // closeable.
        boolean closeable = ad != null ? ad.isCloseable() : false;
        closeView.setVisibility(closeable ? VISIBLE : INVISIBLE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fireClickClose(true);
            }
        });
    }

    private void setUpImage() {
        // item is known to be non-null here, because setUpAdParams returns early when it is null.
        if (StringUtils.isEmpty(item.getImageUrl())) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            imageView.setOneShoot(adOptions.isGifOneShoot());
            // Shows the placeholder while the real image loads.
            fillDefaultImage(adOptions);
            if (item != null) {
                AdImageLoader.displayImage(item.getImageUrl(), imageView, new ImageLoadListener() {

                    @Override
                    public void onLoadingStarted(String imageUrl, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUrl, View view, final Bitmap loadedImage) {
                        if (loadedImage == null) {
                            AdEventTracker.fireError(AdItemImageTextViewImpl.this, ad, item, "onLoadingComplete invoked but loaedImage is null,Please check image url!!", null);
                        } else {
                            // The real bitmap size replaces the declared size, and requestLayout
                            // makes onMeasure recompute the image box.
                            sizeCalculator.setImageWidth(loadedImage.getWidth());
                            sizeCalculator.setImageHeight(loadedImage.getHeight());
                            view.requestLayout();
                            playAnimation(loadedImage);
                        }
                    }
                });
            }
        }
    }

    private void fillDefaultImage(final AdOptions options) {
        // Only positive resource ids count as a placeholder.
        if (options.getDefaultImageId() > 0) {
            imageView.setImageResource(options.getDefaultImageId());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Decodes the placeholder off the UI thread, and only when no image size is
                    // known yet, just to learn its dimensions.
                    if (sizeCalculator.getImageWidth() <= 0 && sizeCalculator.getImageHeight() <= 0) {
                        final Bitmap drawable = BitmapFactory.decodeResource(CallalinConfig.getContext().getResources(), options.getDefaultImageId());
                        if (drawable != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the UI thread, because a declared or loaded
                                    // size may have arrived while decoding. This keeps the
                                    // placeholder size from overwriting it.
                                    if (sizeCalculator.getImageWidth() <= 0 && sizeCalculator.getImageHeight() <= 0) {
                                        sizeCalculator.setImageWidth(drawable.getWidth());
                                        sizeCalculator.setImageHeight(drawable.getHeight());
                                        requestLayout();
                                    }
                                }
                            });
                        }
                    }
                }
            }).start();
        }
    }

    private void playAnimation(final Bitmap bitmap) {
        if (adOptions != null && adOptions.getAnimation() != null) {
            // Posted to the image view, so the animation starts on the UI thread.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is set on the Animation object held by the options, replacing
                    // any listener already on it. The bitmap is swapped in when the animation
                    // starts.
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
        if (imageView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int adWidth = MeasureSpec.getSize(widthMeasureSpec);
        int adHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The image box is resized only once both dimensions are known. Until then the image keeps
        // its current params.
        if (sizeCalculator.getImageWidth() > 0 && sizeCalculator.getImageHeight() > 0) {
            sizeCalculator.setContainerWidth(adWidth);
            sizeCalculator.setContainerHeight(adHeight);
            sizeCalculator.calculate();
            // New params are set only when the size changes, because setLayoutParams requests
            // another layout pass.
            if (imageView.getLayoutParams() == null || imageView.getLayoutParams().width != sizeCalculator.getResultImageWith() || imageView.getLayoutParams().height != sizeCalculator.getResultImageHeight()) {
                imageLp.width = sizeCalculator.getResultImageWith();
                imageLp.height = sizeCalculator.getResultImageHeight();
                imageView.setLayoutParams(imageLp);
            }
        }
        // The previous pass's width is preferred. If that is zero, the spec size is used, and if
        // that is also zero (for example an unspecified width), the screen width is used.
        int measuredWidth = getMeasuredWidth() > 0 ? getMeasuredWidth() : adWidth;
        if (measuredWidth <= 0) {
            measuredWidth = CallalinConfig.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        // Hide the text when the image takes up too much of the width
        boolean noText = imageLp.width * 1f / measuredWidth > adOptions.getImageTextThreshold();
        if (item == null || StringUtils.isEmpty(getText())) {
            noText = true;
        }
        contentTextView.setVisibility(noText ? GONE : VISIBLE);
        // Visibility is set before the real measure, so the measure pass already sees the text as
        // shown or hidden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The item title serves as the body text. Callers check that item is non-null before calling
     * this.
     */
    private String getText() {
        return item.getTitle();
    }

    @Override
    public void release() {
        super.release();
        if (imageView != null) {
            imageView.release();
        }
    }
}
