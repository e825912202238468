/*
 * Shows a list of colors under an extra header row that stands for every color, and reports taps
 * to a ColorSelectListener. setData rebuilds the header, puts the sum of every item's priceCount
 * in it, and puts the preselected color at the front of the list when the list lacks it. It then
 * installs a fresh ColorAdapter. The layout's selectedColor styles the header, and the adapter's
 * copy styles the rows; both are updated together on each tap so exactly one entry looks selected.
 * The header's nameView exists only after setData has run.
 */
package cn.callalin.android.parallelvehicle.buyer.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseAdapter;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.SerialConditionColor;

import java.util.List;

public class SerialSelectColorLayout extends FrameLayout {
    private ListView mListView;
    private ColorAdapter adapter;
    private ColorSelectListener selectListener;
    private View headerView;
    private TextView nameView;
    /**
     * Null or empty means the header shows as selected. Both taps and setData set this field.
     */
    private String selectedColor;

    public SerialSelectColorLayout(Context context) {
        this(context, null);
    }

    public SerialSelectColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSelectListener(ColorSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.piv__serial_select_area_layout, this);
        mListView = (ListView) view.findViewById(R.id.list_view);
    }

    /**
     * Call this before any tap can be handled, since it creates nameView, the header and the
     * adapter. It may be called again to reload; each call replaces the header and adapter.
     */
    public void setData(final SerialConditionColor selectedColorModel, List<SerialConditionColor> cityModels) {
        if (mListView != null) {
            // Drops the header left by an earlier setData so repeated calls do not stack headers
            // above the list.
            mListView.removeHeaderView(headerView);
            // Inflating against mListView with attach false gives the header the list's layout
            // params without adding it yet.
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.piv__serial_select_color_item, mListView, false);
            nameView = (TextView) headerView.findViewById(R.id.tv_parallel_import_select_color_item_name);
            TextView countView = (TextView) headerView.findViewById(R.id.tv_parallel_import_select_color_item_count);

            nameView.setText("全部颜色");
            // totalCount is summed over the list as passed, before any insertion. For items with
            // priceCount 3 and 5, the header reads "8 条".
            int totalCount = 0;
            // Despite its name, notExist becomes true when the selected color is already in the
            // list.
            boolean notExist = false;
            if (cityModels != null) {
                for (SerialConditionColor model : cityModels) {
                    totalCount += model.priceCount;
                    if (selectedColorModel != null && TextUtils.equals(model.color, selectedColorModel.color)) {
                        notExist = true;
                    }
                }
            }
            // A selected color missing from the list is inserted at index 0 with priceCount 0, so
            // the current choice stays visible. This modifies both the caller's list and the
            // caller's model object.
            if (selectedColorModel != null && !notExist && cityModels != null) {
                selectedColorModel.priceCount = 0;
                cityModels.add(0, selectedColorModel);
            }
            countView.setText(totalCount + " 条");
            // This is set before refreshNameStyle so the header is styled from the new selection:
            // it is highlighted only when no color is selected.
            selectedColor = selectedColorModel != null ? selectedColorModel.color : null;
            refreshNameStyle();
            // The header is added before setAdapter, as ListView on older platform versions
            // requires.
            mListView.addHeaderView(headerView);

            adapter = new ColorAdapter(getContext(), cityModels);
            // The adapter's selection starts null, which highlights no row, so it is only set when
            // a color was passed in.
            if (selectedColorModel != null) {
                adapter.setSelectedColor(selectedColorModel.color);
            }
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no listener set, taps are ignored entirely; the highlight does not move
                    // either.
                    if (selectListener != null && adapter != null) {
                        // Header rows occupy the first positions. With one header, position 0 is
                        // the header, and position 1 maps through getItemAtPosition to the first
                        // list item.
                        if (position < mListView.getHeaderViewsCount()) {
                            adapter.setSelectedColor(null);
                            adapter.notifyDataSetChanged();
                            selectedColor = null;
                            refreshNameStyle();
                            selectListener.onSelectAll();
                        } else {
                            SerialConditionColor model = (SerialConditionColor) parent.getItemAtPosition(position);
                            if (model != null) {
                                selectedColor = model.color;
                                adapter.setSelectedColor(selectedColor);
                                adapter.notifyDataSetChanged();
                                refreshNameStyle();
                                selectListener.onColorSelected(model);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Gives the header label the same selected style (red plus check drawable) or normal style as
     * the adapter gives rows. Depends on nameView, so it only works after setData.
     */
    private void refreshNameStyle() {
        if (StringUtils.isEmpty(selectedColor)) {
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.piv__red));
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
        } else {
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.piv__main_text_icon_color));
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Rows use the same item layout as the header. A row is highlighted when its color equals the
     * adapter's selectedColor.
     */
    static class ColorAdapter extends ParallelImportBaseAdapter<SerialConditionColor> {

        private String selectedColor;

        public void setSelectedColor(String selectedColor) {
            this.selectedColor = selectedColor;
        }

        public ColorAdapter(Context context, List<SerialConditionColor> data) {
            super(context, data);
        }


        @Override
        public int getItemLayoutId() {
            return R.layout.piv__serial_select_color_item;
        }

        @Override
        public View getView(int position, View convertView, ViewHolder holder) {
            TextView nameView = (TextView) holder.findView(R.id.tv_parallel_import_select_color_item_name);
            TextView countView = (TextView) holder.findView(R.id.tv_parallel_import_select_color_item_count);

            SerialConditionColor model = getItem(position);
            if (model != null) {
                nameView.setText(model.color);
                countView.setText(model.priceCount + " 条");
                // TextUtils.equals treats two nulls as equal, so with no selection a row whose
                // color is null is also highlighted.
                if (TextUtils.equals(selectedColor, model.color)) {
                    nameView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__red));
                    nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
                } else {
                    nameView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__main_text_icon_color));
                    nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                nameView.setText("");
                countView.setText("");
                nameView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__main_text_icon_color));
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            return convertView;
        }
    }

    /**
     * onSelectAll fires for the header row; onColorSelected receives the tapped row's model.
     */
    public interface ColorSelectListener {
        void onSelectAll();

        void onColorSelected(SerialConditionColor color);
    }
}
