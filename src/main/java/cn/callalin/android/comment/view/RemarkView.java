/*
 * Shows one comment (head image, nickname, time, content) above a list of its replies, pages those
 * replies in, and sends new replies. setComment fills the header and starts a background load of
 * page 0 with 25 items through LoadRemarksTask. setRemarkData takes a page of replies, appends it
 * to remarkList, records lastRemarkId and hasMore, and shows or hides the list footer. The tasks
 * and ScrollListener receive this view, so they share the package-private fields loading, hasMore,
 * sending, lastRemarkId and remarkList. The footer is hidden by a negative top padding equal to
 * its measured height, not by changing its visibility.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.R;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复的视图
 * 包括头部、主体
 *
 */
public class RemarkView extends LinearLayout {
    /**
     * Hidden in setComment when the comment reports no replies; otherwise left as the layout
     * defines it.
     */
    LoadingView remarkLoadingView;
    protected TextView contentText;
    protected TextView timeText;
    protected TextView nicknameText;
    private ImageView headImage;
    /**
     * Null until setRemarkData receives its first non-empty page; notifyDataSetChanged checks for
     * null because of this.
     */
    protected RemarkAdapter adapter;
    MyListView listView;
    /**
     * Set by setComment and may be null; the reply load still starts in that case.
     */
    CommentEntity commentEntity;
    protected boolean nightMode;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    protected View rootView;
    /**
     * Set true in sendRemark just before the send thread starts; while it is true, further sends
     * are refused with a toast.
     */
    boolean sending = false;
    /**
     * All replies received so far, in arrival order; setRemarkData appends each non-empty page
     * here.
     */
    List<RemarkEntity> remarkList = new ArrayList<RemarkEntity>();
    /**
     * Starts true and is not changed in this file; setRemarkData clears remarkList only when it is
     * false, so pages accumulate.
     */
    boolean isRefresh = true;
    /**
     * Id of the last reply in the most recent non-empty page.
     */
    int lastRemarkId;

    private LinearLayout footerView;
    private LinearLayout loadMoreButton;
    private ImageView footerLoadingIcon;
    boolean hasMore;//分页标志
    private int footerHeight;//页脚高度
    boolean loading;//标示reamrk是否正在加载
    public RemarkView(Context context) {
        super(context);
        init(context);
    }

    public RemarkView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * 初始化Footer
     *
     * @param context
     */
    private void initFooter(Context context) {
        // Inflated with no parent, so the footer has no LayoutParams yet and measureView falls
        // back to MATCH_PARENT by WRAP_CONTENT.
        footerView = (LinearLayout) View.inflate(context, R.layout.cmt__view_comment_footer, null);
        loadMoreButton = (LinearLayout) footerView.findViewById(R.id.view_comment_btn_loadmore);
        footerLoadingIcon = (ImageView) footerView.findViewById(R.id.view_comment_loading);
        // The footer is measured before it is attached so that its natural height is known;
        // hideFooter needs footerHeight already set.
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        hideFooter();
        listView.addFooterView(footerView);
    }

    /**
     * 加载remark
     *
     * @param isRefresh 是否刷新
     * @param pageNum   页
     * @param pageSize  条数
     */
    final void loadRemarks(boolean isRefresh, final int pageNum, final int pageSize) {
        // Set before the thread starts, so the flag is already true when this method returns.
        loading = true;
        // Each call starts a new thread; the task receives this view, the page number, the page
        // size and the refresh flag.
        new Thread(new LoadRemarksTask(this, pageNum, pageSize, isRefresh)).start();
    }

    final void startFooterAnimation() {
        // 动画
        if (footerLoadingIcon != null) {
            footerLoadingIcon.setVisibility(View.VISIBLE);
            // The footer icon's background must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            AnimationDrawable anim = (AnimationDrawable) footerLoadingIcon.getBackground();
            if (anim != null) {
                anim.start();
            }
        }
    }

