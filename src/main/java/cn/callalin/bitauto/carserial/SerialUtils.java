/*
 * Converts a series' minimum and maximum prices into yuan strings, and picks a display name for
 * used-car data, falling back from the car's name to the series name.
 */
package cn.callalin.bitauto.carserial;

import android.text.TextUtils;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

public class SerialUtils {
    /**
     * 获取最低价格 单位：元
     */
    public static String getMinPrice(SerialEntity serialEntity) {
        // A null entity, or a null price, gives an empty string instead of a number.
        if (serialEntity == null) {
            return "";
        }
        Float minPrice = serialEntity.getMinPrice();
        // The stored price is multiplied by 10000 to give yuan, and concatenation formats the
        // Float: 12.5 becomes "125000.0".
        return minPrice == null ? "" : (minPrice * 10000f) + "";
    }

    /**
     * 获取最高价格 单位：元
     */
    public static String getMaxPrice(SerialEntity serialEntity) {
        if (serialEntity == null) {
            return "";
        }
        Float maxPrice = serialEntity.getMaxPrice();
        return maxPrice == null ? "" : (maxPrice * 10000f) + "";
    }

    /**
     * Any exception, such as a null argument, is logged and the current name is returned: "" or
     * the car's empty name.
     */
    public static String getErshoucheSerialName(McbdCarEntity carEntity, SerialEntity serialEntity) {
        String name = "";
        try {
            name = carEntity.getCallalinSerialName();
            if (TextUtils.isEmpty(name)) {
                name = serialEntity.getCsShowName();
            }
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
        return name;
    }


}
