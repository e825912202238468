// Stand-in for the Huawei game buoy SDK's game-box panel dialog (buoycircle impl.view.GameBoxDialog): the panel's
// content comes from the game centre, which is not part of this build, so the dialog only names the app.
package com.huawei.appmarket.component.buoycircle.impl.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;

public final class GameBoxDialog {
    public static Dialog create(Context context, AppInfo appInfo, boolean hasSensor) {
        return new AlertDialog.Builder(context)
                .setMessage(appInfo == null ? "" : appInfo.getPackageName())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
