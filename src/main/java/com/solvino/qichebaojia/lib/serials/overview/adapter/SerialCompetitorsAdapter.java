/*
 * Provides one section for the competitors block. When the list of competing series is non-empty
 * the section has three rows: a titled header with a "more" link, a content view filled by a
 * SerialCompetitorsPresenter, and a thick divider. With a null or empty list it has no rows.
 * setSerialId and setCompetitiveSerials only store values, and the rows read them when they are
 * bound or clicked. The section header is an empty View, so row 0 serves as the visible title.
 */
package com.solvino.qichebaojia.lib.serials.overview.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.serials.competitors.SerialCompetitorsActivity;
import com.solvino.qichebaojia.lib.serials.overview.model.CompetitiveSerial;
import com.solvino.qichebaojia.lib.serials.overview.presenter.SerialCompetitorsPresenter;
import com.solvino.qichebaojia.lib.serials.overview.view.SectionHeaderView2;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialCompetitorsView;
import com.solvino.qichebaojia.lib.serials.overview.view.ThickDividerLine;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.util.List;

public class SerialCompetitorsAdapter extends SectionedBaseAdapter {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_CONTENT = 1;
    /**
     * Item types are 0 to 2, matching getItemViewTypeCount's 3; inside a composite they are
     * shifted by this adapter's item type offset.
     */
    private static final int VIEW_TYPE_THICK_DIVIDER = 2;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    /**
     * Read at click time, so a later setSerialId changes where the header link goes; a value of 0
     * or less disables navigation.
     */
    int serialId;
    private List<CompetitiveSerial> competitiveSerials;
    private String statName;

    public SerialCompetitorsAdapter(String statName) {
        this.statName = statName;
    }

    /**
     * Stores the list only; nothing changes on screen until notifyDataSetChanged, which inside the
     * composite also recomputes section offsets.
     */
    public void setCompetitiveSerials(List<CompetitiveSerial> competitiveSerials) {
        this.competitiveSerials = competitiveSerials;
    }

    @Override
    public Object getItem(int section, int position) {
        return SerialCompetitorsAdapter.class; // 理论上没有用
    }

    @Override
    public long getItemId(int section, int position) {
        return 0L; // 理论上没有用
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        // The row count stays at 3 whatever the list size, since every series goes into the single
        // content view.
        return competitiveSerials != null && competitiveSerials.size() > 0 ? 3 : 0;
    }

    @Override
    public int getItemViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int section, int position) {
        int type = VIEW_TYPE_HEADER;
        // Row 0 is the header, row 1 the content, and any later row the divider.
        switch (position) {
            case 0:
                type = VIEW_TYPE_HEADER;
                break;
            case 1:
                type = VIEW_TYPE_CONTENT;
                break;
            default:
                type = VIEW_TYPE_THICK_DIVIDER;
                break;
        }
        return type;
    }

    @Override
    public View getItemView(int section, int position, View convertView, final ViewGroup parent) {
        final int itemType = getItemViewType(section, position);
        // Views are built only when no recycled view is given; a recycled header keeps the title
        // text, which is set only here.
        if (convertView == null) {
            if (itemType == VIEW_TYPE_HEADER) {
                SectionHeaderView2 headerView = new SectionHeaderView2(parent.getContext());
                headerView.getSectionTitle().setText("竞争车系");
                headerView.getSectionSubtitle().setText("更多");
                convertView = headerView;
            } else if (itemType == VIEW_TYPE_CONTENT) {
                SerialCompetitorsView serialCompetitorsView = new SerialCompetitorsView(parent.getContext());
                convertView = serialCompetitorsView;
            } else if (itemType == VIEW_TYPE_THICK_DIVIDER) {
                ThickDividerLine thickDividerLineView = new ThickDividerLine(parent.getContext());
                convertView = thickDividerLineView;
            }
        }

        if (itemType == VIEW_TYPE_HEADER) {
            SectionHeaderView2 headerView = (SectionHeaderView2) convertView;
            // A new listener is set on each bind, replacing the one left from the view's earlier
            // use.
            headerView.getSectionSubtitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(parent.getContext(), getStatName() + "竞争车系点击更多");
                    if (serialId > 0) {
                        SerialCompetitorsActivity.launch(parent.getContext(), serialId);
                    }
                }
            });
        } else if (itemType == VIEW_TYPE_CONTENT) {
            // A new presenter is made on each bind and fills the possibly recycled content view
            // with the current list.
            SerialCompetitorsView serialCompetitorsView = (SerialCompetitorsView) convertView;
            (new SerialCompetitorsPresenter(serialCompetitorsView, statName)).bind(competitiveSerials);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Blank placeholder, because the visible title is drawn by row 0.
            convertView = new View(parent.getContext());
        }
        return convertView;
    }

    protected String getStatName() {
        return statName;
    }
}
