// Stand-in for the Megvii ID-card quality SDK's result (com.megvii.idcardquality): the kind of failure, the card found and its images.
package com.megvii.idcardquality;

import android.graphics.Bitmap;

import com.megvii.idcardquality.bean.IDCardAttr;

public class IDCardQualityResult {

    public enum IDCardResultType {
        IDCARD_QUALITY_FAILED_NONE, IDCARD_QUALITY_FAILED_NOTIDCARD, IDCARD_QUALITY_FAILED_NOTINBOUND,
        IDCARD_QUALITY_FAILED_NOTCLEAR, IDCARD_QUALITY_FAILED_HAVEHIGHLIGHT, IDCARD_QUALITY_FAILED_HAVESHADOW,
        IDCARD_QUALITY_FAILED_NEEDFRONT, IDCARD_QUALITY_FAILED_NEEDBACK, IDCARD_QUALITY_FAILED_CONVERT,
        IDCARD_QUALITY_FAILED_UNKNOWN
    }

    /** The card attributes; null when no card was found. */
    public IDCardAttr iaU;
    /** Why the frame failed; FAILED_NONE for a usable card. */
    public IDCardResultType iaV;
    private final Bitmap cardImage;
    private final Bitmap portraitImage;

    public IDCardQualityResult(IDCardResultType type, IDCardAttr attr, Bitmap cardImage, Bitmap portraitImage) {
        this.iaV = type;
        this.iaU = attr;
        this.cardImage = cardImage;
        this.portraitImage = portraitImage;
    }

    public boolean isValid() {
        return iaV == IDCardResultType.IDCARD_QUALITY_FAILED_NONE && iaU != null;
    }

    /** The cropped card image. */
    public Bitmap bCF() {
        return cardImage;
    }

    /** The portrait cut from the front side. */
    public Bitmap bCG() {
        return portraitImage;
    }
}
