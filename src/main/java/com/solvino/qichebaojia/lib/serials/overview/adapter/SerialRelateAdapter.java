/*
 * Lists related serials in one section: a header row, one row per entry in relateSerialsList, and
 * a trailing thick divider. When the list is null or empty, the section has no rows. The list is
 * supplied through the constructor or the setter, and the adapter reads it on each call rather
 * than copying it. Content rows are bound through SerialRelatePresenter.
 */
package com.solvino.qichebaojia.lib.serials.overview.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.api.data.RelateSerials;
import com.solvino.qichebaojia.lib.serials.overview.presenter.SerialRelatePresenter;
import com.solvino.qichebaojia.lib.serials.overview.view.SectionHeaderViewRelates;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialRelateView;
import com.solvino.qichebaojia.lib.serials.overview.view.ThickDividerLine;

import java.util.List;

/**
 * Adapter of `Related Serials`
 *
 */
public class SerialRelateAdapter extends SectionedBaseAdapter {

    /**
     * Three row types, matching getItemViewTypeCount.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_CONTENT = 1;
    private static final int VIEW_TYPE_THICK_DIVIDER = 2;

    /**
     * May be null; the adapter keeps the caller's list object itself.
     */
    private List<RelateSerials> relateSerialsList;

    public SerialRelateAdapter() {
    }

    public SerialRelateAdapter(List<RelateSerials> relateSerialsList) {
        this.relateSerialsList = relateSerialsList;
    }

    /**
     * Empties the list in place, which affects the caller's list too; a null or empty list is left
     * alone.
     */
    public void clearData() {
        if (CollectionUtils.isNotEmpty(relateSerialsList)) {
            relateSerialsList.clear();
        }
    }

    public List<RelateSerials> getRelateSerialsList() {
        return relateSerialsList;
    }

    public void setRelateSerialsList(List<RelateSerials> relateSerialsList) {
        this.relateSerialsList = relateSerialsList;
    }

    @Override
    public Object getItem(int section, int position) {
        // Every row returns the same constant item and id 0.
        return SerialRelateAdapter.class;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int section, int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        // The divider comes right after the last content row: with 3 serials, rows 1–3 are content
        // and row 4 is the divider.
        if (position == relateSerialsList.size() + 1) {
            return VIEW_TYPE_THICK_DIVIDER;
        }
        return VIEW_TYPE_CONTENT;
    }

    @Override
    public int getItemViewTypeCount() {
        return 3;
    }

    @Override
    public int getCountForSection(int section) {
        int relateSerialsCount = relateSerialsList != null ? relateSerialsList.size() : 0;
        // The +2 adds the header and the divider; with 0 serials the whole section is hidden.
        return relateSerialsCount > 0 ? (relateSerialsCount + 2) : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(section, position);
        View view = convertView;
        if (view == null) {
            if (itemViewType == VIEW_TYPE_HEADER) {
                SectionHeaderViewRelates headerViewRelates = new SectionHeaderViewRelates(parent.getContext());
                // The header text is set only when the view is first created, since recycled
                // header views already carry it.
                headerViewRelates.getSectionTitle().setText("关联车系");
                headerViewRelates.getSectionSubtitle().setVisibility(View.GONE);
                view = headerViewRelates;
            } else if (itemViewType == VIEW_TYPE_CONTENT) {
                view = new SerialRelateView(parent.getContext());
            } else if (itemViewType == VIEW_TYPE_THICK_DIVIDER) {
                view = new ThickDividerLine(parent.getContext());
            }
        }
        // Content rows are rebound on every call; position − 1 skips the header row.
        if (itemViewType == VIEW_TYPE_CONTENT) {
            new SerialRelatePresenter((SerialRelateView) view).bind(relateSerialsList.get(position - 1));
        }
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // The section header is an empty View; the visible title is item row 0.
        return convertView == null ? new View(parent.getContext()) : convertView;
    }
}
