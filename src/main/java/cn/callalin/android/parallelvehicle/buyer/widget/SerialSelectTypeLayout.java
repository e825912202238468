/*
 * Lists product types under an extra "全部" header row and reports taps through TypeSelectListener.
 * The selection is held as selectedTypeId, where -100 stands for the header (all types). setData
 * rebuilds the header and the adapter, and copies the current selectedTypeId into the new adapter,
 * so a selection made before a reload stays highlighted. Each tap updates the layout's id and the
 * adapter's copy together, then restyles the header before calling the listener. The header's
 * nameView exists only after setData.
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
import cn.callalin.android.parallelvehicle.model.entity.ProductTypeModel;

import java.util.List;

public class SerialSelectTypeLayout extends FrameLayout {
    private ListView mListView;
    private TypeAdapter adapter;
    private TypeSelectListener selectListener;
    private View headerView;
    private TextView nameView;
    /**
     * -100 means no specific type, so the header is shown as selected. refreshNameStyle treats any
     * negative id that way.
     */
    private long selectedTypeId = -100;

    public SerialSelectTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SerialSelectTypeLayout(Context context) {
        this(context, null);
    }

    public void setOnSelectListener(TypeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.piv__serial_select_area_layout, this);
        mListView = (ListView) view.findViewById(R.id.list_view);
    }

    /**
     * 加载数据
     */
    public void setData(List<ProductTypeModel> typeModels) {
        if (mListView != null) {
            // Removes the header from an earlier call so reloading does not stack headers.
            mListView.removeHeaderView(headerView);
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.piv__serial_select_type_item, mListView, false);
            nameView = (TextView) headerView.findViewById(R.id.tv_parallel_import_select_type_item_name);

            nameView.setText("全部");
            refreshNameStyle();
            mListView.addHeaderView(headerView);

            adapter = new TypeAdapter(getContext(), typeModels);
            // Carries the layout's current selection into the new adapter, so reloading the data
            // preserves which type looks selected.
            adapter.setSelectedTypeId(selectedTypeId);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no listener set, taps change nothing, not even the highlight.
                    if (selectListener != null && adapter != null) {
                        // Header rows come first; with one header, position 0 selects all, and
                        // position 1 maps through getItemAtPosition to the first type.
                        if (position < mListView.getHeaderViewsCount()) {
                            selectedTypeId = -100;
                            adapter.setSelectedTypeId(selectedTypeId);
                            adapter.notifyDataSetChanged();
                            refreshNameStyle();
                            selectListener.onSelectAll();
                        } else {
                            ProductTypeModel model = (ProductTypeModel) parent.getItemAtPosition(position);
                            if (model != null) {
                                // The id is stored before refreshNameStyle so the header loses its
                                // highlight when a real type is picked.
                                selectedTypeId = model.productTypeId;
                                adapter.setSelectedTypeId(selectedTypeId);
                                adapter.notifyDataSetChanged();
                                refreshNameStyle();
                                selectListener.onTypeSelected(model);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Highlights the header only while selectedTypeId is negative, mirroring the row styling in
     * TypeAdapter.
     */
    private void refreshNameStyle() {
        if (selectedTypeId < 0) {
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.piv__red));
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
        } else {
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.piv__main_text_icon_color));
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    static class TypeAdapter extends ParallelImportBaseAdapter<ProductTypeModel> {

        /**
         * Defaults to the same -100 value, so a fresh adapter highlights no row until
         * setSelectedTypeId is called.
         */
        private long selectedTypeId = -100;

        public TypeAdapter(Context context, List<ProductTypeModel> data) {
            super(context, data);
        }

        public void setSelectedTypeId(long selectedTypeId) {
            this.selectedTypeId = selectedTypeId;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.piv__serial_select_type_item;
        }

        @Override
        public View getView(int position, View convertView, ViewHolder holder) {
            TextView nameView = (TextView) holder.findView(R.id.tv_parallel_import_select_type_item_name);

            ProductTypeModel model = getItem(position);
            if (model != null) {
                nameView.setText(model.productTypeName);
                // Rows match by productTypeId equality, so only a row whose id equals the stored
                // one is highlighted.
                if (selectedTypeId == model.productTypeId) {
                    nameView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__red));
                    nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
                } else {
                    nameView.setTextColor(ContextCompat.getColor(mContext, R.color.piv__main_text_icon_color));
                    nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                nameView.setText("");
            }
            return convertView;
        }
    }


    /**
     * onSelectAll fires for the header row; onTypeSelected receives the tapped row's model.
     */
    public interface TypeSelectListener {
        void onSelectAll();

        void onTypeSelected(ProductTypeModel typeModel);

    }
}
