/*
 * Splits dealer price entries into two lists, local and nearby, using each entry's isLocal flag,
 * and can merge another DealerList into this one. Both lists start empty and only grow. The
 * getters hand out the live lists, so changes made through them show up in the counts and index
 * lookups.
 */
package com.solvino.qichebaojia.lib.models.overview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 经销商列表
 *
 */
public class DealerList {

    private List<DealerPrice> localDealers = new ArrayList<DealerPrice>();
    private List<DealerPrice> nearbyDealers = new ArrayList<DealerPrice>();

    public DealerList() {
        this(null);
    }

    /**
     * Copies the entries of the given list, and null gives an empty list. addAll copies
     * references, so the DealerPrice objects are shared with the source.
     */
    public DealerList(DealerList dealerList) {
        add(dealerList);
    }

    public void add(DealerList dealerList) {
        if (dealerList != null) {
            if (dealerList.getLocalDealers() != null) {
                localDealers.addAll(dealerList.getLocalDealers());
            }

            if (dealerList.getNearbyDealers() != null) {
                nearbyDealers.addAll(dealerList.getNearbyDealers());
            }
        }
    }

    /**
     * Routes each entry by isLocal and keeps input order. For example, [A local, B not local]
     * gives local [A] and nearby [B].
     */
    public void add(List<DealerPrice> dealers) {
        if (dealers != null) {
            for (DealerPrice dealer : dealers) {
                if (dealer.isLocal()) {
                    localDealers.add(dealer);
                } else {
                    nearbyDealers.add(dealer);
                }
            }
        }
    }

    public List<DealerPrice> getLocalDealers() {
        return localDealers;
    }

    public List<DealerPrice> getNearbyDealers() {
        return nearbyDealers;
    }

    public boolean isEmpty() {
        return isLocalDealersEmpty() && isNearbyDealersEmpty();
    }

    public boolean isLocalDealersEmpty() {
        return localDealers != null ? localDealers.isEmpty() : true;
    }

    public boolean isNearbyDealersEmpty() {
        return nearbyDealers != null ? nearbyDealers.isEmpty() : true;
    }

    public int getLocalDealerCount() {
        return localDealers != null ? localDealers.size() : 0;
    }

    public int getNearbyDealerCount() {
        return nearbyDealers != null ? nearbyDealers.size() : 0;
    }

    /**
     * Follows List.get, so an index outside 0..getLocalDealerCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public DealerPrice getLocalDealer(int index) {
        return localDealers.get(index);
    }

    public DealerPrice getNearbyDealer(int index) {
        return nearbyDealers.get(index);
    }

}
