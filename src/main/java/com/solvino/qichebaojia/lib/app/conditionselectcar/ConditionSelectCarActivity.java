package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.content.Context;

import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;

/**
 * 条件选车: the series meeting the conditions (query-style, e.g. "levelList=b&minPrice=100000";
 * none: all series) on the condition result page, titled title when given.
 */
public class ConditionSelectCarActivity {

    private ConditionSelectCarActivity() {
    }

    public static void launch(Context context, String conditions, CharSequence title, EntrancePage.Protocol protocol) {
        if (title != null) {
            ConditionSelectCarResultActivity.startWithTitle(context, com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam.parse(conditions), title);
        } else {
            ConditionSelectCarResultActivity.startWithParamString(context, conditions, protocol);
        }
    }
}
