/*
 * Shows one row per section, each with a section name and a nested grid of serials. Every bind
 * builds a fresh DuiHaoXuanCheAdapter from that section's getSerialShortInfoDTOs list and sets it
 * on the row's grid. A tap on a grid cell reads the serial back from that same grid adapter,
 * records a statistics event and opens SerialMainActivity with the serial's id.
 */
package com.solvino.qichebaojia.lib.xuanche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.DuiHaoXunCheSectionEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

public class DuiHaoXuanCheSectionAdapter extends BaseListAdapter<DuiHaoXunCheSectionEntity> {
    private ViewHolder mHolder;

    public DuiHaoXuanCheSectionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paramViewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__dui_hao_xuan_che_section_item, null);
            mHolder = new ViewHolder();
            mHolder.tvSectionName = (TextView) convertView.findViewById(R.id.tvSectionName);
            mHolder.gvSection = (GridView) convertView.findViewById(R.id.gvSection);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final DuiHaoXunCheSectionEntity entity = getItem(position);
        mHolder.tvSectionName.setText(entity.getName());
        // A new grid adapter is made on every bind, recycled rows included, so the grid always
        // shows the current position's section and never the section the recycled view held
        // before.
        final DuiHaoXuanCheAdapter adapter = new DuiHaoXuanCheAdapter(getContext());
        adapter.setData(entity.getSerialShortInfoDTOs());
        mHolder.gvSection.setAdapter(adapter);
        // The listener is replaced on each bind and captures this bind's adapter, so index i
        // always refers to the list the grid is currently showing.
        mHolder.gvSection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SerialEntity serialEntity = adapter.getItem(i);
                // The event is recorded before the launch call, so a tap is counted even if the
                // launch fails.
                StatisticsUtil.onEvent(getContext(), "对号选车进入车系");

                SerialMainActivity.launch(getContext(), serialEntity.getId());
            }
        });
        return convertView;
    }


    static final class ViewHolder {
        GridView gvSection;
        TextView tvSectionName;
    }
}
