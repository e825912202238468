package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

/**
 * 热门品牌和车系的红点
 */
public class BrandSerialRedDotRsp implements Serializable {
}
