package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

/**
 * 快讯
 */
public class MediaGetExpressRsp implements Serializable {
}
