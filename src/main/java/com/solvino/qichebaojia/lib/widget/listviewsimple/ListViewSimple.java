/*
 * A list view that keeps a paging footer at its bottom, either a tappable "load more" row or a "no
 * more" row. setAdapter, onLoadMoreComplete, noMore and setShowFooter choose the footer by
 * comparing the item count with mTotal, and two ADDED/REMOVED flags record what is attached so
 * clearFooterView detaches only that. footerViewStatus drives the cycle: a tap in LOAD_MORE
 * switches to LOADING_MORE and calls OnLoadMoreListener. The caller must then call
 * onLoadMoreComplete or onLoadMoreCompleteForNetError before another tap is accepted. mCurrPage
 * counts pages that completed while more remained.
 */
package com.solvino.qichebaojia.lib.widget.listviewsimple;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.observerscrollview.ObservableListView;

/**
 * 列表View
 * <p/>
 */
public class ListViewSimple extends ObservableListView {

    /**
     * FooterViewMore组件是否加入ListView中
     */
    private FooterViewOperateStatus moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
    /**
     * FooterViewNoMore组件是否加入ListView中
     */
    private FooterViewOperateStatus noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;

    /**
     * 总数
     */
    private int mTotal = 10;
    /**
     * 每页大小
     */
    private int mPageSize = 10;
    /**
     * 当前页码
     */
    private int mCurrPage = 0;
    /**
     * 加载结果布局
     */
    private int mMsgLoadingLayoutId = R.layout.bj__mc_comm_msg_loading;
    /**
     * Layout ids for loading, network-error and no-data messages; they can be set from XML and are
     * exposed through getters and setters.
     */
    private int mMsgNetErrorLayoutId = R.layout.bj__mc_comm_msg_net_error;
    private int mMsgNoDataLayoutId = R.layout.bj__mc_comm_msg_no_data;

