package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

/**
 * 全景图列表
 */
public class PanoramaRsp implements Serializable {
}
