/*
 * Holds one ErshoucheResultEntity and a list of ErshoucheEntity items as a plain pair of fields,
 * read and written only through the getters and setters, with no checks.
 */
package cn.callalin.bitauto.carserial.model;

import cn.callalin.bitauto.data.ErshoucheEntity;
import cn.callalin.bitauto.data.ErshoucheResultEntity;

import java.util.List;

public class ErshoucheModel {
    private ErshoucheResultEntity sameSeriesErshouche;
    /**
     * Null until its setter runs; the setter stores the caller's list reference without copying,
     * so later changes to that list show through the getter.
     */
    private List<ErshoucheEntity> samePriceErshoucheList;

    public List<ErshoucheEntity> getSamePriceErshoucheList() {
        return samePriceErshoucheList;
    }

    public void setSamePriceErshoucheList(List<ErshoucheEntity> samePriceErshoucheList) {
        this.samePriceErshoucheList = samePriceErshoucheList;
    }

    public ErshoucheResultEntity getSameSeriesErshouche() {
        return sameSeriesErshouche;
    }

    public void setSameSeriesErshouche(ErshoucheResultEntity sameSeriesErshouche) {
        this.sameSeriesErshouche = sameSeriesErshouche;
    }

}
