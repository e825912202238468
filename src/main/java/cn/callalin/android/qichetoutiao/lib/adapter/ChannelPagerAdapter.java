package cn.callalin.android.qichetoutiao.lib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.qichetoutiao.lib.fragment.ChannelItem;

/**
 * One page per channel.
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private final List<ChannelItem> channels = new ArrayList<ChannelItem>();

    public ChannelPagerAdapter(FragmentManager fm, List<ChannelItem> channels) {
        super(fm);
        this.channels.addAll(channels);
    }

    public void setChannels(List<ChannelItem> channels) {
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return channels.get(position);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = channels.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getCategoryName();
    }
}
