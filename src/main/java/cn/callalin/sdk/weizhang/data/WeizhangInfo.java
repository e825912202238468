package cn.callalin.sdk.weizhang.data;

import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;

/**
 * One violation found by a query: the record type under the name the query results use.
 */
public class WeizhangInfo extends WeizhangRecordEntity {
}
