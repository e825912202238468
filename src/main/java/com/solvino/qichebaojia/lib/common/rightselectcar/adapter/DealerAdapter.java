package com.solvino.qichebaojia.lib.common.rightselectcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.DealerEntity;

import java.util.List;

/**
 * 侧滑选经销商：每行显示经销商简称和地址
 */
public class DealerAdapter extends BaseAdapter {
    private final List<DealerEntity> list;
    private final LayoutInflater inflater;

    public DealerAdapter(List<DealerEntity> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DealerEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mcbd__right_select_dealer_item, parent, false);
        }
        DealerEntity dealer = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvDealerName)).setText(dealer.getShortName());
        TextView tvAddress = (TextView) convertView.findViewById(R.id.tvDealerAddress);
        tvAddress.setText(dealer.getAddress());
        tvAddress.setVisibility(dealer.getAddress() == null ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
