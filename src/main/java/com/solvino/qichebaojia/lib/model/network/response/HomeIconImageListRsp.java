/*
 * Holds a public, directly mutable list of icon image strings with no accessors.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;
import java.util.List;

public class HomeIconImageListRsp implements Serializable {

    public List<String> homeIconImageList;


}
