package util;

import android.content.Context;

import com.megvii.demo.utils.IdCardPrefs;

public class DeviceUtil {
    /** The demo's own id of this install (IdCardPrefs' stored uuid). */
    public static String getDeviceId(Context context) {
        return IdCardPrefs.getUuid(context);
    }
}
