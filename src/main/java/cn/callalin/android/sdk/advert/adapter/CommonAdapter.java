/*
 * Lays out a BaseAdapter's rows in one flat index space. Headers come first, then data items with
 * interval views inserted among them, and footers come last. getData maps a flat index to a
 * ViewInfo. getItem, getItemViewType and getView all go through getData, so they share one layout.
 * Subclasses build and fill data rows through createView and fillView. addIntervalView keeps the
 * interval list sorted by data position, and getData depends on that order.
 */
package cn.callalin.android.sdk.advert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.callalin.android.sdk.advert.egg.AdLogger;

/**
 * 可以通过此Adapter方便完成
 * （1）数据列表
 * （2）插播View
 * （3）HeaderView和FooterView
 * 的构建以及增删改查，本Adapter为开放类型，所有Field都开放出来了，
 * 便于子类进行方法的重写和自定制化处理。
 */
@Deprecated
public abstract class CommonAdapter<DataType, ViewType extends View> extends BaseAdapter {

    /**
     * getItemViewType uses the ordinal as the view type, and getViewTypeCount returns the number
     * of constants (four), so reordering or adding constants changes the type ids.
     */
    private enum ItemType {
        /** 头部 */
        TYPE_HEADER,
        /** 尾部 */
        TYPE_FOOTER,
        /** 插入 */
        TYPE_INTERVAL,
        /** 数据列表 */
        TYPE_DATA_LIST
    }

    /**
     * Describes one row. Header, footer and interval entries are stored, while getData creates a
     * fresh one for each data row.
     */
    private class ViewInfo {
        public ItemType type;
        public View view;

        //在dataList中的索引
        public int position = -1;
        public int originalPosition = -1;
    }

    /**
     * Headers are shown in insertion order, ahead of every other row.
     */
    protected List<ViewInfo> headerViewInfoList = new ArrayList<ViewInfo>();
    protected List<ViewInfo> footerViewInfoList = new ArrayList<ViewInfo>();
    /**
     * Kept sorted ascending by position. An interval at position p appears just before data item
     * p, or after the last item when p equals the data size.
     */
    protected List<ViewInfo> internalViewInfoList = new ArrayList<ViewInfo>();
    /**
     * Holds the subclass's items, which fillView renders one per data row.
     */
    protected List<DataType> dataList = new ArrayList<DataType>();
    protected Context context;

    public CommonAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * A view that is already present is only logged and still gets added a second time.
     */
    public void addHeaderView(View view) {
        ViewInfo viewInfo = new ViewInfo();
        viewInfo.view = view;
        viewInfo.type = ItemType.TYPE_HEADER;
        for (ViewInfo item : headerViewInfoList) {
            if (item.view == view) {
                AdLogger.log("不能多次添加同一个View");
            }
        }
        headerViewInfoList.add(viewInfo);
        notifyDataSetChanged();
    }

    /**
     * Same as addHeaderView, except the view is appended to the footers, which follow all data and
     * interval rows.
     */
    public void addFooterView(View view) {
        ViewInfo viewInfo = new ViewInfo();
        viewInfo.view = view;
        viewInfo.type = ItemType.TYPE_FOOTER;
        for (ViewInfo item : footerViewInfoList) {
            if (item.view == view) {
                AdLogger.log("不能多次添加同一个View");
            }
        }
        footerViewInfoList.add(viewInfo);
        notifyDataSetChanged();
    }

    /**
     * position is an index into dataList, not a flat adapter index. The view is appended, the list
     * is re-sorted, and then listeners are notified.
     */
    public void addIntervalView(View view, int position) {
        ViewInfo viewInfo = new ViewInfo();
        viewInfo.view = view;
        viewInfo.position = position;
        viewInfo.originalPosition = position;
        viewInfo.type = ItemType.TYPE_INTERVAL;

        // Duplicates are only logged here too, so the same view can appear as two intervals.
        for (int i = 0; i < this.internalViewInfoList.size(); ++i) {
            ViewInfo item = this.internalViewInfoList.get(i);
            if (item.view == view) {
                AdLogger.log("不能多次添加同一个View");
            }
        }

        this.internalViewInfoList.add(viewInfo);
        // Sorting must come before the notify, because getData walks the intervals in order and
        // counts how many precede each row.
        this.adjustIntervalPoi();
        this.notifyDataSetChanged();
    }

    private void adjustIntervalPoi() {
        // Collections.sort is stable, so intervals that share a position keep their insertion
        // order.
        Collections.sort(this.internalViewInfoList, new Comparator<Object>() {
            @Override
            public int compare(Object lvalue, Object rvalue) {
                return compareByPosition((CommonAdapter<DataType, ViewType>.ViewInfo) lvalue,
                        (CommonAdapter<DataType, ViewType>.ViewInfo) rvalue);
            }

            public int compareByPosition(CommonAdapter<DataType, ViewType>.ViewInfo svalue,
                                         CommonAdapter<DataType, ViewType>.ViewInfo dvalue) {
                return Integer.compare(svalue.position, dvalue.position);
            }

        });
    }

