/*
 * Joins several SectionedBaseAdapters into one sectioned list whose sections follow the order the
 * adapters were given. Each child is wrapped in a PaddedAdapter holding its first composite
 * section and its first header and item view types, while row positions inside a section pass
 * through unchanged. A child change is relayed through the composite's notifyDataSetChanged or
 * notifyDataSetInvalidated, which mark the offsets stale. Every public query recomputes stale
 * offsets first, then maps the composite section to the child that owns it and subtracts that
 * child's section offset.
 */
package com.solvino.qichebaojia.lib.serials.overview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 混合些ListAdapter的类
 */
public class CompositeSectionAdapter extends SectionedBaseAdapter {

    /**
     * 记录原始的Adapter和放在composite中的偏移位置
     */
    private static class PaddedAdapter extends SectionedBaseAdapter {
        /**
         * First composite section of this child; with a one-section child before it, composite
         * section 1 becomes its section 0.
         */
        int sectionOffset;
        /**
         * Header and item types get separate offsets because the sectioned adapter counts them
         * separately through getSectionHeaderViewTypeCount and getItemViewTypeCount.
         */
        int headerViewTypeOffset;
        int itemViewTypeOffset;
        SectionedBaseAdapter adapter;

        public PaddedAdapter(SectionedBaseAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public Object getItem(int section, int position) {
            return adapter.getItem(section - sectionOffset, position);
        }

        @Override
        public long getItemId(int section, int position) {
            return adapter.getItemId(section - sectionOffset, position);
        }

        @Override
        public int getSectionCount() {
            return adapter.getSectionCount();
        }

        @Override
        public int getCountForSection(int section) {
            // Only the section is shifted; the row position inside it is already local to the
            // child.
            return adapter.getCountForSection(section - sectionOffset);
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            return adapter.getItemView(section - sectionOffset, position, convertView, parent);
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            return adapter.getSectionHeaderView(section - sectionOffset, convertView, parent);
        }

        /**
         * 判断指定的section是否属于当前adapter
         */
        public boolean containsSection(int section) {
            int startOffset = sectionOffset;
            int endOffset = startOffset + adapter.getSectionCount();
            // Half-open range [sectionOffset, sectionOffset + section count); a child with no
            // sections owns none.
            return startOffset <= section && endOffset > section;
        }

        @Override
        public int getItemViewType(int section, int position) {
            return itemViewTypeOffset + adapter.getItemViewType(section - sectionOffset, position);
        }

        @Override
        public int getItemViewTypeCount() {
            return adapter.getItemViewTypeCount();
        }

        @Override
        public int getSectionHeaderViewType(int section) {
            return headerViewTypeOffset + adapter.getSectionHeaderViewType(section - sectionOffset);
        }

        @Override
        public int getSectionHeaderViewTypeCount() {
            return adapter.getSectionHeaderViewTypeCount();
        }
    }

    private List<PaddedAdapter> paddedAdapters;
    /**
     * Child that answered the last lookup, tried first since successive calls mostly hit the same
     * section.
     */
    private PaddedAdapter lastAdapter;
    private int sectionCount;
    private int itemViewTypeCount;
    private int headerViewTypeCount;
    private boolean needComputeOffset;

    /**
     * Children are added in argument order, which fixes their section order; a null array adds
     * nothing.
     */
    public CompositeSectionAdapter(SectionedBaseAdapter... paddedAdapters) {
        this.paddedAdapters = new ArrayList<>();
        if (null != paddedAdapters) {
            for (SectionedBaseAdapter ad : paddedAdapters) {
                addAdapter(ad);
            }
        }
    }

    /**
     * 添加一个Adapter
     */
    protected void addAdapter(SectionedBaseAdapter adapter) {
        paddedAdapters.add(new PaddedAdapter(adapter));
        // Relays child events to the composite, whose overridden notify methods flag the offsets
        // as stale before telling the list.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                notifyDataSetInvalidated();
            }
        });
        needComputeOffset = true;
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before notifying so that the list's follow-up queries already see recomputed counts.
        needComputeOffset = true;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        needComputeOffset = true;
        super.notifyDataSetInvalidated();
    }

    private void computeOffsets() {
        // 计算每个Adapter的item偏移
        int sectionOffset = 0;
        int hearerViewTypeOffset = 0;
        int itemViewTypeOffset = 0;
        // One ordered pass accumulating section, header type and item type counts. E.g. four
        // children of one section each get section offsets 0, 1, 2, 3; if the third has 3 item
        // types and the others 1, the item type offsets are 0, 1, 2, 5 and the total is 6.
        for (PaddedAdapter paddedAdapter : paddedAdapters) {
            paddedAdapter.sectionOffset = sectionOffset;
            paddedAdapter.headerViewTypeOffset = hearerViewTypeOffset;
            paddedAdapter.itemViewTypeOffset = itemViewTypeOffset;
            sectionOffset += paddedAdapter.getSectionCount();
            hearerViewTypeOffset += paddedAdapter.getSectionHeaderViewTypeCount();
            itemViewTypeOffset += paddedAdapter.getItemViewTypeCount();
        }
        sectionCount = sectionOffset;
        headerViewTypeCount = hearerViewTypeOffset;
        itemViewTypeCount = itemViewTypeOffset;
        needComputeOffset = false;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (needComputeOffset) {
            computeOffsets();
        }
        // The composite section is passed on unchanged; PaddedAdapter subtracts its own offset.
        return getPaddedAdapterBySection(section).getSectionHeaderView(section, convertView, parent);
    }

    @Override
    public Object getItem(int section, int position) {
        if (needComputeOffset) {
            computeOffsets();
        }
        return getPaddedAdapterBySection(section).getItem(section, position);
    }

    @Override
    public long getItemId(int section, int position) {
        if (needComputeOffset) {
            computeOffsets();
        }
        return getPaddedAdapterBySection(section).getItemId(section, position);
    }

    @Override
    public int getSectionCount() {
        if (needComputeOffset) {
            computeOffsets();
        }
        return sectionCount;
    }

    @Override
    public int getCountForSection(int section) {
        if (needComputeOffset) {
            computeOffsets();
        }
        return getPaddedAdapterBySection(section).getCountForSection(section);
    }

    @Override
    public int getItemViewType(int section, int position) {
        if (needComputeOffset) {
            computeOffsets();
        }
        return getPaddedAdapterBySection(section).getItemViewType(section, position);
    }

    @Override
    public int getItemViewTypeCount() {
        if (needComputeOffset) {
            computeOffsets();
        }
        return itemViewTypeCount;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        if (needComputeOffset) {
            computeOffsets();
        }
        return getPaddedAdapterBySection(section).getSectionHeaderViewType(section);
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        if (needComputeOffset) {
            computeOffsets();
        }
        return headerViewTypeCount;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (needComputeOffset) {
            computeOffsets();
        }
        return getPaddedAdapterBySection(section).getItemView(section, position, convertView, parent);
    }

    /**
     * 根据指定的section找到位于的adapter，找不到时返回null
     */
    private PaddedAdapter getPaddedAdapterBySection(int section) {
        // containsSection uses current offsets, so a cached child that no longer owns the section
        // falls through to the scan.
        if (lastAdapter != null && lastAdapter.containsSection(section)) {
            return lastAdapter;
        }
        // Picks the first child whose range holds the section. Callers use the result directly, so
        // section must lie in [0, getSectionCount()).
        for (PaddedAdapter paddedAdapter : paddedAdapters) {
            if (paddedAdapter.containsSection(section)) {
                lastAdapter = paddedAdapter;
                return paddedAdapter;
            }
        }
        return null;
    }

}
