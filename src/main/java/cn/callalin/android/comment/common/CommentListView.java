package cn.callalin.android.comment.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.view.CommentItemAdapter;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A topic's comment list: the view set by setTopHeader (position 0), the hot comments (position 1),
 * then one row per comment. loadData asks the comment server for the first page of the config's
 * topic and reports to the listener (the list itself unless one is set), whose onLoaded gets the
 * topic's total. A load that ends after the topic changed or the list was destroyed is dropped.
 */
public class CommentListView extends FrameLayout implements CommentListener {
    private static final int PAGE_SIZE = 20;

    private ListView listView;
    private CommentHotView hotView;
    private TextView noteText;
    private final List<CommentEntity> comments = new ArrayList<CommentEntity>();
    private final BaseAdapter adapter = new CommentItemAdapter() {
        @Override
        protected List<?> list() {
            return comments;
        }
    };
    private CommentConfig commentConfig = new CommentConfig(null, null);
    private CommentListener listener = this;
    /** When false, an empty topic shows no "no comments yet" note. */
    private boolean showNewWithoutData = true;

    public CommentListView(Context context) {
        super(context);
        init(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        listView = new ListView(context);
        hotView = new CommentHotView(context);
        listView.addHeaderView(hotView, null, false);
        // The note sits in a wrapper so that, hidden, it takes no height at the end of the list.
        LinearLayout footer = new LinearLayout(context);
        noteText = new TextView(context);
        noteText.setGravity(Gravity.CENTER);
        noteText.setPadding(0, 60, 0, 60);
        noteText.setVisibility(GONE);
        footer.addView(noteText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        listView.addFooterView(footer, null, false);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts header first in the list, above the hot comments. */
    public void setTopHeader(View header) {
        listView.removeHeaderView(hotView);
        listView.addHeaderView(header);
        listView.addHeaderView(hotView, null, false);
    }

    public CommentHotView getCommentHotView() {
        return hotView;
    }

    public CommentConfig getCommentConfig() {
        return commentConfig;
    }

    public void setCommentConfig(CommentConfig commentConfig, CommentListener listener) {
        this.commentConfig = commentConfig;
        this.listener = listener != null ? listener : this;
    }

    public void setShowNewWithoutData(boolean showNewWithoutData) {
        this.showNewWithoutData = showNewWithoutData;
    }

    public ListView getListView() {
        return listView;
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }

    /** Scrolls to the hot comments, the last header. */
    public void setSelectionHot() {
        listView.setSelection(listView.getHeaderViewsCount() - 1);
    }

    public boolean isDestroyed() {
        return false;
    }

    public void loadData() {
        final String topic = commentConfig.getTopic();
        ApiExecutor.execute(new ApiCallback<RemarkListData>() {
            @Override
            public void onApiStarted() {
                listener.onLoading(DataType.ALL);
            }

            @Override
            public RemarkListData request() throws Exception {
                return new CommentApi().getComments(topic, 0, PAGE_SIZE);
            }

            @Override
            public void onApiSuccess(RemarkListData data) {
                if (isDestroyed() || !TextUtils.equals(topic, commentConfig.getTopic())) {
                    return;
                }
                comments.clear();
                if (data != null && data.getCommentList() != null) {
                    comments.addAll(data.getCommentList());
                }
                adapter.notifyDataSetChanged();
                List<CommentEntity> hot = data == null ? null : data.getRecommendList();
                hotView.setRecommendList(hot == null ? Collections.<CommentEntity>emptyList() : hot);
                listener.onLoaded(DataType.ALL, data == null ? 0 : data.getTotal());
            }

            @Override
            public void onApiFailure(Exception exception) {
                if (!isDestroyed() && TextUtils.equals(topic, commentConfig.getTopic())) {
                    listener.onLoadFail(DataType.ALL, exception);
                }
            }
        });
    }

    @Override
    public void onLoading(DataType dataType) {
        noteText.setVisibility(GONE);
    }

    @Override
    public void onLoaded(DataType dataType, int count) {
        noteText.setText("还没有评论，快来抢沙发吧");
        noteText.setVisibility(comments.isEmpty() && showNewWithoutData ? VISIBLE : GONE);
    }

    @Override
    public void onLoadFail(DataType dataType, Exception e) {
        noteText.setText("评论加载失败");
        noteText.setVisibility(comments.isEmpty() ? VISIBLE : GONE);
    }

    /** A comment was sent on the topic: the list loads again to show it. */
    @Override
    public void onCommentSuccess(RemarkListData data, int count) {
        loadData();
    }
}
