package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.content.Context;
import android.content.Intent;

import com.solvino.qichebaojia.lib.xuanche.XuanCheActivity;

/**
 * 更多条件: the library's condition choice (XuanCheActivity, the advanced filter).
 */
public class ConditionSelectCarTagActivity {

    private ConditionSelectCarTagActivity() {
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, XuanCheActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
