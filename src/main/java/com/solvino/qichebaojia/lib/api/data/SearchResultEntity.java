/*
 * Pairs one brand with its list of series, both as public fields filled directly.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class SearchResultEntity implements Serializable {

	public SearchResultBrandEntity brand;
	public List<SearchResultSerialEntity> serials;

}
