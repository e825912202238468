package com.solvino.qichebaojia.lib.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dealers list asks for its next page once per tap on 加载更多; the year row shows its more button when a later list outgrows the row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ListFootersTest {

    @Test
    public void footerTappedWhileLoadingAsksForThePageOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BjLinearLayoutListView list = new BjLinearLayoutListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("南京宝马", "金陵宝马")));
        final int[] loads = {0};
        list.setOnLoadMoreListener(new BjLinearLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        list.setResultSize(2, true);
        TextView footer = (TextView) list.getChildAt(list.getChildCount() - 1);
        assertEquals("加载更多", footer.getText().toString());
        footer.performClick();
        assertEquals("正在加载...", footer.getText().toString());
        footer.performClick();
        assertEquals(1, loads[0]);
    }

    @Test
    public void moreButtonShowsWhenTheYearsOutgrowTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DropDownGridView years = new DropDownGridView(activity);
        years.setItems(items("全部", "2024款"));
        View more = years.findViewById(R.id.ibtnMore);
        assertEquals(View.GONE, more.getVisibility());
        years.setItems(items("全部", "2024款", "2023款", "2022款", "2021款", "2020款"));
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    private static List<DropDownGridItem> items(String... texts) {
        List<DropDownGridItem> items = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            items.add(new DropDownGridItem(String.valueOf(i), texts[i]));
        }
        return items;
    }
}
