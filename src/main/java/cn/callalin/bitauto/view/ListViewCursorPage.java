/*
 * Extends ListView with a single footer that either offers to load the next page or says the list
 * has ended. The choice between the two footers follows the mHasMore flag, which the owner sets.
 * Construction reads optional styled attributes and inflates both footer views once, and
 * setAdapter attaches the footer that matches mHasMore before handing the adapter to ListView.
 * Tapping the more footer switches it to a loading look and calls the load-more listener, and the
 * owner then reports back through onLoadMoreComplete, onLoadMoreCompleteForNetError or noMore.
 * footerViewStatus holds the logical state, while two FooterViewOperateStatus fields record which
 * view is actually attached, so clearFooterView removes only what was added.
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

/**
 * 指针分页ListView
 */
public class ListViewCursorPage extends ListView {

    /**
     * Obtained from the context in init and used to inflate the two footer layouts.
     */
    private LayoutInflater mInflater;

    /**
     * Logical footer state. It stays null until one of the methods that assign it runs, and the
     * click handlers and setShowFooter branch on it.
     */
    private FooterViewStatus footerViewStatus;
    /**
     * Whether mFooterViewMore is attached to the list right now; addFooterViewMore sets it, and
     * clearFooterView and setShowFooter reset it.
     */
    private FooterViewOperateStatus moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
    private FooterViewOperateStatus noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;
    /**
     * Inflated once and reused. A custom footerLayoutId layout must contain load_more_text and
     * load_more_progress, because resetFooterMore and clickOnLoadMore use both children.
     */
    private View mFooterViewMore;
    private TextView mFooterViewMoreText;
    private ProgressBar mFooterViewMoreProgress;
    /**
     * The no-more layout needs a load_more_text view, which receives the click listener in place
     * of the root view.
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
     * setAdapter and onLoadMoreComplete read this flag to pick a footer, so the owner should
     * update it through setHasMore before calling either of them.
     */
    private boolean mHasMore = true; // 是否有更多，操作：加载完成、新的请求
    private int mPageCount = 0;
    private int mCursor = 0; // 游标

    // 信息提示
    private int mMsgLoadingLayoutId = R.layout.bitauto__list_view_comm_msg_loading;
    private int mMsgNetErrorLayoutId = R.layout.bitauto__list_view_comm_msg_net_error;
    private int mMsgNoDataLayoutId = R.layout.bitauto__list_view_comm_msg_no_data;

    // More
    private boolean mShowFooter = true;
    private int mFooterMoreLayoutId = R.layout.ui__wuhan_listview_footer;
    /**
     * Field initializers run before init, so these resource strings are the defaults for the
     * one-argument constructor; init replaces them when attributes are supplied.
     */
    private String mLoadMoreTextLabel = getResources().getString(R.string.load_more_text_label); // 点击加载

