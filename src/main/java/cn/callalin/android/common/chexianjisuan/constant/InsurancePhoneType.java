package cn.callalin.android.common.chexianjisuan.constant;

/**
 * Config keys of the insurers' call-centre numbers (read through ConfigManager).
 */
public enum InsurancePhoneType {
    OVER_ONE_HUNDRED_MM_PHONE("over_one_hundred_mm_phone"),
    PINGAN_BAO_JIA_PHONE("pingan_bao_jia_phone"),
    YANGGUANG_BAO_JIA_PHONE("yangguang_bao_jia_phone"),
    DADI_CHE_XIAN_PHONE("dadi_che_xian_phone"),
    TAIPING_BAO_JIA_PHONE("taiping_bao_jia_phone");

    private final String value;

    InsurancePhoneType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
