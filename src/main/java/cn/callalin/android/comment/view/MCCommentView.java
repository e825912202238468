/*
 * A vertical comment panel: a title bar showing a count, then a CommentListView whose header holds
 * a state switcher with a pager of recommended comments and whose footer holds a load-more
 * control. initialize stores the place token and topic once and calls loadComments, which starts a
 * CommentLoadTask on a new thread. applyCommentData takes a loaded page, or null, and from it
 * rebuilds the recommendation pages, replaces or extends the comments list, updates the title
 * count and chooses which header state to show. The paging fields lastCommentId, lastOffset and
 * commentCount are shared by these methods, and reset clears them before refresh reloads from
 * index 0.
 */
package cn.callalin.android.comment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.comment.CommentPermission;
import cn.callalin.android.comment.R;
import cn.callalin.android.comment.RemarkActivity;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentPageData;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCCommentView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    /**
     * Bounds that setLimit clamps the page size to.
     */
    private static int MIN_LIMIT = 1;
    private static int MAX_LIMIT = 25;

    /**
     * Static, so every instance shares it; the extras map of each non-empty loaded page is merged
     * into it.
     */
    public static Map extras = new HashMap();
    private View headerView;
    DisplayImageOptions displayOptions;
    LinearLayout footerView;
    private TextView titleView;
    /**
     * Header states as used by the show methods: 0 list, 1 content with recommendations, 2 network
     * error, 3 empty, 4 loading. ViewSwitcher maps an index past its last child to child 0.
     */
    private ViewSwitcher stateSwitcher;
    CommentListView listView;
    private ViewPager recommendPager;
    private CommentPagerAdapter pagerAdapter;
    private LinearLayout dotsLayout;
    /**
     * One indicator per recommendation page; the enabled dot marks the current page.
     */
    private ImageView[] dots;
    private int currentPage;
    String topic;
    private String lastTopic;
    boolean pendingRefresh;
    private CommentListAdapter listAdapter;
    private LinearLayout recommendLayout;
    private LinearLayout loadMoreButton;
    private ImageView loadMoreLoading;
    private int footerHeight;
    /**
     * Id of the last comment in the most recently applied page.
     */
    int lastCommentId;
    private AnimationSet loadingAnimation;
    List recommendList;
    private View titleLayout;
    boolean loading;
    boolean hasMore;
    private float downX;
    private float downY;
    boolean showMessageToast;
    private ViewSwitcher footerSwitcher;
    private View allButton;
    private int onceLoadCount;
    boolean anonymity;
    private LoadFinishListener onLoadFinishListener;
    String token;
    /**
     * One inflated item view per recommended comment, handed to CommentPagerAdapter.
     */
    private List recommendViews = new ArrayList(5);
    /**
     * Loaded comments in display order; addComment inserts at index 0.
     */
    List comments = new ArrayList();
    ImageLoadingListener imageLoadListener = new ImageLoadListener();
    Handler handler = new Handler();
    ImageLoader imageLoader = ImageLoader.getInstance();
    String title = "用户点评";
    private int commentCount = 0;
    /**
     * Page size for loadComments; setLimit keeps it within 1..25.
     */
    int limit = 25;
    boolean initialLoaded = false;
    /**
     * Start index of the last accepted page; -1 means none. loadComments skips any request whose
     * start index equals it.
     */
    private int lastOffset = -1;
    private int style = 1;
    boolean scrollable = true;
    private boolean initialized = false;

    public MCCommentView(Context context) {
        super(context);
        init(context);
    }

    public MCCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Measures a view that is not yet attached so that its natural height is known. initFooter
     * uses the height to hide the footer behind a negative top padding.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
        if (childLayoutParams == null) {
            childLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED with size 0, so the width is not limited by any
        // parent.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, childLayoutParams.width);
        int lpHeight = childLayoutParams.height;
        int childHeightSpec;
        // Only a positive fixed height is measured exactly; MATCH_PARENT and WRAP_CONTENT fall
        // through to UNSPECIFIED, which lets the view report its full content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Applies one load result. A null page means the load failed: a toast appears if there is no
     * network and toasts are enabled, and an error or empty state is shown only when no comments
     * are loaded yet. A non-null page updates the total, the recommendations and the list, then
     * sets the header state and the footer.
     */
    final void applyCommentData(boolean reload, CommentPageData commentPageData) {
        loading = false;

        showList();

        // Hides the footer first; only the final count check of a non-null page shows it again.
        footerView.setPadding(0, -footerHeight, 0, 0);

        if (commentPageData == null) {
            if (!CommonUtils.isNetworkConnected()) {
                if (showMessageToast) {
                    Toast.makeText(getContext(), "网络不给力，请检查网络连接。", Toast.LENGTH_SHORT).show();
                }

                if (CommonUtils.isEmpty(comments)) {
                    showNetworkError();
                }
            } else {
                if (CommonUtils.isEmpty(comments)) {
                    showEmptyState();

                    if (titleView != null) {
                        titleView.setText(Html.fromHtml(title + "（<font color=#ff0000>0</font>）"));
                        notifyDataSetChanged();
                    }
                }
            }

            if (commentCount <= comments.size()) {
                footerView.setPadding(0, -footerHeight, 0, 0);
            }
        } else {
            // Only a positive total replaces commentCount, so a page that reports 0 keeps the
            // total already known.
            if (commentPageData.getTotalCount() > 0) {
                commentCount = commentPageData.getTotalCount();
            }

            List recommendList = commentPageData.getRecommendList();

            // Recommendation pages are rebuilt only from a non-empty list and on API 11 or later;
            // otherwise the existing pages stay.
            if (CommonUtils.isNotEmpty(recommendList) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.recommendList = recommendList;
                int recommendCount = this.recommendList.size();

                // 清除原来的数据
                if (recommendViews.size() > 0) {
                    // The old views are cleared and the old adapter is notified before it is
                    // dropped, so the pager does not keep showing views that are gone.
                    recommendViews.clear();

                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                        pagerAdapter = null;
                    }
                }

                for (int i = 0; i < recommendCount; i++) {
                    CommentEntity commentModel = (CommentEntity) this.recommendList.get(i);

                    View view = View.inflate(getContext(), R.layout.item_list_comment, null);

                    TextView messageView = (TextView) view.findViewById(R.id.item_comment_msg);
                    ImageView portraitView = (ImageView) view.findViewById(R.id.item_comment_head);
                    TextView nicknameView = (TextView) view.findViewById(R.id.item_comment_nickname);
                    TextView lastReplayView = (TextView) view.findViewById(R.id.item_comment_time);
                    ImageView recommendIcon = (ImageView) view.findViewById(R.id.item_comment_iv_recommend);

                    // Without remark permission the remark icon and label are removed from every
                    // recommended item.
                    if (!CommentPermission.isRemarkEnabled()) {
                        view.findViewById(R.id.item_comment_iv_remark).setVisibility(GONE);
                        view.findViewById(R.id.item_comment_tv_remark).setVisibility(GONE);
                    }

                    recommendIcon.setVisibility(VISIBLE);
                    messageView.setText(commentModel.getContent());

                    String nickname = commentModel.getNickName();
                    if (CommonUtils.isEmptyText(nickname)) {
                        nickname = "匿名用户";
                    }
                    nicknameView.setText(nickname);

                    String lastReplyTime = DateUtils.formatTime(commentModel.getSendTime());
                    lastReplayView.setText(lastReplyTime);

                    imageLoader.displayImage(commentModel.getHeadUrl(), portraitView, displayOptions, imageLoadListener);

                    // Pager items are shown one at a time, so the list divider inside the item is
                    // hidden.
                    view.findViewById(R.id.image_line).setVisibility(GONE);

                    recommendViews.add(view);
                }

                pagerAdapter = new CommentPagerAdapter(this, recommendViews);
                recommendPager.setAdapter(pagerAdapter);

                // Runs after recommendViews is filled from a non-empty list, so there is at least
                // one dot and dots[0] exists.
                initDots();

                showContent();
            } else {
                // With no recommendation views at all, the recommendation block is hidden; views
                // kept from an earlier page are shown again.
                if (recommendLayout != null && CommonUtils.isEmpty(recommendViews)) {
                    recommendLayout.setVisibility(GONE);
                } else {
                    // 如果已经有了推荐评论，那么不改变了
                    showContent();
                }
            }

            List commentList = commentPageData.getCommentList();

            if (CommonUtils.isNotEmpty(commentList)) {
                if (onLoadFinishListener != null) {
                    onLoadFinishListener.onLoadFinish();
                }

                // 更新最后一次加载的extras数据
                Map extras = commentPageData.getExtras();
                if (!CommonUtils.isEmptyMap(extras)) {
                    MCCommentView.extras.putAll(extras);
                }

                // 更新最后一次offset数据，防止出现重复加载而请求的问题
                int newLastId = ((CommentEntity) commentList.get(commentList.size() - 1)).getCommentId();

                lastOffset = lastCommentId;
                lastCommentId = newLastId;

                // A reload, or a page that arrives while initialLoaded is false, replaces the list
                // instead of appending. lastOffset is set to 0, so another request from index 0 is
                // skipped until reset sets it back to -1.
                if (reload || !initialLoaded) {
                    comments.clear();
                    lastOffset = 0;
                    hasMore = false;
                }

                comments.addAll(commentList);

                // Whether the adapter is created or only notified, the title then shows
                // commentCount.
                if (listAdapter == null) {
                    listAdapter = new CommentListAdapter(this);
                    listView.setAdapter(listAdapter);

                    updateTitleCount();
                } else {
                    notifyDataSetChanged();
                    updateTitleCount();
                }

            } else {
                // An empty page with nothing loaded still gets a title count of 0 instead of the
                // loading text.
                if (titleView != null && CommonUtils.isEmpty(comments)) {
                    titleView.setText(Html.fromHtml(title + "（<font color=#ff0000>0</font>）"));
                    notifyDataSetChanged();
                }
            }

            // Compares the total with the loaded count to set the footer. With a total of 40 and
            // 25 loaded, the footer padding becomes 0 and hasMore false. With a total of 25 and 25
            // loaded, the footer is hidden and hasMore is true.
            int s = comments.size();
            // 无数据
            if (s <= 0) {

                if (!CommonUtils.isNetworkConnected()) {
                    showNetworkError();
                } else {
                    showEmptyState();
                }
            } else {
                if (commentCount > s) { // 获取总评论数和已加载评论数比较
                    // 可加载更多
                    footerView.setPadding(0, 0, 0, 0);
                    hasMore = false;
                } else {
                    footerView.setPadding(0, -footerHeight, 0, 0);
                    hasMore = true;
                }
            }

        }
    }

    /**
     * Starts loading one page unless the same start index was the last one accepted. The full
     * loading state appears only when no comments are shown, so existing comments stay visible
     * during load-more. While the total is still 0, the title shows a loading marker in place of
     * the count.
     */
    private void loadComments(boolean reload, int startIndex, int count) {
        if (startIndex != lastOffset) {
            loading = true;
            if (CommonUtils.isEmpty(comments)) {
                showLoadingState();
            }

            if (commentCount == 0 && titleView != null) {
                titleView.setText(Html.fromHtml(title + "（<font color=#ff0000>loading..</font>）"));

                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }

            // Network work runs on a new thread; the task gets this view, the start index, the
            // count and the reload flag.
            new Thread(new CommentLoadTask(this, startIndex, count, reload)).start();
        }
    }

    private void showContent() {
        stateSwitcher.setDisplayedChild(1);
    }

    private void showLoadingState() {
        stateSwitcher.setDisplayedChild(4);
    }

    /**
     * Builds the list header and finds the switcher, recommendation block, pager and dot row
     * inside it. loadingAnimation must already be loaded; init loads it before calling this
     * method.
     */
    private void initHeader() {
        headerView = View.inflate(getContext(), R.layout.view_comment_header, null);

        stateSwitcher = (ViewSwitcher) headerView.findViewById(R.id.view_comment_header_swithcer);
        recommendLayout = (LinearLayout) headerView.findViewById(R.id.recommend);
        recommendPager = (ViewPager) headerView.findViewById(R.id.view_comment_vp_jinghua);
        dotsLayout = (LinearLayout) headerView.findViewById(R.id.view_comment_header_dots);

        ImageView loadingView = (ImageView) headerView.findViewById(R.id.loading);
        loadingView.startAnimation(loadingAnimation);

        recommendPager.setOnPageChangeListener(this);

        // Passing false makes the header unselectable. The header takes list position 0, which is
        // why onItemClick subtracts one.
        listView.addHeaderView(headerView, null, false);

        setFadingEdgeLength(0);
    }

    /**
     * Rebuilds one indicator per recommendation view and selects the first one, matching the
     * pager's start at page 0.
     */
    private void initDots() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        int catalogSize = recommendViews.size();
        dots = new ImageView[catalogSize];
        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
        }
        for (int i = 0; i < catalogSize; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setPadding(10, 2, 10, 2);
            imageView.setImageResource(R.drawable.cv_indicator);
            dots[i] = imageView;
            dots[i].setEnabled(false); // 都设为未选中
            dots[i].setTag(Integer.valueOf(i));
            dotsLayout.addView(imageView);
        }
        dots[0].setEnabled(true); // 设置为选中状态
        currentPage = 0;
    }

    /**
     * Inflates the footer, wires the load-more button and starts its spinner. It then collapses
     * the footer with a top padding equal to minus its measured height; for example, a height of
     * 120 px gives a padding of -120, which hides it fully in the list.
     */
    private void initFooter() {
        footerView = (LinearLayout) View.inflate(getContext(), R.layout.view_comment_footer, null);

        footerSwitcher = (ViewSwitcher) footerView.findViewById(R.id.footer_switcher);
        allButton = footerView.findViewById(R.id.btn_all);

        loadMoreButton = (LinearLayout) footerView.findViewById(R.id.view_comment_btn_loadmore);
        loadMoreLoading = (ImageView) footerView.findViewById(R.id.view_comment_loading);

        startLoadMoreAnimation();

        loadMoreButton.setOnClickListener(new LoadMoreListener(this));

        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();

        footerView.setPadding(0, -footerHeight, 0, 0);

        listView.addFooterView(footerView);
    }

    final void startLoadMoreAnimation() {
        if (loadMoreLoading != null) {
            loadMoreLoading.setVisibility(VISIBLE);

            // The background is cast to AnimationDrawable, so the loading view needs a
            // frame-animation background in the footer layout.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadMoreLoading.getBackground();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        }
    }

    /**
     * Added before the list in init, so in the vertical layout the title sits above the comments.
     */
    private void initTitle() {
        titleLayout = View.inflate(getContext(), R.layout.view_comment_title, null);
        titleView = (TextView) titleLayout.findViewById(R.id.view_comment_title);
        titleLayout.findViewById(R.id.comment_title_btn).setOnClickListener(new TitleButtonListener(this));
        addView(titleLayout);
    }

    private void updateTitleCount() {
        if (titleView != null) {
            // Shows the title followed by the total in red inside full-width brackets, for example
            // title（12）.
            titleView.setText(Html.fromHtml(title + "（<font color=#ff0000>" + commentCount + "</font>）"));
        }
    }

    private void showEmptyState() {
        stateSwitcher.setDisplayedChild(3);
    }

    private void showList() {
        stateSwitcher.setDisplayedChild(0);
    }

    private void showNetworkError() {
        stateSwitcher.setDisplayedChild(2);
    }

    /**
     * Setup order matters: the title is added first so it is on top, and the header and footer are
     * added before setAdapter, which older Android versions require. The image options put a
     * placeholder head in place while an avatar loads, when its URL is empty and when loading
     * fails, and round its corners with a radius of 10.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);

        initTitle();

        loadingAnimation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.circle_loading);

        listView = new CommentListView(context);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(params);

        listView.setDivider(null);
        listView.setCacheColorHint(0);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setOverscrollHeader(getResources().getDrawable(R.drawable.loading01));

        initHeader();
        initFooter();

        listAdapter = new CommentListAdapter(this);
        listView.setAdapter(listAdapter);

        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_default_head).showImageForEmptyUri(R.drawable.ic_default_head).showImageOnFail(R.drawable.ic_default_head).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(10)).build();

        listView.setOnItemClickListener(this);

        setDrawingCacheEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setOnScrollListener(new MCScrollListener(this));
        addView(listView);
    }

    private void notifyDataSetChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the paging state. Setting lastOffset to -1 lets the next loadComments from index 0
     * run.
     */
    private void reset() {
        lastCommentId = 0;
        lastOffset = -1;
        commentCount = 0;
        initialLoaded = false;
        comments.clear();
        footerView.setPadding(0, -footerHeight, 0, 0);
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager reports it is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Validates the text on the calling thread. Empty text and text longer than 140 characters are
     * rejected with a toast, so 141 characters is refused. Valid text is sent by a SubmitTask on a
     * new thread with the position and the listener.
     */
    public void submitComment(final String content, final int[] position, final CommentSubmitListener listener) {
        if (CommonUtils.isEmptyText(content)) {
            Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
        } else {
            if (content.length() > 140) {
                Toast.makeText(getContext(), "评论内容超过最大长度限制", Toast.LENGTH_SHORT).show();
            } else {
                new Thread(new SubmitTask(MCCommentView.this, content, position, listener)).start();
            }
        }
    }

    // 通过代码添加一条评论
    public void addComment(CommentEntity entity) {
        // Shows the content state when recommendations exist, otherwise the plain list.
        if (CommonUtils.isNotEmpty(recommendList)) {
            showContent();
        } else {
            showList();
        }

        // When the list is empty, the added comment also becomes the paging cursor.
        if (CommonUtils.isEmpty(comments)) {
            lastCommentId = entity.getCommentId();
        }

        // New comments go to the top, and the total goes up by one so the title stays in step.
        comments.add(0, entity);
        commentCount++;
        notifyDataSetChanged();
        updateTitleCount();
    }

    /**
     * Accepts only the first call; later calls are logged and ignored. An empty token or topic
     * throws a checked Exception through sneakyThrow. After that the first page is loaded from
     * index 0.
     */
    public void initialize(String placeName, String token, String topic) {
        if (initialized) {
            Log.w("MCCommentView", "initialize(..)只可调用一次，本次调用被吃掉。");
            return;
        }

        if (CommonUtils.isEmptyText(token) || CommonUtils.isEmptyText(topic)) {
            throw sneakyThrow(new Exception("palceToken or topic must be not null"));
        }

        this.title = placeName;
        this.token = token;
        this.topic = topic;
        this.lastTopic = topic;

        initialized = true;
        loadComments(true, 0, limit);
    }

    /**
     * Same as initialize, with the comment topic before the place token.
     */
    public void setup(String placeName, String topic, String token) {
        initialize(placeName, token, topic);
    }

    /**
     * Takes the same arguments in the same order as setup.
     */
    public void initialize2(String placeName, String topic, String token) {
        initialize(placeName, token, topic);
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    public void destroy() {
    }

    /**
     * Counts the comments loaded so far, not the server total held in commentCount.
     */
    public int getCommentCount() {
        return comments.size();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts, so the list and the pager inside it receive every touch event.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header sits at position 0, so comment i is at position i + 1. The bound check leaves
        // out the footer: with 3 comments, position 4 gives 3 < 3, which is false.
        if (CommentPermission.isRemarkEnabled() && position - 1 < comments.size()) {
            Intent intent = new Intent(getContext(), RemarkActivity.class);
            intent.putExtra("comment_entity", (CommentEntity) comments.get(position - 1));
            intent.putExtra("type", 1);
            getContext().startActivity(intent);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Enables the new dot before disabling the old one, so selecting the current page again
        // leaves it enabled.
        dots[position].setEnabled(true); // 设为选中状态
        dots[currentPage].setEnabled(false); // 再设为未选中
        currentPage = position;
    }

    /**
     * Lets the pager keep horizontal swipes: on down, when there is more than one page, the parent
     * is told not to intercept. A vertical move of 15 dp or more, or lifting the finger, gives
     * control back so the list can scroll. Returns false, so the event is never consumed here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            if (pagerAdapter.getCount() > 1) {
                recommendPager.getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float diffY = Math.abs(downY - y);
            if (diffY >= CommonUtils.dipToPx(15)) {
                recommendPager.getParent().requestDisallowInterceptTouchEvent(false);
            }
            break;
        case MotionEvent.ACTION_UP:
            recommendPager.getParent().requestDisallowInterceptTouchEvent(false);
            break;
        }
        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Allows ancestors to intercept again before the default handling.
        this.getParent().requestDisallowInterceptTouchEvent(false);
        LogUtils.i("MCCommentView", "onTouchEvent");
        return super.onTouchEvent(event);
    }

    /**
     * Starts again from the first page and replaces the list with the result.
     */
    public void refresh() {
        reset();
        loadComments(true, 0, limit);
    }

    public void setAllButtonOnclickListener(OnClickListener listener) {
        if (listener != null && allButton != null) {
            allButton.setOnClickListener(listener);
        }
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public void setCommentListViewHandleScroll(boolean canScroll) {
        if (listView != null) {
            listView.setHandleScroll(canScroll);
        }
    }

    public void setCommentListViewInterceptHorizontalTouchEvent(boolean intercept) {
        if (listView != null) {
            // The flag passed on is the inverse of the argument.
            listView.setParentViewCanScrollHorizontal(!intercept);
        }
    }

    // 每次读取多少条评论
    public void setLimit(int limit) {
        // For example, 0 becomes 1, 40 becomes 25 and 10 stays 10.
        if (limit <= 0) {
            limit = MIN_LIMIT;
        }

        this.limit = limit > MAX_LIMIT ? MAX_LIMIT : limit;
    }

    // 设置加载完数据的监听器
    public void setOnLoadFinishListener(LoadFinishListener listener) {
        onLoadFinishListener = listener;
    }

    // 设置加载更多一次加载的条数
    public void setOnceLoadCount(int onceLoadCount) {
        // For example, -3 is stored as 1.
        if (onceLoadCount <= 0) {
            onceLoadCount = 1;
        }

        this.onceLoadCount = onceLoadCount;
    }

    // 是否显示消息提示
    public void setShowMessageToast(boolean show) {
        showMessageToast = show;
    }

    // 是否显示点评评论按钮
    public void setShowTitleButton(boolean show) {
        if (show) {
            titleLayout.findViewById(R.id.comment_title_btn).setVisibility(VISIBLE);
        } else {
            titleLayout.findViewById(R.id.comment_title_btn).setVisibility(GONE);
        }
    }

    public void setStyle(int style) {
        // Only the values 0 and 1 are accepted; any other value throws a checked Exception through
        // sneakyThrow before any state changes.
        if (style == 1 || style == 0) {
        } else {
            throw sneakyThrow(new Exception("style must be STYLE_SCROLL or STYLE_STATIC"));
        }

        this.style = style;
        listView.setStyle(style);
    }

    public void setTitle(String title) {
        // An empty title is ignored and the previous one is kept.
        if (!CommonUtils.isEmptyText(title)) {
            this.title = title;
        }
    }

    // 抛出受检异常而不在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler accepts the checked
        // exception. The RuntimeException return type lets callers write throw sneakyThrow(...),
        // but the method never returns normally.
        throw (T) thrown;
    }
}
