/*
 * Shows the comment list for one article, lets the user send a comment, and closes on a rightward
 * swipe or on back. onCreate reads the article id from the intent and sets up the shared
 * CommentManager before the layout is set; initView then loads the comment view for that id. Every
 * touch passes through dispatchTouchEvent, which feeds the gesture detector, whose onFling closes
 * the page, and holds back the release from child views when a gesture ends as a mostly horizontal
 * move. A broadcast receiver is registered in initData and unregistered in release, and the
 * sending flag, set when a send starts, blocks another send while it is true.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.callalin.android.comment.CommentConfig;
import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.view.CommentView;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.ToutiaoManager;
import cn.callalin.android.qichetoutiao.lib.util.AppConfig;
import cn.callalin.android.qichetoutiao.lib.widget.CommentItemView;
import cn.callalin.android.qichetoutiao.lib.widget.ReplyItemView;

public class CommentActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

    // 滑动手势最近距离
    private int swipeMinDistance = 180;
    // 滑动手势最近速度
    private int swipeMinVelocity = 0;
    // 设定当前Activity的手势监测
    private GestureDetector gestureDetector;
    // 手指按下位置
    private int downX, downY;
    /**
     * Platform touch slop in pixels, read in onCreate; it is 0 until then.
     */
    private int touchSlop;
    // 是否是横向左右滑动的标志
    private boolean swipingHorizontally;

    private long articleId;
    private CommentRefreshReceiver refreshReceiver;
    private View commentRootView;
    private View inputView;
    private ImageButton sendButton;
    EditText commentEdit;
    boolean sending;
    CommentView commentView;

    /**
     * The slide-out animation is applied right after finish so the page leaves towards the right.
     */
    private void exit() {
        finish();
        overridePendingTransition(R.anim.non_anim, R.anim.slide_out_right);
    }

    private void initGestureDetector() {
        // 创建手势检测器
        gestureDetector = new GestureDetector(this, this);

    }

    private void initCommentManager() {
        CommentConfig commentConfig = ToutiaoManager.createCommentConfig(getApplicationContext());
        // Setup errors are only logged, so the activity still opens with whatever state
        // CommentManager was left in.
        try {
            CommentManager.getInstance().init(commentConfig);

            CommentManager.getInstance().setItemViewClass(CommentItemView.class);

            CommentManager.getInstance().setReplyViewClass(ReplyItemView.class);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void sendComment() {
        // Set before the call so onClick turns away a second tap on send; it is not cleared in
        // this class's shown code.
        sending = true;
        commentView.sendComment(commentEdit.getText().toString(), null, new SendCommentCallback(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event, including ones consumed below, so onFling still runs for
        // a swipe that child views never see.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                swipingHorizontally = false;
                break;
            case MotionEvent.ACTION_UP:
                // A gesture counts as horizontal when it moves more than touchSlop along x and
                // less than touchSlop along y. The flag is set on UP and cleared on the next
                // DOWN.
                swipingHorizontally = (Math.abs(event.getX() - downX) > touchSlop)
                        && (Math.abs(event.getY() - downY) < touchSlop);
                if (swipingHorizontally) {
                    // Child views get a cancel instead of the release, so the swipe does not end as a tap.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    // super gets the cancelled event, and the return below then reports the event
                    // consumed without sending it again.
                    super.dispatchTouchEvent(event);
                }
                break;
            default:
                break;
        }
        // While the flag is set, the event is consumed here.
        return swipingHorizontally ? true : super.dispatchTouchEvent(event);
    }

    @Override
    public void release() {
        // Pairs with the registration in initData.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public String getStatName() {
        return "评论页面";
    }

    @Override
    public void initData() {
        refreshReceiver = new CommentRefreshReceiver(this);

        IntentFilter refreshFilter = new IntentFilter("cn.mucnag.android.comment.action.REFRESH_COMMENT");
        registerReceiver(refreshReceiver, refreshFilter);
    }

    @Override
    public void initView() {
        setTitleText("评论");
        commentRootView = findViewById(R.id.comment_root);
        commentRootView.setOnClickListener(this);
        inputView = findViewById(R.id.comment_input_view);
        sendButton = (ImageButton) findViewById(R.id.comment_btn_send_comment);
        commentEdit = (EditText) findViewById(R.id.comment_et_comment_content);

        sendButton.setOnClickListener(this);

        CommentManager.getInstance().setRequestHost("http://comments.example");
        commentView = (CommentView) findViewById(R.id.comment_view);
        commentView.setTheme(AppConfig.isNightMode(), 0);
        commentView.setOnItemViewClickListener(new CommentItemClickListener(this));
        if (!AppConfig.isNightMode()) {
            commentView.setBackgroundColor(getResources().getColor(R.color.comment_bg_item_list_default));
        }
        // articleId is turned into text and used as the topic id; with no extra in the intent it
        // is 0.
        commentView.loadTopic(String.valueOf(articleId));
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void onClick(View view) {
        // Taps on send are refused with a toast while a send is pending.
        if (view == sendButton) {
            if (sending) {
                showToast("正在发送中，请稍后再试。");
            } else {
                sendComment();
            }
        } else if (view == backButton) {
            exit();
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing; it has to be set before initView loads the
        // topic.
        articleId = intent.getLongExtra("qc_extra_article_id", 0);

        initCommentManager();

        setContentView(R.layout.toutiao__activity_comment);

        initGestureDetector();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Left swipes are matched here only so they do not fall into the next branch. A right
        // swipe closes the page when it covers more than swipeMinDistance pixels and is faster
        // horizontally than vertically, e.g. a move from x=100 to x=320 with velocityX 900 and
        // velocityY 200 closes it.
        if ((e1.getX() - e2.getX() > swipeMinDistance) && (Math.abs(velocityX) > swipeMinVelocity)) {
            // 向左滑动时不做处理
        } else if ((e2.getX() - e1.getX() > swipeMinDistance) && (Math.abs(velocityX) > Math.abs(velocityY))) {
            exit();
        }
        // dispatchTouchEvent ignores the detector's result, so this return value does not decide
        // whether the event is consumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lets a view that has this activity as its touch listener feed the same detector.
        return gestureDetector.onTouchEvent(event);
    }
}
