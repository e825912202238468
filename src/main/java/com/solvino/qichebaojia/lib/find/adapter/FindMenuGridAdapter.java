package com.solvino.qichebaojia.lib.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvino.qichebaojia.lib.find.model.MenuItemData;
import com.solvino.qichebaojia.lib.find.view.FindMenuItemView;

import java.util.List;

/**
 * 发现页面菜单: one FindMenuItemView per menu item (title in its colour, sub text, icon).
 */
public class FindMenuGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<MenuItemData> list;

    public FindMenuGridAdapter(Context context, List<MenuItemData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MenuItemData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FindMenuItemView view = convertView instanceof FindMenuItemView ? (FindMenuItemView) convertView : new FindMenuItemView(context);
        MenuItemData data = getItem(position);
        view.getTvTitle().setText(data.getTitle());
        view.getTvTitle().setTextColor(data.getTitleColor());
        view.getTvSub().setText(data.getSub());
        view.getIvIcon().setImageResource(data.getImgResId());
        return view;
    }
}
