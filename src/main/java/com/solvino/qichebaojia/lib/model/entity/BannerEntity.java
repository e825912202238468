package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 横幅：图片和点击后打开的地址
 */
public class BannerEntity implements Serializable {
}
