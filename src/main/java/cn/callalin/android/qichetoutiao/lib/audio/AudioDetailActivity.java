/*
 * Detail screen for an audio album. It is started with a topic id and an article id and loads the
 * album through AllTopicsRequest. It then shows a banner fragment above a two-page pager that
 * holds the episode list and the topic page. Loading, error and content states share one overlay,
 * and tapping the error message retries the request. When the list fragment reports a selected
 * article, the screen switches the banner, article info, toolbar counts, comments and share title
 * to that article and reports a hit. The shared audio player is retained after a successful load
 * and destroyed when the last holder releases it.
 */
package cn.callalin.android.qichetoutiao.lib.audio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.comment.common.CommentListener;
import cn.callalin.android.comment.common.DataType;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.NoSaveStateBaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.comment.CommentHelper;
import cn.callalin.android.qichetoutiao.lib.detail.ApiCallback;
import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.AudioPlayer;
import cn.callalin.android.qichetoutiao.lib.news.AllTopicsRequest;
import cn.callalin.android.qichetoutiao.lib.ArticleHitReporter;
import cn.callalin.android.qichetoutiao.lib.util.NumberFormatter;
import cn.callalin.android.qichetoutiao.lib.view.NewsDetailsToolBar;
import cn.callalin.android.qichetoutiao.lib.widget.PullDownFrameLayout;

