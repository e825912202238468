/*
 * Holds the fields read back from the driving-licence recognition request, and isValid reports
 * whether every one of them was filled in.
 */
package com.callalin.takepicture.api;

import cn.callalin.android.core.utils.StringUtils;

import java.io.Serializable;

public class ParseDriverLicenseData implements Serializable {

    public String name;
    // 档案编号
    public String fileNo;
    // 身份证编号
    public String idCode;
    // 初次领证日期 时间戳
    public long licenseTime;
    // 准驾车型
    public String allowCarType;

    /**
     * True only when all four strings are non-empty and licenseTime is positive, so a missing
     * field or a zero timestamp rejects the whole result.
     */
    public boolean isValid() {
        return StringUtils.isNotEmpty(name)
                && StringUtils.isNotEmpty(fileNo)
                && StringUtils.isNotEmpty(idCode)
                && licenseTime > 0
                && StringUtils.isNotEmpty(allowCarType);
    }
}
