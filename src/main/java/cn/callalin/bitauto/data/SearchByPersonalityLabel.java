/*
 * Pairs a label name with the list of SerialEntity series filed under it; the list is held by
 * reference, not copied.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.List;

public class SearchByPersonalityLabel implements Serializable {
    private String name;
    private List<SerialEntity> serials;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SerialEntity> getSerials() {
        return serials;
    }

    public void setSerials(List<SerialEntity> serials) {
        this.serials = serials;
    }
}
