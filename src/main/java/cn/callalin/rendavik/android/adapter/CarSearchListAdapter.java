/*
 * Wraps a car list adapter and can insert one title row at a divider position, shifting every
 * later car one position down. When the divider is -1 no title row exists and positions map
 * straight to the inner data. The title text names the current search range from RangeType. The
 * two view types keep title rows and car rows from being recycled into each other.
 */
package cn.callalin.rendavik.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.optimus.lib.R;
import cn.callalin.rendavik.android.model.CarInfo;

import java.util.List;

public class CarSearchListAdapter extends BaseAdapter {
    private CarListAdapter innerAdapter;
    private int divider = -1;
    private RangeType rangeType = RangeType.CURRENT_CITY;

    public CarSearchListAdapter(Context ctx, List<CarInfo> data, Integer divider) {
        innerAdapter = new CarListAdapter(ctx, data);
        setDividerPosition(divider);
    }

    public int getViewTypeCount() {
        return 2;
    }

    public void setDividerPosition(Integer divider) {
        // Null keeps the current divider and any value other than -1 replaces it. A value of -1 is
        // accepted only while the current divider is 0 or less, so a positive divider can be
        // cleared only through clearData.
        if (divider == null || divider != -1 || this.divider <= 0) {
            this.divider = (divider == null) ? this.divider : divider;
        }
    }

    public void setRangeType(RangeType rangeType) {
        this.rangeType = rangeType;
    }

    @Override
    public int getCount() {
        // Example: divider 3 with 5 cars gives 6 rows; row 3 is the title, and rows 4 and 5 show
        // cars 3 and 4.
        return innerAdapter.getCount() + (divider == -1 ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        if (divider != -1 && position >= divider) {
            // The title row has no data item and returns null.
            return (position > divider) ? innerAdapter.getData().get(position - 1) : null;
        }

        return innerAdapter.getData().get(position);
    }

    public void clearData() {
        divider = -1;
        innerAdapter.clearData();
    }

    public void appendData(List<CarInfo> data) {
        innerAdapter.appendData(data);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == divider) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (divider != -1 && position >= divider) {
            if (position > divider) {
                convertView = innerAdapter.getView(position - 1, convertView, parent);
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.optimus__car_search_recommend_neaby_title, parent, false);
                }
                ((TextView) convertView).setText(parent.getContext().getResources().getString(R.string.optimus__car_search_nearby_title, rangeType.toString()));
            }
        } else {
            convertView = innerAdapter.getView(position, convertView, parent);
        }
        return convertView;
    }

    public static enum RangeType {
        CURRENT_CITY(0), NEARBY(1), WHOLE_COUNTY(2), CURRENT_PROVINCE(3);
        private int value;

        public String toString() {
            return (this == CURRENT_CITY) ? "当前城市" : ((this == NEARBY) ? "附近城市" : ((this == WHOLE_COUNTY) ? "全国" : ((this == CURRENT_PROVINCE) ? "附近及省内" : "未知范围")));
        }

        private RangeType(int value) {
            this.value = value;
        }

        /**
         * Looks up by the stored int value rather than by name; unknown values fall back to
         * CURRENT_CITY.
         */
        public static RangeType valueOf(int value) {
            for (RangeType type : RangeType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return CURRENT_CITY;
        }
    }
}