    /**
     * 是否显示Footer
     */
    private boolean mShowFooter = true;
    /**
     * 加载更多
     */
    private int mFooterMoreLayoutId = R.layout.bj__mc_listview_footer;
    /**
     * Field initialisers run after the superclass constructor, so resources are reachable here;
     * init may replace these labels with XML values.
     */
    private String mLoadMoreTextLabel = getResources().getString(R.string.load_more_text_label);
    private String mLoadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label);

    /**
     * 以及全部加载完成
     */
    private int mFooterNoMoreLayoutId = R.layout.bj__mc_listview_footer_no_more;
    /**
     * The no-more label comes only from string resources; no XML attribute overrides it.
     */
    private String mNoMoreTextLabel = getResources().getString(R.string.no_more_text_label);
    ;

    /**
     * item enum for Footer
     */
    protected static enum FooterViewStatus {
        /**
         * LOAD_MORE waits for a tap, LOADING_MORE means a request is outstanding and further taps
         * are ignored, and NO_MORE means everything up to mTotal is loaded.
         */
        LOAD_MORE, LOADING_MORE, NO_MORE,
    }

    /**
     * Whether a footer view is attached to the list right now, kept separately from
     * footerViewStatus so a footer is removed only when it was actually added.
     */
    protected static enum FooterViewOperateStatus {
        ADDED, REMOVED,
    }

    ;

    /**
     * 状态
     */
    private FooterViewStatus footerViewStatus;

    private LayoutInflater mInflater;

    private View mFooterViewNoMore;
    private ProgressBar mFooterViewMoreProgress;
    private TextView mFooterViewMoreText;

    private View mFooterViewMsg;
    private View mFooterViewMore;
    private TextView mFooterViewNoMoreText;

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

    private void init(final Context context, AttributeSet attrs) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ListViewSimple);
            // Page size is only stored for callers; the footer logic here does not use it.
            mPageSize = t.getInt(R.styleable.ListViewSimple_pageSize, 10);
            mShowFooter = t.getBoolean(R.styleable.ListViewSimple_showFooter, true);
            mFooterMoreLayoutId = t.getResourceId(R.styleable.ListViewSimple_footerLayoutId, R.layout.bj__mc_listview_footer);
            mLoadMoreTextLabel = t.getString(R.styleable.ListViewSimple_loadMoreTextLabel);
            if (TextUtils.isEmpty(mLoadMoreTextLabel)) {
                mLoadMoreTextLabel = getResources().getString(R.string.load_more_text_label);
            }
            mLoadingMoreTextLabel = t.getString(R.styleable.ListViewSimple_loadingMoreTextLabel);
            if (TextUtils.isEmpty(mLoadingMoreTextLabel)) {
                mLoadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label);
            }
            mFooterNoMoreLayoutId = t.getResourceId(R.styleable.ListViewSimple_footerNoMoreLayoutId, R.layout.bj__mc_listview_footer_no_more);
            mMsgLoadingLayoutId = t.getResourceId(R.styleable.ListViewSimple_msgLoadingLayoutId, R.layout.bj__mc_comm_msg_loading);
            mMsgNetErrorLayoutId = t.getResourceId(R.styleable.ListViewSimple_msgNetErrorLayoutId, R.layout.bj__mc_comm_msg_net_error);
            mMsgNoDataLayoutId = t.getResourceId(R.styleable.ListViewSimple_msgNoDataLayoutId, R.layout.bj__mc_comm_msg_no_data);
            t.recycle();
        }
        // Both footers are inflated up front and reused, so switching between them never inflates
        // again.
        this.initFooterViewMore();
        this.initFooterViewNoMore();
    }

    private void initFooterViewMore() {
        if (mFooterViewMore == null) {
            // Inflating against this list with attachToRoot false gives the view list layout
            // params without attaching it, because attaching is left to addFooterView.
            mFooterViewMore = mInflater.inflate(mFooterMoreLayoutId, this, false);
            mFooterViewMoreText = (TextView) mFooterViewMore.findViewById(R.id.load_more_text);
            mFooterViewMoreProgress = (ProgressBar) mFooterViewMore.findViewById(R.id.load_more_progress);
            // The whole load-more row is the tap target, not just its text.
            mFooterViewMore.setOnClickListener(new OnClickLoadMoreListener());
        }
    }

    private void initFooterViewNoMore() {
        if (mFooterViewNoMore == null) {
            mFooterViewNoMore = mInflater.inflate(mFooterNoMoreLayoutId, this, false);
            mFooterViewNoMoreText = (TextView) mFooterViewNoMore.findViewById(R.id.load_more_text);
            mFooterViewNoMoreText.setText(mNoMoreTextLabel);
            // On the no-more footer only the text view responds to taps.
            mFooterViewNoMoreText.setOnClickListener(new OnClickLoadNoMoreListener());
        }
    }

    /**
     * Clearing first keeps at most one footer attached, and the reset restores the idle label and
     * hides the spinner left over from a previous load.
     */
    public void addFooterViewMore() {
        clearFooterView();
        resetFooterMore();
        // The row is added as not selectable, so the list's item-click handling skips it and taps
        // reach only the footer's own listener.
        addFooterView(mFooterViewMore, null, false);
        footerViewStatus = FooterViewStatus.LOAD_MORE;
        moreFooterViewStatus = FooterViewOperateStatus.ADDED;
    }

    private void addFooterViewNoMore() {
        clearFooterView();
        resetFooterNoMore();
        addFooterView(mFooterViewNoMore, null, false);
        footerViewStatus = FooterViewStatus.NO_MORE;
        noMoreFooterViewStatus = FooterViewOperateStatus.ADDED;
    }

    private void resetFooterMore() {
        initFooterViewMore();
        mFooterViewMore.setVisibility(View.VISIBLE);
        mFooterViewMoreText.setText(mLoadMoreTextLabel);
        mFooterViewMoreProgress.setVisibility(View.GONE);
    }

    private void resetFooterNoMore() {
        initFooterViewNoMore();
        mFooterViewNoMore.setVisibility(View.VISIBLE);
        mFooterViewNoMoreText.setText(mNoMoreTextLabel);
        mFooterViewMoreProgress.setVisibility(View.GONE);
    }

    protected TextView getmFooterViewNoMoreText() {
        return mFooterViewNoMoreText;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mShowFooter && adapter != null) {
            // Here the count is the caller's own adapter before wrapping, so no footer rows are
            // subtracted: with mTotal 10, 8 items attach load-more and 10 attach no-more.
            if (adapter.getCount() < mTotal) {
                this.addFooterViewMore();
            } else {
                this.addFooterViewNoMore();
            }
        }
        // Footers are attached before the adapter is handed to ListView, so the list wraps the
        // adapter together with them.
        super.setAdapter(adapter);
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }

    public int getCurrPage() {
        return mCurrPage;
    }

    public void setCurrPage(int mCurrPage) {
        this.mCurrPage = mCurrPage;
    }

    public int getTotal() {
        return mTotal;
    }

    /**
     * Set this before setAdapter or onLoadMoreComplete, since both compare the item count against
     * it.
     */
    public void setTotal(int mTotal) {
        this.mTotal = mTotal;
    }

    public int getMsgLoadingLayoutId() {
        return mMsgLoadingLayoutId;
    }

    public void setMsgLoadingLayoutId(int mMsgLoadingLayoutId) {
        this.mMsgLoadingLayoutId = mMsgLoadingLayoutId;
    }

    public int getMsgNetErrorLayoutId() {
        return mMsgNetErrorLayoutId;
    }

    public void setMsgNetErrorLayoutId(int mMsgNetErrorLayoutId) {
        this.mMsgNetErrorLayoutId = mMsgNetErrorLayoutId;
    }

    public int getMsgNoDataLayoutId() {
        return mMsgNoDataLayoutId;
    }

    public void setMsgNoDataLayoutId(int mMsgNoDataLayoutId) {
        this.mMsgNoDataLayoutId = mMsgNoDataLayoutId;
    }

    public boolean isShowFooter() {
        return mShowFooter;
    }

    public void setShowFooter(boolean mShowFooter) {
        this.mShowFooter = mShowFooter;
        // Hiding removes both footers but keeps footerViewStatus, so showing again can restore the
        // right one.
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
            // A LOADING_MORE state comes back as the idle load-more footer; a null status, when no
            // footer was ever added, restores nothing.
            if (footerViewStatus == FooterViewStatus.LOAD_MORE || footerViewStatus == FooterViewStatus.LOADING_MORE) {
                this.addFooterViewMore();
            } else if (footerViewStatus == FooterViewStatus.NO_MORE) {
                this.addFooterViewNoMore();
            }
        }
    }

    /**
     * Detaches only the footers flagged ADDED and resets their flags; footerViewStatus is left
     * unchanged.
     */
    protected void clearFooterView() {
        if (moreFooterViewStatus == FooterViewOperateStatus.ADDED && mFooterViewMore != null) {
            this.removeFooterView(mFooterViewMore);
            moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
        }
        if (noMoreFooterViewStatus == FooterViewOperateStatus.ADDED && mFooterViewNoMore != null) {
            this.removeFooterView(mFooterViewNoMore);
            noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;
        }
    }

    /**
     * Counts the finished request as a loaded page.
     */
    public void onLoadMoreComplete() {
        this.onLoadMoreComplete(true);
    }

    /**
     * Resets the load-more footer to idle, then either stays in LOAD_MORE (advancing mCurrPage
     * when citePage is true) or switches to the no-more state once the item count reaches mTotal.
     */
    public void onLoadMoreComplete(boolean citePage) {
        this.resetFooterMore();
        // getAdapter returns the wrapping adapter, whose count includes footer rows, so they are
        // subtracted; for example 9 items plus 1 footer gives 9, below the default mTotal of 10.
        if (getAdapter().getCount() - getFooterViewsCount() < mTotal) {
            footerViewStatus = FooterViewStatus.LOAD_MORE;
            if (citePage) {
                mCurrPage++;
            }
        } else {
            // With footers hidden only the state changes, so a later setShowFooter(true) can show
            // the no-more row.
            if (mShowFooter) {
                this.addFooterViewNoMore();
            }
            footerViewStatus = FooterViewStatus.NO_MORE;
        }
    }

    /**
     * Puts the footer back to idle after a failed request without counting a page, so the user can
     * tap to retry.
     */
    public void onLoadMoreCompleteForNetError() {
        this.resetFooterMore();
        footerViewStatus = FooterViewStatus.LOAD_MORE;
    }

    /**
     * Does nothing while footers are hidden, leaving footerViewStatus unchanged.
     */
    public void noMore() {
        if (mShowFooter) {
            this.addFooterViewNoMore();
            footerViewStatus = FooterViewStatus.NO_MORE;
        }
    }

    // ======================================== 事件 ========================================

    private ListViewListener.OnNetErrorReloadListener mOnNetErrorReloadListener;

    private ListViewListener.OnLoadMoreListener mOnLoadMoreListener;
    private ListViewListener.OnLoadNoMoreListener mOnLoadNoMoreListener;

    public void setOnNetErrorReloadListener(ListViewListener.OnNetErrorReloadListener onNetErrorReloadListener) {
        mOnNetErrorReloadListener = onNetErrorReloadListener;
    }

    public void setOnLoadMoreListener(ListViewListener.OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setOnLoadNoMoreListener(ListViewListener.OnLoadNoMoreListener onLoadNoMoreListener) {
        mOnLoadNoMoreListener = onLoadNoMoreListener;
    }

    private class OnClickLoadMoreListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            clickOnLoadMore();
        }
    }

    private class OnClickLoadNoMoreListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            clickOnLoadNoMore();
        }
    }

    /**
     * Acts only in LOAD_MORE, so taps made while a load is outstanding or after NO_MORE do not
     * start another request.
     */
    public void clickOnLoadMore() {
        if (footerViewStatus.equals(FooterViewStatus.LOAD_MORE)) {
            mFooterViewMoreText.setText(mLoadingMoreTextLabel);
            mFooterViewMoreProgress.setVisibility(View.VISIBLE);
            footerViewStatus = FooterViewStatus.LOADING_MORE;
            this.onLoadMore();
        }
    }

    /**
     * Forwards only in the NO_MORE state.
     */
    public void clickOnLoadNoMore() {
        if (footerViewStatus.equals(FooterViewStatus.NO_MORE)) {
            this.onLoadNoMore();
        }
    }

    /**
     * Calls the registered load-more callback if one is set; clickOnLoadMore calls it after
     * switching to LOADING_MORE.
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

    @Override
    public boolean removeFooterView(View v) {
        //removeFooterView避免没有addFooterView而报错
        if (getAdapter() == null || (getAdapter() instanceof HeaderViewListAdapter)) {
            return super.removeFooterView(v);
        }
        return false;
    }

}
