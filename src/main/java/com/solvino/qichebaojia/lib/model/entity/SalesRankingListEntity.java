package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 销量排行的一组车系
 */
public class SalesRankingListEntity implements Serializable {
}
