package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

/**
 * 热门搜索词
 */
public class HotSearchWordsRsp implements Serializable {
}
