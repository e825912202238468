/*
 * Extends ListView with a paging footer that is either a "load more" row (text plus progress bar)
 * or a "no more data" row, chosen by comparing the adapter's item count with mTotal. A click on
 * the load-more footer sets footerViewStatus to LOADING_MORE and calls the OnLoadMoreListener. The
 * caller then loads and appends data and calls onLoadMoreComplete or
 * onLoadMoreCompleteForNetError, which reset the footer and decide the next state.
 * footerViewStatus holds the logical state, while the two FooterViewOperateStatus fields record
 * which footer view is attached, so the add methods keep at most one footer in the list. setTotal
 * must run before setAdapter, because the first footer choice reads mTotal.
 */
package com.solvino.qichebaojia.lib.widget;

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

import com.solvino.qichebaojia.lib.R;

/**
 * 可自定义“加载更多”View由addFooterViewMore()添加，点击时调用clickOnLoadMore()方法，自定义操作。
 * “无更多数据”View由addFooterViewNoMore()添加，点击时调用clickOnLoadNoMore()方法，自定义操作。
 */
public class ListViewSimple extends ListView {

    /**
     * Logical footer state, written when a footer is added, by clickOnLoadMore and by the
     * load-complete methods; it is null until one of these runs, and in that case
     * setShowFooter(true) adds no footer.
     */
    private FooterViewStatus footerViewStatus;
    private View mFooterViewMore;
    private TextView mFooterViewMoreText;
    private ProgressBar mFooterViewMoreProgress;
    private View mFooterViewNoMore;
    private TextView mFooterViewNoMoreText;
    private View mFooterViewMsg;
    //分页加载---------------------
    private int mPageSize = 10;//每页条数
    /**
     * Total item count supplied by the caller; item counts below it keep the load-more footer, and
     * counts equal to or above it switch to the no-more footer.
     */
    private int mTotal = 10;//总记录数
    /**
     * Starts at 0 and changes only through setCurrPage or through onLoadMoreComplete while more
     * data remains.
     */
    private int mCurrPage = 0;//当前页
    //分页加载---------------------

    //提示信息View的布局id---------------------
    private int mMsgLoadingLayoutId = R.layout.mcbd__list_view_comm_msg_loading;//正在加载msg资源文件
    private int mMsgNetErrorLayoutId = R.layout.mcbd__list_view_comm_msg_net_error;//网络错误msg资源文件
    private int mMsgNoDataLayoutId = R.layout.mcbd__list_view_comm_msg_no_data;//无数据msg资源文件
    //提示信息View的布局id---------------------

    private boolean mShowFooter = true;//是否显示footer
    private LayoutInflater mInflater;
    private OnNetErrorReloadListener mOnNetErrorReloadListener;//网络重新加载事件

    /**
     * Records whether the load-more view is currently attached, kept apart from footerViewStatus,
     * so clearFooterView only removes views that were actually added.
     */
    private FooterViewOperateStatus moreFooterViewStatus = FooterViewOperateStatus.REMOVED;//"加载更多"Footer View操作状态
    private FooterViewOperateStatus noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;//"无更多"Footer View操作状态

