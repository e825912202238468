/*
 * Builds a sectioned parameter table for comparing cars. Each section is a parameter group with
 * its name in the header. Each row shows the parameter name in a title cell, followed by a
 * horizontally scrolling strip of per-car values from CanPeiCellAdapter. Every row's strip is tied
 * to one header scroller found in the header layout given to the constructor, so scrolling the
 * header moves the bound rows with it. The header's offset also drives the load-more callback and
 * the arrow callbacks, measured in car columns of cellWidth pixels and using carCount as last set.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CanPeiGroup;
import com.solvino.qichebaojia.lib.api.data.CanPeiRow;
import com.solvino.qichebaojia.lib.chexingku.view.CanPeiHScrollView;
import com.solvino.qichebaojia.lib.chexingku.view.CanPeiInterceptScrollContainer;
import com.solvino.qichebaojia.lib.chexingku.view.LinearLayoutCanPeiHScrollListView;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import java.util.List;

public class CanPeiAdapter extends SectionedBaseAdapter {
    LinearLayout mLlCanPeiHeader;
    private List<CanPeiGroup> data;
    private Context mContext;
    /**
     * The width in pixels of one car column, also used for the row title cell. The scroll
     * thresholds count columns in units of this width.
     */
    private int cellWidth = 0;
    private int cellHeight = 60;
    /**
     * Passed to each row's CanPeiCellAdapter.
     */
    private boolean forDuibi = false;//是否是给对比项目使用的

    private int carCount;

    /**
     * Passed on to each CanPeiCellAdapter through setShowQuery.
     */
    private boolean isShowQuery = true;//是否显示比较参数的标识

    private int allCarCount;

    private OnLoadMoreDataListener mOnLoadMoreDataListener;
    private OnShowLeftRightListener mOnShowLeftRightListener;

    public boolean isShowQuery() {
        return isShowQuery;
    }

    public void setShowQuery(boolean isShowQuery) {
        this.isShowQuery = isShowQuery;
    }

    public void setmOnShowLeftRightListener(OnShowLeftRightListener mOnShowLeftRightListener) {
        this.mOnShowLeftRightListener = mOnShowLeftRightListener;
    }

    public void setOnLoadMoreDataListener(OnLoadMoreDataListener onLoadMoreDataListener) {
        this.mOnLoadMoreDataListener = onLoadMoreDataListener;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public void setAllCarCount(int allCarCount) {
        this.allCarCount = allCarCount;
    }

    public CanPeiAdapter(Context context, LinearLayout llCanPeiHeader, List<CanPeiGroup> data, int w,
                         int h, boolean forDuibi) {
        mContext = context;
        this.data = data;
        mLlCanPeiHeader = llCanPeiHeader;
        cellWidth = w;
        this.forDuibi = forDuibi;
    }

    public CanPeiAdapter(Context context, LinearLayout llCanPeiHeader, List<CanPeiGroup> data, int w,
                         int h, boolean forDuibi, boolean isShowQuery) {
        mContext = context;
        this.data = data;
        mLlCanPeiHeader = llCanPeiHeader;
        cellWidth = w;
        this.forDuibi = forDuibi;
        this.isShowQuery = isShowQuery;
    }

    @Override
    public CanPeiRow getItem(int section, int row) {
        // Row indexes are within the section, so the value comes from that group's own item list.
        return data.get(section).getItems().get(row);
    }

    public void setData(List<CanPeiGroup> data) {
        this.data = data;
    }

    public void setCellWidth(int w) {
        cellWidth = w;
    }

    public void setCellHeight(int h) {
        cellHeight = h;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getItems().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // The header scroller is looked up on every bind, and each bound row registers with it.
        CanPeiHScrollView hScrollViewHeader = (CanPeiHScrollView) mLlCanPeiHeader
                .findViewById(R.id.canPeiHScrollViewHeader);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_cx_canpei_list_item_, parent, false);
            mHolder = new ViewHolder();
            mHolder.tvRowTitle = (TextView) convertView.findViewById(R.id.tvRowTitle);
            mHolder.canPeiHScrollViewHeader = (LinearLayoutCanPeiHScrollListView) convertView
                    .findViewById(R.id.canPeiHScrollViewHeader);
            mHolder.canPeiInterceptScrollContainer = (CanPeiInterceptScrollContainer) convertView;
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Links the row strip and the header in both directions. The cascade listener points
        // toward the header, and a listener on the header smooth-scrolls this row to the header's
        // offset.
        mHolder.canPeiHScrollViewHeader.setCascadeListener(hScrollViewHeader);
        CanPeiHScrollView.OnScrollChangedListener l = new OnScrollChangedListenerImpl(
                mHolder.canPeiHScrollViewHeader);

        hScrollViewHeader.addOnScrollChangedListener(mHolder.canPeiHScrollViewHeader, l);

        // position is within the section, so it is compared with that section's row count.
        if (position == this.getCountForSection(section) - 1) { //设置单元格背景
            mHolder.tvRowTitle.setBackgroundResource(R.drawable.bj__cxk_cx_canpei_cell_border);
        } else {
            mHolder.tvRowTitle.setBackgroundResource(R.drawable.bj__cxk_cx_canpei_cell_border_top_left_right);
        }

        CanPeiGroup group = data.get(section);
        CanPeiRow p = group.getItems().get(position);
        mHolder.tvRowTitle.setText(p.getName());

        // The title cell is made one column wide, so the name column lines up with the car
        // columns.
        LinearLayout.LayoutParams lpTv = new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mHolder.tvRowTitle.setLayoutParams(lpTv);

        // A fresh cell adapter per bind carries the group, the row and that row's per-car values.
        CanPeiCellAdapter ca = new CanPeiCellAdapter(mContext, cellWidth, group, p, forDuibi);
        ca.setShowQuery(isShowQuery);

        ca.setData(p.getValues());

        // Row 0 overrides the background set above. In a one-row section, position 0 is both first
        // and last, and it ends up with the left_right border.
        if (position == 0) {
            ca.setIsFirstRow(true);
            mHolder.tvRowTitle.setBackgroundResource(R.drawable.bj__cxk_cx_canpei_cell_border_left_right);
        } else {
            ca.setIsFirstRow(false);
        }

        mHolder.canPeiHScrollViewHeader.setAdapter(ca);

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        CanPeiGroup group = data.get(section);

        LinearLayout layout = null;

        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.bj__cxk_cx_canpei_list_header, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        ((TextView) layout.findViewById(R.id.tvGroupName)).setText(group.getName());
        return layout;
    }

    /**
     * Moves one row's strip with the header and fires the paging and arrow callbacks.
     */
    class OnScrollChangedListenerImpl implements CanPeiHScrollView.OnScrollChangedListener {
        CanPeiHScrollView mScrollViewArg;

        public OnScrollChangedListenerImpl(CanPeiHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // The row follows the header to the same horizontal offset.
            mScrollViewArg.smoothScrollTo(l, t);

            // With cellWidth 200 and carCount 5 the threshold is 600, so load more fires once the
            // header has scrolled three columns. It fires again on every call at or past that
            // offset.
            if (l >= (cellWidth * (carCount - 2))) { //滚动到倒数第二个车型时加载更多数据
                if (mOnLoadMoreDataListener != null) {
                    mOnLoadMoreDataListener.onLoadMoreData();
                }
            }

            // Arrows are only managed with more than two cars and a listener set. With the same
            // numbers, the left arrow hides below 200 and the right arrow hides from 600 on.
            if (carCount > 2 && mOnShowLeftRightListener != null) {
                if (l < (cellWidth)) { //当滑到第一个车型时，隐藏left箭头
                    mOnShowLeftRightListener.hideLeft();
                } else {
                    mOnShowLeftRightListener.showLeft();
                }
                if (l >= (cellWidth * (carCount - 2))) { //当滑到最后一个车型时，隐藏right箭头
                    mOnShowLeftRightListener.hideRight();
                } else {
                    mOnShowLeftRightListener.showRight();
                }
            }

        }

    }

    /**
     * A shared holder field, reassigned in each getItemView call; it refers only to the row being
     * bound in the current call.
     */
    private ViewHolder mHolder;
    static class ViewHolder {
        TextView tvRowTitle;
        LinearLayoutCanPeiHScrollListView canPeiHScrollViewHeader;
        CanPeiInterceptScrollContainer canPeiInterceptScrollContainer;
    }

    /**
     * Callbacks for showing or hiding the scroll arrows, called on header scroll changes.
     */
    public interface OnShowLeftRightListener {
        void showLeft();

        void hideLeft();

        void showRight();

        void hideRight();
    }

    /**
     * Called when the header scroll reaches the next-to-last car column.
     */
    public interface OnLoadMoreDataListener {
        void onLoadMoreData();
    }
}
