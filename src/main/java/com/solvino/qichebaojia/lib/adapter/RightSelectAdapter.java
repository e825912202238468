/*
 * Feeds a sectioned list from a JSON array in which each element is a section object with a
 * "groupName" and a "children" array, and each child has "leftText" and "rightText". Section
 * counts, item counts and texts are read from the constructor's array at call time rather than
 * cached.
 */
package com.solvino.qichebaojia.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;

public class RightSelectAdapter extends SectionedBaseAdapter {

    private Context mContext;

    /**
     * Reassigned on every view request, it only holds the holder of the most recently bound view.
     * Each view keeps its own holder in its tag.
     */
    private ViewHolder mHolder;

    /**
     * Every section must hold a "children" array, because getItem, getCountForSection and
     * getItemView all index into it.
     */
    private JSONArray data;

    public RightSelectAdapter(Context context, JSONArray data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public JSONObject getItem(int section, int position) {
        return data.getJSONObject(section).getJSONArray("children").getJSONObject(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Always 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int i) {
        return data.getJSONObject(i).getJSONArray("children").size();
    }

    @Override
    public View getItemView(int section, int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_group_list_item, viewGroup, false);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = ((TextView) view.findViewById(R.id.tvLeftText));
            mHolder.tvRightText = ((TextView) view.findViewById(R.id.tvRightText));
            view.setTag(mHolder);
        } else {
            mHolder = ((ViewHolder) view.getTag());
        }

        // Walks the same section-to-child path as getItem, once for each text field.
        String leftText = data.getJSONObject(section).getJSONArray("children").getJSONObject(position).getString("leftText");
        mHolder.tvLeftText.setText(leftText);
        String rightText = data.getJSONObject(section).getJSONArray("children").getJSONObject(position).getString("rightText");
        mHolder.tvRightText.setText(rightText);
        return view;
    }

    class ViewHolder {
        TextView tvLeftText;
        TextView tvRightText;
    }

    @Override
    public View getSectionHeaderView(int section, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated with no parent, unlike item rows, so the header root's layout params are
            // not applied through a parent.
            view = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_group_list_item_pinned, null);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = ((TextView) view.findViewById(R.id.tvLeftText));
            mHolder.tvRightText = ((TextView) view.findViewById(R.id.tvRightText));
            view.setTag(mHolder);
        } else {
            mHolder = ((ViewHolder) view.getTag());
        }
        JSONObject groupNameObj = data.getJSONObject(section);
        // The group-name view is looked up on every call instead of being stored in the holder.
        TextView textView = ((TextView) view.findViewById(R.id.tvGroupName));
        textView.setText(groupNameObj.getString("groupName"));
        return view;
    }
}
