package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;

/**
 * 车系详情: the library's series page (SerialMainActivity) for a series of the v3 lists, opened on
 * the given tab.
 */
public class SerialDetailActivity {

    private SerialDetailActivity() {
    }

    public static void launch(Context context, SerialEntity serial, int tabPosition) {
        if (context != null && serial != null) {
            SerialMainActivity.launch(context, (int) serial.getId(), tabPosition);
        }
    }
}
