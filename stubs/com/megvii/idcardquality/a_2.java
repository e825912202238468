// Stand-in for the Megvii ID-card quality detector (com.megvii.idcardquality, a native engine no registry serves):
// it loads any model it is given, but finds no ID card in any frame.
package com.megvii.idcardquality;

import android.content.Context;
import android.graphics.Rect;

import com.megvii.idcardquality.bean.IDCardAttr;

public class a_2 {

    private boolean loaded;

    /** Builder of the detector. */
    public static class a_3 {
        public a_3 kJ(boolean flag) {
            return this;
        }

        public a_3 kI(boolean flag) {
            return this;
        }

        public a_2 bCD() {
            return new a_2();
        }
    }

    /** Loads the model; false when there is none. */
    public boolean a(Context context, byte[] model) {
        loaded = model != null && model.length > 0;
        return loaded;
    }

    /** Checks one frame for a card of the given side inside the crop rect. */
    public IDCardQualityResult a(byte[] frame, int width, int height, IDCardAttr.IDCardSide side, Rect crop) {
        return new IDCardQualityResult(IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_NOTIDCARD, null, null, null);
    }

    public void release() {
        loaded = false;
    }
}