    private OnLoadMoreListener mOnLoadMoreListener;//加载更多事件
    private int mFooterMoreLayoutId = R.layout.ui__wuhan_listview_footer;//"加载更多"Footer布局ID;
    /**
     * Field initializers run after the ListView constructor has set the context and before init,
     * so getResources() works here; init replaces these labels when attributes are given.
     */
    private String mLoadMoreTextLabel = getResources().getString(R.string.load_more_text_label);//更多文字
    private String mLoadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label);//加载中文字;

    private OnLoadNoMoreListener mOnLoadNoMoreListener;//无更多数据事件
    private int mFooterNoMoreLayoutId = R.layout.ui__wuhan_listview_footer_no_more;//"无更多数据"Footer View布局资源
    private String mNoMoreTextLabel = "";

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

    private void init(Context context, AttributeSet attrs) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Without attributes, the defaults from the field declarations stay in place, such as page
        // size 10 and the footer shown.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListViewSimple);
            mPageSize = a.getInt(R.styleable.ListViewSimple_pageSize, 10);
            mShowFooter = a.getBoolean(R.styleable.ListViewSimple_showFooter, true);
            mFooterMoreLayoutId = a.getResourceId(R.styleable.ListViewSimple_footerLayoutId, R.layout.ui__wuhan_listview_footer);

            // The label attributes are read from the ListViewSimple array; a missing or empty value
            // falls back to the string resource.
            mLoadMoreTextLabel = a.getString(R.styleable.ListViewSimple_loadMoreTextLabel);
            if (TextUtils.isEmpty(mLoadMoreTextLabel)) {
                mLoadMoreTextLabel = getResources().getString(R.string.load_more_text_label);
            }
            mLoadingMoreTextLabel = a.getString(R.styleable.ListViewSimple_loadingMoreTextLabel);
            if (TextUtils.isEmpty(mLoadingMoreTextLabel)) {
                mLoadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label);
            }

            mFooterNoMoreLayoutId = a.getResourceId(R.styleable.ListViewSimple_footerNoMoreLayoutId, R.layout.ui__wuhan_listview_footer_no_more);

            mMsgLoadingLayoutId = a.getResourceId(R.styleable.ListViewSimple_msgLoadingLayoutId, R.layout.mcbd__list_view_comm_msg_loading);
            mMsgNetErrorLayoutId = a.getResourceId(R.styleable.ListViewSimple_msgNetErrorLayoutId, R.layout.mcbd__list_view_comm_msg_net_error);
            mMsgNoDataLayoutId = a.getResourceId(R.styleable.ListViewSimple_msgNoDataLayoutId, R.layout.mcbd__list_view_comm_msg_no_data);
            // Recycled only after the last read, because the TypedArray must not be used once it
            // is returned.
            a.recycle();
        }

        // Footers are inflated only after the layout ids are chosen above; the init methods never
        // inflate again once a view exists, so later changes to those ids have no effect.
        initFooterViewMore();
        initFooterViewNoMore();
    }

    //初始化加载更多FooterView---------------------------------
    private void initFooterViewMore() {
        if (mFooterViewMore == null) {
            // Inflated against this list so the layout params fit, but not attached; it is
            // attached only through addFooterView in addFooterViewMore.
            mFooterViewMore = mInflater.inflate(mFooterMoreLayoutId, this, false);
            mFooterViewMoreText = (TextView) mFooterViewMore.findViewById(R.id.load_more_text);
            mFooterViewMoreProgress = (ProgressBar) mFooterViewMore.findViewById(R.id.load_more_progress);
            // The whole footer row takes the click, and addFooterView passes isSelectable false,
            // so the list's item click handling does not fire for it.
            mFooterViewMore.setOnClickListener(new OnClickLoadMoreListener());
        }
    }

    private void initFooterViewNoMore() {
        if (mFooterViewNoMore == null) {
            mFooterViewNoMore = mInflater.inflate(mFooterNoMoreLayoutId, this, false);
            // The no-more layout must also contain a TextView with id load_more_text; unlike the
            // load-more footer, the click listener sits on that text view only.
            mFooterViewNoMoreText = (TextView) mFooterViewNoMore.findViewById(R.id.load_more_text);
            mFooterViewNoMoreText.setText(mNoMoreTextLabel);
            mFooterViewNoMoreText.setOnClickListener(new OnClickLoadNoMoreListener());
        }
    }

    private void addFooterViewMore() {
        // Any attached footer is removed first so only one footer is in the list, and the reset
        // restores the idle label and hides the progress bar before the view is shown again.
        clearFooterView();
        resetFooterMore();
        addFooterView(mFooterViewMore, null, false);
        footerViewStatus = FooterViewStatus.LOAD_MORE;
        moreFooterViewStatus = FooterViewOperateStatus.ADDED;
    }

    private void addFooterViewNoMore() {
        // Same order as addFooterViewMore: detach whatever is attached, reset, then add the
        // no-more view.
        clearFooterView();
        resetFooterNoMore();
        addFooterView(mFooterViewNoMore, null, false);
        footerViewStatus = FooterViewStatus.NO_MORE;
        noMoreFooterViewStatus = FooterViewOperateStatus.ADDED;
    }

    private void resetFooterMore() {
        // Undoes what clickOnLoadMore changed (loading label, visible progress bar);
        // initFooterViewMore only inflates if the view was never created.
        initFooterViewMore();
        mFooterViewMore.setVisibility(View.VISIBLE);
        mFooterViewMoreText.setText(mLoadMoreTextLabel);
        mFooterViewMoreProgress.setVisibility(View.GONE);
    }

    private void resetFooterNoMore() {
        initFooterViewNoMore();
        mFooterViewNoMore.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mNoMoreTextLabel)) {
            mFooterViewNoMoreText.setText(mNoMoreTextLabel);
        }
        mFooterViewMoreProgress.setVisibility(View.GONE);
    }

    /**
     * Gives subclasses access to the no-more footer's text after inflation.
     */
    protected TextView getmFooterViewNoMoreText() {
        return mFooterViewNoMoreText;
    }
    //初始化加载更多FooterView---------------------------------

    //适配器管理---------------------------------------
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mShowFooter && adapter != null) {
            // Footers must be added before super.setAdapter so ListView wraps the adapter in a
            // HeaderViewListAdapter. A null adapter adds no footer. With count 10 and mTotal 10 the
            // no-more footer is shown.
            if (adapter.getCount() < mTotal) {
                addFooterViewMore();
            } else {
                addFooterViewNoMore();
            }
        }
        super.setAdapter(adapter);
    }

    //属性设置---------------------------------------
    public int getPageSize() {
        return mPageSize;
    }

    /**
     * The page size is only stored and returned; the footer logic in this class compares against
     * mTotal instead.
     */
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

    public void setShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
        // Hiding removes both views but leaves footerViewStatus as it is, so showing again
        // restores the matching footer; a LOADING_MORE state comes back as the idle load-more
        // label, because addFooterViewMore resets the text and the progress bar.
        if (!showFooter) {
            if (mFooterViewMore != null) {
                removeFooterView(mFooterViewMore);
                moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
            }
            if (mFooterViewNoMore != null) {
                removeFooterView(mFooterViewNoMore);
                noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;
            }
        } else {
            if (footerViewStatus == FooterViewStatus.LOAD_MORE || footerViewStatus == FooterViewStatus.LOADING_MORE) {
                addFooterViewMore();
            } else if (footerViewStatus == FooterViewStatus.NO_MORE) {
                addFooterViewNoMore();
            }
        }
    }

    //加载更多事件---------------------------------------------
    protected void clearFooterView() {
        // The ADDED flags guard removeFooterView, so a view that was never added, or was already
        // removed, is not removed again.
        if (moreFooterViewStatus == FooterViewOperateStatus.ADDED) {
            if (mFooterViewMore != null) {
                removeFooterView(mFooterViewMore);
                moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
            }

        }
        if (noMoreFooterViewStatus == FooterViewOperateStatus.ADDED) {
            if (mFooterViewNoMore != null) {
                removeFooterView(mFooterViewNoMore);
                noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;
            }
        }
    }

    /**
     * 加载更多完成时处理
     */
    public void onLoadMoreComplete() {
        // Same as onLoadMoreComplete(true), so the page counter advances when more data remains.
        onLoadMoreComplete(true);
    }

    /**
     * 加载更多完成时处理
     *
     * @param autoAddCurrPage CurrPage是否自增1
     */
    public void onLoadMoreComplete(boolean autoAddCurrPage) {
        // Resetting first clears the loading label and the progress bar in both branches. Example
        // with no header views: 20 items plus 1 footer against mTotal 35 gives 20 < 35, so the
        // state stays LOAD_MORE and mCurrPage goes up; with 35 items it switches to the no-more
        // footer.
        resetFooterMore();
        // getAdapter() is the wrapping adapter here, so the footer rows are subtracted from its
        // count. mCurrPage advances only while more data remains.
        if (getAdapter().getCount() - getFooterViewsCount() < mTotal) {
            footerViewStatus = FooterViewStatus.LOAD_MORE;
            if (autoAddCurrPage) {
                mCurrPage++;
            }
        } else {
            // With footers hidden only the state changes, so a later setShowFooter(true) shows the
            // no-more footer.
            if (mShowFooter) {
                addFooterViewNoMore();
            }
            footerViewStatus = FooterViewStatus.NO_MORE;
        }
    }

    /**
     * 因网络或服务器错误导致重新加载事件
     */
    public void onLoadMoreCompleteForNetError() {
        // Leaves mCurrPage unchanged and returns the footer to the clickable load-more state, so
        // the same page can be requested again with another click.
        resetFooterMore();
        footerViewStatus = FooterViewStatus.LOAD_MORE;
    }

    public void noMore() {
        // Unlike onLoadMoreComplete, this changes nothing while footers are hidden, not even
        // footerViewStatus.
        if (mShowFooter) {
            addFooterViewNoMore();
            footerViewStatus = FooterViewStatus.NO_MORE;
        }
    }

    public void setOnNetErrorReloadListener(OnNetErrorReloadListener onNetErrorReloadListener) {
        this.mOnNetErrorReloadListener = onNetErrorReloadListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setOnLoadNoMoreListener(OnLoadNoMoreListener onLoadNoMoreListener) {
        this.mOnLoadNoMoreListener = onLoadNoMoreListener;
    }

    /*-----------------------------------------------------------------------*/
    public void clickOnLoadMore() {
        // Only the idle LOAD_MORE state starts a load; clicks during LOADING_MORE or NO_MORE do
        // nothing, so one request runs until a complete method resets the state. The state is set
        // before onLoadMore, so a listener that completes synchronously overrides it.
        if (footerViewStatus.equals(FooterViewStatus.LOAD_MORE)) {
            mFooterViewMoreText.setText(mLoadingMoreTextLabel);
            mFooterViewMoreProgress.setVisibility(View.VISIBLE);
            footerViewStatus = FooterViewStatus.LOADING_MORE;
            onLoadMore();
        }

    }

    public void clickOnLoadNoMore() {
        // Fires the no-more listener only while that footer state is current.
        if (footerViewStatus.equals(FooterViewStatus.NO_MORE)) {
            onLoadNoMore();
        }
    }


    /**
     * 加载更多
     */
    public void onLoadMore() {
        // Calling this directly skips the label, progress and state changes made by
        // clickOnLoadMore.
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 无更多
     */
    public void onLoadNoMore() {
        if (mOnLoadNoMoreListener != null) {
            mOnLoadNoMoreListener.onLoadNoMore();
        }
    }

    /*----------------------------------------------------*/

    /**
     * "加载更多"Footer View点击事件
     */
    private class OnClickLoadMoreListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Routes footer clicks through clickOnLoadMore so its state check applies.
            clickOnLoadMore();
        }
    }

    /**
     * "无更多数据"Footer View点击事件
     */
    private class OnClickLoadNoMoreListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            clickOnLoadNoMore();
        }
    }

    @Override
    public boolean removeFooterView(View v) {
        // With an adapter set that is not a HeaderViewListAdapter, false is returned without
        // calling super; with no adapter, or a wrapped one, ListView's own removal runs.
        if (getAdapter() != null) {
            if (!(getAdapter() instanceof HeaderViewListAdapter)) {
                return false;
            }
        }
        return super.removeFooterView(v);
    }

    /**
     * Footer状态
     */
    protected enum FooterViewStatus {
        LOAD_MORE,//等待加载更多
        LOADING_MORE,//加载更多中
        NO_MORE//无更多
    }

    /**
     * 底部FooterView操作状态
     */
    protected enum FooterViewOperateStatus {
        ADDED,
        REMOVED
    }

}
