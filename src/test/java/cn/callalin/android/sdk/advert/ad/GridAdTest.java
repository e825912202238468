package cn.callalin.android.sdk.advert.ad;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A grid ad of 7 items in rows of 4 (the default grid style) has 2 rows, the last padded with a blank cell. */
@RunWith(RobolectricTestRunner.class)
public class GridAdTest {

    @Test
    public void lastRowIsPaddedWithBlankCells() {
        CallalinConfig.init(RuntimeEnvironment.application);
        Ad ad = new Ad();
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            items.add(new AdItem());
        }
        ad.setList(items);
        AdOptions options = new AdOptions.Builder(9002).build();

        AdItemViewGridImpl grid = new AdItemViewGridImpl(RuntimeEnvironment.application);
        grid.setUpAdParams(RuntimeEnvironment.application, 1, ad, items.get(0), options, new AdItemSetup.AdItemSetupParams(ad));

        LinearLayout root = (LinearLayout) grid.getChildAt(grid.getChildCount() - 1);
        assertEquals(2, root.getChildCount());
        LinearLayout lastRow = (LinearLayout) root.getChildAt(1);
        assertEquals(4, ((LinearLayout) root.getChildAt(0)).getChildCount());
        assertEquals(4, lastRow.getChildCount());
        assertEquals(View.VISIBLE, lastRow.getChildAt(2).getVisibility());
        assertEquals(View.INVISIBLE, lastRow.getChildAt(3).getVisibility());
    }

    @Test
    public void reusedGridShowsOnlyItsNewItems() {
        CallalinConfig.init(RuntimeEnvironment.application);
        Ad ad = new Ad();
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            items.add(new AdItem());
        }
        ad.setList(items);
        AdOptions options = new AdOptions.Builder(9002).build();

        AdItemViewGridImpl grid = new AdItemViewGridImpl(RuntimeEnvironment.application);
        grid.setUpAdParams(RuntimeEnvironment.application, 1, ad, items.get(0), options, new AdItemSetup.AdItemSetupParams(ad));
        grid.setUpAdParams(RuntimeEnvironment.application, 1, ad, items.get(1), options, new AdItemSetup.AdItemSetupParams(ad));

        assertEquals(1, grid.getChildCount());
    }
}
