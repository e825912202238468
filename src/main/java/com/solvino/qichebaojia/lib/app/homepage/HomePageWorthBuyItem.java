/*
 * Serializable value holding the list of worth-buy entries that HomePageWorthBuyBinder shows by
 * position. Equality and hash delegate to that list, so two items with equal lists compare equal,
 * and a null list equals another null list.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import com.solvino.qichebaojia.lib.model.entity.HomePageWorthBuyEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class HomePageWorthBuyItem implements Serializable {

    private List<HomePageWorthBuyEntity> worthBuyList;

    public List<HomePageWorthBuyEntity> getWorthBuyList() {
        return worthBuyList;
    }

    public void setWorthBuyList(List<HomePageWorthBuyEntity> worthBuyList) {
        this.worthBuyList = worthBuyList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomePageWorthBuyItem that = (HomePageWorthBuyItem) o;
        return Objects.equals(worthBuyList, that.worthBuyList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(worthBuyList);
    }
}
