/*
 * Scales an image to fit a container while keeping its aspect ratio. It reads the inherited
 * container and image sizes and writes the inherited result sizes, so the setters must be called
 * before calculate and the getters after.
 */
package cn.callalin.android.sdk.advert.image.calc;

import android.support.annotation.RestrictTo;

import cn.callalin.android.core.utils.DisplayUtils;

/**
 * 保持图片比例, 计算出宽或高恰好与框一致的图片尺寸
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class KeepRatioAndMatchContainerImageSizeCalculator extends AdImageSizeCalculator {
    @Override
    public void calculate() {
        int widthSize = containerWidth, heightSize = containerHeight;

        // A zero or negative container side falls back to the image's own side, so that side's
        // rate below is 0 and it never counts as overflowing.
        widthSize = widthSize <= 0 ? imageWidth : widthSize;
        heightSize = heightSize <= 0 ? imageHeight : heightSize;

        float widthDiffRate = (widthSize - imageWidth) * 1f / widthSize;
        float heightDiffRate = (heightSize - imageHeight) * 1f / heightSize;

        // 图尺寸大于框时, 取比率低一边
        int newWidth = 0, newHeight = 0;
        if (widthDiffRate < 0 || heightDiffRate < 0) {
            if (widthDiffRate < heightDiffRate) {
                // The image overflows, and the side that overflows most is matched. Adding 0.5
                // before the int cast rounds to the nearest pixel: a 600x300 container and a
                // 1200x500 image give rates -1 and -0.67, so height is 600*500/1200+0.5 = 250.5,
                // stored as 250.
                newHeight = (int) (widthSize * (imageHeight * 1f / imageWidth) + 0.5f);
                newWidth = widthSize;
            } else {
                newWidth = (int) (heightSize * (imageWidth * 1f / imageHeight) + 0.5f);
                newHeight = heightSize;
            }
        } else {
            // 图尺寸不大于框时, 以边差小的一边为准进行计算
            if (widthDiffRate > heightDiffRate) {
                // Both sides fit. A 600x300 container and a 300x200 image have rates 0.5 and 0.33,
                // so height becomes 300 and width 300*1.5+0.5 = 450.
                newWidth = (int) (heightSize * (imageWidth * 1f / imageHeight) + 0.5f);
                newHeight = heightSize;
            } else {
                newHeight = (int) (widthSize * (imageHeight * 1f / imageWidth) + 0.5f);
                newWidth = widthSize;
            }
        }

        // 宽度与框一致且结果高度比框高度小不超过3dp时, 以框高度为准, 使得和框完全匹配
        if (newWidth == widthSize && newHeight < heightSize && heightSize - newHeight <= DisplayUtils.dipToPx(3.0f)) {
            newHeight = heightSize;
        }

        resultImageWith = newWidth;
        resultImageHeight = newHeight;
    }
}
