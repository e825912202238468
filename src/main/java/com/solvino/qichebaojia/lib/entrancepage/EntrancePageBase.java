package com.solvino.qichebaojia.lib.entrancepage;

import java.io.Serializable;

/**
 * An entrance point of a page for the inquiry statistics: its point id and its name. Pages pass it
 * on as the extra "entrance_page_protocol".
 */
public class EntrancePageBase implements Serializable {
    private final String id;
    private final String name;

    public EntrancePageBase(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
