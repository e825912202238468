/*
 * Renders a pull-to-refresh header that is inflated into this RelativeLayout and hidden by a
 * negative padding equal to its own measured height. The host forwards MotionEvents through
 * handleTouch. The inner TouchHandler records the first point, detects a mostly vertical drag, and
 * moves the header through the states none, pull, release and refreshing by changing its top
 * padding, or its bottom padding in pull-up mode. Each state change calls refreshViewByState,
 * which swaps the title, arrow rotation and spinner; the none state starts a Runnable that slides
 * the header back in 20-pixel steps. Listeners fire on release, and endRefresh or startRefresh
 * drive the same state from outside.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.optimus.lib.R;

public class PullDownToRefreshView extends RelativeLayout {
    //下拉刷新最后刷新时间
    private Long lastRefreshTime = 0L;

    /**
     * 组件状态 无 拉动中 释放刷新 刷新中
     */

    private int state = 0;
    /**
     * These values are used as switch labels, so they must stay compile-time constants; their
     * numbers only need to be distinct.
     */
    final int NONE = 0, statePull = 1, stateRelease = 2, stateRefreshing = 3;

    /**
     * 加载或者刷新监听器
     */
    private OnRefreshListener refreshListener;
    /**
     * Called instead of refreshListener when the release happens with pulldown false.
     */
    private OnLoadListener loadListener;
    /**
     * Fired once per gesture, when a drag first passes the start threshold and before the header
     * moves.
     */
    private OnPrepareListener prepareListener;

    /**
     * 组件容器视图，组件大小，背景色，子标题，标题控件
     */
    private View pullView;
    /**
     * Natural height of the header, measured in initView; -pullViewHeight is the fully hidden
     * padding and +pullViewHeight is the largest overscroll padding.
     */
    private int pullViewHeight;
    private Context mContext;
    private TextView mTitle, subTitleView;
    private ImageView leftImageView, progressView;

    /**
     * PULL_DOWN=0,PULL_UP=1;
     */
    private enum PullType { // 看是下拉还是上拉
        PULL_DOWN, PULL_UP
    }

    /**
     * Chooses which padding setTopPadding drives and which title the pull state shows; only the
     * XML attribute sets it.
     */
    private PullType pullType = PullType.PULL_DOWN;
    /**
     * Set true on entering the pull state and false on reaching release, so the pull case knows
     * whether to play the rotate-back animation.
     */
    private boolean arrowDown = true;
    /**
     * Last padding applied while dragging in the pull or release state; the slide-back task starts
     * from it, steps it down, and resets it to 0 once the header is hidden.
     */
    int topPadding = 0;
    private TouchHandler touchHandler;
    /**
     * True from the moment a drag passes the threshold until the next ACTION_UP; while it is true,
     * every move event is consumed.
     */
    private boolean isMoving = false;
    /**
     * Once setTitle has been called, the state texts no longer replace the title and the
     * refreshing state no longer shows the spinner.
     */
    boolean titleOverridden = false;
    
    private float titleSize, subTitleSize;
    private int titleColor, subTitleColor, backgroundColor;
    private boolean hasSubTitle, hasLeftImage;
    private Drawable leftDrawable;
    private String title, subTitle;

    /**
     * Builds the header from field defaults only: zero colours and sizes, no title text, and both
     * the subtitle and the left image hidden.
     */
    public PullDownToRefreshView(Context context) {
        super(context);
        initView(context);
        touchHandler = new TouchHandler();
    }

    public PullDownToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.optimuslib__PullToRefreshView);
            backgroundColor = array.getColor(R.styleable.optimuslib__PullToRefreshView_pullToRefreshView_backgroundColor, 0xffca5353);
            leftDrawable = array.getDrawable(R.styleable.optimuslib__PullToRefreshView_pullToRefreshView_leftImg);
            title = array.getString(R.styleable.optimuslib__PullToRefreshView_pullToRefreshView_titleInfo);
            titleColor = array.getColor(R.styleable.optimuslib__PullToRefreshView_pullToRefreshView_titleColor, 0xffffffff);
            titleSize = array.getDimensionPixelSize(R.styleable.optimuslib__PullToRefreshView_pullToRefreshView_titleSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
            subTitle = array.getString(R.styleable.optimuslib__PullToRefreshView_pullToRefreshView_subTitleInfo);
            subTitleColor = array.getColor(R.styleable.optimuslib__PullToRefreshView_pullToRefreshView_subTitleColor, 0xffffffff);
            subTitleSize = array.getDimension(R.styleable.optimuslib__PullToRefreshView_pullToRefreshView_subTitleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
            hasSubTitle = array.getBoolean(R.styleable.optimuslib__PullToRefreshView_pullToRefreshView_hasSubTitle, false);
            hasLeftImage = array.getBoolean(R.styleable.optimuslib__PullToRefreshView_pullToRefreshView_hasLeftImage, false);
            // Any value other than 0 selects pull-up mode.
            int type = array.getInt(R.styleable.optimuslib__PullToRefreshView_pullToRefreshView_pullType, 0); // 先拉上来还是下去，看具体怎么使用这个控件
            if (0 == type) {
            	pullType = PullType.PULL_DOWN;
            } else {
            	pullType = PullType.PULL_UP;
            }
            array.recycle();
            // initView reads the style fields filled in above, so it must run after them.
            initView(context);
            touchHandler = new TouchHandler();
        }
    }

    private void initView(Context context) { // 初始化视图
        // Inflated with this view as parent but not attached, so it receives layout parameters
        // from this layout before measureView reads them; addView at the end attaches it.
        pullView = LayoutInflater.from(context).inflate(R.layout.optimuslib__pull_to_refresh, this, false); // 初始化下拉刷新的视图
        subTitleView = (TextView) pullView.findViewById(R.id.pullview_subtitle);
        mTitle = (TextView) pullView.findViewById(R.id.pullview_title);
        leftImageView = (ImageView) pullView.findViewById(R.id.pullview_leftImg);
        progressView = (ImageView) pullView.findViewById(R.id.pullview_progress);
        
        mContext = context;
        pullView.setBackgroundColor(backgroundColor);
        leftImageView.setImageDrawable(leftDrawable);
        
        mTitle.setTextColor(titleColor);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        mTitle.setText(title);
        
        subTitleView.setTextColor(subTitleColor);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
        subTitleView.setText(subTitle);
        
        if(!hasSubTitle){
        	subTitleView.setVisibility(View.GONE);
        }else{
        	subTitleView.setVisibility(View.VISIBLE);
        }
        if(!hasLeftImage){
        	leftImageView.setVisibility(View.GONE);
        }else{
        	leftImageView.setVisibility(View.VISIBLE);
        }
        // The header is measured before any layout pass so its height is known at once; the
        // negative padding of the same size then hides it entirely.
        measureView(pullView); // 测量视图以得到其高度
        pullViewHeight = pullView.getMeasuredHeight();
        setTopPadding(-pullViewHeight);
        addView(pullView);
    }
    /**
     * 实现wrap_content
     * @param child 要测量的视图
     */
    private void measureView(View child) {
        // Measures a child outside a layout pass. Missing layout params default to match-parent
        // width and wrap-content height; a positive fixed height is measured exactly, otherwise
        // the height is unspecified so the child reports its natural height.
        ViewGroup.LayoutParams p = child.getLayoutParams(); // 获取容器的参数
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A zero parent spec with zero padding leaves the width unconstrained by this layout's
        // real size; initView uses only the height result.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width); // 分别统计孩子的宽高
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY); // 指定了高度则按该高度测量
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED); // 大小由视图自己决定
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * In pull-down mode the value goes to the top padding and in pull-up mode to the bottom
     * padding, keeping the other sides; -pullViewHeight hides the header, 0 shows it exactly, and
     * positive values stretch it.
     */
    private void setTopPadding(int topPadding) {
        if (pullType == PullType.PULL_DOWN) {
            pullView.setPadding(pullView.getPaddingLeft(), topPadding, pullView.getPaddingRight(), pullView.getPaddingBottom());
        } else {
            pullView.setPadding(pullView.getPaddingLeft(), pullView.getPaddingTop(), pullView.getPaddingRight(), topPadding);
        }

        pullView.invalidate();
    }

    /**
     * 处理触摸事件，pulldown 为 true 时按下拉处理，否则按上拉处理
     */
    public boolean handleTouch(MotionEvent event, boolean pulldown) {
        // Returns whether the event was used by the drag, so the caller can decide whether to pass
        // it on; pulldown picks the drag direction per call, independent of pullType.
        return touchHandler.onTouch(event, pulldown);
    }

    class TouchHandler {
        private Handler handler = new Handler();
        /**
         * Start point of the current gesture; null means the next event, whatever its action, only
         * records a start point.
         */
        private Float downX, downY;

        private boolean onTouch(MotionEvent event, boolean pulldown) {
            boolean consumed = false;

            // The first event after a reset is taken as the gesture start whatever its action,
            // which is why consumed stays false for it.
            if (downX == null) {
                downX = event.getRawX();
                downY = event.getRawY();
            } else {

                float y = event.getRawY(), x = event.getRawX();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP: {

                        // Releasing past the threshold runs the refresh: the refreshing state is
                        // shown and the matching listener is called synchronously. The state then
                        // drops straight to none, which starts the slide-back animation once the
                        // listener returns.
                        if (state == stateRelease) {
                            state = stateRefreshing;
                            refreshViewByState();
                            if (pulldown) { // 人为的刷新操作
                                if (refreshListener != null) {
                                    refreshListener.onRefresh();
                                }
                            } else {
                                if (loadListener != null) {
                                    loadListener.onLoadMore();
                                }
                            }

                            state = NONE;
                            refreshViewByState();
                        } else if (state == statePull) {
                            state = NONE;
                            refreshViewByState();
                        }

                        downY = downX = null;
                        // Reports the up event as consumed only if the gesture had become a drag,
                        // so a plain tap passes through.
                        consumed = isMoving;
                        isMoving = false;

                        break;
                    }

                    case MotionEvent.ACTION_CANCEL: {
                        if (state == statePull || state == stateRelease) {
                            state = NONE;
                            refreshViewByState();
                        }
                        downY = downX = null;
                        isMoving = false;
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {

                        // Differences are taken from raw screen coordinates, so they stay valid if
                        // the host view scrolls during the gesture.
                        float xDiff = x - downX, yDiff = y - downY;

                        // Once the drag has started, each move is forwarded with the sign flipped
                        // in pull-up mode, so onMove always sees a positive pull distance.
                        if (isMoving) {
                            if (pulldown)
                                onMove((int) yDiff);
                            else
                                onMove((int) -yDiff);
                            consumed = true;
                        } else {
                            
                            if (pulldown) {
                                // A drag starts only after more than 10 pixels in the pull
                                // direction and at least twice as much vertical as horizontal
                                // travel; for example, yDiff 30 with xDiff 12 starts it because 30
                                // > 24, while xDiff 16 does not.
                                if (yDiff > 10 && Math.abs(yDiff) > Math.abs(xDiff) * 2.0f) {
                                    isMoving = true;
                                    if (prepareListener != null) {
                                        prepareListener.onPrepare();
                                    }
                                    onMove((int) yDiff);
                                    consumed = true;
                                }

                            } else {
                                if (-yDiff > 10 && Math.abs(yDiff) > Math.abs(xDiff) * 2.0f) {
                                    isMoving = true;
                                    if (prepareListener != null) {
                                        prepareListener.onPrepare();
                                    }
                                    onMove((int) -yDiff);
                                    consumed = true;
                                }
                            }
                        }

                        break;
                    }
                }

            }
            return consumed;
        }

        /**
         * Turns finger travel into header padding at half speed. With pullViewHeight 100 and
         * travel 300, distance is 150 and padding is 50; travel 500 gives padding 150, which is
         * capped to 100. Negative travel is clamped to 0, leaving the header hidden at -100.
         */
        private void onMove(int yDiff) {
            Log.i("TAG", "---pullViewHeight:" + pullViewHeight + "---onMove---space:" + yDiff);

            if (yDiff < 0) {
                yDiff = 0; // 最多就拉动到上面没有位置
            }
            int distance = yDiff / 2;
            int padding = distance - pullViewHeight; // 实际的可以拉动的高度
            if (padding > pullViewHeight) {
                padding = pullViewHeight;
            }

            // In none, any positive distance enters pull; in pull, a distance above pullViewHeight
            // + 20 enters release (150 > 120 in the example); in release, falling below that
            // threshold returns to pull. A distance of exactly pullViewHeight + 20 keeps whichever
            // state is current.
            switch (state) {

                case NONE: {
                    Log.i("TAG", "onMove---NONE---topPadding:" + padding);
                    // In the none state topPadding is not recorded, so the slide-back task begins
                    // from whatever value it last held.
                    setTopPadding(padding);
                    if (distance > 0) {
                        state = statePull;
                        arrowDown = true;
                        refreshViewByState();
                    }
                    break;
                }

                case statePull: {
                    Log.i("TAG", "onMove---PULL---topPadding:" + padding);
                    setTopPadding(padding);
                    topPadding = padding;
                    if (distance > pullViewHeight + 20) {
                        state = stateRelease;
                        arrowDown = false;
                        refreshViewByState();
                    }
                    break;
                }

                case stateRelease: {
                    Log.i("TAG", "onMove---RELEASE---topPadding:" + padding);
                    setTopPadding(padding);
                    topPadding = padding;
                    if (distance < pullViewHeight + 20) {
                        state = statePull;
                        refreshViewByState();
                    }
                    break;
                }

            }

        }
        /**
         * 当有刷新事件或者拉动事件发生的时候
         */
        private void refreshViewByState() {
            // Fresh animations are built on every call; fillAfter keeps the arrow at its end angle
            // after 500 ms, with 0 to 180 turning it over on release and 180 to 0 turning it back.
            RotateAnimation up = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            up.setDuration(500);
            up.setFillAfter(true);
            RotateAnimation down = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            down.setDuration(500);
            down.setFillAfter(true);
            switch (state) {

                case NONE: {
                    setLoadingAnimation(false);
                    // Posting the task starts the slide-back loop, which reposts itself until the
                    // header is fully hidden.
                    handler.post(task);
                    break;
                }

                case statePull: { // 在这个状态显示刷新的时间
                    setLoadingAnimation(false);
                    if(hasLeftImage){
                    	leftImageView.setVisibility(View.VISIBLE);
                    }
                    if (!titleOverridden) {
                    	if(pullType==PullType.PULL_DOWN){
                    		mTitle.setText("下拉刷新");
                    	}else{
                    		mTitle.setText("上拉刷新");
                    	}
                    }
                    updateRefreshTime();
                    // The arrow turns back only when returning from release, since entering pull
                    // from none sets arrowDown to true.
                    if (!arrowDown) {
                    	if(hasLeftImage){
                    		leftImageView.clearAnimation();
                    		leftImageView.setAnimation(down);
                    	}
                    }
                    break;
                }

                case stateRelease: {
                    setLoadingAnimation(false);
                    if(hasLeftImage){
                    	leftImageView.setVisibility(View.VISIBLE);
                    	leftImageView.clearAnimation();
                    	leftImageView.setAnimation(up);
                    }
                    if (!titleOverridden) {
                        mTitle.setText("释放刷新");
                    }
                    break;
                }

                case stateRefreshing: { // 刷新中
                	if(hasLeftImage){
                        // The header is snapped fully open only when the left image is enabled.
                        setTopPadding(0);
                        leftImageView.clearAnimation();
                        leftImageView.setVisibility(View.GONE);
                	}
                    if (!titleOverridden) {
                    	// The spinner is shown only while the default titles are in use.
                    	setLoadingAnimation(true);
                        mTitle.setText("刷新中");
                    }
                    break;
                }

            }
        }

        /**
         * Slide-back loop: each run first reposts itself, then applies topPadding and lowers it by
         * 20 until it falls below -pullViewHeight. With height 100 and a start of 50, paddings 50,
         * 30 and so on down to -90 are applied; then -110 triggers the final -100, removes the
         * pending callback and resets topPadding to 0.
         */
        final Runnable task = new Runnable() {
            public void run() {
                handler.postDelayed(this, 1L);
                if (topPadding >= -pullViewHeight) {
                    Log.i("TAG", "refreshViewByState---NONE---topPadding:" + topPadding);
                    setTopPadding(topPadding);
                    topPadding -= 20;
                } else {
                    Log.i("TAG", "refreshViewByState---NONE---topPadding:" + -pullViewHeight);
                    handler.removeCallbacks(task);
                    setTopPadding(-pullViewHeight);
                    topPadding = 0;
                }

            }
        };
    }

    /**
     * 结束刷新到普通的显示状态
     */
    public void endRefresh() {
        Log.d("TAG", "come into endRefresh");
        // Resetting to none makes refreshViewByState start the slide-back from the last recorded
        // drag padding; updateRefreshTime then stores now as the last refresh time.
        state = NONE;
        touchHandler.refreshViewByState();
        updateRefreshTime();
    }

    /**
     * 开始刷新，执行刷新操作的代码
     */
    public void startRefresh() {
    	// Opens the header without going through the touch states, so state is left unchanged and
    	// endRefresh is needed to hide it again.
    	leftImageView.setVisibility(View.GONE);
        setTopPadding(0);
        updateRefreshTime();
        setLoadingAnimation(true);
        if (refreshListener != null) { // 触发刷新事件
        	refreshListener.onRefresh();
        }
    }

    public TextView getPullViewTitle() {
        return mTitle;
    }

    private void updateRefreshTime() { // 下拉刷新最近的刷新时间
        String updateText = "刚刚";
        // Reads the app-wide default preferences under a fixed key, so every instance of this view
        // shares one last-refresh time; a stored 0 means none is recorded and the label shows 刚刚.
        lastRefreshTime = PreferenceManager.getDefaultSharedPreferences(getContext()).getLong("refresh_Time", 0L);
        Long currentTime = System.currentTimeMillis();
        if (0L != lastRefreshTime) {
            Long diff = currentTime - lastRefreshTime;
            // Elapsed time is shown in whole units, rounded down: a diff of 150000 ms gives 2分钟前,
            // and 90 minutes gives 1小时前.
            if (diff < DateUtils.MINUTE_IN_MILLIS) {
                updateText = "刚刚";
            } else if (diff < DateUtils.HOUR_IN_MILLIS) {
                updateText = (diff / DateUtils.MINUTE_IN_MILLIS) + "分钟前";
            } else if (diff < DateUtils.DAY_IN_MILLIS) {
                updateText = (diff / DateUtils.HOUR_IN_MILLIS) + "小时前";
            } else {
                updateText = (diff / DateUtils.DAY_IN_MILLIS) + "天前";
            }
        }
        // The current time is stored every time the label updates, including when a pull merely
        // starts, so the label shows time since the last call here rather than since the last
        // completed refresh.
        lastRefreshTime = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putLong("refresh_Time", lastRefreshTime).commit();
        subTitleView.setText("更新于：" + updateText);
    }
    
    public void setTitle(String title) {
        // Sets a one-way flag; no method clears it.
        titleOverridden = true;
        mTitle.setText(title);
    }
    public void setLoadingAnimation(boolean show){ // 点击刷新的时候显示的转动效果，true表示显示
        RotateAnimation anim;
        if(show == true){
            // Loaded fresh on each call and given a linear interpolator so the rotation runs at an
            // even speed; hiding clears the animation before hiding the view.
            anim = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.optimuslib__rotating);
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            progressView.setVisibility(View.VISIBLE);
            progressView.startAnimation(anim);
        }else{
            progressView.clearAnimation();
            progressView.setVisibility(View.GONE);
        }
    }
    /**
     * These listeners are called synchronously, from inside handleTouch or, for onRefresh, also
     * from startRefresh.
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    public interface OnLoadListener {
        public void onLoadMore();
    }
    public interface OnPrepareListener {
        public void onPrepare();
    }
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
    
    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }
    
    public void setOnPrepareListener(OnPrepareListener prepareListener){
    	this.prepareListener = prepareListener;
    }

}