public class AudioDetailActivity extends NoSaveStateBaseActivity implements View.OnClickListener, CommentListener, BannerFragment.BannerCallback,
        AudioListFragment.ListCallback, NewsDetailsToolBar.OnToolbarActionListener, PullDownFrameLayout.PullDownListener {

    private String topicId;
    private long articleId;

    private NewsDetailsToolBar toolBar;
    private TextView articleNameView;
    private TextView articleInfoView;
    private TextView cacheAction;
    private TextView albumNameView;
    private TextView albumInfoView;
    private TextView albumDescView;
    private TextView sortView;
    private View topContainer;
    private View middleBottomContainer;

    private BannerFragment bannerFragment;
    private View albumTitleView;
    private View relatedTitleView;
    private View listIndicator;
    private AudioListFragment fragment;
    private View loadingProgress;
    private View noNetMsg;

    private View noNetOrLoadingView;
    private PullDownFrameLayout pullDownLayout;

    private ImageView coverImage;

    private ViewPager listPager;

    private AudioPlayer audioPlayer;
    private String shareTitle;
    private CommentHelper commentHelper;
    private int commentCount;

    private boolean destroyed;
    private boolean playerRetained;

    /**
     * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is required. The two extras written
     * here are the ones onCreate reads back.
     */
    public static void start(String topicId, long articleId) {
        Intent intent = new Intent(CallalinConfig.getContext(), AudioDetailActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("articleId", articleId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallalinConfig.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_audio_details);

        setFitsSystemWindow(false);

        topicId = getIntent().getStringExtra("topicId");
        // A missing articleId defaults to -1. Only an empty topicId aborts: the screen shows a
        // toast and finishes before any view is set up or any request is sent.
        articleId = getIntent().getLongExtra("articleId", -1);
        if (StringUtils.isEmpty(topicId)) {
            ToastUtils.show("未知错误~");
            finish();
        } else {
            initView();
            loadTopics();
        }
    }

    /**
     * Caches view references and wires listeners. It must run before loadTopics, whose callbacks
     * use these views.
     */
    private void initView() {
        articleNameView = (TextView) findViewById(R.id.select_article_name);
        articleInfoView = (TextView) findViewById(R.id.select_article_info);
        cacheAction = (TextView) findViewById(R.id.cache_action);
        albumNameView = (TextView) findViewById(R.id.audio_list_name);
        albumInfoView = (TextView) findViewById(R.id.audio_list_info);
        albumDescView = (TextView) findViewById(R.id.audio_list_desc);
        sortView = (TextView) findViewById(R.id.toutiao__audio_list_sort);

        topContainer = findViewById(R.id.middle_top_container);
        middleBottomContainer = findViewById(R.id.middle_bottom_container);
        albumTitleView = findViewById(R.id.audio_title_ablum);
        relatedTitleView = findViewById(R.id.audio_title_related);
        listIndicator = findViewById(R.id.audio_list_indicator);
        loadingProgress = findViewById(R.id.loading_progress);
        noNetMsg = findViewById(R.id.no_net_msg);
        noNetOrLoadingView = findViewById(R.id.audio_no_net_or_loading);
        pullDownLayout = (PullDownFrameLayout) findViewById(R.id.audio_pull_container);
        coverImage = (ImageView) findViewById(R.id.audio_cover_image);
        listPager = (ViewPager) findViewById(R.id.audio_list_container);
        toolBar = (NewsDetailsToolBar) findViewById(R.id.audio_details_tool_bar);

        // All of these views route to onClick, which reacts only to the no-network message.
        middleBottomContainer.setOnClickListener(this);
        noNetMsg.setOnClickListener(this);
        albumTitleView.setOnClickListener(this);
        relatedTitleView.setOnClickListener(this);
        sortView.setOnClickListener(this);
        cacheAction.setOnClickListener(this);
        noNetOrLoadingView.setOnClickListener(this);

        toolBar.setOnToolbarActionListener(this);
        pullDownLayout.setPullDownListener(this);
        // Once laid out, limit the pull-down distance to the top container's height
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the pull-down limits are set
                // once, after layout. Before layout, the top container's measured height would
                // still be 0.
                getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                pullDownLayout.setNeedToPullDownWhenReachMax(false);
                pullDownLayout.setMaxPullDownDistance(topContainer.getMeasuredHeight());
                pullDownLayout.open(false);
            }
        });

        TextView subscribe = (TextView) findViewById(R.id.audio_list_subscribe);
        // Default share title, used until an article is selected.
        shareTitle = "车友头条--让用户更懂车";

        cacheAction.setVisibility(View.GONE);
        listIndicator.setVisibility(View.GONE);
    }

    /**
     * The request's callbacks drive the overlay: start shows loading, failure shows the error,
     * success shows the album. This method is called again on each retry.
     */
    private void loadTopics() {
        ApiExecutor.execute(new AllTopicsRequest(new ApiCallback() {
            @Override
            public void onApiSuccess(Object o) {
                handleTopics((AllTopicsEntity) o);
            }

            public void handleTopics(AllTopicsEntity allTopics) {
                // Empty data goes through the failure path so the retry overlay appears. Empty
                // means a null entity, no topics, or a first topic with no items. Only the first
                // topic's items are used anywhere on this screen.
                if (allTopics == null || CollectionUtils.isEmpty(allTopics.topics) || CollectionUtils.isEmpty(allTopics.topics.get(0).realItemListData)) {
                    onApiFailure(new Exception("数据为空~"));
                } else {
                    showTopics(allTopics);
                }
            }

            @Override
            public void onApiStarted() {
                showLoading();
            }

            @Override
            public void onApiFailure(Exception exception) {
                showLoadError(exception);
            }

            @Override
            public void onApiFinished() {
                onLoadingFinished();
            }

            @Override
            public boolean isDestroyed() {
                return destroyed || isFinishing();
            }
        }, topicId, articleId));
    }

    public void showTopics(final AllTopicsEntity allTopics) {
        // Hides the overlay and detaches the retry listener, so the hidden message cannot start
        // another load.
        noNetOrLoadingView.setVisibility(View.GONE);
        noNetMsg.setOnClickListener(null);
        bannerFragment = BannerFragment.newInstance(allTopics.subjectBannerUrl);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.top_audio_container, bannerFragment)
                .commitAllowingStateLoss();
        listPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Page 0 is the episode list and page 1 is the topic page. getItem stores the list
        // fragment in the field so pauseAudio and resumeAudio can reach it. FragmentPagerAdapter
        // calls getItem only for pages it has not yet created, so the field stays null until page
        // 0 exists.
        listPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                if (i == 0) {
                    fragment = AudioListFragment.newInstance(allTopics.topics.get(0).realItemListData);
                    return fragment;
                } else if (i == 1) {
                    return TopicFragment.newInstance(topicId);
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        bindAlbumInfo(allTopics);
        // The shared player is retained once per successful load. playerRetained lets onDestroy
        // release it only when this has happened.
        AudioPlayerManager.retain();
        playerRetained = true;
    }

    private void bindAlbumInfo(AllTopicsEntity allTopics) {
        albumNameView.setText("" + allTopics.subjectName);
        albumDescView.setText("" + allTopics.subjectDescription);
        // The info text combines the episode count with the formatted total of hits. Example: 12
        // items whose hits sum to 3500 show 12, then NumberFormatter's form of 3500.
        albumInfoView.setText(allTopics.topics.get(0).realItemListData.size() + "集全·" + NumberFormatter.format(sumHitCount(allTopics)));
    }

    private void bindArticleInfo(ArticleListEntity article) {
        articleNameView.setText("" + article.getTitle());
        articleInfoView.setText(NumberFormatter.format(article.getHitCount()) + "·" + article.getSource());
    }

    /**
     * Sums hits over the first topic's items only, accumulating into a long.
     */
    private long sumHitCount(AllTopicsEntity allTopics) {
        long hitCount = 0;
        for (ArticleListEntity entity : allTopics.topics.get(0).realItemListData) {
            hitCount += entity.getHitCount();
        }
        return hitCount;
    }

    /**
     * Shows progress in the shared overlay and removes the retry tap while the request is in
     * flight.
     */
    public void showLoading() {
        noNetOrLoadingView.setVisibility(View.VISIBLE);
        noNetMsg.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        noNetMsg.setOnClickListener(null);
    }

    /**
     * The exception itself is not displayed. The overlay switches to the message and restores its
     * retry listener.
     */
    public void showLoadError(Exception exception) {
        noNetOrLoadingView.setVisibility(View.VISIBLE);
        noNetMsg.setOnClickListener(this);
        noNetMsg.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    public void onLoadingFinished() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on resume. onDestroy sets it so that pending request callbacks treat the screen
        // as gone.
        destroyed = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }
        // release is called only if this screen retained the player. The shared player is
        // destroyed when release returns zero or less.
        if (playerRetained && AudioPlayerManager.release() <= 0) {
            AudioPlayerManager.getInstance().destroy();
        }
    }

    @Override
    public String getStatName() {
        return "音频专辑详情页面";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_net_msg) {
            loadTopics();
        }
    }

    @Override
    public void onPullDown(float v, int i) {

    }

    @Override
    public boolean canPullDown() {
        return true;
    }

    @Override
    public boolean canPullUp() {
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCommentSuccess(Intent intent) {

    }

    @Override
    public void onLoginSuccess(Intent intent) {

    }

    @Override
    public boolean commentInCurrentPage() {
        return true;
    }

    @Override
    public String getShareTitle() {
        return shareTitle;
    }

    @Override
    public boolean doInterception() {
        return false;
    }

    @Override
    public String getShareImageUrl() {
        return null;
    }

    @Override
    public void onLoading(DataType dataType) {

    }

    @Override
    public void onLoaded(DataType dataType, int i) {
        // Comment count from the comment loader is stored and pushed to the toolbar. The null
        // check covers the case where initView never ran.
        this.commentCount = i;
        if (toolBar != null) {
            toolBar.setCommentCount(commentCount);
        }
    }

    @Override
    public void onLoadFail(DataType dataType, Exception e) {

    }

    @Override
    public void onCommentSuccess(RemarkListData commentListJsonData, int i) {
        this.commentCount = i;
        if (toolBar != null) {
            toolBar.setCommentCount(commentCount);
        }
    }

    @Override
    public void onArticleSelected(final ArticleListEntity article) {
        setArticleStats(article.getArticleId(), article.getCommentCount());
        bannerFragment.setData(article.getAudioUrl());
        bindArticleInfo(article);
        if (commentHelper != null) {
            commentHelper.load(article.getArticleId(), this);
        } else {
            commentHelper = new CommentHelper(article.getArticleId(), getResources().getColor(R.color.core__status_bar_color), this);
        }
        shareTitle = article.getTitle();
        // The hit report is handed to CallalinConfig.execute instead of running inline in the
        // selection callback.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                ArticleHitReporter.report(article.getArticleId());
            }
        });
    }

    /**
     * Does nothing when the toolbar was never found, for example when onCreate finished early.
     */
    protected void setArticleStats(long articleId, int commentCount) {
        if (toolBar != null) {
            toolBar.setArticleId(articleId, 6, null);
            toolBar.setCommentCount(commentCount);
        }
    }

    @Override
    public void pauseAudio() {
        if (fragment != null) {
            fragment.pauseAudio();
        }
    }

    @Override
    public void resumeAudio() {
        if (fragment != null) {
            fragment.resumeAudio();
        }
    }

}
