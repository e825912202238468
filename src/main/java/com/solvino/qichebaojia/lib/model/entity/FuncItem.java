package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 功能入口
 */
public class FuncItem implements Serializable {
}
