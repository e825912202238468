/*
 * Sectioned list adapter that shows a list of Audio items as one section with one row, and that
 * row is a horizontally paging ViewPager with one AudioItemFragment per item. setAudioList swaps
 * the list and the "more" flag and refreshes the list. The section header has a fixed title and,
 * if enabled, a "更多" link that forwards to OnMoreAudioClickListener. The pager's adapter reads the
 * audioList field each time it is queried rather than keeping its own copy.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.serials.overview.view.SectionHeaderView2;
import com.solvino.qichebaojia.lib.model.entity.Audio;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import java.util.List;

public class AudioAdapter extends SectionedBaseAdapter {
    private final FragmentManager fragmentManager;
    private final OnMoreAudioClickListener clickListener;
    private UserBehaviorStatProviderA statProvider;
    private List<Audio> audioList;
    private MediaControllerCompat.Callback callback;
    private boolean showMoreText;

    public AudioAdapter(UserBehaviorStatProviderA statProvider, FragmentManager fragmentManager,
                        OnMoreAudioClickListener clickListener) {
        this.statProvider = statProvider;
        this.fragmentManager = fragmentManager;
        this.clickListener = clickListener;
    }

    public void setAudioList(List<Audio> audioList, boolean showMoreText) {
        this.audioList = audioList;
        this.showMoreText = showMoreText;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        // Positions inside the list return that Audio, anything else returns the adapter itself;
        // since the section has one row, position 0 maps to the first audio even though the row
        // shows them all.
        return position < CollectionUtils.size(audioList) ? audioList.get(position) : this;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // A null or empty list yields no section, and getCountForSection likewise yields no row.
        return CollectionUtils.isNotEmpty(audioList) ? 1 : 0;
    }

    @Override
    public int getCountForSection(int section) {
        return CollectionUtils.isNotEmpty(audioList) ? 1 : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled view is reused only if its tag is a Holder; any other view is replaced by a
        // fresh inflate.
        if (convertView == null || !(convertView.getTag() instanceof Holder)) {
            convertView = LayoutInflater.from(CallalinConfig.getContext())
                    .inflate(R.layout.mcbd__serial_detail_audio_layout, parent, false);
            holder = new Holder();
            holder.audioViewPager = (ViewPager) convertView.findViewById(R.id.audio_view_pager);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A single audio fills the pager width; with several, 35dp of right padding is reserved.
        // An empty list leaves the padding unchanged, though no row is shown then.
        if (CollectionUtils.size(audioList) == 1) {
            holder.audioViewPager.setPadding(0, 0, 0, 0);
        } else if (CollectionUtils.size(audioList) > 1) {
            holder.audioViewPager.setPadding(0, 0, DisplayUtils.dip2px(35.0F), 0);
        }
        // The pager adapter is attached only once per view, so a reused row keeps its existing
        // adapter, which is notified of the current list; the offscreen limit keeps two pages on
        // each side alive.
        if (holder.audioViewPager.getAdapter() == null) {
            holder.audioViewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {

                @Override
                public int getCount() {
                    return CollectionUtils.size(audioList);
                }

                @Override
                public Fragment getItem(int position) {
                    // A new fragment is built for each page the state adapter asks for, from the
                    // audio at that position.
                    return AudioItemFragment.newInstance(audioList.get(position));
                }

                @Override
                public int getItemPosition(Object object) {
                    return POSITION_NONE;
                }
            });
            holder.audioViewPager.setOffscreenPageLimit(2);
        } else {
            holder.audioViewPager.getAdapter().notifyDataSetChanged();
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // A new header view is built on every call; convertView is not reused.
        SectionHeaderView2 headerView = new SectionHeaderView2(parent.getContext());
        headerView.getSectionTitle().setText("大咖说车");
        if (showMoreText) {
            headerView.getSectionSubtitle().setVisibility(View.VISIBLE);
            headerView.getSectionSubtitle().setText("更多");
            headerView.getSectionSubtitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onMoreAudioClick();
                    }
                }
            });
        } else {
            headerView.getSectionSubtitle().setVisibility(View.GONE);
        }
        return headerView;
    }

    static class Holder {
        ViewPager audioViewPager;
    }

    /**
     * Implemented by the host to open the full audio list when "更多" is tapped.
     */
    interface OnMoreAudioClickListener {
        void onMoreAudioClick();
    }
}
