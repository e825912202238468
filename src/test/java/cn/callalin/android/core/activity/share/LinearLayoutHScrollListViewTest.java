package cn.callalin.android.core.activity.share;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LinearLayoutHScrollListViewTest {

    private LinearLayoutHScrollListView listWithThreeItems() {
        LinearLayoutHScrollListView list = new LinearLayoutHScrollListView(RuntimeEnvironment.application);
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.application,
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        return list;
    }

    @Test
    public void nullAdapterClearsTheList() {
        LinearLayoutHScrollListView list = listWithThreeItems();
        list.setAdapter(null);
        assertEquals(0, ((LinearLayout) list.getChildAt(0)).getChildCount());
    }

    @Test
    public void listenerSetAfterTheAdapterGetsTheTaps() {
        LinearLayoutHScrollListView list = listWithThreeItems();
        final Object[] tapped = new Object[1];
        list.setOnItemClickListener(new LinearLayoutHScrollListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearLayoutHScrollListView parent, View view, int position, Object data) {
                tapped[0] = data;
            }
        });
        ((LinearLayout) list.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("b", tapped[0]);
    }
}
