package cn.callalin.calmetec.tbk.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.calmetec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SortBarTest {
    @Test
    public void priceClicksToggleDirectionAndReselectingSalesIsIgnored() {
        View page = View.inflate(RuntimeEnvironment.getApplication(), R.layout.calmetec__activity_search, null);
        SortBar bar = new SortBar(page.findViewById(R.id.search_sort_title));
        final List<String> sorts = new ArrayList<>();
        bar.setSortListener(new SortBar.SortListener() {
            @Override
            public void onSortChanged(String sortType) {
                sorts.add(sortType);
            }
        });
        page.findViewById(R.id.vg_price_sort).performClick();
        page.findViewById(R.id.vg_price_sort).performClick();
        page.findViewById(R.id.tv_price_sort_sales).performClick();
        page.findViewById(R.id.tv_price_sort_sales).performClick();
        bar.setEnabled(false);
        page.findViewById(R.id.tv_price_sort_default).performClick();
        assertEquals("[price_asc, price_des, total_sales_des]", sorts.toString());
        assertEquals("total_sales_des", bar.getSortType());
    }
}
