/*
 * Scales an image to the container width and derives the height from the aspect ratio, rounding to
 * the nearest pixel; a 200x100 image in a 360-wide container gives 360x180. A zero image side
 * gives a 0x0 result instead of dividing by zero.
 */
package cn.callalin.android.sdk.advert.image.calc;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FillWidthCalculator extends AdImageSizeCalculator {

    @Override
    public void calculate() {
        if (imageWidth == 0 || imageHeight == 0) {
            resultImageWith = 0;
            resultImageHeight = 0;
        } else {
            resultImageWith = containerWidth;
            resultImageHeight = (int) (imageHeight * 1.0f / imageWidth * containerWidth + 0.5f);
        }
    }
}
