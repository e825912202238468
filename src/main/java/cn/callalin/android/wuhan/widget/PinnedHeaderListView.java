package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/** ListView over a SectionedBaseAdapter whose current section header stays pinned at the top. */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getSectionHeaderViewType(int section);

        int getCount();
    }

    /**
     * Clicks on items (section, position in section), on section headers and on the list's own
     * header and footer views. Pages implement either the short forms or the forms that also carry
     * the raw list position; both are called.
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {
        private int positionOffset = -1;

        /** Rows before the adapter's first row; when set it replaces the list's header count. */
        public void setPositionOffset(int positionOffset) {
            this.positionOffset = positionOffset;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            SectionedBaseAdapter adapter = sectionedAdapter(adapterView);
            int headers = positionOffset >= 0 ? positionOffset : adapterView instanceof ListView ? ((ListView) adapterView).getHeaderViewsCount() : 0;
            int position = rawPosition - headers;
            if (adapter == null) {
                return;
            }
            if (position < 0 || position >= adapter.getCount()) {
                onHeaderFooterClick(adapterView, view, rawPosition, id);
                return;
            }
            int section = adapter.getSectionForPosition(position);
            if (adapter.isSectionHeader(position)) {
                onSectionClick(adapterView, view, section, id);
                onSectionClick(adapterView, view, section, rawPosition, id);
            } else {
                int inSection = adapter.getPositionInSectionForPosition(position);
                onItemClick(adapterView, view, section, inSection, id);
                onItemClick(adapterView, view, section, inSection, rawPosition, id);
            }
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, int rawPosition, long id) {
        }

        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
        }

        public void onSectionClick(AdapterView<?> adapterView, View view, int section, int rawPosition, long id) {
        }

        public void onHeaderFooterClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
        }
    }

    /** The same listener as the parallel-import pages name it; onSectionItemClick is the short item form. */
    public static abstract class SectionClickListener extends OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
            onSectionItemClick(adapterView, view, section, position, id);
        }

        public void onSectionItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
        }

        @Override
        public void onHeaderFooterClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            onHeaderClick(adapterView, view, rawPosition, id);
        }

        /** A click on one of the list's own header or footer views. */
        public void onHeaderClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
        }
    }

    /** Long clicks on items (section, position in section) and on section headers. */
    public static abstract class OnItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            SectionedBaseAdapter adapter = sectionedAdapter(adapterView);
            int headers = adapterView instanceof ListView ? ((ListView) adapterView).getHeaderViewsCount() : 0;
            int position = rawPosition - headers;
            if (adapter == null || position < 0 || position >= adapter.getCount()) {
                return false;
            }
            int section = adapter.getSectionForPosition(position);
            if (adapter.isSectionHeader(position)) {
                onSectionLongClick(adapterView, view, section, id);
            } else {
                onItemLongClick(adapterView, view, section, adapter.getPositionInSectionForPosition(position), id);
            }
            return true;
        }

        public abstract void onItemLongClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionLongClick(AdapterView<?> adapterView, View view, int section, long id);
    }

    static SectionedBaseAdapter sectionedAdapter(AdapterView<?> adapterView) {
        Object adapter = adapterView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
    }

    private PinnedSectionedHeaderAdapter adapter;
    private View currentHeader;
    private int currentHeaderViewType;
    private float headerOffset;
    private boolean shouldPin = true;
    private boolean translateStickyHeader = true;
    private int currentSection;
    private int widthMode;
    private OnScrollListener onScrollListener;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        super.setOnScrollListener(this);
    }

    public void setPinHeaders(boolean shouldPin) {
        this.shouldPin = shouldPin;
    }

    /** With false the pinned header stays put instead of being pushed up by the next section's header. */
    public void setTranslateStickyHeader(boolean translateStickyHeader) {
        this.translateStickyHeader = translateStickyHeader;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        currentHeader = null;
        this.adapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        onScrollListener = l;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int first = firstVisibleItem - getHeaderViewsCount();
        if (adapter == null || adapter.getCount() == 0 || !shouldPin || first < 0) {
            currentHeader = null;
            headerOffset = 0;
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                View header = getChildAt(i - firstVisibleItem);
                if (header != null) {
                    header.setVisibility(VISIBLE);
                }
            }
            return;
        }
        int section = adapter.getSectionForPosition(first);
        int viewType = adapter.getSectionHeaderViewType(section);
        currentHeader = getSectionHeaderView(section, currentHeaderViewType != viewType ? null : currentHeader);
        ensurePinnedHeaderLayout(currentHeader);
        currentHeaderViewType = viewType;
        currentSection = section;
        headerOffset = 0;
        for (int i = first; i < first + visibleItemCount && i < adapter.getCount(); i++) {
            if (adapter.isSectionHeader(i)) {
                View header = getChildAt(i + getHeaderViewsCount() - firstVisibleItem);
                if (header == null) {
                    continue;
                }
                float headerTop = header.getTop();
                float pinnedHeaderHeight = currentHeader.getMeasuredHeight();
                header.setVisibility(VISIBLE);
                if (translateStickyHeader && pinnedHeaderHeight >= headerTop && headerTop > 0) {
                    headerOffset = headerTop - header.getHeight();
                } else if (headerTop <= 0) {
                    header.setVisibility(INVISIBLE);
                }
            }
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private View getSectionHeaderView(int section, View oldView) {
        boolean shouldLayout = section != currentSection || oldView == null;
        View view = adapter.getSectionHeaderView(section, oldView, this);
        if (shouldLayout) {
            ensurePinnedHeaderLayout(view);
            currentSection = section;
        }
        return view;
    }

    private void ensurePinnedHeaderLayout(View header) {
        if (header.isLayoutRequested()) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), widthMode);
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (adapter == null || !shouldPin || currentHeader == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(0, headerOffset);
        canvas.clipRect(0, 0, getWidth(), currentHeader.getMeasuredHeight());
        currentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
    }
}
