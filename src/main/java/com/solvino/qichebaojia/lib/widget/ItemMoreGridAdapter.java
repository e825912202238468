/*
 * Turns a list of DropDownGridItem into equal-width text cells for a grid with a set column count,
 * each cell a fraction of the screen width. getView inflates or reuses a cell, hides the divider
 * on the last cell of each row and of the list, and forwards clicks to an OnItemSelectedListenser
 * as a new DropDownGridItem. The setters for columns, text size, divider and gravity affect only
 * cells bound after they are called.
 */
package com.solvino.qichebaojia.lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;

import java.util.List;

public class ItemMoreGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<DropDownGridItem> data;
    /**
     * Pixel width of one cell. It is applied only when a cell is inflated, so reused cells keep
     * the width they were created with.
     */
    private int itemWidth = 0;
    /**
     * Text size in pixels; 0 keeps the size given by the layout.
     */
    private int textSize = 0;
    private int columns = 4;
    private boolean addDivider = true;

    public ItemMoreGridAdapter(Context context, List<DropDownGridItem> data) {
        super();
        this.mContext = context;
        this.data = data;
        // Column width is taken from the screen width and the column count, and setColumns
        // recomputes it; 1080 pixels with 4 columns gives 270.
        itemWidth = DisplayUtils.getDisplayMetrics().widthPixels / columns;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DropDownGridItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ViewHolder mHolder;
    private int gridItemGravity = Gravity.CENTER;

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__widget_drop_down_grid_item, null);
            // Width is fixed at itemWidth so that the columns split the screen width evenly.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            mHolder = new ViewHolder();
            mHolder.btnYear = (TextView) convertView.findViewById(R.id.btnYear);
            mHolder.viewDivider = convertView.findViewById(R.id.viewDivider);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.btnYear.setBackgroundResource(R.drawable.bj__gray_bg_gray_border_none);
        // The horizontal part comes from gridItemGravity, and the text is always centered
        // vertically.
        mHolder.btnYear.setGravity(gridItemGravity | Gravity.CENTER_VERTICAL);
        if (addDivider) {
            // The divider is hidden after the last item and after the last column of each row.
            // With 4 columns, positions 3 and 7 give (p + 1) % 4 == 0 and lose it, while position
            // 2 keeps it.
            if (position == this.getCount() - 1 || (position > 0 && ((position +
                    1) % columns) == 0)) {
                mHolder.viewDivider.setVisibility(View.GONE);
            } else {
                mHolder.viewDivider.setVisibility(View.VISIBLE);
            }
        } else {
            mHolder.viewDivider.setVisibility(View.GONE);
        }

        DropDownGridItem item = data.get(position);

        mHolder.btnYear.setTag(item);
        // The handler reads the tag at click time, when it holds the item id set below rather than
        // the item. The listener therefore receives a new item built from the id's string form and
        // the shown text.
        mHolder.btnYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSelectedListenser != null) {
                    TextView text = (TextView) v;
                    onItemSelectedListenser.onItemSelected(new DropDownGridItem(text.getTag().toString(), text.getText().toString()));
                }
            }
        });
        mHolder.btnYear.setText(item.getText());
        mHolder.btnYear.setTag(item.getId());
        if (textSize > 0) {
            mHolder.btnYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        mHolder.btnYear.setTextColor(mContext.getResources().getColor(R.color.bj_gray));
        return convertView;
    }

    static class ViewHolder {
        TextView btnYear;
        View viewDivider;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    DropDownGridView.OnItemSelectedListenser onItemSelectedListenser;

    public void setOnItemSelectedListenser(DropDownGridView.OnItemSelectedListenser onItemSelectedListenser) {
        this.onItemSelectedListenser = onItemSelectedListenser;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
        // columns must be nonzero because the width is an integer division; 1080 pixels over 3
        // columns gives 360.
        itemWidth = DisplayUtils.getDisplayMetrics().widthPixels / columns;
    }

    public void setAddDivider(boolean addDivider) {
        this.addDivider = addDivider;
    }

    public void setGridItemGravity(int gridItemGravity) {
        this.gridItemGravity = gridItemGravity;
    }
}
