/*
 * Adapts a list of years, each holding months, to a sectioned list with a year header row followed
 * by month rows. The selected month is stored as an isSelected flag on the Month objects
 * themselves. setSelection clears the previously flagged month, flags the new one, remembers its
 * indices for the next call and then redraws. getItemView reads those flags to colour each row.
 */
package com.solvino.qichebaojia.lib.chexingku.label;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.data.FindYearEntity;
import com.solvino.qichebaojia.lib.chexingku.view.FindYearMonthView;

import java.util.List;

public class FindYearMonthAdapter extends SectionedBaseAdapter {
    /**
     * Sections are years and rows are that year's months; the adapter reads this list directly and
     * does not copy it.
     */
    private List<FindYearEntity> list;
    private LayoutInflater inflater;
    /**
     * Hold the indices from the last setSelection call; -1 means none.
     */
    private int selectSection = -1;
    private int selectPosition = -1;
    /**
     * The inflater is only set when a context is given.
     */
    public FindYearMonthAdapter(List<FindYearEntity> list , Context context) {
        this.list = list;
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
    }
    @Override
    public FindYearEntity.Month getItem(int section, int position) {
        return list.get(section).getMonths().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return list.size();
    }

    @Override
    public int getCountForSection(int section) {
        return list.get(section).getMonths().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        FindYearEntity.Month month = list.get(section).getMonths().get(position);
        ViewHolder viewHolder;
        // Both layouts share ViewHolder, but only month rows fill findYearMonthView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bj__find_month_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvYearMonth = (TextView) convertView.findViewById(R.id.tvMonth);
            viewHolder.findYearMonthView = (FindYearMonthView) convertView.findViewById(R.id.ymView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Shows the month number with the 月 suffix, e.g. 3 becomes "3月".
        viewHolder.tvYearMonth.setText(month.getMonth()+"月");
        // Both branches set the colour and the selected state, so a recycled row never keeps the
        // state of the month it showed before.
        if (! month.isSelected()) {
            viewHolder.tvYearMonth.setTextColor(Color.parseColor("#505050"));
            viewHolder.findYearMonthView.setMSelected(false);
        }else {

            viewHolder.tvYearMonth.setTextColor(Color.parseColor("#fe3f3f"));
                viewHolder.findYearMonthView.setMSelected(true);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        FindYearEntity yearEntity = list.get(section);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bj__find_year_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvYearMonth = (TextView) convertView.findViewById(R.id.tvYear);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns the year into text for setText.
        viewHolder.tvYearMonth.setText(""+yearEntity.getYear());
        return convertView;
    }

    static class ViewHolder{
        TextView tvYearMonth;
        FindYearMonthView findYearMonthView;
    }
    /**
     * Indices of the month flagged by the last setSelection, cleared on the next call.
     */
    private int oldSelectionSection = -1;
    private int oldSelectionPosition = -1;
    /**
     * Example: after setSelection(0, 5), calling setSelection(1, 2) unflags month 5 of year 0,
     * flags month 2 of year 1 and records (1, 2). Passing -1 for either index clears the old flag
     * without setting a new one.
     */
    public void setSelection(int section,int position){
        if (oldSelectionPosition != -1 && oldSelectionSection != -1) {
            FindYearEntity.Month m = list.get(oldSelectionSection).getMonths().get(oldSelectionPosition);
            m.setIsSelected(false);
        }
        selectPosition = position;
        selectSection = section;
        if ( selectPosition != -1 && selectSection != -1 ) {
            list.get(selectSection).getMonths().get(selectPosition).setIsSelected(true);
        }
        oldSelectionPosition = selectPosition;
        oldSelectionSection = selectSection;
        notifyDataSetChanged();
    }

    public int getOldSelectionSection() {
        return oldSelectionSection;
    }

    /**
     * Changes which month the next setSelection unflags; a value of -1 skips that clearing.
     */
    public void setOldSelectionSection(int oldSelectionSection) {
        this.oldSelectionSection = oldSelectionSection;
    }

    public int getOldSelectionPosition() {
        return oldSelectionPosition;
    }

    public void setOldSelectionPosition(int oldSelectionPosition) {
        this.oldSelectionPosition = oldSelectionPosition;
    }
}
