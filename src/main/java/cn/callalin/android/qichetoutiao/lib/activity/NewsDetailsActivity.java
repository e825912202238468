/*
 * Shows one article on a scrolling page and keeps its tool bar, comments, settings panel and theme
 * in step with it. The article id comes from the intent in initParams. initView looks up the views
 * and calls loadArticle, which asks FavorManager and RelatedArticle for the article, media info
 * and related list. Their listener classes hand the results back to the bind methods, which post
 * tasks to the UI thread. Many methods read the shared article field, so they depend on it being
 * set first, and onClick refuses most taps while it is null. onScroll slides the bottom tool bar
 * with a small state machine, and releaseResources undoes initParams and records how long the page
 * was read.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.callalin.android.comment.CommentConfig;
import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UrlParamUtils;
import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.ToutiaoManager;
import cn.callalin.android.qichetoutiao.lib.api.FavorManager;
import cn.callalin.android.qichetoutiao.lib.api.RelatedArticle;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;
import cn.callalin.android.qichetoutiao.lib.util.AppConfig;
import cn.callalin.android.qichetoutiao.lib.util.StatisticsUtil;
import cn.callalin.android.qichetoutiao.lib.view.ArticleWebView;
import cn.callalin.android.qichetoutiao.lib.view.NewsDetailsToolBar;
import cn.callalin.android.qichetoutiao.lib.widget.CommentItemView;
import cn.callalin.android.qichetoutiao.lib.widget.CommentViewInArticleDetails;
import cn.callalin.android.qichetoutiao.lib.widget.CommonShareView;
import cn.callalin.android.qichetoutiao.lib.widget.MyScrollView;
import cn.callalin.android.qichetoutiao.lib.widget.ReplyItemView;
import cn.callalin.android.qichetoutiao.lib.widget.ScrollCallbacks;
import cn.callalin.android.qichetoutiao.lib.widget.SettingView;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.share.ShareManager;

import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章详情
 *
 */
public class NewsDetailsActivity extends BaseActivity implements ScrollCallbacks {
    /**
     * 文章ID
     */
    long articleId;

    /**
     * 评论数
     */
    int commentCount;

    /**
     * Created in initParams. It loads the article and its media info, preloads images, saves pages
     * and records reading time.
     */
    FavorManager favorManager;

    /**
     * Milliseconds from startTime to releaseResources. It is passed to recordReadTime and sorted
     * into the 30 and 60 second statistics buckets.
     */
    private long duration;

    // ~~~ View

    private CommonShareView shareView;

    TextView titleView;

    private ArticleWebView webView;

    ImageView adCloseButton;

    TextView timeView;

    TextView adDescView;

    private Button reloadButton;

    Button openSourceButton;

    EditText commentEdit;

    /**
     * The page root, whose background applyTheme switches between the day and night colour.
     */
    private View rootView;

    /**
     * Holds the related-article rows and their divider views. applyRelatedTheme treats
     * LinearLayout children as rows and any other child as a divider, and does nothing while this
     * is null.
     */
    LinearLayout relatedContainer;

    private ImageButton sendButton;

    NewsDetailsToolBar toolBar;

    private LinearLayout webContainer;

    View topAdView;

    /**
     * 在详情页面评论控件
     */
    CommentViewInArticleDetails commentView;

    MyScrollView scrollView;

    SettingView settingView;

    private TextView commentTextView;

    /**
     * Largest scroll offset onScroll accepts. Offsets are clamped to it, and an offset equal to it
     * (other than 0) counts as the bottom of the page.
     */
    int scrollRange;
    /**
     * Tool Bar 显示/隐藏动画
     */
    TranslateAnimation showAnim, hideAnim;

    StringBuilder buffer = new StringBuilder();

    View inputView;

    View inputViewBackground;

    View maskView;

    ArticleEntity article;

    /**
     * Receives the clamped scroll offset and the idle flag from the scroll callbacks.
     * releaseResources removes its pending messages with what code 0.
     */
    private ScrollHandler handler = new ScrollHandler(this);

    private RefreshReceiver refreshReceiver;

    private long startTime;

    /**
     * Distance the tool bar can slide down out of view. onScroll also uses it as the bottom
     * padding added while the page sits at its bottom, and as the hysteresis for leaving that
     * state.
     */
    int footerHeight;
    /**
     * Tool Bar 状态 0 初始状态，1 向上移动 2，向下移动3，显示状态
     */
    int footerState = 0;
    /**
     * 转折点
     */
    int footerAnchor;

    /**
     * Set just before sendComment so a second tap on send shows a toast instead of sending the
     * comment twice.
     */
    boolean sending;

    final void updateHeaderTexts(String first, String second) {
        // Posting to the UI thread lets this be called from a load listener's thread.
        // HeaderTextsTask applies the two texts later.
        CallalinConfig.postOnUiThread(new HeaderTextsTask(this, first, second));
    }

