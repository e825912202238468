/*
 * Lists the cars chosen for comparison. Each row shows the full name, an optional guide price and
 * a checkbox that reflects whether the car is in the comparison. The detail and delete controls
 * hand the row's car ids to listeners set by the caller, which act on the click. getCheckCarIds
 * and getCheckCount read the checked state straight from the data, not from the checkboxes on
 * screen.
 */
package com.solvino.qichebaojia.lib.duibi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.entity.Compare;

import java.util.List;

public class DuiBiListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Compare> data;
    /**
     * Reassigned on each bind and only valid during the getView call that set it.
     */
    private ViewHolder mViewHolder;

    public DuiBiListAdapter(Context mContext, List<Compare> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Compare getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__duibi_list_item, null);
            mViewHolder.cbCheck = (CheckBox) convertView.findViewById(R.id.cbCheck);
            mViewHolder.tvCarFullName = (TextView) convertView.findViewById(R.id.tvCarFullName);
            mViewHolder.tvDel = (TextView) convertView.findViewById(R.id.tvDel);
            mViewHolder.tvCarPrice = (TextView) convertView.findViewById(R.id.tvCarPrice);
            mViewHolder.tvDetail = (TextView) convertView.findViewById(R.id.tvDetail);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        final Compare compare = data.get(position);
        mViewHolder.tvCarFullName.setText(compare.getCarFullName());

        // TextUtils.isEmpty treats null and "" alike, so the price line is hidden for both, and
        // made visible again when a recycled row gets a priced item.
        if (TextUtils.isEmpty(compare.getPrice())) {
            mViewHolder.tvCarPrice.setVisibility(View.GONE);
        } else {
            mViewHolder.tvCarPrice.setVisibility(View.VISIBLE);
            mViewHolder.tvCarPrice.setText("指导价：" + compare.getPrice());
        }

        // Listeners are replaced on every bind so a recycled row reports its current item. They
        // check for null at click time, so setters may be called after the list is shown.
        mViewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickPriceListenser != null)
                    onClickPriceListenser.onClick(compare.getCarName(), compare.getCarId(), compare.getSerialId());
            }
        });
        mViewHolder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListenser != null)
                    onDeleteListenser.onDelete(position, compare.getCarId());
            }
        });
        // The checkbox mirrors inCompare == 1 at bind time. The adapter attaches no change
        // listener to it, so ticking it does not change the data.
        mViewHolder.cbCheck.setChecked(compare.getInCompare() == 1);
        return convertView;
    }

    /**
     * Swaps the backing list without notifying the view; the caller must trigger a redraw.
     */
    public void setData(List<Compare> data) {
        this.data = data;
    }

    public List<Compare> getData() {
        return this.data;
    }

    /**
     * 获取选中的车型
     */
    public String getCheckCarIds() {
        // Joins the ids of items with inCompare == 1 using commas and no trailing separator. For
        // example, checked ids 12 and 30 give "12,30", and none checked gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getInCompare() == 1) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(data.get(i).getCarId());
            }
        }
        Logger.i("SyncOutOfIndex", sb.toString());
        return sb.toString();
    }


    public int getCheckCount() {
        String checkCarIds = getCheckCarIds();
        // An empty result is tested first because "".split(",") has length 1. Testing it keeps the
        // count at 0 when nothing is checked.
        return TextUtils.isEmpty(checkCarIds) ? 0 : checkCarIds.split(",").length;
    }

    static class ViewHolder {
        CheckBox cbCheck;
        TextView tvCarFullName;
        TextView tvDel;
        TextView tvCarPrice;
        TextView tvDetail;
    }

    /**
     * Is null until set, in which case delete clicks do nothing.
     */
    OnDeleteListenser onDeleteListenser;

    public void setOnDeleteListenser(OnDeleteListenser onDeleteListenser) {
        this.onDeleteListenser = onDeleteListenser;
    }

    public interface OnDeleteListenser {
        public void onDelete(int position, int carId);
    }

    /**
     * Is null until set, in which case detail clicks do nothing.
     */
    OnClickPriceListenser onClickPriceListenser;

    public void setOnClickPriceListenser(OnClickPriceListenser onClickPriceListenser) {
        this.onClickPriceListenser = onClickPriceListenser;
    }

    public interface OnClickPriceListenser {
        public void onClick(String carName, int carId, int serialId);
    }
}
