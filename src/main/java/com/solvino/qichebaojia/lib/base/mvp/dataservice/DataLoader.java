/*
 * A single load step; any Exception it throws is reported through onFailure.
 */
package com.solvino.qichebaojia.lib.base.mvp.dataservice;

public interface DataLoader<M> {

    M loadData() throws Exception;
}
