/*
 * Shows a video article's comment list with a header view on top, and forwards lifecycle calls and
 * configuration setters to that header. Binding an article does one of two things. On the first
 * bind it creates the header and wires comment handling for the list and its hot-comment view. On
 * later binds it rebinds the existing header and only changes the comment topic. Both paths then
 * set the author id and load data. Load and comment results pass the count to an optional
 * listener. A one-shot flag makes the next load either scroll to position 2 or, with no comments,
 * call the highlight helper. A destroyed flag stops posted callbacks from acting on the view.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.callalin.android.comment.common.CommentListView;
import cn.callalin.android.comment.common.DataType;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.comment.CommentHelper;
import cn.callalin.android.qichetoutiao.lib.comment.CommentListener;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.news.VideoSelectCallbacks;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

/**
 * 视频详情评论列表
 * <p/>
 * 列表最上方放一个headerView (VideoDetailCommentHeaderView)
 */
public class VideoDetailCommentView extends CommentListView implements LifecycleAware.ViewLifecycle {
    private static final String TAG = "VideoDetailCommentView";

    private ArticleEntity article;
    private String sourceFrom;
    private String sourceTag;
    private VideoDetailCommentHeaderView headerView;
    /**
     * Set in onDestroy, checked by posted runnables, and returned by isDestroyed.
     */
    private boolean destroyed;

    private CommentListener commentListener;
    /**
     * A one-shot request, consumed by the next onLoaded's posted runnable after it is set.
     */
    private boolean fallUpComment;

    public VideoDetailCommentView(Context context) {
        super(context);
    }

    public VideoDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the current activity as the context, so an activity must be current when this is
     * called; bind then builds the header.
     */
    public static VideoDetailCommentView create(ArticleEntity article,
                                                String type,
                                                String subType) {
        VideoDetailCommentView view = new VideoDetailCommentView(CallalinConfig.getCurrentActivity());
        view.bind(article, type, subType);
        return view;
    }

    /**
     * A null article is ignored, leaving any earlier binding and header untouched.
     */
    public void bind(ArticleEntity article, String type, String subType) {
        if (article != null) {
            this.article = article;
            this.sourceFrom = type;
            this.sourceTag = subType;
            initHeader();
        }
    }

    /**
     * Does nothing until a non-null article has created the header; the other header setters below
     * behave the same way.
     */
    public void setRelatedDataComplete(VideoDetailCommentHeaderView.RelatedDataCallback callback) {
        if (headerView != null) {
            headerView.setRelatedDataComplete(callback);
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;

        if (headerView != null) {
            headerView.onDestroy();
        }
    }

    public void setFallUpComment(boolean fallUpComment) {
        this.fallUpComment = fallUpComment;
    }

    /**
     * The first call builds the header and binds both the main list and the hot view through
     * CommentHelper. Later calls reuse the header and only point the existing config's topic at
     * the new article id, e.g. id 123 becomes "123".
     */
    private void initHeader() {
        if (headerView == null) {
            headerView = VideoDetailCommentHeaderView.create(article, sourceFrom, sourceTag, true);
            setTopHeader(headerView);

            final int statusBarColor = getResources().getColor(R.color.toutiao__video_status_bar_bg);
            CommentHelper.bind(this, article.getArticleId(), -1000L, statusBarColor, this);
            CommentHelper.bind(getCommentHotView(), article.getArticleId(), statusBarColor, this);
            setShowNewWithoutData(false);
        } else {
            headerView.bind(article, sourceFrom, sourceTag);

            getCommentConfig().setTopic("" + article.getArticleId());
        }

        updateAuthorId();
        loadData();
    }

    /**
     * Each config is null-checked before the author id is written, so a missing hot view or config
     * is skipped.
     */
    private void updateAuthorId() {
        if (article != null) {
            if (getCommentConfig() != null) {
                getCommentConfig().setAuthorId(article.getAuthorMcId());
            }
            if (getCommentHotView() != null && getCommentHotView().getCommentConfig() != null) {
                getCommentHotView().getCommentConfig().setAuthorId(article.getAuthorMcId());
            }
        }
    }

    public void setVideoConfig(VideoNewsActivity.VideoConfig videoConfig) {
        if (headerView != null) {
            headerView.setVideoConfig(videoConfig);
        }
    }

    public void setOnSelectVideo(VideoSelectCallbacks.Listener onSelectVideo) {
        if (headerView != null) {
            headerView.setOnSelectVideo(onSelectVideo);
        }
    }

    @Override
    public void onCreate() {
        if (headerView != null) {
            headerView.onCreate();
        }
    }

    @Override
    public void onResume() {
        if (headerView != null) {
            headerView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (headerView != null) {
            headerView.onPause();
        }
    }

    @Override
    public void onLoading(DataType dataType) {
        super.onLoading(dataType);
        Logger.e(TAG, "onLoading");
    }

    @Override
    public void onLoaded(DataType dataType, final int count) {
        super.onLoaded(dataType, count);
        Logger.e(TAG, "onLoaded");

        // The listener receives the count before the posted follow-up runs.
        if (commentListener != null) {
            commentListener.onCountChanged(count);
        }

        // Posted to run in a later message, so it checks destroyed first in case the view was torn
        // down meanwhile.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (fallUpComment) {
                    // The flag is cleared before the count test, so one setFallUpComment(true)
                    // triggers at most one scroll or highlight.
                    fallUpComment = false;
                    if (count > 0) {
                        // With comments, it scrolls to position 2 after a 992 ms delay and checks
                        // destroyed again because the view may be destroyed during the wait.
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!destroyed) {
                                    setSelection(2);
                                }
                            }
                        }, 992L);
                    } else {
                        // With no comments there is nothing to scroll to, so the highlight helper
                        // is called with the article and author ids instead.
                        CommentHelper.highlight(article.getArticleId(), Color.BLACK, article.getAuthorMcId());
                    }
                }
            }
        });
    }

    @Override
    public void onLoadFail(DataType dataType, Exception exception) {
        super.onLoadFail(dataType, exception);
        Logger.e(TAG, "onLoadFail");
    }

    @Override
    public void onCommentSuccess(RemarkListData commentListJsonData, final int count) {
        super.onCommentSuccess(commentListJsonData, count);
        Logger.e(TAG, "onCommentSuccess");
        // The listener gets the new count right away, while the event record and refresh request
        // follow in a posted runnable.
        if (commentListener != null) {
            commentListener.onCountChanged(count);
        }

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                EventUtil.record(article.getArticleId(), 4, 0L);
                if (commentListener != null) {
                    // Calls onRefresh(true) only when a listener was set through
                    // setOnCommentListener.
                    commentListener.onRefresh(true);
                }
            }
        });
    }

    public void setOnCommentListener(CommentListener listener) {
        this.commentListener = listener;
    }

    public String getStatName() {
        return "视频详情评论fragment";
    }

    @Override
    public void setSelectionHot() {
        // 先取消列表当前的触摸事件，再滚动到位置 2
        if (getListView() != null) {
            // Both timestamps are the current uptime and the coordinates are 0, 0; the scroll is
            // posted so it runs in a later message, after the list has handled the cancel.
            getListView().dispatchTouchEvent(MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL,
                    0, 0, 0));
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    setSelection(2);
                }
            });
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
}
