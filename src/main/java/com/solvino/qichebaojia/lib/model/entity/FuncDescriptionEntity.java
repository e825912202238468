package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 功能说明 (one entry of the car tab tag list)
 */
public class FuncDescriptionEntity implements Serializable {
}
