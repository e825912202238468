/*
 * Feeds a sectioned list of car brands grouped by first letter. Each BrandLetterGroupEntity is one
 * section: its header shows the letter and its rows show the names of its brands. Counts and items
 * are read from the list given to the constructor on every call, so the adapter holds no copy.
 * getPositionForSection turns a letter's character code into a section index, and getSectionIdx
 * turns a section index into a flat row offset, so callers can jump through the list.
 */
package com.solvino.qichebaojia.lib.duibi.adapter;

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
    private List<BrandLetterGroupEntity> data;
    /**
     * Points at the holder of the view most recently bound and is reassigned on each bind, so it
     * is only meaningful inside a single getItemView or getSectionHeaderView call.
     */
    private ViewHolder mHolder;

    public BrandGroupListAdapter(Context mContext, List<BrandLetterGroupEntity> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public BrandEntity getItem(int sectionIndex, int itemIndex) {
        // Reads through the section's own brand list, so itemIndex must stay below
        // getCountForSection(sectionIndex).
        return data.get(sectionIndex).getLists().get(itemIndex);
    }

    @Override
    public long getItemId(int sectionIndex, int itemIndex) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int sectionIndex) {
        return data.get(sectionIndex).getLists().size();
    }

    @Override
    public View getItemView(int sectionIndex, int itemIndex, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and has its child views looked up. A recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).
                    inflate(R.layout.bj__right_select_group_list_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = (TextView) convertView
                    .findViewById(R.id.tvLeftText);
            mHolder.tvRightText = (TextView) convertView
                    .findViewById(R.id.tvRightText);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        BrandEntity item = getItem(sectionIndex, itemIndex);
        mHolder.tvLeftText.setText(item.getName());
        // Hidden on every bind because the shared row layout has a right-hand text that this list
        // never fills.
        mHolder.tvRightText.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int sectionIndex, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_group_list_item_pinned, null);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = (TextView) convertView
                    .findViewById(R.id.tvLeftText);
            mHolder.tvRightText = (TextView) convertView
                    .findViewById(R.id.tvRightText);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        BrandLetterGroupEntity item = data.get(sectionIndex);
        // The letter is written to tvGroupName, which is looked up on each call, not to the
        // holder's cached fields.
        TextView groupName = (TextView) convertView.findViewById(R.id.tvGroupName);
        groupName.setText(item.getFirstLetter());
        return convertView;
    }

    static class ViewHolder {
        TextView tvLeftText;
        TextView tvRightText;
    }

    /**
     * Takes a character code, not a section position, and uppercases each group's first letter
     * before comparing. For example, 66 ('B') returns the index of the first group whose letter is
     * "b" or "B". The method returns -1 when no group matches.
     */
    public int getPositionForSection(int sectionIndex) {
        // The bound is getSectionCount(), matching how data is indexed by section.
        for (int j = 0; j < getSectionCount(); j++) {
            String firstLetter = data.get(j).getFirstLetter();
            firstLetter = firstLetter.toUpperCase();
            int firstChar = firstLetter.charAt(0);
            if (firstChar == sectionIndex) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Adds each earlier section's item count plus one for its header row. With sections of 3 and 2
     * items, index 2 gives (3+1)+(2+1)=7.
     */
    public int getSectionIdx(int index) {
        int idx = 0;
        for (int i = 0; i < index; i++) {
            int count = getCountForSection(i);
            idx += (count + 1);
        }
        return idx;
    }
}
