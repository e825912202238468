/*
 * Serializable pair of a text and a url, parsed from the activity-square config response.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class ActivitySquareEntity implements Serializable {

    public String text;
    public String url;
}
