package com.solvino.qichebaojia.lib.chexingku.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import com.solvino.qichebaojia.lib.chexingku.adapter.CarTypeIndexAdapter;
import com.solvino.qichebaojia.lib.duibi.adapter.BrandGroupListAdapter;
import com.solvino.qichebaojia.lib.widget.DropDownGridItem;
import com.solvino.qichebaojia.lib.widget.ItemMoreGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The compare button made in code, the letter lookup of the compare brand list, a row of the car library's brand index, and a tap in the year grid. */
@RunWith(RobolectricTestRunner.class)
public class CompareViewsTest {

    @Test
    public void aCompareButtonMadeInCodeShowsTheAddText() {
        Context context = RuntimeEnvironment.getApplication();
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        DuiBiButton button = new DuiBiButton(context);
        button.setCarId(4711);
        assertEquals(context.getString(R.string.plus_dui_bi), button.getText().toString());
    }

    @Test
    public void aLetterNoGroupStartsWithIsNotFound() {
        List<BrandLetterGroupEntity> groups = new ArrayList<>();
        groups.add(group("A", "奥迪", "阿斯顿马丁"));
        groups.add(group("B", "宝马", "奔驰"));
        BrandGroupListAdapter adapter = new BrandGroupListAdapter(RuntimeEnvironment.getApplication(), groups);
        assertEquals(1, adapter.getPositionForSection('B'));
        assertEquals(-1, adapter.getPositionForSection('Z'));
    }

    @Test
    public void aBrandRowIsNotMarkedRecommendedBeforeAnyListIsSet() {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        List<BrandLetterGroupEntity> groups = new ArrayList<>();
        groups.add(group("A", "奥迪"));
        CarTypeIndexAdapter adapter = new CarTypeIndexAdapter(RuntimeEnvironment.getApplication(), groups);
        View row = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("奥迪", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.vCircle).getVisibility());
    }

    @Test
    public void aYearTappedAfterTheListenerIsSetLateReachesIt() {
        Context context = RuntimeEnvironment.getApplication();
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        YearSelectGridView grid = new YearSelectGridView(context);
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        grid.setRowWidth(720);
        grid.setAdapter(new ItemMoreGridAdapter(context, Arrays.asList(new DropDownGridItem("1", "2024款"), new DropDownGridItem("2", "2023款"))));
        final int[] tapped = {-1};
        grid.setOnItemClickListener(new YearSelectGridView.OnItemClickListener() {
            @Override
            public void onItemClick(YearSelectGridView parent, View view, int position, Object data) {
                tapped[0] = position;
            }
        });
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
    }

    private static BrandLetterGroupEntity group(String letter, String... names) {
        List<BrandEntity> brands = new ArrayList<>();
        for (String name : names) {
            BrandEntity brand = new BrandEntity();
            brand.setName(name);
            brands.add(brand);
        }
        BrandLetterGroupEntity group = new BrandLetterGroupEntity();
        group.setFirstLetter(letter);
        group.setLists(brands);
        return group;
    }
}
