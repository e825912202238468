package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;

/**
 * The tags of a club in a grid; at most one is selected, a second tap on it drops it.
 */
public class TagGridView extends GridView {
    private final List<ClubTagListJsonData> tags = new ArrayList<ClubTagListJsonData>();
    private TagSelectListener tagSelectListener;

    public TagGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return tags.size();
            }

            @Override
            public ClubTagListJsonData getItem(int position) {
                return tags.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                final ClubTagListJsonData tag = getItem(position);
                view.setGravity(Gravity.CENTER);
                view.setPadding(0, 16, 0, 16);
                view.setText(tag.getTagName());
                view.setTextColor(tag.isSelected() ? Color.WHITE : Color.parseColor("#333333"));
                view.setBackgroundColor(tag.isSelected() ? Color.parseColor("#1E88E5") : Color.parseColor("#EEEEEE"));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(tag);
                    }
                });
                return view;
            }
        });
    }

    private void select(ClubTagListJsonData tag) {
        boolean selected = !tag.isSelected();
        for (ClubTagListJsonData t : tags) {
            t.setSelected(false);
        }
        tag.setSelected(selected);
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        if (tagSelectListener != null) {
            tagSelectListener.onTagSelected(tag, selected);
        }
    }

    public void setTags(long clubId, List<ClubTagListJsonData> list) {
        tags.clear();
        if (list != null) {
            tags.addAll(list);
        }
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    public void setTagSelectListener(TagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }
}
