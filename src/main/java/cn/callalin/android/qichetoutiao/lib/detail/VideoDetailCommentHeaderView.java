package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.api.FavorManager;
import cn.callalin.android.qichetoutiao.lib.api.RelatedArticle;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.VideoSelectCallbacks;

import java.util.List;

/**
 * Top of a video's comment list: the video's title and source and, with showRelated, its related
 * videos from the news server; a tap on one goes to the select listener. The type and sub type
 * (where the video was opened from) are not shown. Nothing plays here, so the lifecycle calls only
 * stop late related results after onDestroy.
 */
public class VideoDetailCommentHeaderView extends LinearLayout implements LifecycleAware.ViewLifecycle {

    /** Told when the related videos have loaded (null when the load failed). */
    public interface RelatedDataCallback {
        void onRelatedDataComplete(List<ArticleListEntity> related);
    }

    private final TextView titleText;
    private final TextView sourceText;
    private final LinearLayout relatedContainer;
    private final boolean showRelated;
    private ArticleEntity article;
    private RelatedDataCallback relatedDataCallback;
    private VideoSelectCallbacks.Listener onSelectVideo;
    private VideoNewsActivity.VideoConfig videoConfig;
    private boolean destroyed;

    public VideoDetailCommentHeaderView(Context context, boolean showRelated) {
        super(context);
        this.showRelated = showRelated;
        setOrientation(VERTICAL);
        setPadding(30, 30, 30, 30);
        titleText = new TextView(context);
        titleText.setTextSize(18);
        addView(titleText);
        sourceText = new TextView(context);
        addView(sourceText);
        relatedContainer = new LinearLayout(context);
        relatedContainer.setOrientation(VERTICAL);
        addView(relatedContainer);
    }

    /** Built in the current activity, as the comment view that holds it. */
    public static VideoDetailCommentHeaderView create(ArticleEntity article, String type, String subType,
                                                      boolean showRelated) {
        VideoDetailCommentHeaderView view =
                new VideoDetailCommentHeaderView(CallalinConfig.getCurrentActivity(), showRelated);
        view.bind(article, type, subType);
        return view;
    }

    public void bind(ArticleEntity article, String type, String subType) {
        this.article = article;
        titleText.setText(article.getTitle());
        sourceText.setText(article.getSource());
        relatedContainer.removeAllViews();
        if (showRelated) {
            loadRelated(article.getArticleId());
        }
    }

    private void loadRelated(final long articleId) {
        new RelatedArticle().loadRelated(articleId, new FavorManager.Listener<List<ArticleListEntity>>() {
            @Override
            public void onLoaded(final List<ArticleListEntity> data) {
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && article.getArticleId() == articleId) {
                            showRelated(data);
                        }
                    }
                });
            }
        });
    }

    private void showRelated(List<ArticleListEntity> related) {
        if (related != null) {
            for (final ArticleListEntity video : related) {
                TextView row = new TextView(getContext());
                row.setPadding(0, 20, 0, 20);
                row.setText(video.getTitle());
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSelectVideo != null) {
                            onSelectVideo.onSelectVideo(video);
                        }
                    }
                });
                relatedContainer.addView(row);
            }
        }
        if (relatedDataCallback != null) {
            relatedDataCallback.onRelatedDataComplete(related);
        }
    }

    public void setRelatedDataComplete(RelatedDataCallback callback) {
        this.relatedDataCallback = callback;
    }

    public void setOnSelectVideo(VideoSelectCallbacks.Listener onSelectVideo) {
        this.onSelectVideo = onSelectVideo;
    }

    public void setVideoConfig(VideoNewsActivity.VideoConfig videoConfig) {
        this.videoConfig = videoConfig;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
