package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.qichetoutiao.lib.NoSaveStateBaseActivity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.VideoSelectCallbacks;

/**
 * A video article's page: its comment list (VideoDetailCommentView) headed by the video's title and
 * related videos; picking a related video rebinds the page to it. There is no player. Nothing in
 * the app opens it yet; without an article it closes.
 */
public class VideoNewsActivity extends NoSaveStateBaseActivity {
    private static final String EXTRA_ARTICLE = "article";

    /** The page's player settings; the page has no player, so it sets none. */
    public static class VideoConfig {
    }

    private VideoDetailCommentView commentView;

    public static void start(Context context, ArticleEntity article) {
        Intent intent = new Intent(context, VideoNewsActivity.class);
        intent.putExtra(EXTRA_ARTICLE, article);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleEntity article = (ArticleEntity) getIntent().getSerializableExtra(EXTRA_ARTICLE);
        if (article == null) {
            finish();
            return;
        }
        commentView = new VideoDetailCommentView(this);
        commentView.bind(article, "video", null);
        commentView.setOnSelectVideo(new VideoSelectCallbacks.Listener() {
            @Override
            public void onSelectVideo(ArticleListEntity video) {
                ArticleEntity picked = new ArticleEntity();
                picked.setArticleId(video.getArticleId());
                picked.setTitle(video.getTitle());
                picked.setSource(video.getSource());
                picked.setCommentCount(video.getCommentCount());
                commentView.bind(picked, "video", null);
            }
        });
        setContentView(commentView);
        commentView.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (commentView != null) {
            commentView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (commentView != null) {
            commentView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentView != null) {
            commentView.onDestroy();
        }
    }

    @Override
    public String getStatName() {
        return "视频详情";
    }
}
