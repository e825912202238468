/*
 * Car model score view that adds nothing to SerialScoreView: each of its three constructors
 * forwards its arguments unchanged to the matching super constructor, so all behavior is
 * inherited.
 */
package com.solvino.qichebaojia.lib.models.overview.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvino.qichebaojia.lib.serials.overview.view.SerialScoreView;

/**
 * 功能描述：车型评分<br>
 */
public class ModelScoreView extends SerialScoreView {
    public ModelScoreView(Context context) {
        super(context);
    }

    public ModelScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
