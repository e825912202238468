/*
 * Selects which guide page QuaviRexSingleInfoActvity shows.
 */
package cn.callalin.bitauto.buycarguide;

public enum  GuideInfoType {
    HE_SHI, DUO_SHAO_QIAN, ZHI_YE, NIAN_DAI, CONTACT_INFO
}
