/*
 * Lists the text inputs a ticket may require, each pairing a server key with a help icon resource.
 * findByKeyName maps a key to its constant. filterUnsupportedTextFileds keeps only InputInfo
 * entries whose param is one of the keys, in source order.
 */
package cn.callalin.calmetec.ticket.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.model.InputInfo;
import cn.callalin.calmetec.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 需要输入的信息类型
 */
public enum InfoType {
    /**
     * 车架号码 - frameNo
     */
    CAR_FRAME_NUMBER("frameNo", R.drawable.calmetec__edit_car_vin_ein_help),

    /**
     * 发动机号码 - enginNo
     */
    CAR_ENGINE_NUMBER("enginNo", R.drawable.calmetec__edit_car_vin_ein_help),

    /**
     * 驾驶证号码 - dirNo
     */
    DRIVE_NUMBER("dirNo", R.drawable.calmetec__ic_query_score_id_code),

    /**
     * 档案编号 - dirFileNo
     */
    DRIVER_FILE_NUMBER("dirFileNo", R.drawable.calmetec__ic_query_score_number),

    /**
     * 芯片编号 - chipNo
     */
    DRIVE_CHIP_NUMBER("chipNo", R.drawable.calmetec__ic_query_score_id_code)

    ;

    /**
     * The resource id is stored as given, and getCarInfoIcon resolves it through ContextUtils on
     * every call.
     */
    private String keyName;
    private int drawableResId;

    /**
     * Icons need not be unique: CAR_FRAME_NUMBER and CAR_ENGINE_NUMBER pass the same drawable, as
     * do DRIVE_NUMBER and DRIVE_CHIP_NUMBER.
     */
    InfoType(String keyName, @DrawableRes int iconResId) {
        this.keyName = keyName;
        this.drawableResId = iconResId;
    }

    public String getKeyName() {
        return keyName;
    }

    public Drawable getCarInfoIcon() {
        return ContextUtils.getDrawable(drawableResId);
    }

    /**
     * 根据keyName查询到 Type
     *
     * @param keyName 接口返回的字段
     * @return 支持的类型
     */
    @Nullable
    public static InfoType findByKeyName(@NonNull String keyName) {
        for (InfoType item : InfoType.values()) {
            // Keys are exact, case-sensitive strings such as enginNo, so a response that sends
            // engineNo matches nothing and gets null.
            if (TextUtils.equals(keyName, item.getKeyName())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 过滤不需要展示的字段
     *
     * @param source 数据源
     * @return 全部支持
     */
    @NonNull
    public static List<InputInfo> filterUnsupportedTextFileds(Collection<InputInfo> source) {
        if (CollectionUtils.isEmpty(source)) {
            return new ArrayList<>();
        }
        Set<String> sets = new HashSet<>();
        for (InfoType item : InfoType.values()) {
            sets.add(item.getKeyName());
        }
        List<InputInfo> result = new ArrayList<>();
        for (InputInfo item : source) {
            // This filter matches on getParam, where the FileType filter matches on getName.
            // Example: params frameNo and foo keep only frameNo, and foo is logged and dropped.
            if (sets.contains(item.getParam())) {
                result.add(item);
            } else {
                Logger.d(InfoType.class.getSimpleName(), "不识别类型:" + item.getParam());
            }
        }
        return result;
    }
}
