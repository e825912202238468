package cn.callalin.bitauto.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A row of t_dict: an entry of the dictionary named ename, its stored code and shown name.
 */
public class Dict extends IdEntity {
    private String ename;
    private String storeValue;
    private String showValue;

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getStoreValue() {
        return storeValue;
    }

    public void setStoreValue(String storeValue) {
        this.storeValue = storeValue;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }
}
