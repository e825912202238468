/*
 * Scales an image to fit inside its container with one side exactly filling it, keeping the aspect
 * ratio. A non-positive container side falls back to the image's own size on that side. The result
 * goes into the inherited result fields, and a height gap of at most 3dp is closed at the end.
 */
package cn.callalin.android.sdk.advert.image.calc;

import android.support.annotation.RestrictTo;

import cn.callalin.android.core.utils.DimenUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FillNearestCalculator extends AdImageSizeCalculator {
    @Override
    public void calculate() {
        int containerWidth = this.containerWidth;
        int containerHeight = this.containerHeight;
        if (containerWidth <= 0) {
            containerWidth = imageWidth;
        }
        if (containerHeight <= 0) {
            containerHeight = imageHeight;
        }

        // Margin is the spare fraction of the container; a container of 300x200 and an image of
        // 600x300 give -1.0 for width and -0.5 for height.
        float widthMargin = (containerWidth - imageWidth) * 1.0f / containerWidth;
        float heightMargin = (containerHeight - imageHeight) * 1.0f / containerHeight;

        int resultImageWidth;
        int resultImageHeight;
        // Both branches pin the side whose image-to-container ratio is larger, so the other side
        // never exceeds the container apart from rounding; in the example width becomes 300 and
        // height 150.
        if (widthMargin < 0 || heightMargin < 0) {
            // 直接填充，有一边或两边会超出容器
            if (widthMargin < heightMargin) {
                // 宽度填充满
                resultImageWidth = containerWidth;
                // Adding 0.5 before the int cast rounds a positive value to the nearest pixel.
                resultImageHeight = (int) (imageHeight * 1.0f / imageWidth * containerWidth + 0.5f);
            } else {
                // 高度填充满
                resultImageHeight = containerHeight;
                resultImageWidth = (int) (imageWidth * 1.0f / imageHeight * containerHeight + 0.5f);
            }
        } else {
            // 直接填充，有一边或两边比容器小
            if (widthMargin > heightMargin) {
                // 高度填充满
                resultImageHeight = containerHeight;
                resultImageWidth = (int) (imageWidth * 1.0f / imageHeight * containerHeight + 0.5f);
            } else {
                // 宽度填充满
                resultImageWidth = containerWidth;
                resultImageHeight = (int) (imageHeight * 1.0f / imageWidth * containerWidth + 0.5f);
            }
        }

        // Only a short height is snapped, and only when the width was pinned; the allowed gap is
        // 3dp converted to pixels for the current screen.
        if (resultImageWidth == containerWidth && resultImageHeight < containerHeight && containerHeight - resultImageHeight <= DimenUtils.dip2px(3.0f)) {
            // 图片高度比容器矮 3dp 内，仍然填满容器
            resultImageHeight = containerHeight;
        }

        this.resultImageWith = resultImageWidth;
        this.resultImageHeight = resultImageHeight;
    }
}
