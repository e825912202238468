package adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.calmetec.entity.SortModel;

import java.util.List;

/**
 * One row per letter: the letter, then its plate prefixes; tapping a prefix reports it.
 */
public class CityPrefixAdapter extends BaseAdapter {

    public interface OnPrefixClickListener {
        void onPrefixSelected(String prefix);
    }

    private final List<SortModel> list;
    private OnPrefixClickListener listener;

    public CityPrefixAdapter(List<SortModel> list) {
        this.list = list;
    }

    public void setOnPrefixClickListener(OnPrefixClickListener listener) {
        this.listener = listener;
    }

    /** First row whose letter starts with section, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SortModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        SortModel model = list.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(label(context, model.getSortLetters(), Color.parseColor("#999999")));
        for (final String prefix : model.getGroup()) {
            TextView item = label(context, prefix, Color.parseColor("#333333"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPrefixSelected(prefix);
                    }
                }
            });
            row.addView(item);
        }
        return row;
    }

    private static TextView label(Context context, String text, int color) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }
}
