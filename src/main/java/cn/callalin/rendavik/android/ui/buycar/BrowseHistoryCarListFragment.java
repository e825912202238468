package cn.callalin.rendavik.android.ui.buycar;

import android.support.v4.app.Fragment;

/**
 * The used cars the user has looked at, within a price range.
 */
public class BrowseHistoryCarListFragment extends FavoriteCarListFragment {

    public static Fragment newHistory(boolean editable, boolean embedded, int minPrice, int maxPrice) {
        BrowseHistoryCarListFragment f = new BrowseHistoryCarListFragment();
        f.setArguments(priceArgs(editable, embedded, minPrice, maxPrice));
        return f;
    }
}
