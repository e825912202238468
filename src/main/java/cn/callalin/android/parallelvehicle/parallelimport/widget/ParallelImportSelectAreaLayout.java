/*
 * Shows a list of areas under a header row meaning all areas, marks the chosen row with a red
 * color and check icon, and reports taps to an OnAreaSelectListener. setAreas rebuilds the header
 * and adapter on each call, sums every area's count into the header, and puts a preselected area
 * at the top when the list lacks it. The selection is held twice: selectedAreaCode sets the
 * header's look and the adapter's code sets the rows' look. Each tap updates both, redraws, then
 * calls the listener.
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
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportArea;

import java.util.List;

public class ParallelImportSelectAreaLayout extends FrameLayout {

    private ListView mListView;

    private AreaAdapter adapter;
    /**
     * Code of the last tapped area, with null meaning all areas; only taps change it, so setAreas
     * leaves the header's look as the last tap set it.
     */
    private String selectedAreaCode;
    private View headerView;
    private TextView headerNameView;
    private OnAreaSelectListener listener;

    public ParallelImportSelectAreaLayout(Context context) {
        this(context, null);
    }

    public ParallelImportSelectAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSelectListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    private void init() {
        mListView = (ListView) LayoutInflater
                .from(getContext())
                .inflate(R.layout.piv__parallel_import_select_area_layout, this)
                .findViewById(R.id.list_view);
    }

    public void setAreas(ParallelImportArea tempArea, List<ParallelImportArea> data) {
        if (mListView != null) {
            // The old header is taken off before a new one is added, so repeated calls keep a
            // single header row.
            mListView.removeHeaderView(headerView);
            headerView = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.piv__parallel_import_select_area_item, mListView, false);
            headerNameView = (TextView) headerView.findViewById(R.id.tv_parallel_import_select_area_item_name);
            TextView headerCountView = (TextView) headerView.findViewById(R.id.tv_parallel_import_select_area_item_count);

            headerNameView.setText("全部地区");

            int total = 0;
            boolean isTempSelected = false;
            if (data != null) {
                for (ParallelImportArea area : data) {
                    // Counts are summed before any insertion, and an inserted area's count is
                    // zeroed, so the total is the sum of the given areas; e.g. counts 12 and 5
                    // show '17 条'.
                    total += area.priceCount;
                    if (tempArea != null && TextUtils.equals(area.areaCode, tempArea.areaCode)) {
                        isTempSelected = true;
                    }
                }
            }

            // an area missing from the list is shown at the top with no entries
            if (tempArea != null && !isTempSelected) {
                // The insertion modifies the caller's list, so data must be non-null and accept
                // add whenever tempArea is missing from it.
                tempArea.priceCount = 0;
                data.add(0, tempArea);
            }

            headerCountView.setText((total + " 条"));
            updateHeaderState();
            mListView.addHeaderView(headerView);

            adapter = new AreaAdapter(getContext(), data);
            if (tempArea != null) {
                adapter.setSelectedAreaCode(tempArea.areaCode);
            }
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null && adapter != null) {
                        // Positions below the header count belong to the header row, which clears
                        // both copies of the selection. Other positions go through the list's
                        // getItemAtPosition, which accounts for the header offset. Nothing happens
                        // until a listener is set.
                        if (position < mListView.getHeaderViewsCount()) {
                            adapter.setSelectedAreaCode(null);
                            adapter.notifyDataSetChanged();

                            selectedAreaCode = null;
                            updateHeaderState();

                            listener.onAllAreasSelected();
                        } else {
                            ParallelImportArea area = (ParallelImportArea) parent.getItemAtPosition(position);
                            if (area != null) {
                                selectedAreaCode = area.areaCode;
                                adapter.setSelectedAreaCode(selectedAreaCode);
                                adapter.notifyDataSetChanged();

                                updateHeaderState();
                                listener.onAreaSelected(area);
                            }
                        }
                    }
                }
            });
        }
    }

    private void updateHeaderState() {
        // No held code means all areas is selected, so the header gets the red look with the check
        // icon; otherwise it returns to the normal color with no icon.
        if (StringUtils.isEmpty(selectedAreaCode)) {
            headerNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.piv__red));
            headerNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
        } else {
            headerNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.piv__main_text_icon_color));
            headerNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Row adapter with its own selected code, set from tempArea in setAreas and on each tap; rows
     * only redraw after notifyDataSetChanged, so callers change the code and then notify.
     */
    static class AreaAdapter extends ParallelImportBaseAdapter<ParallelImportArea> {

        private String areaCode;

        void setSelectedAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public AreaAdapter(Context context, List<ParallelImportArea> data) {
            super(context, data);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.piv__parallel_import_select_area_item;
        }

        @Override
        public View getView(int position, View convertView, ParallelImportBaseAdapter.ViewHolder holder) {
            TextView tvName = (TextView) holder.findView(R.id.tv_parallel_import_select_area_item_name);
            TextView tvCount = (TextView) holder.findView(R.id.tv_parallel_import_select_area_item_count);

            ParallelImportArea area = getItem(position);
            // A null item blanks the row and resets its look, so a reused row keeps no earlier
            // text or highlight.
            if (area != null) {
                tvName.setText(area.areaName);
                tvCount.setText((area.priceCount + " 条"));
                if (TextUtils.equals(areaCode, area.areaCode)) {
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.piv__red));
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
                } else {
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.piv__main_text_icon_color));
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                tvName.setText("");
                tvCount.setText("");
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.piv__main_text_icon_color));
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            return convertView;
        }
    }

    /**
     * Tap callbacks: onAreaSelected receives the tapped area and onAllAreasSelected is called for
     * the header row.
     */
    public interface OnAreaSelectListener {

        void onAreaSelected(ParallelImportArea area);

        void onAllAreasSelected();
    }

}
