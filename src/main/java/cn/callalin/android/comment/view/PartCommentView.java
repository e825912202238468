/*
 * Shows a short preview of a topic's comments in a LinearLayout container inside a ViewSwitcher.
 * The switcher's children are content (0), no network (1), empty (2) and error (3). The callback
 * is installed at construction, and loadTopic resets the view and asks for one page of the
 * configured part size from cursor 0. onDataLoaded stores recommendations and comments in the
 * shared state and rebuilds the container through renderComments. The recommendation view, when
 * present, is always child 0, and applyTheme and prependComment offset their indexes by it. A
 * "view all" button is shown while the server total exceeds the loaded count.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.comment.R;
import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.callback.CommentCallback;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 局部的评论视图
 */
public class PartCommentView extends BaseCommentView {

    private ViewSwitcher switcher;
    private TextView titleText;
    private TextView noDataText;
    private TextView noNetText;
    private LinearLayout commentContainer;

    private View rootView;

    private Button buttonAll;

    /**
     * Built by getRecommendView and always placed as the first child of commentContainer.
     */
    private RecommendView recommendView;

    /***
     * 推荐评论列表
     */
    private List<CommentEntity> recommendList = new ArrayList<CommentEntity>();

    private CommentCallback callback = new PartCommentViewCallback(this);

    public PartCommentView(Context context) {
        super(context);
        init(context);
    }

    public PartCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 隐藏数据
     */
    private void reset() {
        // Clears the inherited loaded flag, the comment list, the recommendations and all container
        // views, and hides the button.
        this.loaded = false;
        recommendList = new ArrayList<CommentEntity>();
        if (comments != null)
            comments.clear();
        if (commentContainer != null)
            commentContainer.removeAllViews();
        if (recommendView != null)
            recommendView.clear();
        buttonAll.setVisibility(View.GONE);
    }

    /**
     * 将评论置顶
     */
    final void prependComment(CommentEntity commentEntity) {
        // Index of the first comment slot: 0 normally, 1 when the recommendation view takes slot
        // 0.
        int scrollPosition = 0;
        comments.add(0, commentEntity);
        CommentItemView commentItemView = createCommentView(commentEntity);
        if (CheckUtils.isCollectionEmpty(recommendList)) {
            commentContainer.addView(commentItemView, 0);
        } else {
            commentContainer.addView(commentItemView, 1);
            scrollPosition = 1;
        }

        int childCount = commentContainer.getChildCount();
        // Trims the container back to the configured preview size. Example: the recommendation
        // view plus 3 items with a part count of 3 becomes 5 children after insertion; 5 - 1 = 4 >
        // 3, so the last one is removed. The comments list itself is not trimmed.
        if (childCount - scrollPosition > CommentManager.getInstance().getConfig().getPartCommentCount()) {
            commentContainer.removeViewAt(childCount - 1);
        }
        // Increments totalCount by one.
        totalCount = ++totalCount;

		// 刷新标题
        refreshTitle();
        // 切换成正常的图
        showContentView();
    }

    /**
     * 创建评论视图
     */
    private CommentItemView createCommentView(CommentEntity entity) {
        CommentItemView commentItemView;
        // Builds an item view and then binds the entity's data into it.
        commentItemView = getCommentView();
        bindCommentView(commentItemView, entity);
        return commentItemView;
    }

