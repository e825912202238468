package gas.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.calmetec.sollarel.model.OilTypeData;

/**
 * 油号网格，选中的油号高亮。
 */
public class OilTypeAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<OilTypeData.OilTypeItem> data;
    private String currentSelectOilNo;

    public OilTypeAdapter(Context context, List<OilTypeData.OilTypeItem> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<OilTypeData.OilTypeItem>() : new ArrayList<>(data);
    }

    public ArrayList<OilTypeData.OilTypeItem> getData() {
        return data;
    }

    public String getCurrentSelectOilNo() {
        return currentSelectOilNo;
    }

    public void setCurrentSelectOilNo(String currentSelectOilNo) {
        this.currentSelectOilNo = currentSelectOilNo;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public OilTypeData.OilTypeItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        OilTypeData.OilTypeItem item = getItem(position);
        boolean selected = TextUtils.equals(item.oilNo, currentSelectOilNo);
        textView.setText(item.oilName);
        textView.setTextColor(selected ? Color.parseColor("#1E90FF") : Color.parseColor("#333333"));
        GradientDrawable background = new GradientDrawable();
        background.setColor(selected ? Color.parseColor("#E8F3FF") : Color.parseColor("#F5F5F5"));
        background.setCornerRadius(8);
        textView.setBackground(background);
        return textView;
    }
}