    /**
     * Matches by reference, removes only the first match, and notifies only when a view was
     * removed.
     */
    public boolean removeHeaderView(View view) {
        boolean ret = false;

        for (int i = 0; i < headerViewInfoList.size(); ++i) {
            ViewInfo item = headerViewInfoList.get(i);
            if (item.view == view) {
                headerViewInfoList.remove(i);
                notifyDataSetChanged();
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Same as removeHeaderView, applied to the footer list.
     */
    public boolean removeFooterView(View view) {
        boolean ret = false;

        for (int i = 0; i < footerViewInfoList.size(); ++i) {
            ViewInfo item = footerViewInfoList.get(i);
            if (item.view == view) {
                footerViewInfoList.remove(i);
                notifyDataSetChanged();
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Removes only the first interval holding this view, matched by reference.
     */
    public boolean removeIntervalView(View view) {
        boolean ret = false;

        for (int i = 0; i < internalViewInfoList.size(); ++i) {
            ViewInfo item = internalViewInfoList.get(i);
            if (item.view == view) {
                internalViewInfoList.remove(i);
                notifyDataSetChanged();
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Unlike the view overload, this removes every interval at the given data position and
     * notifies once per removal.
     */
    public boolean removeIntervalView(int position) {
        boolean ret = false;
        for (int i = 0; i < internalViewInfoList.size(); ++i) {
            ViewInfo item = internalViewInfoList.get(i);
            if (item.position == position) {
                internalViewInfoList.remove(i);
                // stay on the same index so the next element is not skipped
                --i;
                notifyDataSetChanged();
                ret = true;
            }
        }
        return ret;
    }

    public int getHeadersCount() {
        return headerViewInfoList.size();
    }

    public int getFootersCount() {
        return footerViewInfoList.size();
    }

    public int getIntervalsCount() {
        return internalViewInfoList.size();
    }

    @Override
    public int getCount() {
        // Intervals positioned past the end of the data are left out of the count. With 3 data
        // items, 1 header, 0 footers and intervals at 1 and 5, the count is 3 + 1 + 0 + 1 = 5.
        return dataList.size()
                + this.headerViewInfoList.size()
                + this.footerViewInfoList.size()
                + this.getCurrentIntervalValidSize();
    }

    /**
     * Counts intervals whose position is at most dataList.size(). One at exactly the size sits
     * after the last data item.
     */
    private int getCurrentIntervalValidSize() {
        int size = dataList.size();

        int count = 0;
        for (ViewInfo item : internalViewInfoList) {
            if (item.position <= size) {
                count++;
            }
        }

        return count;
    }

    @Override
    public Object getItem(int index) {
        // A data row returns its element from dataList, and every other row returns its stored
        // View.
        ViewInfo info = this.getData(index, null, false);
        return info.type == ItemType.TYPE_DATA_LIST ? this.dataList.get(info.position) : info.view;
    }

    /**
     * Example with 1 header, data [a,b,c] and intervals at 0 and 2: index 0 is the header, 1 is
     * interval 0, 2 is a, 3 is b, 4 is interval 2, 5 is c, and 6 is footer 6-1-3-2=0. For index 5,
     * adjustIndex is 4. Interval 0 is below 4, so the base becomes 1. Interval 2 is below 3, so
     * the base becomes 2. No interval matches, so the data index is 4-2=2, which is c.
     */
    private ViewInfo getData(int index, View convertView,
                             boolean isNeedView) {
        ViewInfo ret = null;

        int curDataIndex = 0;

        int headerCount = getHeadersCount();
        if (index >= headerCount) {
            int adjustIndex = index - headerCount;
            int curIntervalBaseIndex = 0;

            boolean isViewInfo = false;
            for (ViewInfo intervalViewInfo : internalViewInfoList) {

                // This is the data index the row would have after skipping the intervals already
                // passed. An interval whose position is greater than it is skipped without ending
                // the loop.
                int dataRealIndex = (adjustIndex - curIntervalBaseIndex);
                if (intervalViewInfo.position < dataRealIndex) {
                    ++curIntervalBaseIndex;
                } else if (intervalViewInfo.position == dataRealIndex) {
                    isViewInfo = true;
                    ret = intervalViewInfo;
                    break;
                }
            }

            // No interval matched, so the row is either a data item or, once past the data, a
            // footer.
            if (false == isViewInfo) {
                curDataIndex = adjustIndex - curIntervalBaseIndex;
                if (curDataIndex < dataList.size()) {
                    // Only getView asks for a view. getItem and getItemViewType pass false, so
                    // ret.view is left null for data rows.
                    if (isNeedView) {
                        // ListView passes back a recycled row of the same view type, so createView
                        // runs only when there is nothing to reuse.
                        if (convertView == null) {
                            convertView = this.createView(curDataIndex);
                        }

                        // fillView runs for both new and recycled views, so it must reset every
                        // field it shows.
                        this.fillView(curDataIndex, this.dataList.get(curDataIndex),
                                (ViewType) convertView);
                    }

                    ret = new ViewInfo();
                    ret.type = ItemType.TYPE_DATA_LIST;
                    ret.position = curDataIndex;
                    ret.view = convertView;
                } else {
                    // This subtracts every data item and valid interval from the header-adjusted
                    // index. Continuing the example, adjustIndex 5 - 3 - 2 = 0 is the first
                    // footer.
                    ret = footerViewInfoList.get(adjustIndex - dataList.size()
                            - this.getCurrentIntervalValidSize());
                }
            }
        } else {
            // Indexes below the header count map directly into the header list.
            ret = headerViewInfoList.get(index);
        }

        return ret;
    }

    @Override
    public long getItemId(int index) {
        // The flat index is used as the id, so ids shift whenever rows are added or removed.
        return index;
    }

    @Override
    public int getItemViewType(int index) {
        return this.getData(index, null, false).type.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        return this.getData(index, convertView, true).view;
    }

    abstract protected ViewType createView(int index);

    abstract protected void fillView(int index, DataType data, ViewType childView);

    /**
     * This and clearIntervalView do not notify listeners, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void removeAllData() {
        dataList.clear();
    }

    public void clearIntervalView() {
        internalViewInfoList.clear();
    }

    /**
     * Returns the backing list itself. Changes made through it are only shown after
     * notifyDataSetChanged.
     */
    public List<DataType> getDataList() {
        return dataList;
    }

}
