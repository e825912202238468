/*
 * Shows a JSONArray of years as buttons in a grid, each labelled with the year and the suffix "款".
 * getView reuses cells through a ViewHolder in the view tag, sets a border background by position,
 * and stores the year as the button's tag. A click passes that year to selectYear only when the
 * fragment given through setMasterFragment is a KouBeiWydpFragment; otherwise clicks do nothing.
 */
package com.solvino.qichebaojia.lib.serials.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.serials.KouBeiWydpFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public class CxkCxYearMoreGridAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray data;
    private ViewHolder mHolder;
    /**
     * Null until setMasterFragment is called, so clicks before that are ignored.
     */
    Fragment mMasterFragment;

    public CxkCxYearMoreGridAdapter(Context context, JSONArray data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The array must be non-null, as its length is read directly.
        return data.length();
    }

    @Override
    public JSONObject getItem(int position) {
        return data.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_cx_zongshu_year_list_item, null);
            mHolder = new ViewHolder();
            mHolder.btnYear = (Button) convertView.findViewById(R.id.btnYear);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // The last item and every fourth item, at positions 3, 7, 11 and so on, get the background
        // without a right border; e.g. with 6 items positions 3 and 5 get it and the rest get the
        // right border.
        if (position == getCount() - 1 || (position > 0 && (position + 1) % 4 == 0)) {
            mHolder.btnYear.setBackgroundResource(R.drawable.bj__gray_bg_gray_border_none);
        } else {
            mHolder.btnYear.setBackgroundResource(R.drawable.bj__gray2_bg_gray_border_right);
        }

        String year = data.optString(position);

        // The year rides on the button's tag so the click handler reads the value of the row it is
        // bound to now, even after recycling.
        mHolder.btnYear.setTag(year);
        mHolder.btnYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMasterFragment instanceof KouBeiWydpFragment) {
                    ((KouBeiWydpFragment) mMasterFragment).selectYear(v.getTag().toString());
                }
            }
        });
        mHolder.btnYear.setText(year + "款");
        // Size and color are set on every bind, overriding whatever the layout declares.
        mHolder.btnYear.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        mHolder.btnYear.setTextColor(Color.parseColor("#797F83"));

        return convertView;
    }

    public void setMasterFragment(Fragment masterFragment) {
        mMasterFragment = masterFragment;
    }

    static class ViewHolder {
        Button btnYear;
    }
}
