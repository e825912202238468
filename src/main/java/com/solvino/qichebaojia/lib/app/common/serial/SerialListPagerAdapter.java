package com.solvino.qichebaojia.lib.app.common.serial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListBrandRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of the brand page: 平行进口 (only when the brand has parallel imports), 在售, 未售/停售.
 */
public class SerialListPagerAdapter extends FragmentPagerAdapter {

    private final List<SerialListBrandFragment> fragments = new ArrayList<>();

    public SerialListPagerAdapter(FragmentManager fm, GetSerialListBrandRsp rsp, BrandEntity brandEntity) {
        super(fm);
        if (CollectionUtils.isNotEmpty(rsp.getParallelSeriesGroupList())) {
            fragments.add(SerialListBrandFragment.newInstance(SerialListBrandFragment.EnterType.TYPE_PARALLEL, brandEntity));
        }
        fragments.add(SerialListBrandFragment.newInstance(SerialListBrandFragment.EnterType.TYPE_ON_SALE, brandEntity));
        fragments.add(SerialListBrandFragment.newInstance(SerialListBrandFragment.EnterType.TYPE_OFF_SALE, brandEntity));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
