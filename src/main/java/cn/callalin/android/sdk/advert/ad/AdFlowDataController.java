/*
 * Splits one Ad into single-item ads, one holder per AdItem, and inserts them into a host list
 * through an AdFlowDataHandler. Each holder goes in at its item's display order shifted by
 * adStartIndex, and only if that index is no larger than the list size, or no larger than
 * adEndIndex + 1 when adEndIndex is positive. pickAd first asks the handler to remove each current
 * holder's ad, so a repeated pick on the same list undoes earlier insertions before redoing them.
 * Start and end indexes must be set before pickAd to take effect.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdFlowDataController {

    private List<AdHolder> adHoldersList = new ArrayList<AdHolder>();
    private int adStartIndex;
    /**
     * Inclusive last insert index; any value not above 0, including the default -1, leaves the
     * handler's size as the only limit.
     */
    private int adEndIndex = -1;

    public AdFlowDataController() {
    }

    /**
     * Only the first handler's origin ad is used; a null or empty list leaves no holders.
     */
    public AdFlowDataController(List<AdItemHandler> adItemHandlers) {
        setAd(adItemHandlers);
    }

    public AdFlowDataController(Ad ad) {
        this();
        fillHolders(ad);
    }

    public void pickAd(AdFlowDataHandler adFlowDataHandler) {
        removeLastPick(adFlowDataHandler);
        if (CollectionUtils.isEmpty(adHoldersList) || adFlowDataHandler == null) {
            return;
        }
        // Sorts by display order, highest first, so inserting a later item never shifts an index
        // already used. Equal orders compare as equal, so they keep their relative order.
        Collections.sort(adHoldersList, new Comparator<AdHolder>() {
            @Override
            public int compare(AdHolder lhs, AdHolder rhs) {
                int l = lhs.adItem.getDisplayOrder();
                int r = rhs.adItem.getDisplayOrder();
                return l > r ? -1 : (l < r ? 1 : 0);
            }
        });

        for (AdHolder h : adHoldersList) {
            AdItem item = h.ad.getList().get(0);
            //需要插入的位置
            int pos = item.getDisplayOrder();
            // For example, display order 3 with adStartIndex 2 gives adjustPos 5.
            int adjustPos = item.getDisplayOrder() + adStartIndex;//adjustPos为调整后的位置
            // With adEndIndex 9 the limit is 10, then capped at the list size, which is read again
            // for each holder because earlier inserts grow the list.
            int endIndex = adEndIndex > 0 ? adEndIndex + 1 : adFlowDataHandler.getSize();

            if (endIndex > adFlowDataHandler.getSize()) {
                endIndex = adFlowDataHandler.getSize();
            }

            //是否在需要插入的范围内
            if (pos >= 0 && adjustPos >= 0 && adjustPos <= endIndex) {
                adFlowDataHandler.onInsert(h.ad, adjustPos);
                h.baseIndexWhenInsert = adStartIndex;
                h.picked = true;
            }
        }
    }

    public void setAd(Ad ad) {
        fillHolders(ad);
    }

    public void setAd(List<AdItemHandler> adItemHandlers) {
        if (CollectionUtils.isNotEmpty(adItemHandlers)) {
            fillHolders(adItemHandlers.get(0).getOriginAd());
        }
    }

    /**
     * Clears first, so a new ad replaces the holders rather than adding to them; a null ad or
     * empty item list leaves none.
     */
    private void fillHolders(Ad ad) {
        clearLastTimePick();
        if (ad != null) {
            List<AdItem> adItemList = ad.getList();
            if (!CollectionUtils.isEmpty(adItemList)) {
                for (AdItem adItem : adItemList) {
                    adHoldersList.add(new AdHolder(AdvertUtils.getSingleAdItemAd(ad, adItem), adItem));
                }
            }
        }
    }

    private void clearLastTimePick() {
        adHoldersList.clear();
    }

    /**
     * Requests removal of every holder's ad, picked or not, so the handler must tolerate ads it
     * does not hold. Returns true only when there is a handler and at least one holder.
     */
    private boolean removeLastPick(AdFlowDataHandler adFlowDataHandler) {
        boolean result = false;
        if (adFlowDataHandler != null && !CollectionUtils.isEmpty(adHoldersList)) {
            for (AdHolder h : adHoldersList) {
                adFlowDataHandler.onRemove(h.ad);
            }
            result = true;
        }
        return result;
    }

    public void clear() {
        clearLastTimePick();
    }


    public interface AdFlowDataHandler {
        public void onInsert(Ad ad, int atIndex);

        public void onRemove(Ad ad);

        public int getSize();
    }

    private static class AdHolder {
        private static final int NONE = -1;
        private Ad ad;
        private final AdItem adItem;
        private boolean picked;
        private int baseIndexWhenInsert = NONE;

        public AdHolder(Ad ad, AdItem adItem) {
            this.ad = ad;
            this.adItem = adItem;
        }
    }

    public int getAdEndIndex() {
        return adEndIndex;
    }

    public void setAdEndIndex(int adEndIndex) {
        this.adEndIndex = adEndIndex;
    }

    public int getAdStartIndex() {
        return adStartIndex;
    }

    public void setAdStartIndex(int adStartIndex) {
        this.adStartIndex = adStartIndex;
    }
}
