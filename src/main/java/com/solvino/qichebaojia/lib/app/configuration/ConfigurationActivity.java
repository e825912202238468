package com.solvino.qichebaojia.lib.app.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvino.qichebaojia.lib.duibi.DuiBiActivity;

import java.util.ArrayList;

/**
 * The full parameters of several cars: the library's compare page (配置对比 / 综合对比) for those car ids.
 */
public class ConfigurationActivity extends DuiBiActivity {

    public static void launch(Context context, ArrayList<String> carIdList) {
        Intent intent = new Intent(context, ConfigurationActivity.class);
        intent.putExtra("carIds", TextUtils.join(",", carIdList));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
