package cn.callalin.android.saturn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.saturn.activity.LabelMainActivity;
import cn.callalin.android.saturn.api.data.list.ClubCategoryJsonData;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Club categories: a header row per category followed by its clubs; a club row opens that club.
 */
public class ClubCategoryAdapter extends BaseAdapter {
    private final Context context;
    /** Each row is a category name (String) or a club (ClubListJsonData). */
    private final List<Object> rows = new ArrayList<>();

    public ClubCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ClubCategoryJsonData> categories) {
        rows.clear();
        for (ClubCategoryJsonData category : categories) {
            rows.add(category.getName());
            if (CheckUtils.isNotEmptyList(category.getClubList())) {
                rows.addAll(category.getClubList());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof ClubListJsonData ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = CheckUtils.dipToPx(12);
        view.setPadding(padding, padding, padding, padding);
        Object row = rows.get(position);
        if (row instanceof ClubListJsonData) {
            final ClubListJsonData club = (ClubListJsonData) row;
            view.setText(club.getName());
            view.setTextColor(Color.parseColor("#333333"));
            view.setBackgroundColor(Color.WHITE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LabelMainActivity.start(v.getContext(), null, null, club.getClubId(), club.getName(), club.getLogoUrl(), 0, true);
                }
            });
        } else {
            view.setText((String) row);
            view.setTextColor(Color.parseColor("#999999"));
            view.setBackgroundColor(Color.parseColor("#F5F5F5"));
            view.setOnClickListener(null);
        }
        return view;
    }
}
