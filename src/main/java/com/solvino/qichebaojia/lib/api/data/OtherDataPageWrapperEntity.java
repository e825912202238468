/*
 * Serializable wrapper holding a list of OtherDataPage entries alongside a list of drop-refresh
 * prompt strings; both lists are stored and returned as given, with no null checks.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class OtherDataPageWrapperEntity implements Serializable{

    private List<OtherDataPage> data;
    private List<String> dropRefreshPrompt;

    public List<OtherDataPage> getData() {
        return data;
    }

    public void setData(List<OtherDataPage> data) {
        this.data = data;
    }

    public List<String> getDropRefreshPrompt() {
        return dropRefreshPrompt;
    }

    public void setDropRefreshPrompt(List<String> dropRefreshPrompt) {
        this.dropRefreshPrompt = dropRefreshPrompt;
    }
}
