package com.solvino.qichebaojia.lib.app.conditionselectcar;

import java.io.Serializable;

/**
 * One choosable condition of the condition car search: the text shown and the value sent.
 */
public class ConditionItem implements Serializable {
    private final String name;
    private final String value;

    public ConditionItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
