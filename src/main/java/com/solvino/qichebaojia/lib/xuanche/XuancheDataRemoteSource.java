/*
 * Declares an empty class with no fields or methods.
 */
package com.solvino.qichebaojia.lib.xuanche;

public class XuancheDataRemoteSource {

}
