/*
 * Serializable page entry pairing a page string with its list of OtherDataTab items; the fields
 * are plain get/set pairs with no validation or copying.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class OtherDataPage implements Serializable {
    private String page;
    private List<OtherDataTab> tabs;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public List<OtherDataTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<OtherDataTab> tabs) {
        this.tabs = tabs;
    }
}
