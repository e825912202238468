/*
 * Merges several BaseAdapters, and single Views wrapped as one-row adapters, into one list whose
 * rows follow the order the adapters were added. Each child is wrapped in a PaddedAdapter that
 * holds its first composite position and its first view type. computeOffsets fills these in one
 * pass and caches the totals. A data change in any child sets needComputeOffset and notifies the
 * composite, so the next count, item or view call recomputes before routing. Routing subtracts the
 * child's offset, so each child sees its own zero-based positions.
 */
package com.solvino.qichebaojia.lib.serials.overview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 混合些ListAdapter的类
 */
public class CompositeListAdapter extends BaseAdapter {

    /**
     * 记录原始的Adapter和放在composite中的偏移位置
     * */
    private static class PaddedAdapter extends BaseAdapter {

        /**
         * The wrapped child; each call is forwarded to it after shifting the position.
         */
        BaseAdapter adapter;
        /**
         * Composite position of the child's row 0, set by computeOffsets; e.g. after a child of 3
         * rows the next child gets 3, and composite row 5 becomes its row 2.
         */
        int positionOffset;
        /**
         * First view type of this child in the composite's type range, so types from different
         * children never collide and a recycled view goes only to the child that made it.
         */
        int viewTypeOffset;

        public PaddedAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // The child's type shifted by its offset: a child with offset 2 that returns type 0
            // reports type 2.
            return viewTypeOffset + adapter.getItemViewType(position - positionOffset);
        }

        /**
         * 判断指定的position是否属于当前adapter
         */
        public boolean containsPosition(int position) {
            int startOffset = positionOffset;
            int endOffset = startOffset + adapter.getCount();
            // Half-open range [offset, offset + count); a child with zero rows contains no
            // position.
            return startOffset <= position && endOffset > position;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position - positionOffset);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position - positionOffset);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return adapter.getView(position - positionOffset, convertView, parent);
        }
    }

    /**
     * 显示一个View的BaseAdapter
     */
    private static class ViewAdapter extends BaseAdapter {
        private View view;

        public ViewAdapter(View view) {
            this.view = view;
        }

        @Override
        public int getCount() {
            // Exactly one row, the wrapped view; BaseAdapter's defaults give it one view type,
            // type 0.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return view; // 理论上没有用
        }

        @Override
        public long getItemId(int position) {
            return position; // 理论上没有用
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns the same View instance every time and ignores convertView, since the row has
            // one fixed view.
            return view;
        }
    }

    private List<PaddedAdapter> paddedAdapters;
    /**
     * Child last found by getPaddedAdapterByPosition, checked first because consecutive lookups
     * usually fall in the same child.
     */
    private PaddedAdapter lastAdapter;
    private int totalCount;
    private int totalViewTypeCount;
    /**
     * Set by each add and each child change, cleared only by computeOffsets.
     */
    boolean needComputeOffset;

    public CompositeListAdapter() {
        paddedAdapters = new ArrayList<>();
    }

    /**
     * 添加一个Adapter
     */
    public void addAdapter(BaseAdapter adapter) {
        paddedAdapters.add(new PaddedAdapter(adapter));
        // Keeps offsets in step with the child: a child that grows or shrinks shifts the positions
        // of every later child.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                needComputeOffset = true;
                notifyDataSetChanged();
            }
        });
        // Adding changes the totals, which are recomputed lazily on the next query.
        needComputeOffset = true;
    }

    /**
     * 添加一个View，作为排在后面的内容显示
     */
    public void addView(View view) {
        // The view becomes the row at the current end of the list.
        addAdapter(new ViewAdapter(view));
    }

    private void computeOffsets() {
        // 计算每个Adapter的item偏移
        int offset = 0;
        int viewTypeOffset = 0;
        // Walks in add order, accumulating row and type counts; e.g. children with 2 rows/1 type
        // and 3 rows/2 types get offsets 0/0 and 2/1, for totals of 5 rows and 3 types.
        for (PaddedAdapter paddedAdapter : paddedAdapters) {
            paddedAdapter.viewTypeOffset = viewTypeOffset;
            paddedAdapter.positionOffset = offset;
            viewTypeOffset += paddedAdapter.getViewTypeCount();
            offset += paddedAdapter.getCount();
        }
        totalViewTypeCount = viewTypeOffset;
        totalCount = offset;
        needComputeOffset = false;
    }

    @Override
    public int getViewTypeCount() {
        if (needComputeOffset) {
            computeOffsets();
        }
        return totalViewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        return getPaddedAdapterByPosition(position).getItemViewType(position);
    }

    @Override
    public int getCount() {
        if (needComputeOffset) {
            computeOffsets();
        }
        return totalCount;
    }

    @Override
    public Object getItem(int position) {
        if (needComputeOffset) {
            computeOffsets();
        }
        return getPaddedAdapterByPosition(position).getItem(position);
    }

    @Override
    public long getItemId(int position) {
        if (needComputeOffset) {
            computeOffsets();
        }
        return getPaddedAdapterByPosition(position).getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (needComputeOffset) {
            computeOffsets();
        }
        return getPaddedAdapterByPosition(position).getView(position, convertView, parent);
    }

    /**
     * 根据指定的position找到位于的adapter
     */
    private PaddedAdapter getPaddedAdapterByPosition(int position) {
        // The check uses current offsets, so after a recompute a cached child that no longer holds
        // the position falls through to the scan.
        if (lastAdapter != null && lastAdapter.containsPosition(position)) {
            return lastAdapter;
        }
        int paddedAdaptersSize = paddedAdapters.size();
        int i = 0;
        // Stops at the first child starting after position; the one before it is the last child
        // starting at or before it, which skips empty children. E.g. offsets 0, 2, 2 (middle child
        // empty) and position 2: no offset exceeds 2, i ends at 3, and index 2 is returned.
        while (i < paddedAdaptersSize) {
            if (paddedAdapters.get(i).positionOffset > position) {
                // 由于按位置顺序排列决定,当出现第一个偏移大于position时,恰巧就是要找的adapter的下一个
                break;
            }
            ++i;
        }
        //由于上面多循环了一次导致index多了1,这里需要减1.

        lastAdapter = paddedAdapters.get(i - 1);
        return lastAdapter;
    }

}
