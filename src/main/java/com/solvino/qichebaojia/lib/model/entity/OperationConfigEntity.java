package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 运营位: an image and title that open actionUrl.
 */
public class OperationConfigEntity implements Serializable {
    public String imageUrl;
    public String title;
    public String actionUrl;
}
