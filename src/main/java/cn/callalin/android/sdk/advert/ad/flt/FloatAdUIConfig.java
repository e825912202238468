package cn.callalin.android.sdk.advert.ad.flt;

import android.widget.ImageView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.ad.AdUIConfig;

/**
 * Look of the floating image ad: paddings of the close button and the label, the close image and
 * how the image is scaled.
 */
public class FloatAdUIConfig implements AdUIConfig {
    private int closePaddingTopDp;
    private int closePaddingRightDp;
    private int labelPaddingRightDp;
    private int labelPaddingBottomDp;
    private int closeImgResId = R.drawable.adsdk__text_ad_close;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public int getClosePaddingTopDp() {
        return closePaddingTopDp;
    }

    public void setClosePaddingTopDp(int closePaddingTopDp) {
        this.closePaddingTopDp = closePaddingTopDp;
    }

    public int getClosePaddingRightDp() {
        return closePaddingRightDp;
    }

    public void setClosePaddingRightDp(int closePaddingRightDp) {
        this.closePaddingRightDp = closePaddingRightDp;
    }

    public int getLabelPaddingRightDp() {
        return labelPaddingRightDp;
    }

    public void setLabelPaddingRightDp(int labelPaddingRightDp) {
        this.labelPaddingRightDp = labelPaddingRightDp;
    }

    public int getLabelPaddingBottomDp() {
        return labelPaddingBottomDp;
    }

    public void setLabelPaddingBottomDp(int labelPaddingBottomDp) {
        this.labelPaddingBottomDp = labelPaddingBottomDp;
    }

    public int getCloseImgResId() {
        return closeImgResId;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
