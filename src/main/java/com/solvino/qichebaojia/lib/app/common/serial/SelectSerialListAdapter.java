package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * The series of a brand to choose from, grouped by maker: a row shows the series name and its
 * guide price range.
 */
public class SelectSerialListAdapter extends SectionedBaseAdapter {
    private final LayoutInflater inflater;
    private List<SerialGroupEntity> data;

    public SelectSerialListAdapter(Context context, List<SerialGroupEntity> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void replaceData(List<SerialGroupEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public SerialEntity getItem(int section, int position) {
        return data.get(section).getSerialList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return position < 0 ? 0 : getItem(section, position).getId();
    }

    @Override
    public int getSectionCount() {
        return CollectionUtils.size(data);
    }

    @Override
    public int getCountForSection(int section) {
        return CollectionUtils.size(data.get(section).getSerialList());
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mcbd__select_serial_car_item, parent, false);
        }
        SerialEntity serial = getItem(section, position);
        ((TextView) convertView.findViewById(R.id.tv_select_serial_car_name)).setText(serial.getName());
        ((TextView) convertView.findViewById(R.id.tv_select_serial_car_price)).setText(
                !TextUtils.isEmpty(serial.getShowGuidePrice()) ? serial.getShowGuidePrice()
                        : McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
        convertView.findViewById(R.id.view_select_serial_car_divider).setVisibility(
                position == getCountForSection(section) - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mcbd__common_serial_list_section_header_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_serial_list_section_header_title)).setText(data.get(section).getGroupName());
        return convertView;
    }
}
