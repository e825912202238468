/*
 * Backs a sectioned list of car brands grouped by first letter. Each BrandLetterGroupEntity in the
 * list is one section, its getLists() entries are the rows, and the group's first letter is the
 * section header. Rows and headers both recycle their views through a ViewHolder stored in the
 * view's tag, and both view builders reuse the single mHolder field. getPositionForSection maps a
 * letter code to a section index, and getSectionIdx turns a section index into a flat position
 * that counts one header row per section.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;

import java.util.List;

public class BrandGroupListAdapter extends SectionedBaseAdapter {

    private Context mContext;
    /**
     * The caller's list is kept as given, not copied, and every count and row is read from it on
     * each call.
     */
    private List<BrandLetterGroupEntity> data;
    private ViewHolder mHolder;

    public BrandGroupListAdapter(Context context, List<BrandLetterGroupEntity> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public BrandEntity getItem(int section, int position) {
        return data.get(section).getLists().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0, so ids don't tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getLists().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_group_list_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = (TextView) convertView.findViewById(R.id.tvLeftText);
            mHolder.tvRightText = (TextView) convertView.findViewById(R.id.tvRightText);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        BrandEntity brand = getItem(section, position);
        mHolder.tvLeftText.setText(brand.getName());
        // The right-hand text is hidden on every bind because brand rows carry a single label, and
        // this also covers recycled rows.
        mHolder.tvRightText.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_group_list_item_pinned, null);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = (TextView) convertView.findViewById(R.id.tvLeftText);
            mHolder.tvRightText = (TextView) convertView.findViewById(R.id.tvRightText);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        BrandLetterGroupEntity brand = data.get(section);
        // The group name view is looked up on each call instead of through the holder, whose two
        // fields go unused for headers.
        TextView tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
        tvGroupName.setText(brand.getFirstLetter());
        return convertView;
    }

    // Finds the group whose upper-cased first letter equals the given character code
    public int getPositionForSection(int section) {
        // Loops over the groups; it returns -1 when no group matches.
        for (int i = 0; i < getSectionCount(); i++) {
            BrandLetterGroupEntity brand = data.get(i);
            // Only the group side is upper-cased, so the caller must pass an upper-case code. 'B'
            // (66) matches a group whose first letter is "b" or "B", while 98 ('b') matches
            // neither.
            if (brand.getFirstLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Converts a section index into a flat position by adding each earlier section's row count
     * plus one header row. With row counts [3, 2], section 2 gives (2 + 1) + (3 + 1) = 7, and
     * section 0 gives 0. The section must not exceed getSectionCount().
     */
    public int getSectionIdx(int section) {
        int sectionIdx = 0;
        while (section > 0) {
            sectionIdx += getCountForSection(section - 1) + 1;
            --section;
        }
        return sectionIdx;
    }

    /**
     * Holds a row's two text views so a recycled view needn't search for them again.
     */
    static class ViewHolder {
        TextView tvLeftText;
        TextView tvRightText;
    }
}
