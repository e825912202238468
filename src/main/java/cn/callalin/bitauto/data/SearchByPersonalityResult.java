/*
 * Wraps the list of SearchByPersonalityItem entries as one Serializable result; the list is kept
 * by reference.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.List;

public class SearchByPersonalityResult implements Serializable {
    private List<SearchByPersonalityItem> itemList;

    public List<SearchByPersonalityItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<SearchByPersonalityItem> itemList) {
        this.itemList = itemList;
    }
}
