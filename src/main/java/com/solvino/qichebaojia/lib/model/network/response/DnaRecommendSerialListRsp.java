package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

/**
 * 按条件推荐的车系
 */
public class DnaRecommendSerialListRsp implements Serializable {
}
