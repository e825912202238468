package com.solvino.qichebaojia.lib.app.buycarguide.one;

import android.support.v4.app.Fragment;

/**
 * 选车引导第一步（预算）: holds the top of its price bar, in 万元. The top value stands for "no
 * upper limit" (150万以上, the library's highest price band).
 */
public class BuyCarGuideStepOneFragment extends Fragment {
    private static int mMax = 150;

    public static int getMMax() {
        return mMax;
    }
}
