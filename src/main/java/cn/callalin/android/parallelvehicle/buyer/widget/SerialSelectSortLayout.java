/*
 * Shows a fixed list of four sort options, highlights the chosen one, and reports a sort type code
 * through SortSelectListener. The list is built in the constructor through init and initData, so
 * no data call is needed. On a tap, the list position is mapped to a code and stored in sortType,
 * the adapter highlight moves, and the listener is notified. The adapter tracks the highlight by
 * position while sortType holds the code, so the two are updated together in the click handler.
 */
package cn.callalin.android.parallelvehicle.buyer.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseAdapter;
import cn.callalin.android.parallelvehicle.lib.R;

import java.util.ArrayList;
import java.util.List;

public class SerialSelectSortLayout extends FrameLayout {
    private ListView mListView;
    private SortAdapter adapter;
    private SortSelectListener selectListener;

    public SerialSelectSortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SerialSelectSortLayout(Context context) {
        this(context, null);
    }

    public void setOnSelectListener(SortSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.piv__serial_select_area_layout, this);
        mListView = (ListView) view.findViewById(R.id.list_view);
        initData();
    }

    /**
     * Public and callable again. Each call builds a new adapter, whose highlight resets to
     * position 0, while sortType keeps its last value.
     */
    public void initData() {
        if (mListView != null) {
            List<String> data = new ArrayList<>(4);
            data.add("默认排序");
            data.add("价格从低到高");
            data.add("价格从高到低");
            data.add("发布时间");

            adapter = new SortAdapter(getContext(), data);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (selectListener != null && adapter != null) {
                        // Position-to-code mapping is 0→0, 1→2, 2→1, 3→3: the two price rows are
                        // swapped relative to display order. For example, tapping the second row,
                        // "价格从低到高", reports 2. -1 marks any position outside the four options.
                        int type = -1;
                        if (position == 0) {
                            type = 0;
                        } else if (position == 1) {
                            type = 2;
                        } else if (position == 2) {
                            type = 1;
                        } else if (position == 3) {
                            type = 3;
                        }

                        // Only a mapped position changes the state or notifies. Taps are also
                        // ignored entirely while no listener is set.
                        if (type >= 0) {
                            sortType = type;
                            adapter.setSelectPosition(position);
                            adapter.notifyDataSetChanged();
                            selectListener.onSortSelected(sortType);
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts at 0, matching the adapter's default highlight on the first row, so before any tap
     * getSelectedSortType reports the default sort.
     */
    private int sortType = 0;

    public int getSelectedSortType() {
        return sortType;
    }

    static class SortAdapter extends ParallelImportBaseAdapter<String> {

        /**
         * Defaults to 0, so the first option is shown as selected until a tap moves it.
         */
        private int selectedPosition;

        public void setSelectPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public SortAdapter(Context context, List<String> data) {
            super(context, data);
        }


        @Override
        public int getItemLayoutId() {
            return R.layout.piv__serial_select_sort_item;
        }

        @Override
        public View getView(int position, View convertView, ViewHolder holder) {
            TextView nameView = (TextView) holder.findView(R.id.tv_parallel_import_select_sort_item_name);

            nameView.setText(getItem(position));
            // Selection is by row position rather than by text or code. The selected row gets red
            // text and the check drawable; all others are reset because views are recycled.
            if (position == selectedPosition) {
                nameView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__red));
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
            } else {
                nameView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__main_text_icon_color));
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            return convertView;
        }
    }


    /**
     * Receives the mapped sort code, not the list position.
     */
    public interface SortSelectListener {
        void onSortSelected(int sortType);
    }
}