    /**
     * 获取推荐评论视图
     */
    private void getRecommendView() {
        // 展示评论列表
        recommendView = new RecommendView(CallalinConfig.getContext(), recommendList);
        recommendView.setTheme(nightMode, backgroundColor);
        // Clearing first leaves the recommendation view as the only child; renderComments then
        // appends the comment items after it.
        if (commentContainer != null && commentContainer.getChildCount() > 0)
            commentContainer.removeAllViews();
        // Built with TaskExecutor's context rather than this view's context.
        commentContainer.addView(recommendView);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.cmt__view_comment_part, null);
        switcher = (ViewSwitcher)rootView.findViewById(R.id.view_comment_header_switcher);
        titleText = (TextView)rootView.findViewById(R.id.part_comment_title_text);
        // loadTopic applies this config again on every load and can also hide the title.
        if (CommentManager.getInstance().getConfig().isShowPartTitle()) {
            rootView.findViewById(R.id.part_comment_title).setVisibility(View.VISIBLE);
        }
        buttonAll = (Button)rootView.findViewById(R.id.btn_all);
        commentContainer = (LinearLayout)rootView.findViewById(R.id.view_comment_header_comment);
        noNetText = (TextView)rootView.findViewById(R.id.header_tip_no_net_fuck);
        noDataText = (TextView)rootView.findViewById(R.id.view_comment_header_no_data);
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Unlike CommentView, the callback is installed here at construction, before any loadTopic
        // call.
        setCallback(callback);
    }

    /**
     * 加载topic的评论
     */
    public void loadTopic(String topic) {
        if (CommentManager.getInstance().getConfig().isShowPartTitle()) {
            rootView.findViewById(R.id.part_comment_title).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.part_comment_title).setVisibility(View.GONE);
        }
        // An empty topic is ignored entirely: no reset and no request.
        if (!CheckUtils.isEmpty(topic)) {
            this.topic = topic;
            this.currentTopic = topic;
            reset();
            // Always loads from cursor 0, with the part count as the page size.
            loadComments(true, 0, CommentManager.getInstance().getConfig().getPartCommentCount());
        }
    }

    protected void showEmptyView() {
        switcher.setDisplayedChild(2);
    }

    protected void showContentView() {
        switcher.setDisplayedChild(0);
    }

    @Override
    public void onDataLoaded(boolean isInit, RemarkListData commentList) {
        // With no result, the no-network or empty state appears only if nothing is loaded, and the
        // title is refreshed either way.
        if (commentList == null) {
            if (!CheckUtils.isNetworkConnected()) {
                if (CheckUtils.isCollectionEmpty(comments))
                    showNoNetState();
            } else {
                if (CheckUtils.isCollectionEmpty(comments))
                    showEmptyView();
            }
            refreshTitle();
            return;
        }
        if (commentList.getTotal() > 0)
            totalCount = commentList.getTotal();

        // 应用推荐评论
        List<CommentEntity> recommend = commentList.getRecommendList();

        // Recommendations are ignored on API level 15 and below.
        if (CheckUtils.isCollectionNotEmpty(recommend) && Build.VERSION.SDK_INT > 15) {
            this.recommendList = recommend;
            // 渲染推荐评论
            getRecommendView();

            showContentView();
        }

        List<CommentEntity> entityList = commentList.getCommentList();
        if (CheckUtils.isCollectionNotEmpty(entityList)) {
            // 追加
            Map<Integer, List<RemarkEntity>> curMap = commentList.getRemarkMap();
            if (CheckUtils.isMapNotEmpty(curMap)) {
                remarkMap.putAll(curMap);
            }

            // An initial load replaces the list instead of appending to it.
            if (isInit)
                comments.clear();
            comments.addAll(entityList);
            // 显示内容
            showContentView();
            // 渲染所有评论
            renderComments();
        }

        int commentSize = comments.size();
        if (commentSize <= 0) {
            if (!CheckUtils.isNetworkConnected()) {
                showNoNetState();
            } else {
                showEmptyView();
            }
        } else {
            // Example: totalCount 40 with 3 loaded shows the button; 3 of 3 hides it.
            if (totalCount > commentSize) {
                // 显示查看全部
                buttonAll.setVisibility(View.VISIBLE);
            } else { // 隐藏查看全部
                buttonAll.setVisibility(View.GONE);
            }
        }

		// 更新标题
		refreshTitle();
    }

    @Override
    public void setTheme(boolean nightMode, int parentBg) {
        this.nightMode = nightMode;
        this.backgroundColor = parentBg;

        applyTheme();
    }

    @Override
    public void refreshTitle() {
        if (titleText != null) {
            titleText.setText(Html.fromHtml(commentTitle + "（" + "<font color=#ff0000>" + totalCount + "</font>" + "）"));
        }
    }

    @Override
    public void showNoNetState() {
        switcher.setDisplayedChild(1);
    }

    @Override
    public void showErrorState() {
        switcher.setDisplayedChild(3);
    }

    @Override
    public void applyTheme() {
        if (recommendView != null)
            recommendView.setTheme(nightMode, backgroundColor);
        if (commentContainer != null) {
            int childCount = commentContainer.getChildCount();
            // Example: the recommendation view plus 3 items maps children 1..3 to comments 0..2;
            // this assumes the child order matches comments.
            int start = recommendView != null ? 1 : 0; // 推荐评论为第一个item
            for (int i = start; i < childCount; i++) {
                CommentItemView commentItemView = (CommentItemView)commentContainer.getChildAt(i);
                commentItemView.setTheme(nightMode, backgroundColor);
                // The item view is reset before rebinding so it redraws with the new theme
                // colours.
                commentItemView.reset();
                rebindCommentView(comments.get(i-start), commentItemView);
            }
        }
        if (nightMode) {
            buttonAll.setTextColor(getResources().getColor(R.color.common_text_color_night));
            buttonAll.setBackgroundResource(R.drawable.cmt__btn_comment_loadmore_night);

            noDataText.setTextColor(getResources().getColor(R.color.common_text_color_night));
            Drawable drawable = getResources().getDrawable(R.drawable.cmt__ic_no_comment_night);
            noDataText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            buttonAll.setTextColor(getResources().getColor(R.color.common_text_color_day));
            buttonAll.setBackgroundResource(R.drawable.cmt__btn_comment_loadmore);
            noDataText.setTextColor(getResources().getColor(R.color.gray));
            Drawable drawable = getResources().getDrawable(R.drawable.cmt__ic_no_comment);
            noDataText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * Renders every entry in comments, not capped by the part count; prependComment is the only
     * place that trims.
     */
    public void renderComments() {
        if (commentContainer != null)
            commentContainer.removeAllViews();

        if (CheckUtils.isCollectionNotEmpty(recommendList)) {
            // 1.添加推荐评论UI
            getRecommendView();
        }
        // 2.添加
        for (int i = 0 ; i < comments.size(); i++) {
            CommentItemView commentItemView = createCommentView(comments.get(i));
            commentContainer.addView(commentItemView);
        }
    }

    /**
     * 获取"全部"按钮
     */
    public TextView getButtonAll() {
        return buttonAll;
    }

    /**
     * 设置"全部"按钮监听器
     */
    public void setButtonAllOnClickListener(View.OnClickListener listener) {
        if (buttonAll != null)
            buttonAll.setOnClickListener(listener);
    }

}
