package cn.callalin.android.select.car.library;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开选车页（品牌 → 车系 → 车型），结果用 SelectCarResultParser 解析
 */
public class AscSelectCarLauncher {

    public static void launch(Activity activity, AscSelectCarParam param, int requestCode) {
        Intent intent = new Intent(activity, ApSelectCarBrandActivity.class);
        intent.putExtras(param.toBundle());
        activity.startActivityForResult(intent, requestCode);
    }
}
