/*
 * Interface with no methods; DuihaoXuancheRepository implements it.
 */
package com.solvino.qichebaojia.lib.xuanche;

public interface XuancheDataSource {

}
