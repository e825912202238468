/*
 * Builds one cell of a parameter table row for each CanPeiRowCell, with every cell sized to the
 * same pixel width given to the constructor. The row passed in decides two things for all its
 * cells: the text colour, from isDifferent, and whether a price-query button appears, which
 * happens when the row id is 1025. Each cell decides its own bold style and text size.
 * setIsFirstRow and setShowQuery change how cells look the next time getView binds them. Clicking
 * the query button logs a statistics event and opens AskAboutFloorPriceActivity for the cell's car
 * id.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CanPeiGroup;
import com.solvino.qichebaojia.lib.api.data.CanPeiRow;
import com.solvino.qichebaojia.lib.api.data.CanPeiRowCell;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

public class CanPeiCellAdapter extends BaseListAdapter<CanPeiRowCell> {
    /**
     * Width in pixels, because it goes straight into LinearLayout.LayoutParams; every cell of this
     * adapter gets this same width.
     */
    private int cellWidth;
    private CanPeiGroup canPeiGroup;
    /**
     * Its isDifferent and getId values apply to every cell the adapter binds, not to one cell.
     */
    private CanPeiRow canPeiRow;
    /**
     * Picks which of the two statistics event names is sent when the query button is clicked.
     */
    boolean forDuibi = false;
    /**
     * When true, cells get the right-border-only background instead of the top-and-right one.
     */
    private boolean isFirstRow = false;
    /**
     * Stays true when the five-argument constructor is used; if false, the query button is hidden
     * even on row 1025.
     */
    private boolean isShowQuery = true;

    /**
     * Leaves isShowQuery true and isFirstRow false; use the setters or the other constructor to
     * change them.
     */
    public CanPeiCellAdapter(Context context, int cellWidth, CanPeiGroup canPeiGroup, CanPeiRow canPeiRow, boolean forDuibi) {
        super(context);
        this.cellWidth = cellWidth;
        this.canPeiGroup = canPeiGroup;
        this.canPeiRow = canPeiRow;
        this.forDuibi = forDuibi;
    }

    public CanPeiCellAdapter(Context context, int cellWidth, CanPeiGroup canPeiGroup, CanPeiRow canPeiRow, boolean forDuibi, boolean isShowQuery) {
        super(context);
        this.cellWidth = cellWidth;
        this.canPeiGroup = canPeiGroup;
        this.canPeiRow = canPeiRow;
        this.forDuibi = forDuibi;
        this.isShowQuery = isShowQuery;
    }

    public boolean isShowQuery() {
        return isShowQuery;
    }

    public void setShowQuery(boolean isShowQuery) {
        this.isShowQuery = isShowQuery;
    }

    public boolean isFirstRow() {
        return isFirstRow;
    }

    public void setIsFirstRow(boolean isFirstRow) {
        this.isFirstRow = isFirstRow;
    }

    static class ViewHolder {
        TextView tvParam;
        TextView tvGetRealPrice;
    }

    /**
     * This field is reassigned on every getView call, so it only refers to the view being bound
     * during the current call.
     */
    private ViewHolder viewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with false lets the layout's root attributes resolve against the
            // parent without attaching the view; the holder saved as the tag lets recycled views
            // skip findViewById.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_cx_can_pei_cell_,parent,false);
            viewHolder.tvParam = (TextView) convertView
                    .findViewById(R.id.tvParam);
            viewHolder.tvGetRealPrice = (TextView) convertView
                    .findViewById(R.id.tvGetRealPrice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 10 dp converted to pixels and applied to all four sides of the text.
        int padding = DisplayUtils.dip2px(10);
        final CanPeiRowCell item = getItem(position);

        // Width is fixed at cellWidth and height matches the parent, so all cells of a row share
        // the row's height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                cellWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        viewHolder.tvParam.setPadding(padding, padding, padding, padding);

        convertView.setLayoutParams(lp);
        viewHolder.tvParam.setGravity(Gravity.CENTER);
        viewHolder.tvParam.setText(item.getValue());

        if (isFirstRow){
            convertView.setBackgroundResource(R.drawable.bj__cxk_cx_canpei_cell_border_right);

        }else {
            if (position == getCount()-1){
                convertView.setBackgroundResource(R.drawable.bj__cxk_cx_canpei_cell_border_top_right);
            }else {
                convertView.setBackgroundResource(R.drawable.bj__cxk_cx_canpei_cell_border_top_right);
            }
        }
        // Colour is chosen per row: when the row is flagged different, all of its cells use the
        // main colour, otherwise black.
        if(canPeiRow.isDifferent()){
            viewHolder.tvParam.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else{
            viewHolder.tvParam.setTextColor(getContext().getResources().getColor(R.color.bj_black));
        }

        viewHolder.tvParam.getPaint().setFakeBoldText(item.isBold());
        if(item.isBold()){
            // The size is set in COMPLEX_UNIT_PX because getDimensionPixelSize already returns
            // pixels; using sp here would scale the size a second time.
            viewHolder.tvParam.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(R.dimen.cxk_cx_canpei_main_text_size_big));
        }else{
            viewHolder.tvParam.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(R.dimen.cxk_cx_canpei_main_text_size));
        }

        // Recycled views may have shown the button for another cell, so its visibility and
        // listeners are cleared before deciding again.
        viewHolder.tvGetRealPrice.setVisibility(View.GONE);
        viewHolder.tvGetRealPrice.setOnClickListener(null);
        convertView.setOnClickListener(null);
        // All three conditions must hold; for example, a cell with an empty value on row 1025
        // still has no button.
        if (canPeiRow.getId()==1025
                && !TextUtils.isEmpty(item.getValue()) && isShowQuery) {
            viewHolder.tvGetRealPrice.setVisibility(View.VISIBLE);
            viewHolder.tvGetRealPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!forDuibi) {
                        StatisticsUtil.onEvent(getContext(), "车系参配点击询底价");
                    } else {
                        StatisticsUtil.onEvent(getContext(), "对比详情点击询底价");
                    }
                    // item is final, so the listener keeps the cell that was bound at this moment,
                    // even after the view is recycled for another position.
                    AskAboutFloorPriceActivity.launchCarType(getContext(), item.getCarId());
                }
            });
        }
        else {
            viewHolder.tvGetRealPrice.setVisibility(View.GONE);
            viewHolder.tvGetRealPrice.setOnClickListener(null);
         }
        return convertView;
    }
}
