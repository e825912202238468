/*
 * Shows a list of car types under an "all" header row, keeps either the header or one type marked,
 * and reports taps to a TypeSelectListener. setData replaces the header, adapter and click
 * listener, and passes the kept selectedTypeId to the new adapter so a choice lasts through a data
 * refresh. Selection is tracked by productTypeId: the header is marked while selectedTypeId is
 * below zero, and a row is marked while its id equals it. Each tap updates the field, the adapter
 * and the header style before the listener is called.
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
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProductType;

import java.util.List;

/**
 * 选择车型布局
 */
public class ParallelImportSelectTypeLayout extends FrameLayout {

    /**
     * Null until setOnSelectListener is called; while it is null, taps leave the marks unchanged.
     */
    private TypeSelectListener selectListener;

    private ListView mListView;
    private TypeAdapter adapter;
    private long selectedTypeId = -100;     // 小于0表示全部车型，否则表示指定车型

    private View headerView;
    private TextView allTypesTextView;

    public ParallelImportSelectTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParallelImportSelectTypeLayout(Context context) {
        this(context, null);
    }

    public void setOnSelectListener(TypeSelectListener listener) {
        this.selectListener = listener;
    }

    private void init() {
        // Only finds the list view; the header and rows come from setData.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.piv__parallel_import_select_area_layout, this);
        mListView = (ListView) root.findViewById(R.id.list_view);
    }

    public void setData(List<ParallelImportProductType> areas) {
        if (mListView == null) {
            return;
        }
        // Removes the header made by the last setData so each call leaves one header.
        mListView.removeHeaderView(headerView);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.piv__parallel_import_select_type_item, mListView, false);
        allTypesTextView = (TextView) headerView.findViewById(R.id.tv_parallel_import_select_type_item_name);
        allTypesTextView.setText("全部");
        // The style comes from the kept selectedTypeId, which setData does not reset, so after an
        // earlier type choice the new header starts unmarked.
        updateHeaderStyle();
        // Adding the header before setAdapter makes the ListView count positions with the header
        // first.
        mListView.addHeaderView(headerView);
        adapter = new TypeAdapter(getContext(), areas);
        adapter.setSelectedTypeId(selectedTypeId);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectListener == null || adapter == null) {
                    return;
                }
                // The header tap resets selectedTypeId to -100, so the header is marked and rows
                // with any other id are not.
                if (position < mListView.getHeaderViewsCount()) {
                    selectedTypeId = -100;
                    adapter.setSelectedTypeId(selectedTypeId);
                    adapter.notifyDataSetChanged();
                    updateHeaderStyle();
                    selectListener.onAllTypesSelected();
                } else {
                    // getItemAtPosition accounts for the header, so position 1 gives adapter item
                    // 0.
                    ParallelImportProductType data = (ParallelImportProductType) parent.getItemAtPosition(position);
                    if (data != null) {
                        // A type id below zero would also leave the header marked, since
                        // updateHeaderStyle only looks at the sign.
                        selectedTypeId = data.productTypeId;
                        adapter.setSelectedTypeId(selectedTypeId);
                        adapter.notifyDataSetChanged();
                        updateHeaderStyle();
                        selectListener.onTypeSelected(data);
                    }
                }
            }
        });
    }

    /**
     * Needs allTypesTextView from setData; red with the check icon while selectedTypeId is below
     * zero, otherwise plain with no icon.
     */
    private void updateHeaderStyle() {
        if (selectedTypeId < 0) {
            allTypesTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.piv__red));
            allTypesTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
        } else {
            allTypesTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.piv__main_text_icon_color));
            allTypesTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    static class TypeAdapter extends ParallelImportBaseAdapter<ParallelImportProductType> {

        /**
         * Starts at -100 like the layout's field; setData sets it right after construction.
         */
        private long selectedTypeId = -100;

        public TypeAdapter(Context context, List<ParallelImportProductType> datas) {
            super(context, datas);
        }

        public void setSelectedTypeId(long selectedTypeId) {
            this.selectedTypeId = selectedTypeId;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.piv__parallel_import_select_type_item;
        }

        @Override
        public View getView(int position, View convertView, ParallelImportBaseAdapter.ViewHolder viewHolder) {
            TextView nameTextView = (TextView) viewHolder.findView(R.id.tv_parallel_import_select_type_item_name);
            ParallelImportProductType data = getItem(position);
            if (data != null) {
                nameTextView.setText(data.productTypeName);
                // Rows match on productTypeId, not on the name, so two types with the same name
                // are marked separately.
                if (selectedTypeId == data.productTypeId) {
                    nameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__red));
                    nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
                } else {
                    nameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__main_text_icon_color));
                    nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                // A null item only clears the name; the text color and icon stay as they were.
                nameTextView.setText("");
            }
            return convertView;
        }
    }

    public interface TypeSelectListener {

        /**
         * 选择了全部车型
         */
        void onAllTypesSelected();

        /**
         * 选择了某个车型
         *
         * @param typeObject 该车型的对象
         */
        void onTypeSelected(ParallelImportProductType typeObject);
    }
}
