/*
 * Serializable pairing of one parallel-import product with the list of contacts attached to it.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import java.io.Serializable;
import java.util.List;

public class ParallelImportProductDetailInfo implements Serializable {
    public ParallelImportProduct carProduct;// 产品
    public List<ParallelImportContact> contactList;// 经纪人
}
