/*
 * Lists the document photo types an upload can ask for. Each type ties a server key to full and
 * short display names, an icon resource, and the request code used when picking its image. Lookups
 * scan values() in declaration order. filterUnsupportedFileFileds keeps only FileInfo entries
 * whose name is one of these keys.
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
import cn.callalin.calmetec.ticket.model.FileInfo;
import cn.callalin.calmetec.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 上传图片需要的文件类型
 */
public enum FileType {
    /**
     * 行驶证正本 P
     */
    CAR_LICENSE_ORIGINAL_FRONT("P", "行驶证正本", "正本", R.drawable.calmetec__ic_car_license_original_front, FileRequestCodes.CAR_LICENSE_ORIGINAL_FRONT_CODE),

    /**
     * 行驶证副本 - Q
     */
    CAR_LICENSE_REPETITION_FRONT("Q", "行驶证副本", "副本", R.drawable.calmetec__ic_car_license_repetition_front, FileRequestCodes.CAR_LICENSE_REPETITION_FRONT_CODE),

    /**
     * 驾驶证正本正面 - M
     */
    DRIVE_LICENSE_ORIGINAL_FRONT("M", "驾驶证正本正面", "正本正面", R.drawable.calmetec__ic_drive_license_original_front, 0x1011),

    /**
     * 驾驶证正本背面 - N
     */
    DRIVE_LICENSE_ORIGINAL_BACK("N", "驾驶证正本背面", "正本背面", R.drawable.calmetec__ic_drive_license_original_back, FileRequestCodes.DRIVE_LICENSE_ORIGINAL_BACK_CODE),

    /**
     * 驾驶证副本 - O
     */
    DRIVE_LICENSE_REPETITION_FRONT("O", "驾驶证副本", "副本", R.drawable.calmetec__ic_drive_license_repetition_front, 0x1101),

    /**
     * 人脸识别 - JJ
     */
    CAR_LICENSE_FACE_FRONT("JJ", "人脸识别", "人脸识别", -1, 0x1110),
    /**
     * The semicolon ends the constant list, so new types go before it. Their keyName and request
     * code should not repeat an existing one, because lookups return the first match.
     */
    ;
    private String keyName;
    private String carFileName;
    private String carFileShortName;
    private int carFileIconResId;
    /**
     * The request codes mix FileRequestCodes constants with inline literals, so a new code must be
     * checked against both to stay unique.
     */
    private int selectImageRequestCode;

    FileType(String keyName, String carFileName, String carFileShortName, @DrawableRes int iconResId, int requestCode) {
        this.keyName = keyName;
        this.carFileName = carFileName;
        this.carFileShortName = carFileShortName;
        this.carFileIconResId = iconResId;
        this.selectImageRequestCode = requestCode;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getCarFileName() {
        return carFileName;
    }

    public String getCarFileShortName() {
        return carFileShortName;
    }

    public Drawable getCarFileIcon() {
        return ContextUtils.getDrawable(carFileIconResId);
    }

    public int getSelectImageRequestCode() {
        return selectImageRequestCode;
    }

    /**
     * 根据keyName查询到 Field
     *
     * @param keyName 接口返回的字段
     * @return 支持的文件字段
     */
    @Nullable
    public static FileType findByKeyName(@NonNull String keyName) {
        for (FileType item : FileType.values()) {
            // Matching is exact and case-sensitive, so "p" finds nothing and the method returns
            // null.
            if (TextUtils.equals(keyName, item.getKeyName())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 过滤掉不需要展示的文件信息字段
     *
     * @param source 数据源
     * @return 全部支持
     */
    @NonNull
    public static List<FileInfo> filterUnsupportedFileFileds(Collection<FileInfo> source) {
        // An empty source gives a new empty list, never the argument itself.
        if (CollectionUtils.isEmpty(source)) {
            return new ArrayList<>();
        }
        // The key set is rebuilt from values() on every call; with six constants it holds six
        // keys.
        Set<String> sets = new HashSet<>();
        for (FileType item : FileType.values()) {
            sets.add(item.getKeyName());
        }
        List<FileInfo> result = new ArrayList<>();
        for (FileInfo item : source) {
            // Example: source names P, X and JJ give a result of P and JJ in source order, and X
            // is logged at debug level and dropped.
            if (sets.contains(item.getName())) {
                result.add(item);
            } else {
                Logger.d(FileType.class.getSimpleName(), "不识别类型:" + item.getName());
            }
        }
        return result;
    }
}