    private String mLoadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label); // 加载中
    // No More
    private int mFooterNoMoreLayoutId = R.layout.ui__wuhan_listview_footer_no_more;
    /**
     * Empty, so initFooterViewNoMore blanks the no-more text and resetFooterNoMore leaves it as it
     * is; subclasses can supply text through getmFooterViewNoMoreText.
     */
    private String mNoMoreTextLabel = "";

    /**
     * Each constructor calls the superclass first and then init. This one passes null attributes,
     * so only the field defaults apply.
     */
    public ListViewCursorPage(Context context) {
        super(context);
        init(context, null);
    }

    public ListViewCursorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ListViewCursorPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Reads overrides from the ListViewSimple styleable, and every missing attribute falls back to
     * its field default. Both footers are then inflated, so they exist before setAdapter or
     * setShowFooter needs them.
     */
    private void init(Context c, AttributeSet attrs) {
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (attrs != null) {
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ListViewSimple);

            mShowFooter = a.getBoolean(R.styleable.ListViewSimple_showFooter, true);
            mFooterMoreLayoutId = a.getResourceId(R.styleable.ListViewSimple_footerLayoutId, R.layout.ui__wuhan_listview_footer);
            // getString gives null when the attribute is absent, and TextUtils.isEmpty treats that
            // the same as an empty value, so either case falls back to the string resource.
            mLoadMoreTextLabel = a.getString(R.styleable.ListViewSimple_loadMoreTextLabel);
            if (TextUtils.isEmpty(mLoadMoreTextLabel)) {
                mLoadMoreTextLabel = getResources().getString(R.string.load_more_text_label);
            }
            mLoadingMoreTextLabel = a.getString(R.styleable.ListViewSimple_loadingMoreTextLabel);
            if (TextUtils.isEmpty(mLoadingMoreTextLabel)) {
                mLoadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label);
            }

            mFooterNoMoreLayoutId = a.getResourceId(R.styleable.ListViewSimple_footerNoMoreLayoutId, R.layout.ui__wuhan_listview_footer_no_more);

            mMsgLoadingLayoutId = a.getResourceId(R.styleable.ListViewSimple_msgLoadingLayoutId,
                    R.layout.bitauto__list_view_comm_msg_loading);
            mMsgNetErrorLayoutId = a.getResourceId(R.styleable.ListViewSimple_msgNetErrorLayoutId,
                    R.layout.bitauto__list_view_comm_msg_net_error);
            mMsgNoDataLayoutId = a.getResourceId(R.styleable.ListViewSimple_msgNoDataLayoutId,
                    R.layout.bitauto__list_view_comm_msg_no_data);

            // The TypedArray is recycled only after its last read.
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
        // The null guard lets resetFooterMore call this again and again while reusing one view.
        // Inflating with attachToRoot false leaves the attaching to addFooterView.
        if (mFooterViewMore == null) {
            mFooterViewMore = mInflater.inflate(mFooterMoreLayoutId, this, false);
            mFooterViewMoreText = (TextView) mFooterViewMore.findViewById(R.id.load_more_text);
            mFooterViewMoreProgress = (ProgressBar) mFooterViewMore.findViewById(R.id.load_more_progress);
            // The whole more footer is the click target, and its taps pass through
            // clickOnLoadMore.
            mFooterViewMore.setOnClickListener(new OnClickLoadMoreListener());
        }
    }

    private void initFooterViewNoMore() {
        if (mFooterViewNoMore == null) {
            mFooterViewNoMore = mInflater.inflate(mFooterNoMoreLayoutId, this, false);
            mFooterViewNoMoreText = (TextView) mFooterViewNoMore.findViewById(R.id.load_more_text);
            mFooterViewNoMoreText.setText(mNoMoreTextLabel);
            mFooterViewNoMoreText.setOnClickListener(new OnClickLoadNoMoreListener());
        }
    }

    /**
     * Removes any attached footer first so that only one is shown. The footer is then reset to its
     * idle look and added with no data as a non-selectable row.
     */
    private void addFooterViewMore() {
        clearFooterView();
        resetFooterMore();
        this.addFooterView(mFooterViewMore, null, false);

        footerViewStatus = FooterViewStatus.LOAD_MORE;
        moreFooterViewStatus = FooterViewOperateStatus.ADDED;
    }

    /**
     * Same order as addFooterViewMore, but for the no-more footer and the NO_MORE state.
     */
    private void addFooterViewNoMore() {
        clearFooterView();
        resetFooterNoMore();
        this.addFooterView(mFooterViewNoMore, null, false);

        footerViewStatus = FooterViewStatus.NO_MORE;
        noMoreFooterViewStatus = FooterViewOperateStatus.ADDED;
    }

    /**
     * Puts the more footer back to idle: visible, idle label, progress hidden. It runs before the
     * footer is attached and after each load finishes or fails.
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
     * Footers are added before super.setAdapter so ListView wraps the adapter together with them.
     * With mShowFooter false nothing is added and footerViewStatus is left unchanged; for example,
     * mHasMore true gives the more footer in LOAD_MORE.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mShowFooter) {
            if (mHasMore) {
                addFooterViewMore();
            } else {
                addFooterViewNoMore();
            }
        }
        super.setAdapter(adapter);
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    public void setHasMore(boolean mHasMore) {
        this.mHasMore = mHasMore;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int mPageCount) {
        this.mPageCount = mPageCount;
    }

    public int getCursor() {
        return mCursor;
    }

    public void setCursor(int cursor) {
        this.mCursor = cursor;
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
     * Hiding detaches both views but keeps footerViewStatus, so showing again re-adds the footer
     * that matches the last state. LOADING_MORE comes back as LOAD_MORE because addFooterViewMore
     * resets it, and a null state adds nothing.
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
     * The ADDED flags ensure that only a view attached through the add methods is removed.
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
     * The owner calls this after a page arrives and mHasMore has been updated. The more footer
     * returns to idle; if nothing remains, it is swapped for the no-more footer when footers are
     * shown, and the state becomes NO_MORE in either case.
     */
    public void onLoadMoreComplete() {
        resetFooterMore();
        if (mHasMore) {
            footerViewStatus = FooterViewStatus.LOAD_MORE;
        } else {
            if (mShowFooter) {
                addFooterViewNoMore();
            }
            footerViewStatus = FooterViewStatus.NO_MORE;
        }
    }

    /**
     * After a failed request the footer goes back to its idle label and LOAD_MORE, so another tap
     * retries; mHasMore is not read.
     */
    public void onLoadMoreCompleteForNetError() {
        resetFooterMore();
        footerViewStatus = FooterViewStatus.LOAD_MORE;
    }

    /**
     * With footers hidden this changes nothing, including footerViewStatus.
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
     * Acts only in LOAD_MORE, so taps during LOADING_MORE or after NO_MORE are ignored. The state
     * is set before the listener runs, so a completion callback made inside onLoadMore moves it on
     * and is not overwritten.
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
        // Forwards taps to the no-more listener only while the state is NO_MORE.
        if (footerViewStatus.equals(FooterViewStatus.NO_MORE)) {
            onLoadNoMore();
        }
    }

    /**
     * Does nothing when no listener is registered.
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
         * LOADING_MORE covers the time from a tap until a completion method runs.
         */
        LOAD_MORE, LOADING_MORE, NO_MORE,
    }

    /**
     * FooterView View 状态
     */
    protected enum FooterViewOperateStatus {
        /**
         * Tracks whether each footer view is attached, separately from the logical state.
         */
        ADDED, REMOVED,
    }

    /**
     * Returns false without removing anything when the current adapter is not a
     * HeaderViewListAdapter. With no adapter, or a wrapped one, the removal goes to ListView.
     */
    public boolean removeFooterView(View v) {
        if ((getAdapter() != null) && (!(getAdapter() instanceof HeaderViewListAdapter))) { return false; }
        return super.removeFooterView(v);
    }
}
