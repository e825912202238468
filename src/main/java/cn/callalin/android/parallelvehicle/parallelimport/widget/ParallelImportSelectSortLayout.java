/*
 * Shows four fixed sort options in a list, keeps one marked, and reports the tapped option's type
 * to a SortSelectListener. The list is filled from the constructor through init and initData and
 * has no header, so a tap's position is the option's index and also its type number.
 * selectedSortType here and selectPosition in the adapter hold the same value and are updated
 * together on each tap.
 */
package cn.callalin.android.parallelvehicle.parallelimport.widget;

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

/**
 * 选择排序方式布局
 *
 */
public class ParallelImportSelectSortLayout extends FrameLayout {

    private SortSelectListener selectListener;

    private ListView mListView;
    private SortAdapter adapter;
    /**
     * Starts at 0, so the default sort row is marked before any tap; getSelectedSortType returns
     * it.
     */
    private int selectedSortType = 0;

    public ParallelImportSelectSortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParallelImportSelectSortLayout(Context context) {
        this(context, null);
    }

    public void setOnSelectListener(SortSelectListener listener) {
        this.selectListener = listener;
    }

    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.piv__parallel_import_select_area_layout, this);
        mListView = (ListView) root.findViewById(R.id.list_view);
        initData();
    }

    /**
     * Public and callable again; each call replaces the adapter and click listener, and
     * selectedSortType is kept and marked on the new adapter.
     */
    public void initData() {
        if (mListView == null) {
            return;
        }
        // The order of these texts gives each option's type: 0 default, 1 price high to low, 2
        // price low to high, 3 publish time, matching SortSelectListener's doc.
        List<String> sorts = new ArrayList<>(4);
        sorts.add("默认排序");
        sorts.add("价格从高到低");
        sorts.add("价格从低到高");
        sorts.add("发布时间");

        adapter = new SortAdapter(getContext(), sorts);
        adapter.setSelectPosition(selectedSortType);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener a tap changes nothing, not even the marked row.
                if (selectListener == null || adapter == null) {
                    return;
                }
                // Only positions 0 to 3 map to a type, each to the same number; any other position
                // leaves -1 and the tap is ignored.
                int type = -1;
                if (position == 0) {
                    type = 0;
                } else if (position == 1) {
                    type = 1;
                } else if (position == 2) {
                    type = 2;
                } else if (position == 3) {
                    type = 3;
                }
                if (type >= 0) {
                    selectedSortType = type;
                    adapter.setSelectPosition(selectedSortType);
                    adapter.notifyDataSetChanged();
                    selectListener.onSortSelected(selectedSortType);
                }
            }
        });
    }

    public int getSelectedSortType() {
        return selectedSortType;
    }

    /**
     * Marks the row whose index equals selectPosition, which is 0 until it is set.
     */
    static class SortAdapter extends ParallelImportBaseAdapter<String> {

        private int selectPosition;

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        public SortAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.piv__parallel_import_select_sort_item;
        }

        @Override
        public View getView(int position, View convertView, ParallelImportBaseAdapter.ViewHolder viewHolder) {
            TextView nameTextView = (TextView) viewHolder.findView(R.id.tv_parallel_import_select_sort_item_name);
            nameTextView.setText(getItem(position));
            // The marked row is red with the check icon; every other row is set back to the plain
            // color with no icon.
            if (position == selectPosition) {
                nameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__red));
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
            } else {
                nameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__main_text_icon_color));
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            return convertView;
        }
    }

    public interface SortSelectListener {

        /**
         * 选择了某个排序方式
         *
         * @param type 0：默认排序； 1:价格从高到低； 2：价格从低到高； 3：发布时间
         */
        void onSortSelected(int type);
    }
}
