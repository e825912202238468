/*
 * Backs a sectioned list of car configuration data: each CanPeiGroup becomes a section whose
 * header shows the group name, and each of its CanPeiRow entries becomes an item showing the row
 * name and its first cell's value. Section and item counts are read straight from the current data
 * list, so they always follow whatever list setData last installed. Item views are inflated once
 * and then reused through a ViewHolder kept in the view's tag. One row id, while isShowQuery is
 * on, also shows a button that logs a statistics event and opens the floor-price screen for that
 * cell's car id.
 */
package com.solvino.qichebaojia.lib.chexingku.chexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CanPeiGroup;
import com.solvino.qichebaojia.lib.api.data.CanPeiRow;
import com.solvino.qichebaojia.lib.api.data.CanPeiRowCell;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import java.util.List;

public class CanPeiAdapter extends SectionedBaseAdapter {

    /**
     * Defaults to true, so the two-argument constructor shows the price button. It is read at bind
     * time, so a change through setShowQuery affects only rows bound afterwards.
     */
    private boolean isShowQuery = true;

    Context mContext;
    private List<CanPeiGroup> data;
    /**
     * Points at the holder of the view bound most recently; each getItemView call overwrites it,
     * so it means nothing outside a single call.
     */
    private ViewHolder mHolder;

    public CanPeiAdapter(Context context, List<CanPeiGroup> data) {
        this.mContext = context;
        this.data = data;
    }

    public CanPeiAdapter(Context context, List<CanPeiGroup> data, boolean isShowquery) {
        this.mContext = context;
        this.data = data;
        isShowQuery = isShowquery;
    }

    public boolean isShowQuery() {
        return isShowQuery;
    }

    public void setShowQuery(boolean showQuery) {
        isShowQuery = showQuery;
    }

    @Override
    public CanPeiRow getItem(int section, int position) {
        // Both indexes go straight to List.get, so an out-of-range section or position throws
        // IndexOutOfBoundsException.
        return data.get(section).getItems().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getItems().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        // Only a fresh inflate builds a holder and stores it as the tag; a recycled view gets its
        // holder back from the tag, so it must be a view this adapter created.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_cxing_canpei_list_item,
                    null);
            mHolder = new ViewHolder();
            mHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            mHolder.tvValue = (TextView) convertView.findViewById(R.id.tvValue);
            mHolder.tvGetRealPrice = (TextView) convertView.findViewById(R.id.tvGetRealPrice);
            mHolder.flJing = (FrameLayout) convertView.findViewById(R.id.flJing);
            mHolder.ivJing = (ImageView) convertView.findViewById(R.id.ivJing);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        CanPeiRow cpRow = data.get(section).getItems().get(position);
        mHolder.tvTitle.setText(cpRow.getName());

        // Only the first cell is shown, and a row with an empty values list throws here. The
        // variable is final so the click listener can read its car id later.
        final CanPeiRowCell cell = cpRow.getValues().get(0);
        mHolder.tvValue.setText(cell.getValue());

        // Resets the button, its listener and the image before binding, because a recycled view
        // may still carry the visible button and click handler of another row.
        mHolder.tvGetRealPrice.setVisibility(View.GONE);
        mHolder.tvGetRealPrice.setOnClickListener(null);
        mHolder.ivJing.setVisibility(View.GONE);
        mHolder.flJing.setOnClickListener(null);
        // 启用询底价
        if (cpRow.getId() == 1025 && isShowQuery) {
            mHolder.tvGetRealPrice.setVisibility(View.VISIBLE);
            mHolder.tvGetRealPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(mContext, "车型参配点击询底价");
                    AskAboutFloorPriceActivity.launchCarType(mContext, cell.getCarId());
                }
            });
        } else {
            mHolder.tvGetRealPrice.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvValue;
        FrameLayout flJing;
        ImageView ivJing;
        TextView tvGetRealPrice;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        CanPeiGroup group = data.get(section);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // The header is inflated without a parent; a recycled header only has its group name
            // text replaced.
            convertView = (LinearLayout) inflater.inflate(R.layout.bj__cxk_cxing_canpei_list_header,
                    null);
        }
        ((TextView) convertView.findViewById(R.id.tvGroupName)).setText(group.getName());
        return convertView;
    }

    /**
     * Only swaps the reference. Counts and views follow the new list the next time the list asks
     * the adapter for them.
     */
    public void setData(List<CanPeiGroup> data) {
        this.data = data;
    }
}
