/*
 * Serializable holder pairing a display text with a url string.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class MeActionEntity
        implements Serializable {

    public String text;
    public String url;
}
