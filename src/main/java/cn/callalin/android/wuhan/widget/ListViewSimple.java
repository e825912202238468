/*
 * Wraps a ListView with a paging footer that the host drives. setAdapter picks one of two footers
 * by comparing the adapter's count with mTotal: a "load more" footer that, when clicked, shows
 * progress and calls OnLoadMoreListener, or a "no more" footer whose text forwards taps to
 * OnLoadNoMoreListener. The host then reports the result through onLoadMoreComplete or
 * onLoadMoreCompleteForNetError, which recount rows, advance mCurrPage and swap footers.
 * footerViewStatus holds the footer's current stage, while the two FooterViewOperateStatus fields
 * record whether each footer view is attached, so removal is tried only for attached views.
 */
package cn.callalin.android.wuhan.widget;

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

import cn.callalin.android.wuhan.R;

public class ListViewSimple extends ListView {

    /**
     * 底部尾部显示状态
     */
    private FooterViewStatus footerViewStatus;

    /**
     * 底部新增按钮
     */
    private View mFooterViewMore;

    /**
     * 底部新增按钮 Progress
     */
    private ProgressBar mFooterViewMoreProgress;
    /**
     * 底部新增按钮 Text
     */
    private TextView mFooterViewMoreText;
    /**
     * 底部没有更多信息显示的view
     */
    private View mFooterViewNoMore;
    /**
     * 底部没有数据显示text
     */
    private TextView mFooterViewNoMoreText;

    private View mFooterViewMsg;
    private LayoutInflater mInflater;
    /**
     * 加载更多尾部说明结点状态
     */
    private FooterViewOperateStatus moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
    /**
     * 分页，没有更多信息尾部说明结点状态
     */
    private FooterViewOperateStatus noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;
    /**
     * 加载更多监听器
     */
    private OnLoadMoreListener mOnLoadMoreListener;

    private OnLoadNoMoreListener mOnLoadNoMoreListener;

    private OnNetErrorReloadListener mOnNetErrorReloadListener;

    /**
     * 总记录数
     */
    private int mTotal = 10;
    /**
     * Read from attribute index 7 (default 10) and only handed out through getPageSize; the footer
     * logic compares row counts with mTotal, not with this.
     */
    private int mPageSize = 10;
    /**
     * 当前页
     */
    private int mCurrPage = 0;
    /**
     * This class only stores and returns these message layout ids (attribute indices 4, 5 and 6).
     */
    private int mMsgLoadingLayoutId = R.layout.mc_comm_msg_loading;
    private int mMsgNetErrorLayoutId = R.layout.mc_comm_msg_net_error;
    private int mMsgNoDataLayoutId = R.layout.mc_comm_msg_no_data;

