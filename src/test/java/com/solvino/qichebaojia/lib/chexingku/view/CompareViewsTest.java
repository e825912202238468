package com.solvino.qichebaojia.lib.chexingku.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import com.solvino.qichebaojia.lib.duibi.adapter.BrandGroupListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The compare button made in code, and the letter lookup of the compare brand list. */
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
