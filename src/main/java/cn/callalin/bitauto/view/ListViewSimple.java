/*
 * Extends ListView with a single footer that either offers the next page or says the list has
 * ended. It decides between the two by comparing the adapter's item count with mTotal.
 * Construction reads styled attributes, taking the two footer labels from the LinearLayoutListView
 * styleable, and inflates both footers once. setAdapter and onLoadMoreComplete choose the footer,
 * and a tap on the more footer moves to LOADING_MORE and calls the load-more listener. The owner
 * then reports back through a completion method, while two attachment flags let clearFooterView
 * remove only the footer that was added.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.OnLoadMoreListener;
import cn.callalin.android.wuhan.widget.OnLoadNoMoreListener;
import cn.callalin.android.wuhan.widget.OnNetErrorReloadListener;
import cn.callalin.bitauto.R;

public class ListViewSimple extends ListView {

    /**
     * Obtained from the context in init and used to inflate the footer layouts.
     */
    private LayoutInflater mInflater;

    /**
     * Logical footer state. It is null until an add or completion method assigns it, and the click
     * handlers and setShowFooter branch on it.
     */
    private FooterViewStatus footerViewStatus;
    /**
     * Attachment flag for mFooterViewMore; clearFooterView uses it to skip removing a view that
     * was never added.
     */
    private FooterViewOperateStatus moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
    private FooterViewOperateStatus noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;
    /**
     * Inflated once and reused. The layout must contain load_more_text and load_more_progress,
     * which later methods read and update.
     */
    private View mFooterViewMore;
    private TextView mFooterViewMoreText;
    private ProgressBar mFooterViewMoreProgress;
    /**
     * The no-more layout must contain load_more_text, and that child, not the root view, receives
     * the click listener.
     */
    private View mFooterViewNoMore;
    private TextView mFooterViewNoMoreText;
    @SuppressWarnings("unused")
    private View mFooterViewMsg;

    // 下页数据请求
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnLoadNoMoreListener mOnLoadNoMoreListener;
    private OnNetErrorReloadListener mOnNetErrorReloadListener;

    /**
     * Expected total number of items, 10 by default. Only setTotal changes it, and setAdapter and
     * onLoadMoreComplete compare the item count against it.
     */
    private int mTotal = 10;
    /**
     * Read from the pageSize attribute (default 10) and exposed through getPageSize.
     */
    private int mPageSize = 10;
    /**
     * Advanced by onLoadMoreComplete(true) while items remain below mTotal; starting at 0, two
     * such completions leave it at 2.
     */
    private int mCurrPage = 0;

    // 信息提示
    private int mMsgLoadingLayoutId = R.layout.bitauto__list_view_comm_msg_loading;
    private int mMsgNetErrorLayoutId = R.layout.bitauto__list_view_comm_msg_net_error;
    private int mMsgNoDataLayoutId = R.layout.bitauto__list_view_comm_msg_no_data;

    // More
    private boolean mShowFooter = true;
    private int mFooterMoreLayoutId = R.layout.ui__wuhan_listview_footer;
    /**
     * Field initializers run before init, so these strings are the defaults when no attributes are
     * given.
     */
    private String mLoadMoreTextLabel = getResources().getString(R.string.load_more_text_label); // 点击加载

    private String mLoadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label); // 加载中
    // No More
    private int mFooterNoMoreLayoutId = R.layout.ui__wuhan_listview_footer_no_more;
    /**
     * Empty, so initFooterViewNoMore clears the no-more text and resetFooterNoMore skips setting
     * it.
     */
    private String mNoMoreTextLabel = "";

    /**
     * Each constructor calls the superclass and then init; null attributes here mean that only the
     * field defaults apply.
     */
    public ListViewSimple(Context context) {
        super(context);
        init(context, null);
    }

    public ListViewSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ListViewSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Reads overrides from the ListViewSimple styleable, and any missing attribute keeps its
     * default. Both footers are then inflated so they exist before setAdapter.
     */
    private void init(Context c, AttributeSet attrs) {
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (attrs != null) {
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ListViewSimple);

            mPageSize = a.getInt(R.styleable.ListViewSimple_pageSize, 10);
            mShowFooter = a.getBoolean(R.styleable.ListViewSimple_showFooter, true);
            mFooterMoreLayoutId = a.getResourceId(R.styleable.ListViewSimple_footerLayoutId, R.layout.ui__wuhan_listview_footer);
            // The labels live in a second styleable, so a separate TypedArray is read and recycled
            // while the first one stays open for the remaining reads.
            TypedArray labels = c.obtainStyledAttributes(attrs, R.styleable.LinearLayoutListView);
            // A missing or empty label falls back to the string resource.
            mLoadMoreTextLabel = labels.getString(R.styleable.LinearLayoutListView_loadMoreTextLabel);
            if (TextUtils.isEmpty(mLoadMoreTextLabel)) {
                mLoadMoreTextLabel = getResources().getString(R.string.load_more_text_label);
            }
            mLoadingMoreTextLabel = labels.getString(R.styleable.LinearLayoutListView_loadingMoreTextLabel);
            if (TextUtils.isEmpty(mLoadingMoreTextLabel)) {
                mLoadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label);
            }
            labels.recycle();

            mFooterNoMoreLayoutId = a.getResourceId(R.styleable.ListViewSimple_footerNoMoreLayoutId, R.layout.ui__wuhan_listview_footer_no_more);

            mMsgLoadingLayoutId = a.getResourceId(R.styleable.ListViewSimple_msgLoadingLayoutId,
                    R.layout.bitauto__list_view_comm_msg_loading);
            mMsgNetErrorLayoutId = a.getResourceId(R.styleable.ListViewSimple_msgNetErrorLayoutId,
                    R.layout.bitauto__list_view_comm_msg_net_error);
            mMsgNoDataLayoutId = a.getResourceId(R.styleable.ListViewSimple_msgNoDataLayoutId,
                    R.layout.bitauto__list_view_comm_msg_no_data);

            // Recycled only after the last attribute read.
            a.recycle();
        }
        initFooterViewMore();
        initFooterViewNoMore();
    }

    //
    // FooterView：Msg(Loading/NetError/NoData)、More、NoMore;
    // 显示：有多少数据，只显示一个FooterView
    //

    private void initFooterViewMore() {
        // The null guard lets resetFooterMore call this repeatedly on the same view, and
        // attachToRoot false leaves the attaching to addFooterView.
        if (mFooterViewMore == null) {
            mFooterViewMore = mInflater.inflate(mFooterMoreLayoutId, this, false);
            mFooterViewMoreText = (TextView) mFooterViewMore.findViewById(R.id.load_more_text);
            mFooterViewMoreProgress = (ProgressBar) mFooterViewMore.findViewById(R.id.load_more_progress);
            mFooterViewMore.setOnClickListener(new OnClickLoadMoreListener());
        }
    }

    /**
     * Inflated once; setting the empty mNoMoreTextLabel here blanks whatever text the layout
     * defined.
     */
    private void initFooterViewNoMore() {
        if (mFooterViewNoMore == null) {
            mFooterViewNoMore = mInflater.inflate(mFooterNoMoreLayoutId, this, false);
            mFooterViewNoMoreText = (TextView) mFooterViewNoMore.findViewById(R.id.load_more_text);
            mFooterViewNoMoreText.setText(mNoMoreTextLabel);
            mFooterViewNoMoreText.setOnClickListener(new OnClickLoadNoMoreListener());
        }
    }

    /**
     * Removes any attached footer first so only one is shown, then resets the footer and adds it
     * with no data as a non-selectable row.
     */
    private void addFooterViewMore() {
        clearFooterView();
        resetFooterMore();
        this.addFooterView(mFooterViewMore, null, false);

        footerViewStatus = FooterViewStatus.LOAD_MORE;
        moreFooterViewStatus = FooterViewOperateStatus.ADDED;
    }

    /**
     * Mirrors addFooterViewMore for the no-more footer and the NO_MORE state.
     */
    private void addFooterViewNoMore() {
        clearFooterView();
        resetFooterNoMore();
        this.addFooterView(mFooterViewNoMore, null, false);

        footerViewStatus = FooterViewStatus.NO_MORE;
        noMoreFooterViewStatus = FooterViewOperateStatus.ADDED;
    }

    /**
     * Idle look for the more footer: visible, idle label, progress hidden. It is used before
     * attaching and after each load ends.
     */
    private void resetFooterMore() {
        initFooterViewMore();
        mFooterViewMore.setVisibility(View.VISIBLE);
        mFooterViewMoreText.setText(mLoadMoreTextLabel);
        mFooterViewMoreProgress.setVisibility(View.GONE); // 隐藏进度条
    }

    private void resetFooterNoMore() {
        initFooterViewNoMore();
        mFooterViewNoMore.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mNoMoreTextLabel)) {
            mFooterViewNoMoreText.setText(mNoMoreTextLabel);
        }
        mFooterViewMoreProgress.setVisibility(View.GONE); // 隐藏进度条
    }

    /**
     * 为了设置 上拉加载显示文字
     */
    protected TextView getmFooterViewNoMoreText() {
        return mFooterViewNoMoreText;
    }

    /**
     * Footers are attached before super.setAdapter so ListView wraps the adapter along with them.
     * The count compared here is the raw adapter's, before any wrapping.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter adds no footer. For example, 10 items with
        // mTotal 25 shows "more"; 25 or more items shows "no more".
        if (mShowFooter && adapter != null) {
            if (adapter.getCount() < mTotal) {
                addFooterViewMore();
            } else {
                addFooterViewNoMore();
            }
        }
        super.setAdapter(adapter);
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public int getCurrPage() {
        return mCurrPage;
    }

    public void setCurrPage(int currPage) {
        this.mCurrPage = currPage;
    }

    public int getTotal() {
        return mTotal;
    }

    /**
     * Changing the total does not refresh the footer; the new value takes effect at the next
     * setAdapter or onLoadMoreComplete.
     */
    public void setTotal(int total) {
        this.mTotal = total;
    }

    public int getMsgLoadingLayoutId() {
        return mMsgLoadingLayoutId;
    }

    public void setMsgLoadingLayoutId(int msgLoadingLayoutId) {
        this.mMsgLoadingLayoutId = msgLoadingLayoutId;
    }

    public int getMsgNetErrorLayoutId() {
        return mMsgNetErrorLayoutId;
    }

    public void setMsgNetErrorLayoutId(int msgNetErrorLayoutId) {
        this.mMsgNetErrorLayoutId = msgNetErrorLayoutId;
    }

    public int getMsgNoDataLayoutId() {
        return mMsgNoDataLayoutId;
    }

    public void setMsgNoDataLayoutId(int msgNoDataLayoutId) {
        this.mMsgNoDataLayoutId = msgNoDataLayoutId;
    }

    public boolean isShowFooter() {
        return mShowFooter;
    }

    /**
     * Hiding detaches both views and keeps footerViewStatus, so showing again restores the
     * matching footer. LOADING_MORE comes back as LOAD_MORE, and a null state adds nothing.
     */
    public void setShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
        if (!mShowFooter) {
            if (mFooterViewMore != null) {
                removeFooterView(mFooterViewMore);
                moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
            }
            if (mFooterViewNoMore != null) {
                removeFooterView(mFooterViewNoMore);
                noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;
            }
        } else {
            if ((footerViewStatus == FooterViewStatus.LOAD_MORE) || (footerViewStatus == FooterViewStatus.LOADING_MORE)) {
                addFooterViewMore();
            } else if (footerViewStatus == FooterViewStatus.NO_MORE) {
                addFooterViewNoMore();
            }
        }
    }

    /**
     * Only views that the ADDED flags mark as attached are removed.
     */
    protected void clearFooterView() {
        if ((moreFooterViewStatus == FooterViewOperateStatus.ADDED) && mFooterViewMore != null) {
            removeFooterView(mFooterViewMore);
            moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
        }
        if ((noMoreFooterViewStatus == FooterViewOperateStatus.ADDED) && mFooterViewNoMore != null) {
            removeFooterView(mFooterViewNoMore);
            noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;
        }
    }

    /**
     * Counts the finished load as a page.
     */
    public void onLoadMoreComplete() {
        onLoadMoreComplete(true);
    }

    /**
     * getAdapter() returns the wrapping adapter when footers exist. Its count includes the
     * attached footer, so the footer count is subtracted before comparing with mTotal.
     */
    public void onLoadMoreComplete(boolean countPage) {
        // An adapter must already be set, because getAdapter() is dereferenced. For example, with
        // mTotal 30, 20 items plus one footer gives 21 - 1 = 20, which is below 30, so the state
        // stays LOAD_MORE; at 30 items the no-more footer takes its place.
        resetFooterMore();
        if (getAdapter().getCount() - getFooterViewsCount() < mTotal) {
            footerViewStatus = FooterViewStatus.LOAD_MORE;
            // With countPage false the state is still updated, but mCurrPage is left unchanged.
            if (countPage) {
                mCurrPage++;
            }
        } else {
            // With footers hidden nothing is attached, but the state still becomes NO_MORE, so a
            // later setShowFooter(true) shows the no-more footer.
            if (mShowFooter) {
                addFooterViewNoMore();
            }
            footerViewStatus = FooterViewStatus.NO_MORE;
        }
    }

    /**
     * A failed load returns the footer to idle and LOAD_MORE so that another tap retries;
     * mCurrPage and mTotal are not touched.
     */
    public void onLoadMoreCompleteForNetError() {
        resetFooterMore();
        footerViewStatus = FooterViewStatus.LOAD_MORE;
    }

    /**
     * When footers are hidden, neither the views nor footerViewStatus change.
     */
    public void noMore() {
        if (mShowFooter) {
            addFooterViewNoMore();
            footerViewStatus = FooterViewStatus.NO_MORE;
        }
    }

    public void setOnNetErrorReloadListener(OnNetErrorReloadListener listener) {
        mOnNetErrorReloadListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnLoadNoMoreListener(OnLoadNoMoreListener listener) {
        mOnLoadNoMoreListener = listener;
    }

    private class OnClickLoadMoreListener implements OnClickListener {

        public void onClick(View v) {
            clickOnLoadMore();
        }
    }

    private class OnClickLoadNoMoreListener implements OnClickListener {

        public void onClick(View v) {
            clickOnLoadNoMore();
        }
    }

    /**
     * Acts only in LOAD_MORE, which ignores taps while a load is running or after the end. The
     * state changes before the listener runs, so a completion made inside onLoadMore is not
     * overwritten.
     */
    public void clickOnLoadMore() {
        if (footerViewStatus.equals(FooterViewStatus.LOAD_MORE)) {
            mFooterViewMoreText.setText(mLoadingMoreTextLabel);
            mFooterViewMoreProgress.setVisibility(View.VISIBLE); // 显示进度条
            footerViewStatus = FooterViewStatus.LOADING_MORE;
            onLoadMore();
        }
    }

    /**
     * 点击没有更多
     */
    public void clickOnLoadNoMore() {
        // Forwards taps only while the state is NO_MORE.
        if (footerViewStatus.equals(FooterViewStatus.NO_MORE)) {
            onLoadNoMore();
        }
    }

    /**
     * Does nothing without a registered listener.
     */
    public void onLoadMore() {
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void onLoadNoMore() {
        if (mOnLoadNoMoreListener != null) {
            mOnLoadNoMoreListener.onLoadNoMore();
        }
    }

    /**
     * FooterView View 状态
     */
    protected enum FooterViewStatus {
        /**
         * LOADING_MORE spans the time from a tap until a completion method runs.
         */
        LOAD_MORE, LOADING_MORE, NO_MORE,
    }

    /**
     * FooterView View 状态
     */
    protected enum FooterViewOperateStatus {
        /**
         * Attachment state of each footer view, kept apart from the logical state.
         */
        ADDED, REMOVED,
    }

    /**
     * Returns false without removing anything when an adapter is set that is not a
     * HeaderViewListAdapter; otherwise ListView performs the removal.
     */
    public boolean removeFooterView(View v) {
        if ((getAdapter() != null) && (!(getAdapter() instanceof HeaderViewListAdapter))) { return false; }
        return super.removeFooterView(v);
    }
}