    /**
     * When false, setAdapter, noMore and onLoadMoreComplete add no footer.
     */
    private boolean mShowFooter = true;
    private int mFooterMoreLayoutId = R.layout.mc_listview_footer;
    /**
     * Field initializers may call getResources because the ListView super constructor has already
     * bound the context; init replaces these when attributes are given.
     */
    private String mLoadMoreTextLabel = getResources().getString(R.string.load_more_text_label);
    private String mLoadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label);

    private int mFooterNoMoreLayoutId = R.layout.mc_listview_footer_no_more;
    /**
     * Never reassigned in this class; resetFooterNoMore writes it back into the footer text each
     * time the no-more footer is added.
     */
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

    /**
     * Detaches whichever footer is attached first, so the two footers are not shown together; the
     * footer is added with null data and as not selectable.
     */
    private void addFooterViewMore() {
        clearFooterView();
        resetFooterMore();
        this.addFooterView(mFooterViewMore, null, false);
        this.footerViewStatus = FooterViewStatus.LOAD_MORE;
        this.moreFooterViewStatus = FooterViewOperateStatus.ADDED;
    }

    /**
     * Same swap as addFooterViewMore, for the no-more footer.
     */
    private void addFooterViewNoMore() {
        clearFooterView();
        resetFooterNoMore();
        this.addFooterView(mFooterViewNoMore, null, false);
        this.footerViewStatus = FooterViewStatus.NO_MORE;
        this.noMoreFooterViewStatus = FooterViewOperateStatus.ADDED;
    }

    /**
     * Attributes are read from the ListViewSimple styleable by index: 7 page size, 8 show-footer,
     * 0 and 1 the footer layouts, 2 and 3 the idle and loading labels, 4 to 6 the message layouts.
     * Empty labels fall back to the string resources. Both footers are inflated last, after the
     * layout ids are known, so custom layouts take effect.
     */
    private void init(Context context, AttributeSet attrs) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListViewSimple);
            this.mPageSize = typedArray.getInt(7, 10);
            this.mShowFooter = typedArray.getBoolean(8, true);

            this.mFooterMoreLayoutId = typedArray.getResourceId(0, R.layout.mc_listview_footer);
            this.mLoadMoreTextLabel = typedArray.getString(2);
            if (TextUtils.isEmpty(mLoadMoreTextLabel)) {
                this.mLoadMoreTextLabel = getResources().getString(R.string.load_more_text_label);
            }
            this.mLoadingMoreTextLabel = typedArray.getString(3);
            if (TextUtils.isEmpty(mLoadingMoreTextLabel)) {
                this.mLoadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label);
            }

            this.mFooterNoMoreLayoutId = typedArray.getResourceId(1, R.layout.mc_listview_footer_no_more);

            this.mMsgLoadingLayoutId = typedArray.getResourceId(4, R.layout.mc_comm_msg_loading);
            this.mMsgNetErrorLayoutId = typedArray.getResourceId(5, R.layout.mc_comm_msg_net_error);
            this.mMsgNoDataLayoutId = typedArray.getResourceId(6, R.layout.mc_comm_msg_no_data);
            typedArray.recycle();
        }
        initFooterViewMore();
        initFooterViewNoMore();
    }

    /**
     * Inflates only once, with attachToRoot false because the footer is attached later through
     * addFooterView; the layout must contain load_more_text and load_more_progress.
     */
    private void initFooterViewMore() {
        if (this.mFooterViewMore == null) {
            this.mFooterViewMore = this.mInflater.inflate(mFooterMoreLayoutId, this, false);
            this.mFooterViewMoreText = (TextView) this.mFooterViewMore.findViewById(R.id.load_more_text);
            this.mFooterViewMoreProgress = (ProgressBar) this.mFooterViewMore.findViewById(R.id.load_more_progress);
            this.mFooterViewMore.setOnClickListener(new FooterMoreClickListener(this));
        }
    }

    /**
     * The no-more layout reuses the load_more_text id, and only that text view, not the whole
     * footer, gets the click listener.
     */
    private void initFooterViewNoMore() {
        if (this.mFooterViewNoMore == null) {
            this.mFooterViewNoMore = this.mInflater.inflate(mFooterNoMoreLayoutId, this, false);
            this.mFooterViewNoMoreText = (TextView) this.mFooterViewNoMore.findViewById(R.id.load_more_text);
            this.mFooterViewNoMoreText.setText(this.mNoMoreTextLabel);
            this.mFooterViewNoMoreText.setOnClickListener(new FooterNoMoreClickListener(this));
        }
    }

    /**
     * Returns the load-more footer to its idle look, with the idle label and the progress hidden;
     * runs each time it is added and after every load result.
     */
    private void resetFooterMore() {
        initFooterViewMore();
        this.mFooterViewMore.setVisibility(View.VISIBLE);
        this.mFooterViewMoreText.setText(this.mLoadMoreTextLabel);
        this.mFooterViewMoreProgress.setVisibility(View.GONE);
    }

    /**
     * Makes the no-more footer visible with mNoMoreTextLabel and also hides the load-more footer's
     * progress bar.
     */
    private void resetFooterNoMore() {
        initFooterViewNoMore();
        this.mFooterViewNoMore.setVisibility(View.VISIBLE);
        this.mFooterViewNoMoreText.setText(this.mNoMoreTextLabel);
        this.mFooterViewMoreProgress.setVisibility(View.GONE);
    }

    /**
     * A footer is removed only while its status is ADDED, and its status becomes REMOVED whatever
     * removeFooterView returns.
     */
    protected void clearFooterView() {
        if (this.moreFooterViewStatus == FooterViewOperateStatus.ADDED && this.mFooterViewMore != null) {
            removeFooterView(this.mFooterViewMore);
            this.moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
        }
        if (this.noMoreFooterViewStatus == FooterViewOperateStatus.ADDED && this.mFooterViewNoMore != null) {
            removeFooterView(this.mFooterViewNoMore);
            this.noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;
        }
    }

    /**
     * Acts only in LOAD_MORE; moving to LOADING_MORE before calling the listener makes repeated
     * taps do nothing until a completion method resets the stage.
     */
    public void clickOnLoadMore() {
        if (footerViewStatus.equals(FooterViewStatus.LOAD_MORE)) {
            mFooterViewMoreText.setText(mLoadingMoreTextLabel);
            mFooterViewMoreProgress.setVisibility(View.VISIBLE);
            footerViewStatus = FooterViewStatus.LOADING_MORE;
            onLoadMore();
        }
    }

    public void clickOnLoadNoMore() {
        if (footerViewStatus.equals(FooterViewStatus.NO_MORE)) {
            onLoadNoMore();
        }
    }

    public int getCurrPage() {
        return this.mCurrPage;
    }

    public int getMsgLoadingLayoutId() {
        return mMsgLoadingLayoutId;
    }

    public int getMsgNetErrorLayoutId() {
        return mMsgNetErrorLayoutId;
    }

    public int getMsgNoDataLayoutId() {
        return mMsgNoDataLayoutId;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getTotal() {
        return mTotal;
    }

    protected TextView getmFooterViewNoMoreText() {
        return mFooterViewNoMoreText;
    }

    public boolean isShowFooter() {
        return mShowFooter;
    }

    /**
     * Switches straight to the no-more footer; with footers hidden nothing changes,
     * footerViewStatus included.
     */
    public void noMore() {
        if (mShowFooter) {
            this.addFooterViewNoMore();
            this.footerViewStatus = FooterViewStatus.NO_MORE;
        }
    }

    public void onLoadMore() {
        if (this.mOnLoadMoreListener != null) {
            this.mOnLoadMoreListener.onLoadMore();
        }
    }

    public void onLoadMoreComplete() {
        onLoadMoreComplete(true);
    }

    /**
     * Counts data rows only: the wrapped adapter's count minus headers and footers. Example:
     * mTotal 25, one footer, no headers and 21 adapter rows give 20 < 25, so the stage returns to
     * LOAD_MORE and mCurrPage rises only when isSuccess is true. With 25 data rows the no-more
     * footer is shown; NO_MORE is set even when footers are hidden.
     */
    public void onLoadMoreComplete(boolean isSuccess) {
        this.resetFooterMore();
        if (this.getAdapter().getCount() - this.getHeaderViewsCount() - this.getFooterViewsCount() < this.mTotal) {
            this.footerViewStatus = FooterViewStatus.LOAD_MORE;
            if (isSuccess) {
                mCurrPage++;
            }
        } else {
            if (mShowFooter) {
                this.addFooterViewNoMore();
            }
            this.footerViewStatus = FooterViewStatus.NO_MORE;
        }
    }

    /**
     * Returns the footer to idle without changing mCurrPage, so the same page can be requested
     * again.
     */
    public void onLoadMoreCompleteForNetError() {
        this.resetFooterMore();
        this.footerViewStatus = FooterViewStatus.LOAD_MORE;
    }

    public void onLoadNoMore() {
        if (this.mOnLoadNoMoreListener != null) {
            this.mOnLoadNoMoreListener.onLoadNoMore();
        }
    }

    /**
     * Delegates only while no adapter is set or the adapter is the HeaderViewListAdapter wrapper
     * that ListView uses when footers exist; for a plain adapter it returns false and leaves the
     * list unchanged.
     */
    @Override
    public boolean removeFooterView(View v) {
        if (this.getAdapter() == null || this.getAdapter() instanceof HeaderViewListAdapter) {
            return super.removeFooterView(v);
        }
        return false;
    }

    /**
     * The footer is added before super.setAdapter so ListView wraps the adapter in a
     * HeaderViewListAdapter, which removeFooterView and onLoadMoreComplete depend on. The adapter
     * must be non-null while footers are shown. Example with mTotal 10: 8 rows give the load-more
     * footer, and 10 rows give the no-more footer.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.mShowFooter) {
            if (adapter.getCount() < this.mTotal) {
                this.addFooterViewMore();
            } else {
                this.addFooterViewNoMore();
            }
        }
        super.setAdapter(adapter);
    }

    public void setCurrPage(int currPage) {
        this.mCurrPage = currPage;
    }

    public void setMsgLoadingLayoutId(int mMsgLoadingLayoutId) {
        this.mMsgLoadingLayoutId = mMsgLoadingLayoutId;
    }

    public void setMsgNetErrorLayoutId(int mMsgNetErrorLayoutId) {
        this.mMsgNetErrorLayoutId = mMsgNetErrorLayoutId;
    }

    public void setMsgNoDataLayoutId(int mMsgNoDataLayoutId) {
        this.mMsgNoDataLayoutId = mMsgNoDataLayoutId;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public void setOnLoadNoMoreListener(
            OnLoadNoMoreListener mOnLoadNoMoreListener) {
        this.mOnLoadNoMoreListener = mOnLoadNoMoreListener;
    }

    public void setOnNetErrorReloadListener(
            OnNetErrorReloadListener mOnNetErrorReloadListener) {
        this.mOnNetErrorReloadListener = mOnNetErrorReloadListener;
    }

    public void setPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }

    /**
     * Hiding removes both footers but keeps footerViewStatus, so showing them again re-adds the
     * footer for the stored stage; LOADING_MORE comes back as the idle load-more footer with stage
     * LOAD_MORE. Before any stage is set, showing adds nothing.
     */
    public void setShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
        if (!this.mShowFooter) {
            if (this.mFooterViewMore != null) {
                this.removeFooterView(this.mFooterViewMore);
                this.moreFooterViewStatus = FooterViewOperateStatus.REMOVED;
            }
            if (this.mFooterViewNoMore != null) {
                this.removeFooterView(this.mFooterViewNoMore);
                this.noMoreFooterViewStatus = FooterViewOperateStatus.REMOVED;
            }
        } else {
            if (this.footerViewStatus == FooterViewStatus.LOAD_MORE || this.footerViewStatus == FooterViewStatus.LOADING_MORE) {
                this.addFooterViewMore();
            } else if (this.footerViewStatus == FooterViewStatus.NO_MORE) {
                this.addFooterViewNoMore();
            }
        }
    }

    public void setTotal(int mTotal) {
        this.mTotal = mTotal;
    }

    /**
     * Whether a footer view is currently attached to the list.
     */
    public enum FooterViewOperateStatus {

        ADDED,
        REMOVED;
    }

    /**
     * Footer stage: LOAD_MORE is idle and clickable, LOADING_MORE is waiting for a result, and
     * NO_MORE marks the end of data.
     */
    public enum FooterViewStatus {

        LOAD_MORE,
        LOADING_MORE,
        NO_MORE;
    }
}