    void showRelatedArticles(List<ArticleListEntity> articles) {
        // An empty or null list posts nothing, so the related section keeps whatever it showed
        // before.
        if (!CheckUtils.isEmptyList(articles)) {
            CallalinConfig.postOnUiThread(new RelatedArticlesTask(this, articles));
        }
    }

    /**
     * Starts HTML5WebView2 with the url as its base URL: progress and tool bar on, refresh button
     * and top panel off, and the title kept unchanged.
     */
    public static void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, HTML5WebView2.class);
        intent.putExtra("change_title", false);
        intent.putExtra("showProgress", true);
        intent.putExtra("showToolBar", true);
        intent.putExtra("showRefreshBtn", false);
        intent.putExtra("showTopPanel", false);
        intent.putExtra("baseURL", url);
        // 直接用url不用参数拼接了
        intent.putExtra("useHashConnectParams", false);
        context.startActivity(intent);
    }

    /**
     * Opens an article from outside the news module; the title is what the caller shows for it
     * and is not needed by this page.
     */
    public static void open(long articleId, String title) {
        // The current activity is preferred as the starting context. Without one, the application
        // context is used, and Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started
        // from a non-activity context.
        Context context = CallalinConfig.getCurrentActivity();
        Intent intent = new Intent(context != null ? context : CallalinConfig.getContext(), NewsDetailsActivity.class);
        intent.putExtra("qc_extra_article_id", articleId);
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        (context != null ? context : CallalinConfig.getContext()).startActivity(intent);
    }

    final void openArticle(long id, int commentCount) {
        // Stacks another instance of this page. The comment count travels as an extra that
        // initParams reads back into commentCount.
        Intent intent = new Intent(this, NewsDetailsActivity.class);
        intent.putExtra("qc_extra_article_id", id);
        intent.putExtra("qc_extra_comment_count", commentCount);
        startActivity(intent);
    }

    final void openExternalUrl(String url) {
        // UrlParamUtils appends query parameters to a copy of the url before the page is opened in
        // a web view.
        StringBuilder sb = new StringBuilder(url);
        UrlParamUtils.appendParams(sb, "4.3", null, true, null);
        LogUtils.i("Sevn", "openUrl = " + sb.toString());
        WebViewUtils.openUrl(this, sb.toString(), "qichetoutiao", "");
    }

    final void loadJavascript(String script) {
        // Runs the script through the javascript: scheme. After releaseResources has cleared
        // webView this does nothing.
        if (webView != null) {
            webView.loadUrl("javascript:" + script);
        }
    }

    private void showCarSerials(String carSerialsStr) {
        // An empty series string posts nothing; otherwise CarSerialsBindTask fills that section on
        // the UI thread.
        if (!CheckUtils.isEmpty(carSerialsStr)) {
            CallalinConfig.postOnUiThread(new CarSerialsBindTask(this, carSerialsStr));
        }
    }

    /**
     * 打开二级评论页面
     */
    final void openComments() {
        // Opens CommentActivity for the same article id, sliding in from the right while this page
        // stays still.
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("qc_extra_article_id", articleId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.non_anim);
    }

    final void loadLocalUrl(String url) {
        // Goes through the null check like the other web view helpers, so calls that arrive after
        // release are ignored.
        if (webView != null) {
            webView.loadLocalUrl(url);
        }
    }

    final void resetPage() {
        if (webView != null) {
            webView.resetPage();
        }
    }

    public void openPhotos(String images, String currentUrl) {
        // The comma-separated image list becomes an array, and entries whose load failed are
        // swapped for source URLs before PhotoActivity gets the array together with the url of the
        // image that was tapped.
        String[] uris = images.split(",");
        replaceErrorImages(uris);
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("__extra_image_uri__", uris);
        intent.putExtra("__extra_click_url__", currentUrl);
        startActivity(intent);
    }

    private void loadArticle(long articleId) {
        // preloadData only posts a UI task, so the article request starts right after it. The
        // related list is requested separately and does not wait for the article.
        preloadData();
        favorManager.loadArticle(articleId, new ArticleDetailListener(this));
        loadRelatedArticles();
    }

    void bindArticle(ArticleEntity entity) {
        // Reads both the entity and the article field. The title, the media id used by
        // loadMediaInfo, and the id in the share map all come from the fields, so article and
        // articleId must be set before this runs. Views are filled by ArticleBindTask on the UI
        // thread, while the related-content, media and car-series steps each post or load on their
        // own.
        toolBar.setArticleId(entity.getArticleId());
        Map<String, String> map = new HashMap<>();
        map.put("articleId", "" + articleId);
        map.put("articleTitle", article.getTitle());
        shareView.setParams(map);
        showRelatedContent(entity.getRelatedText(), entity.getRelatedContent());
        loadMediaInfo();
        showCarSerials(entity.getCarSerials());
        CallalinConfig.postOnUiThread(new ArticleBindTask(this, entity));
    }

    void bindMediaInfo(MediaInfoEntity entity) {
        // A null media result is dropped, so the media block keeps its previous state.
        if (entity != null) {
            CallalinConfig.postOnUiThread(new MediaInfoBindTask(this, entity));
        }
    }

    private void loadMediaInfo() {
        // Uses the media id of the current article field, so it must only run after the article is
        // set.
        favorManager.loadMediaInfo(article.getMediaId(), new MediaInfoListener(this));
    }

    private void loadImagePages(String images, String pageId) {
        // FavorManager turns the stored image string into an array and preloads it under pageId.
        // ImagePagesListener gets the same pageId to match the result.
        String[] imageArr = favorManager.toImageArray(images);
        favorManager.preloadImages(imageArr, pageId, new ImagePagesListener(this, pageId));
    }

    public void saveArticlePage(String content) {
        // Uses the key format pages/<article id> that refreshImages also uses, so the saved page
        // and the preloaded images share one key.
        String pageId = "pages/" + article.getArticleId();
        favorManager.savePage(content, pageId, new SavePageListener(this));
    }

    private void loadRelatedArticles() {
        new RelatedArticle().loadRelated(articleId, new RelatedArticlesListener(this));
    }

    View createRelatedView(ArticleListEntity it) {
        // Inflates one row per related article. Its click listener keeps the entity so the tap can
        // open that article.
        View view = View.inflate(this, R.layout.toutiao__item_related_article, null);
        TextView textView = (TextView) view.findViewById(R.id.item_related_article_title);
        textView.setText(it.getTitle());
        view.setOnClickListener(new RelatedArticleClickListener(this, it));
        return view;
    }

    protected void initAnimations() {
        // showAnim moves the view from one own height below its place up to its place over 300 ms.
        // setFillBefore applies the start offset before the animation runs.
        showAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        showAnim.setDuration(300);
        showAnim.setFillBefore(true);

        // hideAnim is the reverse slide from its place to one own height down.
        // HideAnimationListener reacts when it ends.
        hideAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        hideAnim.setDuration(300);
        hideAnim.setAnimationListener(new HideAnimationListener(this));
    }

    /**
     * 内容
     */
    private void initContent() {
        // The work is done by ShowContentTask on the UI thread; showContent is only a wrapper
        // around this call.
        CallalinConfig.postOnUiThread(new ShowContentTask(this));
    }

    private void preloadData() {
        // Posts PreloadDataTask before the article request starts, so that UI work is queued
        // first.
        CallalinConfig.postOnUiThread(new PreloadDataTask(this));
    }

    /**
     * Back closes overlays one at a time: the settings panel first, then the comment input, which
     * brings the tool bar back. Only when neither is visible does the page leave.
     */
    @Override
    public void onBackPressed() {
        if (findViewById(R.id.news_setting_view).getVisibility() == View.VISIBLE) {
            findViewById(R.id.news_setting_view).setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        } else if (inputView.getVisibility() == View.VISIBLE) {
            inputView.setVisibility(View.GONE);
            inputViewBackground.setVisibility(View.GONE);
            toolBar.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.GONE);
        } else {
            doBack();
            LogUtils.i("Sevn", "the magic things happen");
        }

    }

    /**
     * 点击返回按钮
     */
    private void doBack() {
        // If this page is the only activity in its task, the home action (or the package's launch
        // intent) is started first so leaving does not close the app. finish runs in every case.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = am.getRunningTasks(1).get(0);
        LogUtils.i("info", "numActivitys: " + task.numActivities);
        if (task.numActivities <= 1) {
            String fullActivityName = ToutiaoManager.getHomeAction();
            if (CheckUtils.isNotEmpty(fullActivityName)) {
                Intent intent = new Intent(fullActivityName);
                startActivity(intent);
            } else {
                PackageManager pm = getPackageManager();
                Intent launchIntentForPackage = pm.getLaunchIntentForPackage(this.getPackageName());
                if (launchIntentForPackage != null) {
                    startActivity(launchIntentForPackage);
                }
            }
        }
        finish();
    }

    private void initWebView() {
        webView = (ArticleWebView) findViewById(R.id.news_details_web);
    }

    private void initCommentView() {
        // Applies the current night flag and click listeners before loadTopic, so the first load
        // already draws with the right theme.
        commentView = (CommentViewInArticleDetails) findViewById(R.id.news_details_comment);
        commentView.setTheme(AppConfig.isNightMode(), 0);
        commentView.setButtonAllOnClickListener(new AllCommentsClickListener(this));
        commentView.setOnItemViewClickListener(new CommentItemClickListener(this));
        commentView.loadTopic("" + articleId);

    }

    private void initCommentManager() {
        // Called in onCreate before setContentView. Any exception from the comment manager setup
        // is printed and swallowed, so the page still opens without it.
        CommentConfig config = ToutiaoManager.createCommentConfig(getApplicationContext());
        try {
            CommentManager.getInstance().init(config);
            CommentManager.getInstance().setItemViewClass(CommentItemView.class);
            CommentManager.getInstance().setReplyViewClass(ReplyItemView.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showContent() {
        initContent();
    }

    private void showRelatedContent(String relatedText, String relatedContent) {
        // Both the label and the content must be non-empty; otherwise nothing is posted.
        if (!CheckUtils.isEmpty(relatedText) && !CheckUtils.isEmpty(relatedContent)) {
            CallalinConfig.postOnUiThread(new RelatedContentTask(this, relatedText, relatedContent));
        }
    }

    /**
     * 将加载失败的图片替换为原图地址
     */
    private void replaceErrorImages(String[] rootTextArr) {
        // Entries are matched by index against the article's own image list, and an entry ending
        // in error.png is replaced. For example, [a.jpg, x/error.png] with sources [a.jpg, b.jpg]
        // becomes [a.jpg, b.jpg]. A null array or a length mismatch leaves the array unchanged.
        String[] images = StatisticsUtil.parseImages(article.getImages());
        if (rootTextArr == null || images == null || rootTextArr.length != images.length) {
            return;
        }

        for (int i = 0; i < rootTextArr.length; i++) {
            String imageClickUrl = rootTextArr[i];
            if (imageClickUrl.endsWith("error.png")) {
                rootTextArr[i] = images[i];
            }
        }
    }

    private void toggleSettingView() {
        // Closing just hides the panel and the mask. Opening loads the current text size,
        // brightness, night mode and menu state into the controls and attaches the change
        // listeners.
        if (settingView.getVisibility() == View.VISIBLE) {
            settingView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        } else {
            maskView.setVisibility(View.VISIBLE);
            settingView.setVisibility(View.VISIBLE);

            // 字体设置
            RadioGroup radioGroup = (RadioGroup) settingView
                    .findViewById(R.id.news_setting_radio_group);
            int textSize = AppConfig.getTextSize();
            // The stored text size is compared with enum ordinals, and any value that is not
            // SMALL, MIDDLE or BIG selects the largest button.
            if (textSize == QCConst.TextSize.SMALL.ordinal()) {
                radioGroup.check(R.id.news_setting_rb_small);
            } else if (textSize == QCConst.TextSize.MIDDLE.ordinal()) {
                radioGroup.check(R.id.news_setting_rb_medium);
            } else if (textSize == QCConst.TextSize.BIG.ordinal()) {
                radioGroup.check(R.id.news_setting_rb_big);
            } else {
                radioGroup.check(R.id.news_setting_rb_bigger);
            }
            radioGroup.setOnCheckedChangeListener(new TextSizeChangeListener(this));
            // 亮度
            SeekBar seekBar = (SeekBar) settingView.findViewById(R.id.news_setting_seek_bar);
            int progress = AppConfig.getCfgBrightness();
            // A stored brightness of -1 means none has been chosen, so the seek bar starts at the
            // screen's current brightness.
            if (progress == -1) {
                progress = getScreenBrightness();
            }
            seekBar.setProgress(progress);
            seekBar.setOnSeekBarChangeListener(new BrightnessChangeListener(this));
            // 夜间模式
            CheckBox cb = (CheckBox) settingView.findViewById(R.id.news_setting_cb_day_night);
            cb.setChecked(AppConfig.isNightMode());
            cb.setOnCheckedChangeListener(new NightModeChangeListener(this));

            // footerTool Bar设置
            CheckBox cb2 = (CheckBox) settingView.findViewById(R.id.setting_cb_menu_state);
            cb2.setChecked(AppConfig.getMenuState());
            cb2.setOnCheckedChangeListener(new MenuStateChangeListener(this));
        }

    }

    /**
     * With the menu state on, the tool bar stays fixed and none of this runs. Otherwise a positive
     * translation moves the bar down out of view, capped at footerHeight. Example with
     * footerHeight 100: y=150 in state 0 exceeds 100, so the state becomes 1 with anchor 150 and
     * the bar is fully hidden. Scrolling on to 300 moves the anchor to 300. Going back to 280
     * switches to state 2, and at 260 the translation is 260-300+100=60, so the bar is partly
     * shown.
     */
    @Override
    public void onScroll(int y) {
        if (AppConfig.getMenuState()) {
            return;
        }

        int ydis = Math.min(scrollRange, y);
        if (ydis < 0) {
            ydis = 0;
        }

        // 滚到底部时为工具栏预留内边距，离开底部后恢复
        if (ydis != 0 && scrollRange == ydis) {
            footerState = 3;
            scrollView.setPadding(0, 0, 0, footerHeight);
        } else if (scrollView.getPaddingBottom() != 0 && scrollRange - ydis >= footerHeight) {
            scrollView.setPadding(0, 0, 0, 0);
            footerState = 2;
        }

        handler.updateScrollY(ydis);

        int footerTranslationY = 0;

        switch (footerState) {
            // 正常状态
            case 0:
                footerTranslationY = ydis;
                if (footerTranslationY > footerHeight) {
                    footerState = 1;// 向上移动状态
                    footerAnchor = ydis;
                }
                break;
            case 1: // 向上状态
                footerTranslationY = ydis;
                if (footerTranslationY < footerAnchor) {
                    footerState = 2;
                } else {
                    footerAnchor = ydis;
                }
                break;
            case 2: { // 向下状态
                int translation = ydis - footerAnchor + footerHeight;
                // Scrolling back above the point where the bar became fully visible moves the
                // anchor along. Continuing from 150: 150-300+100=-50 sets the anchor to 250 and
                // the translation to 0, so a later scroll down to 200 hides only 50.
                if (translation < 0) {
                    footerAnchor = ydis + footerHeight;
                    translation = 0;
                }

                // At the top the translation stays 0, so the bar shows fully and the state machine
                // starts over.
                if (ydis == 0) { // 滚回顶部，返回正常状态
                    footerState = 0;
                } else {
                    footerTranslationY = translation;
                }
                if (footerTranslationY > footerHeight) {// 向上移动状态
                    footerState = 1;
                    footerAnchor = ydis;
                }
                break;
            }
            case 3: // 回到底部
                // At the bottom the translation stays 0, and the anchor is placed so that leaving
                // the bottom starts in state 2 from a fully shown bar.
                footerAnchor = ydis + footerHeight;
                break;
            default:
                break;
        }

        LogUtils.i("Sevn", "footerTranslationY=" + footerTranslationY);

        // The bar never moves further than its own height.
        if (footerTranslationY > footerHeight) {
            footerTranslationY = footerHeight;
        }

        ViewHelper.setTranslationY(toolBar, footerTranslationY);
    }

    public void setLeftDrawable(TextView textView, int resId) {

        // setCompoundDrawables draws with the drawable's current bounds, so bounds are set from
        // its minimum size first; without them the icon would not appear.
        Drawable drawableLeft = CallalinConfig.getContext().getResources().getDrawable(resId);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                drawableLeft.getMinimumHeight());
        textView.setCompoundDrawables(drawableLeft, null, null, null);
    }

    private void applyRelatedTheme(boolean isNightMode) {
        // Recolours the related header, then each child: title rows get the text colour and
        // dividers get the divider colour.
        if (relatedContainer != null) {
            TextView textView = (TextView) findViewById(R.id.news_details_text_article_related);
            if (isNightMode) {
                setLeftDrawable(textView, R.drawable.toutiao__bg_title_bar_night);
                textView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            } else {
                setLeftDrawable(textView, R.drawable.toutiao__bg_title_bar);
                textView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            }

            for (int i = 0; i < relatedContainer.getChildCount(); i++) {
                View item = relatedContainer.getChildAt(i);
                if (item instanceof LinearLayout) {
                    TextView tv = (TextView) item.findViewById(R.id.item_related_article_title);
                    if (isNightMode) {
                        tv.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
                    } else {
                        tv.setTextColor(getResources()
                                .getColor(R.color.toutiao__text_color_day_252525));
                    }
                } else {// 分割线
                    if (isNightMode) {
                        item.setBackgroundColor(getResources().getColor(
                                R.color.toutiao__color_divider_night));
                    } else {
                        item.setBackgroundColor(getResources().getColor(
                                R.color.toutiao__color_divider_day));
                    }
                }
            }
        }
    }

    private void applyCarSerialsTheme(boolean isNightMode) {

        // Only the car-series header is recoloured; its icon and text colour follow the same night
        // and day pair as the other section headers.
        TextView textView = (TextView) findViewById(R.id.news_details_text_car_serials);

        if (isNightMode) {
            setLeftDrawable(textView, R.drawable.toutiao__bg_title_bar_night);
            textView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
        } else {
            setLeftDrawable(textView, R.drawable.toutiao__bg_title_bar);
            textView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
        }
    }

    /**
     * 夜间模式切换
     */
    final void applyTheme() {
        // The night flag is read once and pushed to every themed view. A view added to the page
        // needs handling in both branches, or it keeps the previous theme's colours.
        boolean isNightMode = AppConfig.isNightMode();
        applyRelatedTheme(isNightMode);
        commentView.setTheme(isNightMode, 0);
        commentView.applyTheme();
        if (isNightMode) {
            rootView.setBackgroundResource(R.color.toutiao__background_main_night);
            inputViewBackground.setBackgroundResource(R.drawable.toutiao__bg_item_list_night);
            scrollView.setBackgroundResource(R.color.toutiao__background_main_night);
            titleView.setTextColor(getResources().getColor(
                    R.color.toutiao__text_color_night_707070));
            findViewById(R.id.news_details_time_line)
                    .setBackgroundColor(
                            getResources().getColor(R.color.toutiao__color_common_line_night));
            timeView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_505050));
            commentEdit.setTextColor(getResources().getColor(
                    R.color.news_list_title_text_color_night));
            openSourceButton.setBackgroundResource(R.drawable.toutiao__btn_open_source_night);
            openSourceButton.setTextColor(getResources().getColor(
                    R.color.other_text_color_night));
            commentTextView.setTextColor(getResources().getColor(
                    R.color.toutiao__text_color_night_707070));
            setLeftDrawable(commentTextView, R.drawable.toutiao__bg_title_bar_night);

            findViewById(R.id.news_details_split1).setBackgroundResource(
                    R.drawable.toutiao__split_view_night);
            findViewById(R.id.news_details_split2).setBackgroundResource(
                    R.drawable.toutiao__split_view_night);

            findViewById(R.id.news_details_loading).setBackgroundColor(
                    getResources().getColor(R.color.toutiao__item_list_color_night_default));

            findViewById(R.id.news_details_no_net).setBackgroundColor(
                    getResources().getColor(R.color.toutiao__item_list_color_night_default));

            ((TextView) findViewById(R.id.news_details_text_article_related))
                    .setTextColor(getResources().getColor(
                            R.color.toutiao__text_color_night_707070));

            findViewById(R.id.shadow)
                    .setBackgroundColor(
                            getResources().getColor(R.color.toutiao__color_common_line_night));

            findViewById(R.id.news_details_media).setBackgroundResource(R.drawable.toutiao__bg_details_media_night);
            ((TextView) findViewById(R.id.news_details_media_name)).setTextColor(getResources()
                    .getColor(R.color.toutiao__text_color_night_707070));
            ((TextView) findViewById(R.id.news_details_media_desc)).setTextColor(getResources()
                    .getColor(R.color.toutiao__text_color_night_505050));
        } else {
            rootView.setBackgroundResource(R.color.toutiao__background_main_day);
            inputViewBackground.setBackgroundResource(R.drawable.toutiao__bg_item_list_day);
            scrollView.setBackgroundResource(R.color.toutiao__background_main_day);
            titleView.setTextColor(getResources()
                    .getColor(R.color.toutiao__text_color_day_252525));
            commentEdit.setTextColor(getResources().getColor(
                    R.color.news_list_title_text_color_day));
            findViewById(R.id.news_details_time_line)
                    .setBackgroundColor(
                            getResources().getColor(R.color.toutiao__color_common_line_day));
            timeView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_676767));
            openSourceButton.setBackgroundResource(R.drawable.toutiao__btn_open_source_day);
            openSourceButton.setTextColor(getResources().getColor(R.color.other_text_color_day));
            commentTextView.setTextColor(getResources().getColor(
                    R.color.toutiao__text_color_day_252525));
            setLeftDrawable(commentTextView, R.drawable.toutiao__bg_title_bar);

            findViewById(R.id.news_details_split1).setBackgroundResource(
                    R.drawable.toutiao__split_view_day);
            findViewById(R.id.news_details_split2).setBackgroundResource(
                    R.drawable.toutiao__split_view_day);

            findViewById(R.id.news_details_loading).setBackgroundColor(
                    getResources().getColor(R.color.toutiao__item_list_color_day_default));

            findViewById(R.id.news_details_no_net).setBackgroundColor(
                    getResources().getColor(R.color.toutiao__item_list_color_day_default));

            ((TextView) findViewById(R.id.news_details_text_article_related))
                    .setTextColor(getResources()
                            .getColor(R.color.toutiao__text_color_day_252525));

            findViewById(R.id.shadow)
                    .setBackgroundColor(
                            getResources().getColor(R.color.toutiao__color_common_line_day));

            findViewById(R.id.news_details_media).setBackgroundResource(R.drawable.toutiao__bg_details_media);
            ((TextView) findViewById(R.id.news_details_media_name)).setTextColor(getResources()
                    .getColor(R.color.toutiao__text_color_day_252525));
            ((TextView) findViewById(R.id.news_details_media_desc)).setTextColor(getResources()
                    .getColor(R.color.toutiao__text_color_day_676767));
        }

        // Custom widgets apply their own theme, so they are told the flag after the page views are
        // recoloured.
        shareView.applyTheme(isNightMode);
        settingView.applyNightMode(isNightMode);
        toolBar.applyTheme(isNightMode);

        applyCarSerialsTheme(isNightMode);

    }

    final void postDelayedTask() {
        // DelayedRefreshTask runs on the UI thread about 200 ms after this call.
        CallalinConfig.postOnUiThread(new DelayedRefreshTask(this), 200L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the base title bar and sets up the comment manager before the layout is inflated.
        // View lookups happen later, in initView.
        super.onCreate(savedInstanceState);
        setTitleBarVisible(false);
        initCommentManager();
        setContentView(R.layout.toutiao__activity_news_details);
    }

    public void refreshImages() {
        // The image refresh is posted 300 ms ahead. If FavorManager allows image loading, the
        // article's images are also preloaded under pages/<id>, which reads the article field and
        // so needs it set.
        CallalinConfig.postOnUiThread(new RefreshImagesTask(this), 300L);

        if (favorManager.canLoadImages()) {
            String pageId = "pages/" + articleId;
            loadImagePages(article.getImages(), pageId);
        }
    }

    @Override
    public void onScrollStart() {
        // With the menu state on, scroll gestures do not reach the handler either, matching
        // onScroll.
        if (AppConfig.getMenuState()) {
            return;
        }
        handler.setIdle(false);
    }

    @Override
    public void onScrollEnd() {
        if (AppConfig.getMenuState()) {
            return;
        }

        // The final offset is sent once more at rest, so the handler sees where scrolling stopped
        // even if the last onScroll value differed.
        handler.setIdle(true);
        handler.updateScrollY(scrollView.getScrollY());
    }

    @Override
    public void releaseResources() {
        // Undoes the registration made in initParams. The web view is released and cleared, so the
        // helpers that check for null stop using it.
        unregisterReceiver(refreshReceiver);
        refreshReceiver = null;

        // 释放webview
        if (webView != null) {
            webView.release();
            webView = null;
        }

        handler.removeMessages(0);
        // Reading time runs from startTime in initParams to now. For example, 45500 ms gives 45
        // seconds and falls in the middle bucket, as do exactly 30 and exactly 60 seconds.
        duration = System.currentTimeMillis() - startTime;
        favorManager.recordReadTime(articleId, 1, duration);

        // Dividing by 1000 gives whole seconds of reading time for the 30 and 60 second buckets.
        int seconds = (int) (duration / 1000L);
        if (seconds < 30) {
            StatisticsUtil.onEvent("详情页面查看文章小于30秒");
        } else if (seconds > 60) {
            StatisticsUtil.onEvent("详情页面查看文章大于60秒");
        } else {
            StatisticsUtil.onEvent("详情页面查看文章30-60秒之间");
        }

        // Syncs cookies through CookieSyncManager and then drops session cookies, so they do not
        // carry over past this page.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
    }

    @Override
    public String getStatName() {
        return "文章详情";
    }

    @Override
    public void onClick(View v) {

        // Back and reload work before the article has arrived; every other tap first checks that
        // the article is loaded. Reload repeats the article, related-list and comment topic loads.
        int id = v.getId();
        if (id == R.id.news_tool_bar_back) {
            doBack();

        } else if (v == reloadButton) {
            loadArticle(articleId);
            commentView.loadTopic(String.valueOf(articleId));
        } else {
            if (article == null) {
                showToast("心急吃不了热豆腐，您再等等吧！");
                return;
            }

            // A tap on the mask closes every overlay at once and brings the tool bar back.
            if (v == maskView) {
                maskView.setVisibility(View.GONE);
                inputView.setVisibility(View.GONE);
                toolBar.setVisibility(View.VISIBLE);
                inputViewBackground.setVisibility(View.GONE);
                findViewById(R.id.news_setting_view).setVisibility(View.GONE);

            } else if (id == R.id.news_tool_bar_like) { // 收藏
                toolBar.toggleLike();
                StatisticsUtil.onEvent("文章详情页-工具栏-收藏");

            } else if (id == R.id.news_tool_bar_more) { // 更多
                toggleSettingView();
                StatisticsUtil.onEvent("文章详情页-工具栏-更多");
            } else if (v == openSourceButton) {
                WebViewUtils.openUrlInApp(this, article.getSourceUrl());
                StatisticsUtil.onEvent("文章详情页-查看原文");
            } else if (id == R.id.news_tool_bar_share) { // 分享
                Map<String, String> map = new HashMap<>();
                map.put("articleId", articleId + "");
                map.put("articleTitle", article.getTitle());
                ShareManager.getInstance().share("detail", map, null);
                StatisticsUtil.onEvent("文章详情页-工具栏-分享");
            } else if (id == R.id.news_tool_bar_write_comment) { // 写评论
                // Shows the mask and the input panel, then focuses the edit field and opens the
                // keyboard for it.
                maskView.setVisibility(View.VISIBLE);
                inputViewBackground.setVisibility(View.VISIBLE);
                inputView.setVisibility(View.VISIBLE);
                commentEdit.requestFocus();

                showSoftInput(commentEdit);
                StatisticsUtil.onEvent("文章详情页-工具栏-写评论");
            } else if (v == sendButton) { // 发送
                // Empty text and a send still in progress are both rejected with a toast.
                // Otherwise the text goes to the comment view with no reply target, and
                // SendCommentCallback gets the result.
                if (CheckUtils.isEmpty(commentEdit.getText().toString())) {
                    showToast("请输入评论内容");
                } else if (sending) {
                    showToast("正在发送中，请稍后再试。");
                } else {
                    sending = true;
                    commentView.sendComment(commentEdit.getText().toString(), null,
                            new SendCommentCallback(this));

                    StatisticsUtil.onEvent("文章详情页-工具栏-评论");
                }
            } else if (id == R.id.news_tool_bar_comment) {// 评论
                openComments();
                StatisticsUtil.onEvent("文章详情页热门评论-查看更多精彩评论");
            } else {
                // Any other view is left to the base activity's click handling.
                super.onClick(v);
            }
        }


    }

    @Override
    public void initParams() {
        // Screen width and density are stored in shared constants for other code to use.
        QCConst.screenWidth = getScreenWidth(this);
        QCConst.density = getDensity(this);

        startTime = System.currentTimeMillis();

        // Later sources override earlier ones: the long extra, then a non-empty string extra named
        // articleId, then the data URI's article_id parameter. For example, a URI ending
        // ?article_id=42 wins over an extra of 7.
        articleId = getIntent().getLongExtra("qc_extra_article_id", 0L);
        String articleIdStr = getIntent().getStringExtra("articleId");
        if (CheckUtils.isNotEmpty(articleIdStr)) {
            articleId = StatisticsUtil.parseLong(articleIdStr);
        }
        // Defaults to 0 when the page was opened without a count, as open does.
        commentCount = getIntent().getIntExtra("qc_extra_comment_count", 0);

        Uri uri = getIntent().getData();
        if (uri != null) {
            articleId = CheckUtils.parseInt(uri.getQueryParameter("article_id"));
        }

        LogUtils.i("Sevn", "article-id = " + articleId);

        favorManager = new FavorManager();

        // One receiver listens for both the single-image download action and the comment refresh
        // action; releaseResources unregisters it.
        refreshReceiver = new RefreshReceiver(this);
        IntentFilter intentFilter = new IntentFilter("cn.callalin.android.qichetoutiao.download_one_image");
        intentFilter.addAction("cn.mucnag.android.comment.action.REFRESH_COMMENT");
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void initView() {
        // Registers this activity as the scroll callbacks, which drive onScroll, onScrollStart and
        // onScrollEnd.
        scrollView = (MyScrollView) findViewById(R.id.news_details_scrollview);
        scrollView.setCallbacks(this);

        // 为底部空间预留更多的空间
        if (AppConfig.getMenuState()) {
            // With the menu state on, the tool bar never slides away, so 60 dp of bottom padding
            // keeps it from covering the end of the page.
            scrollView.setPadding(0, 0, 0, CheckUtils.dip2px(60));
        }

        titleView = (TextView) findViewById(R.id.news_details_title);
        timeView = (TextView) findViewById(R.id.news_details_time);
        commentTextView = (TextView) findViewById(R.id.news_details_text_comment);
        reloadButton = (Button) findViewById(R.id.news_details_btn_reload);
        webContainer = (LinearLayout) findViewById(R.id.web_father);
        inputViewBackground = findViewById(R.id.input_view_background);
        toolBar = (NewsDetailsToolBar) findViewById(R.id.news_details_tool_bar);
        toolBar.setOnClickListener(this);
        rootView = findViewById(R.id.root);
        topAdView = findViewById(R.id.news_details_top_ad);
        adDescView = (TextView) findViewById(R.id.news_details_ad_desc);
        adCloseButton = (ImageView) findViewById(R.id.news_details_ad_close);

        settingView = (SettingView) findViewById(R.id.news_setting_view);
        inputView = findViewById(R.id.news_details_input_view);
        sendButton = (ImageButton) findViewById(R.id.news_details_btn_send_comment);
        commentEdit = (EditText) findViewById(R.id.news_details_et_comment_content);
        openSourceButton = (Button) findViewById(R.id.new_details_btn_open_source);
        maskView = findViewById(R.id.mask);

        // CommentFocusListener reacts to focus changes on the comment field.
        commentEdit.setOnFocusChangeListener(new CommentFocusListener(this));

        maskView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        openSourceButton.setOnClickListener(this);
        scrollView.setGListener(new GestureListener(this));

        // ScrollLayoutListener is called on each layout pass of the scroll view.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));

        shareView = (CommonShareView) findViewById(R.id.news_details_share_view);
        shareView.setShareKey("detail");

        // The like button shows its stored state before any article data arrives.
        toolBar.refreshLikeState();

        // 置顶广告
        loadAd(73);
        // The tool bar animations are created here, before any article data arrives.
        initAnimations();

        // 初始化控件
        initWebView();

        // 初始化评论控件
        initCommentView();

        // 加载内容
        loadArticle(articleId);
    }

    private void loadAd(int adId) {
        // The ad is requested for the given position id. AdLoadListener gets the target view so it
        // can act on the result.
        AdOptions.Builder builder = new AdOptions.Builder(adId);
        AdView adView = (AdView) findViewById(R.id.news_details_ad_view);
        AdManager.getInstance().loadAd(adView, builder.build(), new AdLoadListener(this, adView));
    }

}
