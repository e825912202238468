/*
 * Lists text options, each row showing a checked or unchecked image, and tracks which positions
 * are checked. The constructor copies the starting positions into the adapter's own list.
 * addCheckPosition, removeCheckPosition and isChecked change or read that list, and getView picks
 * each row's image from it on every bind. getCheckPositionList hands out a copy, so callers can't
 * alter the adapter's state through it. None of these methods refresh the list, so rows show a
 * change only after they are redrawn.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

import java.util.ArrayList;
import java.util.List;

public class PurposeAdapter extends BaseAdapter {

    private List<String> list;
    private LayoutInflater inflater;
    /**
     * Holds the checked positions in the order they were last checked, with no duplicates.
     */
    private ArrayList<Integer> checkPositionList;

    public PurposeAdapter(Context context, List<String> valueList, List<Integer> checkedList) {
        this.list = valueList;
        this.checkPositionList = new ArrayList<Integer>();
        // A null list starts with nothing checked.
        if (checkedList != null) {
            this.checkPositionList.addAll(checkedList);
        }
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String value = getItem(position);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.purpose_list_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.purpose_item_text);
            viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.purpose_item_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(value);

        if (checkPositionList.contains(position)) {
            viewHolder.checkBox.setImageResource(R.drawable.purpose_select);
        } else {
            viewHolder.checkBox.setImageResource(R.drawable.purpose_unselect);
        }
        return convertView;
    }

    public void addCheckPosition(int position) {
        // An already-checked position is removed first and then appended, so it appears once and
        // moves to the end. Checking 2 in [2, 5] gives [5, 2].
        if (checkPositionList.contains(position))
            checkPositionList.remove((Integer) position);
        checkPositionList.add(position);
    }

    public void removeCheckPosition(int position) {
        // The cast makes remove() match by value. With a plain int it would remove by index, so
        // removing 5 from [5, 2] would address index 5 instead.
        checkPositionList.remove((Integer) position);
    }

    public boolean isChecked(int position) {
        return checkPositionList.contains(position);
    }

    public List<Integer> getCheckPositionList() {
        // ArrayList.clone makes a shallow copy, which detaches the caller's list from the
        // adapter's. The cast is unchecked.
        return (List<Integer>) checkPositionList.clone();
    }

    static class ViewHolder {

        TextView tvName;

        ImageView checkBox;

    }

}
