/*
 * Decides for image-text ads whether a blurred image should replace the original. It works out the
 * container size, runs the style's size calculator on the bitmap's dimensions, and answers true
 * when the scaled width fills the container. It produces no extra blur.
 */
package cn.callalin.android.sdk.advert.image.blur;

import android.graphics.Bitmap;
import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.data.AdRequestConfig;
import cn.callalin.android.sdk.advert.image.calc.AdImageSizeCalculator;
import cn.callalin.android.sdk.advert.image.calc.AdImageSizeCalculatorFactory;

/**
 * 图文广告产生模糊图片的处理器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdImageTextBlurHandlerImpl implements AdImageBlurHandler {


    @Override
    public boolean shouldBlurWhenNoBlurCached(Bitmap originBitmap, AdRequestConfig config) {
        boolean shouldBlur = false;
        // Container size comes from the ad options, but if either option side is zero or negative,
        // both sides are taken from the ad view. getAdOptions() must be non-null, which
        // AdBlurHandlerFactory checks before creating this handler.
        int containerWidth = config.getAdOptions().getWidth();
        int containerHeight = config.getAdOptions().getHeight();
        if (containerWidth <= 0 || containerHeight <= 0) {
            containerWidth = config.getAdViewWidth();
            containerHeight = config.getAdViewHeight();
        }
        if (containerHeight > 0 && containerWidth > 0) {
            AdImageSizeCalculatorFactory factory = AdImageSizeCalculatorFactory.getInstance();
            AdImageSizeCalculator calculator = factory.getImageSizeCalculator(config.getAdOptions());
            if (calculator != null) {
                calculator.setContainerWidth(containerWidth);
                calculator.setContainerHeight(containerHeight);
                calculator.setImageWidth(originBitmap.getWidth());
                calculator.setImageHeight(originBitmap.getHeight());
                calculator.calculate();
                int newImageWidth = calculator.getResultImageWith();
                // With the keep-ratio calculator, a 600x300 container and a 1200x500 bitmap give
                // 600x250, so the width matches and blurring is chosen.
                if (calculator.getContainerHeight() == containerHeight &&
                        newImageWidth == containerWidth) {
                    shouldBlur = true;
                }
            }
        }
        return shouldBlur;
    }

    @Override
    public Bitmap doSpecialBlur(Bitmap originBitmap, AdRequestConfig config) {

        // Always null, which the interface defines as meaning no extra processing.
        return null;
    }
}
