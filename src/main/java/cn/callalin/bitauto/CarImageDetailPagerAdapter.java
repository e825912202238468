/*
 * Supplies the detail pager with one CarImageDetailFragment per image and passes each fragment its
 * URL and index as arguments. As a FragmentStatePagerAdapter, it lets off-screen fragments be
 * destroyed and recreated from saved state.
 */
package cn.callalin.bitauto;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.bitauto.data.CarImageEntity;

import java.util.List;

public class CarImageDetailPagerAdapter extends FragmentStatePagerAdapter
{

    /**
     * The same list the activity received; getCount follows its size.
     */
    List<CarImageEntity> mImages;

    public CarImageDetailPagerAdapter(FragmentManager fm, List<CarImageEntity> images)
    {
        super(fm);
        mImages = images;
    }

    @Override
    public int getCount()
    {
        return mImages.size();
    }

    @Override
    public CarImageDetailFragment getItem(int position)
    {
        // Creates a new fragment on each call; the index is passed so the fragment can compare it
        // with the host's current page.
        CarImageDetailFragment f = new CarImageDetailFragment();
        Bundle b = new Bundle();
        b.putString(CarImageDetailFragment.ARG_IMAGE, mImages.get(position).getUrl());
        b.putInt(CarImageDetailFragment.ARG_PAGE, position);
        f.setArguments(b);

        return f;
    }
}
