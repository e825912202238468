/*
 * One brand in a search result, with public fields that a JSON mapper can set directly without
 * accessors.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class SearchResultBrandEntity implements Serializable {

	public long brandId;		//品牌Id
	public String brandName;	//品牌名称
	public long serialCount;	//品牌下的车系数量
	public String brandLogo;	//品牌的logo地址

}
