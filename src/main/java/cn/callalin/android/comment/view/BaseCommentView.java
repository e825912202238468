package cn.callalin.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.callback.CommentCallback;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.core.config.CallalinConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared state and jobs of the comment views: the topic, the loaded comments and their replies,
 * paging through CommentApi on a background thread, publishing, and building item views from the
 * classes set on CommentManager. comments and commentList are the same list.
 */
public abstract class BaseCommentView extends LinearLayout {

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, CommentEntity entity);
    }

    protected String topic;
    protected String currentTopic;
    protected boolean loaded;
    protected boolean loading;
    protected int totalCount;
    protected boolean nightMode;
    protected int backgroundColor;
    protected String commentTitle = "评论";
    protected final List<CommentEntity> comments = new ArrayList<CommentEntity>();
    protected final List<CommentEntity> commentList = comments;
    protected final Map<Integer, List<RemarkEntity>> remarkMap = new HashMap<Integer, List<RemarkEntity>>();
    protected CommentCallback callback;
    protected OnItemViewClickListener itemViewClickListener;

    public BaseCommentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BaseCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public abstract void onDataLoaded(boolean isInit, RemarkListData data);

    public abstract void setTheme(boolean nightMode, int parentBg);

    public abstract void refreshTitle();

    public abstract void showNoNetState();

    public abstract void showErrorState();

    public abstract void applyTheme();

    public abstract void loadTopic(String topic);

    public void setCallback(CommentCallback callback) {
        this.callback = callback;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.itemViewClickListener = listener;
    }

    public void setCommentTitle(String title) {
        this.commentTitle = title;
    }

    public String getTopic() {
        return topic;
    }

    protected void resetData() {
        loaded = false;
        totalCount = 0;
        comments.clear();
        remarkMap.clear();
    }

    /** Loads one page of the current topic; the result comes back to onDataLoaded on the UI thread (null on failure). */
    protected void loadComments(final boolean isInit, final int cursor, final int size) {
        final String requestTopic = topic;
        loading = true;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                RemarkListData data = null;
                String error = null;
                try {
                    data = new CommentApi().getComments(requestTopic, cursor, size);
                } catch (Exception e) {
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                final RemarkListData result = data;
                final String message = error;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (requestTopic != null && !requestTopic.equals(currentTopic)) {
                            return;
                        }
                        loaded = result != null;
                        onDataLoaded(isInit, result);
                        if (message != null) {
                            notifyFailure(callback, message);
                        }
                    }
                });
            }
        });
    }

    /** Publishes a comment (a reply when replyTo is set) on the current topic. */
    public void sendComment(final String content, final CommentEntity replyTo, final CommentCallback sendCallback) {
        final String requestTopic = topic;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                CommentEntity sent = null;
                String error = null;
                try {
                    sent = new CommentApi().publish(requestTopic, content, replyTo);
                } catch (Exception e) {
                    error = e.getMessage() == null ? "发表失败" : e.getMessage();
                }
                final CommentEntity entity = sent;
                final String message = error;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (entity == null) {
                            notifyFailure(sendCallback, message);
                            return;
                        }
                        CommentCallback[] all = {callback, sendCallback, CommentManager.getInstance().getCommentCallback()};
                        for (CommentCallback c : all) {
                            if (c != null) {
                                c.onCommentSent(entity);
                            }
                        }
                    }
                });
            }
        });
    }

    private static void notifyFailure(CommentCallback c, String message) {
        if (c != null) {
            c.onFailure(message);
        }
    }

    /** A new item view of the class set on CommentManager, or the default one. */
    protected CommentItemView getCommentView() {
        Class<?> clazz = CommentManager.getInstance().getItemViewClass();
        if (clazz != null) {
            try {
                return (CommentItemView) clazz.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new CommentItemView(getContext());
    }

    protected void bindCommentView(CommentItemView view, CommentEntity entity) {
        view.setTheme(nightMode, backgroundColor);
        rebindCommentView(entity, view);
    }

    protected void rebindCommentView(final CommentEntity entity, final CommentItemView view) {
        view.bind(entity);
        List<RemarkEntity> remarks = remarkMap.get(entity.getCommentId());
        if (remarks != null) {
            for (RemarkEntity remark : remarks) {
                view.addReply(createReplyView(remark));
            }
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, entity);
                }
            }
        });
    }

    private TextView createReplyView(RemarkEntity remark) {
        TextView view = null;
        Class<?> clazz = CommentManager.getInstance().getReplyViewClass();
        if (clazz != null) {
            try {
                view = (TextView) clazz.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (view == null) {
            view = new TextView(getContext());
        }
        view.setText(remark.getNickName() + "：" + remark.getContent());
        return view;
    }
}