    /**
     * Measures a view that has no parent yet. A positive fixed height becomes an EXACTLY spec,
     * e.g. height 48 gives exactly 48. Any other height, such as WRAP_CONTENT, is left
     * UNSPECIFIED, so the view reports its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED, so the width is not constrained by any parent.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    final void showFooter() {
        footerView.setPadding(0, 0, 0, 0);
    }

    private void hideFooter() {
        // With a measured height of 60, the top padding becomes -60, which pulls the content up by
        // its full height.
        footerView.setPadding(0, -this.footerHeight, 0, 0);// 设置上边距负的footerView的高度
    }

    final void sendRefreshBroadcast() {
        // 发送广播刷新评论列表
        Intent intent = new Intent("cn.mucnag.android.comment.action.REFRESH_COMMENT");
        CallalinConfig.getContext().sendBroadcast(intent);
    }

    /**
     * 获取图片显示options
     *
     * @return
     */
    private DisplayImageOptions getOptions() {
        // RoundedBitmapDisplayer takes a corner radius in pixels: 100 when round heads are
        // configured, otherwise 10.
        int radius = CommentManager.getInstance().getConfig().isCircleHead() ? 100 : 10;
        // The same default head drawable is used while loading, for an empty URI and on failure;
        // images are cached in memory and on disk.
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.cmt__ic_default_head)
                .showImageForEmptyUri(R.drawable.cmt__ic_default_head)
                .showImageOnFail(R.drawable.cmt__ic_default_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(radius))//圆角的设置，里面的参数是圆角半径
                .build();
    }

    /**
     * 初始化数据
     *
     * @param context
     */
    private void init(Context context) {
        // Built once per view, so a later change to the round-head setting does not affect a view
        // that already exists.
        options = getOptions();
        rootView = View.inflate(context, R.layout.cmt__view_remark, null);
        listView = (MyListView) rootView.findViewById(R.id.remark_list);
        contentText = (TextView) rootView.findViewById(R.id.item_comment_msg);
        nicknameText = (TextView) rootView.findViewById(R.id.item_comment_nickname);
        timeText = (TextView) rootView.findViewById(R.id.item_comment_time);
        headImage = (ImageView) rootView.findViewById(R.id.item_comment_head);
        remarkLoadingView = (LoadingView) rootView.findViewById(R.id.remark_loading);
        // The listener gets this view so that it can read the paging state and request further
        // pages.
        listView.setOnScrollListener(new ScrollListener(this));
        // Must run after listView is assigned, because initFooter adds the footer to that list.
        initFooter(context);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 发送回复
     *
     * @param content
     * @param callback
     */
    public void sendRemark(String content, SendCallback callback) {
        // The checks run in order: a send already in progress, then empty content, then a length
        // over 160 characters. For example, 161 characters gives the length toast and starts no
        // thread.
        if (sending) {
            Toast.makeText(CallalinConfig.getContext(), "正在发送..", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(CallalinConfig.getContext(), "请先输入评论内容", Toast.LENGTH_SHORT).show();
        } else if (content.length() > 160) {
            Toast.makeText(CallalinConfig.getContext(), "输入内容超出最大长度限制", Toast.LENGTH_SHORT).show();
        } else {
            sending = true;
            new Thread(new SendRemarkTask(this, content, callback)).start();
        }
    }


    /**
     * A null argument or an empty page changes nothing: the list, the footer and hasMore all keep
     * their current state.
     */
    public void setRemarkData(RemarkListData remarkListData) {
        if (remarkListData != null) {
            List<RemarkEntity> comments = remarkListData.getRemarkList();
            if (!CheckUtils.isCollectionEmpty(comments)) {
                int total = remarkListData.getTotalCount();
                int lastId = comments.get(comments.size() - 1).getRemarkId();
                lastRemarkId = lastId;
                if (isRefresh == false) {
                    remarkList.clear();
                }
                remarkList.addAll(comments);
                // Compares the server total with the accumulated size. With a total of 60, after
                // the first page of 25 the footer shows and hasMore is true; after 25+25+10 the
                // footer is hidden again.
                if (total > remarkList.size()) {// 当有更多的评论时
                    footerView.setPadding(0, 0, 0, 0);// 设置padding变为原始值0,则footer显示
                    hasMore = true;
                } else {// 当前没有更多的评论时
                    footerView.setPadding(0, -footerHeight, 0, 0);// 设置上边距负的footer高度然后隐藏
                    hasMore = false;
                }
                // The first non-empty page creates the adapter and attaches it; later pages only
                // notify the adapter.
                if (adapter == null) {
                    adapter = new RemarkAdapter(this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void setComment(CommentEntity entity) {
        this.commentEntity = entity;
        if (this.commentEntity != null) {
            // The remark count only controls the loading view; the load below still runs even when
            // the count is zero or negative.
            if (this.commentEntity.getRemarkCount() <= 0) {
                remarkLoadingView.setVisibility(View.GONE);
            }
            contentText.setText(this.commentEntity.getContent());
            String nickName = this.commentEntity.getNickName();
            if (CheckUtils.isEmpty(nickName)) {
                // Fallback nickname used when the entity's nickname is empty.
                nickName = "匿名用户";
            }
            nicknameText.setText(nickName);
            timeText.setText(DateUtils.format(this.commentEntity.getSendTime()));
            imageLoader.displayImage(this.commentEntity.getHeadUrl(), headImage, options, null);
        }
        // Always requests the first page (page 0, 25 items), whether or not an entity was given.
        loadRemarks(isRefresh, 0, 25);
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置日间/夜间模式
     *
     * @param flag
     */
    public void setNightMode(boolean flag) {
        nightMode = flag;
        if (nightMode) {
            rootView.setBackgroundColor(getResources().getColor(R.color.bg_category_night));
            timeText.setTextColor(getResources().getColor(R.color.time_text_color_night));
            contentText.setTextColor(getResources().getColor(R.color.comment_content_color_night));
            nicknameText.setTextColor(getResources().getColor(R.color.common_text_color_night));
            // findViewById on this layout searches the inflated rootView, which is its child.
            findViewById(R.id.fuck_line).setBackgroundColor(getResources().getColor(R.color.divider_color_night));
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.bg_category_day));
            timeText.setTextColor(getResources().getColor(R.color.time_text_color_day));
            contentText.setTextColor(getResources().getColor(R.color.common_text_color_day));
            nicknameText.setTextColor(getResources().getColor(R.color.common_text_color_day));
            findViewById(R.id.fuck_line).setBackgroundColor(getResources().getColor(R.color.divider_color_day));
        }
        // Refreshes the adapter so that the list rows are rebuilt after the colour change.
        notifyDataSetChanged();
    }
}
