/*
 * A Serializable holder that pairs a section name with a list of SerialEntity items. It is read
 * and written only through plain getters and setters, and both fields stay null until they are
 * set.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class DuiHaoXunCheSectionEntity implements Serializable
{
    /**
     * A fixed version id keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private List<SerialEntity> serialShortInfoDTOs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SerialEntity> getSerialShortInfoDTOs() {
        return serialShortInfoDTOs;
    }

    public void setSerialShortInfoDTOs(List<SerialEntity> serialShortInfoDTOs) {
        this.serialShortInfoDTOs = serialShortInfoDTOs;
    }

}
