/*
 * Maps company type codes 1 to 4 to their display labels, with Default (code 0, empty label) as
 * the fallback for unknown codes or labels.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司类型(1.4S店 2.港口商家 3.综合展厅 4.资源公司)
 */
public enum CompanyType {
    Default(0, ""),
    FourS(1, "品牌4S店"),
    PORT(2, "港口商家"),
    ExhibitionHall(3, "综合展厅"),
    Trade(4, "资源公司");

    /**
     * Stores the numeric code and the label shown to users.
     */
    CompanyType(int id, String showValue) {
        this.id = id;
        this.showValue = showValue;
    }

    private int id;
    private String showValue;

    public int getId() {
        return id;
    }

    public String getShowValue() {
        return showValue;
    }

    /**
     * Returns the labels in declaration order without Default, so a picker built from it has four
     * entries, from 品牌4S店 to 资源公司.
     */
    public static List<String> getValueList() {
        CompanyType[] list = CompanyType.values();
        List<String> stringList = new ArrayList<>();
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                if (list[i] != CompanyType.Default) {
                    stringList.add(list[i].getShowValue());
                }
            }
        }
        return stringList;
    }

    /**
     * Matches by label with TextUtils.equals, so a null value does not throw; an unmatched label
     * returns Default.
     */
    public static CompanyType getByValue(String value) {
        CompanyType[] list = CompanyType.values();
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                if (TextUtils.equals(list[i].getShowValue(), value)) {
                    return list[i];
                }
            }
        }
        return CompanyType.Default;
    }

    /**
     * For example, getById(2) returns PORT, and an unknown code such as 9 returns Default.
     */
    public static CompanyType getById(int id) {
        CompanyType[] list = CompanyType.values();
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                if (list[i].getId() == id) {
                    return list[i];
                }
            }
        }
        return CompanyType.Default;
    }

}
