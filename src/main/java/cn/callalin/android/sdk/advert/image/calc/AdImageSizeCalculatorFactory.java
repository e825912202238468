/*
 * Supplies image size calculators through a shared, eagerly created singleton. It returns a new
 * KeepRatioAndMatchContainerImageSizeCalculator for every style, so each caller works on its own
 * mutable sizes.
 */
package cn.callalin.android.sdk.advert.image.calc;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.ad.AdOptions;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdImageSizeCalculatorFactory {

    private static final AdImageSizeCalculatorFactory ourInstance = new AdImageSizeCalculatorFactory();

    public static AdImageSizeCalculatorFactory getInstance() {
        return ourInstance;
    }

    private AdImageSizeCalculatorFactory() {
    }

    public AdImageSizeCalculator getImageSizeCalculator(AdOptions adOptions) {
        AdImageSizeCalculator calculator;
        // adOptions must be non-null because its style is read unconditionally. The IMAGE_TEXT
        // case and the default give the same calculator type.
        switch (adOptions.getStyle()) {
            case IMAGE_TEXT:
                calculator = new KeepRatioAndMatchContainerImageSizeCalculator();
                break;
            default:
                calculator = new KeepRatioAndMatchContainerImageSizeCalculator();
                break;
        }
        return calculator;
    }
}
