package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 入口：标题、图标和点击后打开的地址
 */
public class EntranceEntity implements Serializable {
}
