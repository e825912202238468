package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 平行进口车系
 */
public class ParallelImportSerialEntity implements Serializable {
    public long id;
    public String name;
    public String showPrice;
    public String level;
    public String logoUrl;
    /**
     * Set on the first item after the named groups, which then draws a divider above it.
     */
    public boolean showGroupDivider;
}
