/*
 * Shows a list of car colors under an extra header row for all colors, keeps one of them marked,
 * and reports taps to a ColorSelectListener. setData builds the header, sums each color's
 * priceCount into the header's count, may put allColorObject at the front of the list, and
 * installs a new ColorAdapter and click listener. The marked choice is held twice, in
 * selectedColor here for the header and in the adapter for the rows, and each click updates both
 * before the listener is called. setData must run before any click, since updateHeaderStyle reads
 * the header text view that setData creates.
 */
package cn.callalin.android.parallelvehicle.parallelimport.widget;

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
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportColor;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择汽车颜色布局
 *
 */
public class ParallelImportSelectColorLayout extends FrameLayout {

    /**
     * Stays null until setOnSelectListener is called; while it is null, taps on the list do
     * nothing at all, not even a change of the marked row.
     */
    private ColorSelectListener selectListener;

    private ListView mListView;
    private ColorAdapter adapter;
    /**
     * Color of the marked row; null or empty means the header is the marked one, as
     * updateHeaderStyle checks.
     */
    private String selectedColor;

    private View headerView;
    private TextView allColorsTextView;

    public ParallelImportSelectColorLayout(Context context) {
        this(context, null);
    }

    public ParallelImportSelectColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSelectListener(ColorSelectListener listener) {
        this.selectListener = listener;
    }

    private void init() {
        // Inflates the shared list layout into this frame; the list view it holds is only filled
        // later by setData.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.piv__parallel_import_select_area_layout, this);
        mListView = (ListView) root.findViewById(R.id.list_view);
    }

    public void setData(ParallelImportColor allColorObject, List<ParallelImportColor> colors) {
        if (mListView == null) {
            return;
        }
        // Takes off the header left by the previous setData so repeated calls don't stack headers;
        // a fresh header is built next.
        mListView.removeHeaderView(headerView);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.piv__parallel_import_select_color_item, mListView, false);
        allColorsTextView = (TextView) headerView.findViewById(R.id.tv_parallel_import_select_color_item_name);
        TextView allColorsCountTextView = (TextView) headerView.findViewById(R.id.tv_parallel_import_select_color_item_count);
        allColorsTextView.setText("全部颜色");

        // Sum of priceCount over the given colors, counted before allColorObject can be added; for
        // counts 3 and 5 the header shows "8 条".
        int totalCount = 0;
        boolean isContains = false;
        if (colors != null) {
            for (ParallelImportColor color : colors) {
                totalCount += color.priceCount;
                // isContains turns true when some color has the same text as allColorObject, with
                // TextUtils.equals treating two nulls as equal.
                if (allColorObject != null && TextUtils.equals(color.color, allColorObject.color)) {
                    isContains = true;
                }
            }
        }
        // When allColorObject isn't already in the list, its count is set to 0 and it goes in at
        // index 0 of the caller's list, or of a new list when none was given, so it adds nothing
        // to the total.
        if (allColorObject != null && !isContains) {
            allColorObject.priceCount = 0;
            if (colors == null) {
                colors = new ArrayList<ParallelImportColor>();
            }
            colors.add(0, allColorObject);
        }
        allColorsCountTextView.setText(totalCount + " 条");
        // The header is marked only while this value is null or empty; with a non-empty
        // allColorObject color, that front row is marked instead.
        selectedColor = allColorObject != null ? allColorObject.color : null;
        updateHeaderStyle();
        // The header is added before setAdapter, so the ListView counts positions with the header
        // first.
        mListView.addHeaderView(headerView);
        adapter = new ColorAdapter(getContext(), colors);
        // The adapter starts with allColorObject's color marked, as selectedColor above does for
        // the header.
        if (allColorObject != null) {
            adapter.setSelectedColor(allColorObject.color);
        }
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectListener == null || adapter == null) {
                    return;
                }
                // With one header, position 0 is the header and position 1 is adapter item 0;
                // getItemAtPosition below already applies that offset.
                if (position < mListView.getHeaderViewsCount()) {
                    // Clearing the adapter's color unmarks every row, and a null selectedColor
                    // marks the header, both before the listener hears of the tap.
                    adapter.setSelectedColor(null);
                    adapter.notifyDataSetChanged();
                    selectedColor = null;
                    updateHeaderStyle();
                    selectListener.onAllColorsSelected();
                } else {
                    ParallelImportColor data = (ParallelImportColor) parent.getItemAtPosition(position);
                    if (data != null) {
                        selectedColor = data.color;
                        adapter.setSelectedColor(selectedColor);
                        adapter.notifyDataSetChanged();
                        updateHeaderStyle();
                        selectListener.onColorSelected(data);
                    }
                }
            }
        });
    }

    /**
     * Marks the header in red with the check icon when no specific color is chosen; otherwise it
     * gets the plain text color and no icon.
     */
    private void updateHeaderStyle() {
        if (StringUtils.isEmpty(selectedColor)) {
            allColorsTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.piv__red));
            allColorsTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
        } else {
            allColorsTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.piv__main_text_icon_color));
            allColorsTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Rows for each color with its count; a row is marked when its color text equals
     * selectedColor.
     */
    static class ColorAdapter extends ParallelImportBaseAdapter<ParallelImportColor> {

        private String selectedColor;

        public void setSelectedColor(String selectedColor) {
            this.selectedColor = selectedColor;
        }

        public ColorAdapter(Context context, List<ParallelImportColor> datas) {
            super(context, datas);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.piv__parallel_import_select_color_item;
        }

        @Override
        public View getView(int position, View convertView, ParallelImportBaseAdapter.ViewHolder viewHolder) {
            TextView nameTextView = (TextView) viewHolder.findView(R.id.tv_parallel_import_select_color_item_name);
            TextView countTextView = (TextView) viewHolder.findView(R.id.tv_parallel_import_select_color_item_count);
            ParallelImportColor data = getItem(position);
            if (data != null) {
                nameTextView.setText(data.color);
                countTextView.setText(data.priceCount + " 条");
                if (TextUtils.equals(selectedColor, data.color)) {
                    nameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__red));
                    nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
                } else {
                    nameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__main_text_icon_color));
                    nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                // A null item gets empty texts and the unmarked style.
                nameTextView.setText("");
                countTextView.setText("");
                nameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__main_text_icon_color));
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            return convertView;
        }
    }

    public interface ColorSelectListener {

        /**
         * 选择了全部颜色
         */
        void onAllColorsSelected();

        /**
         * 选择了某个颜色
         *
         * @param colorObject 该颜色的对象
         */
        void onColorSelected(ParallelImportColor colorObject);
    }
}
