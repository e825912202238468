package cn.callalin.bitauto.practice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.practice.PracticeDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One test-drive form page per serial of the chosen category.
 */
public class PracticeDetailPagerAdapter extends FragmentStatePagerAdapter {
    private List<SerialEntity> serialEntityList = new ArrayList<>();
    private final SparseArray<PracticeDetailFragment> fragments = new SparseArray<>();

    public PracticeDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setSerialEntityList(List<SerialEntity> serialEntityList) {
        this.serialEntityList = serialEntityList == null ? new ArrayList<SerialEntity>() : serialEntityList;
    }

    public PracticeDetailFragment getCurrentPracticeDetailFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return PracticeDetailFragment.newInstance(serialEntityList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        fragments.put(position, (PracticeDetailFragment) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return serialEntityList.size();
    }
}
