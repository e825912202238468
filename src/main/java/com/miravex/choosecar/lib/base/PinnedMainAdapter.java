/*
 * Flattens named sections into one list: each section, in insertion order, gives a header row
 * drawn by the headers ArrayAdapter followed by its child rows drawn by mChildAdapter, indexed by
 * a running offset across sections. addSection records a name and child count, and getCount,
 * getItem, getView and getItemViewType all walk that map the same way. The pinned-header methods
 * instead read mAll, a list of name and count Pairs, so mAll must be filled separately to match.
 * Scroll events let a PinnedHeaderListView redraw its floating header.
 */
package com.miravex.choosecar.lib.base;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PinnedMainAdapter extends PinnedHeaderAdapter implements
        AbsListView.OnScrollListener, SectionIndexer {

    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_PUSHED_UP = 2;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final int TYPE_SECTION_HEADER = 0;

    // 分组头的adapter和组内子项的adapter
    private ArrayAdapter headers;
    public ArrayListAdapter mChildAdapter;

	/**
	 * Section name to child count in insertion order; adding an existing name overwrites its count
	 * without moving it, while headers gains a second entry.
	 */
	private final Map sections = new LinkedHashMap();
    public int selectItem;
    private String[] mSections;

    public Context mContext;
    /**
     * Pairs of name and Integer count read by the SectionIndexer methods; nothing in this class
     * adds to it.
     */
    public ArrayList mAll = new ArrayList();
    public int mLastPosition = -1;
    private boolean mIsHaveHeader = false;

    private OnScrollStateChangedListener onScrollStateChangedListener;

    public PinnedMainAdapter(Context context) {
        mContext = context;
        headers = new ArrayAdapter(context, R.layout.pinnedlistheader,
                R.id.tvpinnedheader);
    }

    public interface OnScrollStateChangedListener {
        /**
         * called when the list view scroll state has changed
         *
         * @param view
         * @param scrollState
         */
        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    public void addChildAdatper(ArrayListAdapter adapter) {
        mChildAdapter = adapter;
    }

	public void addSection(String string, int length) {
        headers.add(string);
        sections.put(string, length);
    }

	/**
	 * Empties the map and header names only; mAll and the cached mSections stay, so clearSection
	 * is needed too when section names change.
	 */
	public void clear() {
        sections.clear();
        headers.clear();
    }

    public void clearSection() {
        mSections = null;
    }

    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
    	TextView header = (TextView) v;
        if (mIsHaveHeader) {
            header.setText((getSections()[getSectionForPosition(position - 1)]));
        } else {
            header.setText((getSections()[getSectionForPosition(position)]));
        }
    }

	/**
	 * Returns a child's index within its own section, or -1 for a header row or a position past
	 * the end. With A=2 and B=3, position 4 skips A's three rows, leaves 1 in B, and returns 0.
	 */
	public int getChildPosition(int position) {
        int childPosition = 0;
		Iterator iterator = sections.keySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                childPosition = -1;
                break;
            }
			Object key = iterator.next();
            int i = ((Integer) sections.get(key)).intValue() + 1;
            if (position == 0) {
                childPosition = -1;
                break;
            }
            if (position < i) {
                childPosition = position - 1;
                break;
            }
            position -= i;
        }
        return childPosition;
    }

    /**
     * One header row plus the children for each section: A=2 and B=3 give 3 + 4 = 7.
     */
    @Override
    public int getCount() {
        int i = 0;
		Iterator iterator = sections.values().iterator();
        while (true) {
            if (!iterator.hasNext())
                return i;
            i = i + 1 + ((Integer) iterator.next()).intValue();
        }
    }

	public ArrayAdapter getHeader() {
        return headers;
    }

    /**
     * A header row yields the section name itself; a child row yields mChildAdapter's item at
     * offset i plus the row within the section. With A=2, B=3, position 4 leaves 1 after A, i is
     * 2, and child item 2 is returned.
     */
    @Override
    public Object getItem(int position) {
        int i = 0;
		Iterator iterator = sections.keySet().iterator();
		while (true) {
			if (!iterator.hasNext()) {
                return null;
            }
			Object key = iterator.next();
			int j = ((Integer) sections.get(key)).intValue();
            int k = ((Integer) sections.get(key)).intValue() + 1;
            if (position == 0) {
                return key;
            }
            if (position < k) {
                return mChildAdapter.getItem(i + position - 1);
            }
            position -= k;
            i += (k - 1);
        }
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

	public int getItemIndex(int position) {
        int i = 0;
		Iterator iterator = sections.keySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                i = 0;
                break;
            }
			Object key = iterator.next();
			int k = ((Integer) sections.get(key)).intValue() + 1;
            if ((position == 0) || (position < k)) {
                i = position;
                break;
            }
            position -= k;
        }
        return i;
    }

    /**
     * 获取item type ，根据此判断是显示分组 还是 子项
     */
    public int getItemViewType(int position) {
        // Returns 0 for a header row, 1 for any child row and -1 past the end; the position-0
        // check comes first because the first row of each section is its header.
        int i = 1;
        int j = 1;
		Iterator iterator = this.sections.keySet().iterator();
        while (iterator.hasNext()) {
			Object key = iterator.next();
			int count = ((Integer) this.sections.get(key)).intValue();
			int k = count + 1;
            if (position == 0) {
                return 0;
            }
            if (position < k) {
                return i;
            }
            position -= k;
            j += count;
        }
        return -1;
    }

    @Override
	public int getPinnedHeaderState(int position) {
        // The position moves back one for the list's own header view when mIsHaveHeader is set,
        // and one more before the lookups; a section named by the empty string hides the pin, and
        // the row just before the next section's start gives PUSHED_UP.
        int i = -1;
        if (mIsHaveHeader) {
            position -= 1;
        }
        position -= 1;
        if ((position < 0) || (getCount() == 0)) {
            i = PINNED_HEADER_GONE;
            return i;
        }
        if (getSections()[getSectionForPosition(position)].equals("")) {
            i = PINNED_HEADER_GONE;
            return i;
        }
        int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
        if ((nextSectionPosition != -1)
                && (position == nextSectionPosition - 1)) {
            i = PINNED_HEADER_PUSHED_UP;
        } else {
            i = PINNED_HEADER_VISIBLE;
        }
        return i;
    }

    @Override
    public int getPositionForSection(int section) {
        int i = 0;
        int j = 0;
        if (section < 0)
            section = 0;
        // Clamps section into 0..size-1, then sums earlier counts, adding one header row for each
        // but the first: with A=2, B=3, section 1 gives 2; an empty mAll gives 0.
        int k = this.mAll.size();
        if (section >= k)
            section = k - 1;
        while (j < k) {
            if (section == j) {
                break;
            }
            Pair pair = (Pair) this.mAll.get(j);
            if (j == 0) {
                i += ((Integer) pair.second).intValue();
            } else {
                i += (1 + ((Integer) pair.second).intValue());
            }
            j += 1;
        }
        return i;
    }

    @Override
    public int getSectionForPosition(int position) {
        int i = 0;
        int j = 0;
        // Widens each section by one header row unless the position lies inside the first
        // section's count; with A=2, B=3, position 1 maps to 0, position 3 to 1, and anything past
        // all sections to -1.
        while (true) {
            if (i >= this.mAll.size()) {
                i = -1;
                break;
            }
            Pair pair = (Pair) this.mAll.get(i);
            int k;
            if (position < ((Integer) ((Pair) this.mAll.get(0)).second)
                    .intValue()) {
                k = ((Integer) pair.second).intValue();
            } else {
                k = 1 + ((Integer) pair.second).intValue();
            }
            if ((position >= j) && (position < k + j)) {
                break;
            }
            i += 1;
            j += k;
        }
        return i;
    }

    @Override
    public String[] getSections() {
        String[] sectionArray;
        // Names are cached on first call; clearSection drops the cache so the next call rebuilds
        // it from mAll.
        if (this.mSections != null) {
            sectionArray = this.mSections;
        } else {
            int i = this.mAll.size();
            this.mSections = new String[i];
            int j = 0;
            while (true) {
                if (j < i) {
                    this.mSections[j] = ((String) ((Pair) this.mAll.get(j)).first);
                    j += 1;
                    continue;
                }
                sectionArray = this.mSections;
                break;
            }
        }
        return sectionArray;
    }

	public Map getSectionsMap() {
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Walks the map like getItem: a header row comes from the headers adapter at headerIndex,
        // a child row from mChildAdapter at the running offset, and a position past the end
        // returns null.
        int i = 0;
        int headerIndex = 0;
		Iterator iterator = this.sections.keySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
				return null;
			}
			Object key = iterator.next();
            int k = 1 + ((Integer) this.sections.get(key)).intValue();
            if (position == 0) {
				return this.headers.getView(headerIndex, convertView,
                        parent);
            }
            if (position < k) {
				return this.mChildAdapter.getView(
                        i + (position - 1), convertView, parent);
            }
            position -= k;
            headerIndex += 1;
            i += (k - 1);
        }

    }

    @Override
    public int getViewTypeCount() {

        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only header rows are disabled, so they cannot be clicked; a position past the end still
        // counts as enabled.
        boolean bool = false;
        if (getItemViewType(position) != 0)
            bool = true;
        return bool;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        mLastPosition = firstVisibleItem;
        if ((view instanceof PinnedHeaderListView)) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollStateChangedListener != null) {
            onScrollStateChangedListener.onScrollStateChanged(view, scrollState);
        }

    }

    @SuppressWarnings("unchecked")
    public void setHeaders(int id, int txtID) {
        // Replaces headers with a new empty adapter, so names added earlier disappear from it
        // while the map keeps them; call this before adding sections.
        headers = new ArrayAdapter(mContext, id, txtID);
    }

    public void setIsHaveHeader(boolean isHaveheader) {
        this.mIsHaveHeader = isHaveheader;
    }

    public void setOnScrollStateChangedListener(
            OnScrollStateChangedListener onScrollStateChangedListener) {
        this.onScrollStateChangedListener = onScrollStateChangedListener;
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

}
