/*
 * Reports whether a series id appears in the comma-separated submitted list in preferences, and
 * returns false when that list is empty or missing.
 */
package cn.callalin.bitauto.practice;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.sharepref.OtherPrefs;

import java.util.Arrays;

public class PracticeUtils {
    public static boolean hasSubmit(SerialEntity serialEntity) {
        String serials = OtherPrefs.from().getPracticeSubmitSerials();
        return StringUtils.isNotEmpty(serials) && Arrays.asList(serials.split(",")).contains("" + serialEntity.getSerialId());
    }
}
