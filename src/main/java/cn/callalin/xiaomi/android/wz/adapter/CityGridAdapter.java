package cn.callalin.xiaomi.android.wz.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.sdk.weizhang.manager.CityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The province characters of plates, one a cell; the item is the character.
 */
public class CityGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> prefixes = new ArrayList<String>();

    public CityGridAdapter(Context context) {
        this.context = context;
        for (int i = 11; i <= 65; i++) {
            String prefix = CityManager.getInstance().getPlatePrefix(i + "0000");
            if (prefix != null) {
                prefixes.add(prefix);
            }
        }
    }

    @Override
    public int getCount() {
        return prefixes.size();
    }

    @Override
    public Object getItem(int position) {
        return prefixes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 20, 0, 20);
        view.setBackgroundColor(0xFFFFFFFF);
        view.setText(prefixes.get(position));
        return view;
    }
}
