/*
 * Shows one comment with its reply list and a reply box, reading the comment from the launching
 * intent in onCreate and then building the views. Replies are fetched page by page on background
 * threads through RemarkLoadTask, and showRemarks merges each page into the shared remarks list,
 * records the last reply id and decides whether the hidden load-more footer appears. Submitting
 * validates the trimmed text and hands it to CommentSubmitTask on a new thread, with the
 * submitting flag blocking repeat taps.
 */
package cn.callalin.android.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentPageData;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.core.utils.CommonUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class RemarkActivity extends Activity implements View.OnClickListener {

    View backButton;
    ListView listView;

    private TextView commentMsgView;
    private TextView nicknameView;
    private ImageView headView;
    private TextView timeView;
    private ImageView remarkButton;
    private LinearLayout loadMoreView;
    Button submitButton;
    EditText inputEdit;

    LinearLayout loadingLayout;
    private ImageView loadingView;
    CommentEntity comment;
    RemarkAdapter adapter;
    Handler handler = new Handler();
    List remarks = new ArrayList();
    private int footerHeight;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions;
    private LinearLayout footerView;
    boolean submitting = false;
    boolean isRefresh = true;
    private int type;
    int lastRemarkId;
    private AnimationSet loadingAnimation;

    /**
     * Measures a view that has not been laid out so its height can be read; missing layout params
     * default to match-parent width and wrap-content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(-1,  -2);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly, while wrap or match heights are measured
        // unspecified so the view reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void initViews() {
        loadingAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.circle_loading);
        backButton = findViewById(R.id.btn_left);
        backButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.remark_list);
        commentMsgView = (TextView) findViewById(R.id.item_comment_msg);
        nicknameView = (TextView) findViewById(R.id.item_comment_nickname);
        headView = (ImageView) findViewById(R.id.item_comment_head);
        timeView = (TextView) findViewById(R.id.item_comment_time);
        remarkButton = (ImageView) findViewById(R.id.item_comment_remark);
        remarkButton.setOnClickListener(this);
        inputEdit = (EditText) findViewById(R.id.view_input_dt_content);
        submitButton = (Button) findViewById(R.id.view_input_btn_submit);
        loadingLayout = (LinearLayout) findViewById(R.id.remark_loading);
        ImageView rotationView = (ImageView) findViewById(R.id.loading);
        rotationView.startAnimation(loadingAnimation);
        // The spinner keeps turning only when a comment is present and reports at least one
        // remark; a null comment or a count of zero hides it at once.
        if (comment == null || comment.getRemarkCount() <= 0) {
            loadingLayout.setVisibility(View.GONE);
            rotationView.clearAnimation();
        }
        submitButton.setOnClickListener(this);
        if (comment != null) {
            commentMsgView.setText(comment.getContent());
            String nickname = comment.getNickName();
            if (CommonUtils.isEmpty(nickname)) {
                nickname = "匿名用户";
            }
            nicknameView.setText(nickname);
            timeView.setText(DateUtils.formatTime(comment.getSendTime()));
            imageLoader.displayImage(comment.getHeadUrl(), headView, imageOptions, null);
        }
        // The footer must exist before the first load so showRemarks can toggle its padding; the
        // first page asks for lastId 0 and 25 items.
        addFooter();
        loadRemarks(isRefresh, 0, 25);

    }


    private void hideLoadingView() {
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void addFooter() {
        footerView = (LinearLayout) View.inflate(this, R.layout.view_comment_footer, null);
        loadMoreView = (LinearLayout) footerView.findViewById(R.id.view_comment_btn_loadmore);
        loadingView = (ImageView) footerView.findViewById(R.id.view_comment_loading);
        loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
        measureView(footerView);
        // The measured height feeds the negative top padding that hides the footer until a page
        // reports more remarks than are loaded.
        footerHeight = footerView.getMeasuredHeight();
        // 用负的顶部内边距先把底部栏藏起来
        footerView.setPadding(0, -footerHeight, 0, 0);
        listView.addFooterView(footerView);
    }

    /**
     * Shows the footer's loading image and starts its background frame animation if one is set;
     * before addFooter has run there is no image and nothing happens.
     */
    final void showLoadingAnimation() {
        if (null != this.loadingView) {
            this.loadingView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getBackground();
            if (animationDrawable != null) animationDrawable.start();
        }
    }

    private void submitRemark(String remarkContent) {
        // onClick has already trimmed the text, so whitespace-only input counts as empty here; 250
        // characters still pass, 251 or more are rejected.
        if (TextUtils.isEmpty(remarkContent)) {
            Toast.makeText(getApplicationContext(), "请先输入评论内容", Toast.LENGTH_SHORT).show();
        } else if (remarkContent.length() > 250) {
            Toast.makeText(getApplicationContext(), "输入内容超出最大长度限制", Toast.LENGTH_SHORT).show();
        } else {
            // The flag is raised before the thread starts so a tap arriving while the task runs
            // gets the sending toast instead of a second submit.
            submitting = true;
            new Thread(new CommentSubmitTask(this, remarkContent)).start();
        }
    }

    protected void hideKeyboard(View parent) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(parent.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 显示回复列表，还有更多数据时显示"加载更多"
     *
     * @param pageData
     */
    public void showRemarks(CommentPageData pageData) {
        // Touches views, so it must run on the UI thread; the footer spinner is hidden even when
        // the page is null or empty, and such pages leave the list and footer unchanged.
        hideLoadingView();
        if (null != pageData) {
            List list = pageData.getRemarkList();
            if (!CommonUtils.isEmptyCollection(list)) {
                int remarkCount = pageData.getTotalCount();
                // The id of this page's last remark is kept in lastRemarkId.
                lastRemarkId = ((RemarkEntity) list.get(list.size() - 1)).getRemarkId();
                // With the isRefresh field false the loaded remarks are replaced by this page;
                // otherwise the page is appended.
                if (!isRefresh) {
                    remarks.clear();
                }
                remarks.addAll(list);
                // Example: a total of 60 with 25 loaded shows the footer by zeroing its padding;
                // once all 60 are loaded it is pushed back out of view.
                if (remarkCount > remarks.size()) {
                    footerView.setPadding(0, 0, 0, 0);
                } else {
                    footerView.setPadding(0, -footerHeight, 0, 0);
                }
                // The adapter is created on the first non-empty page and only notified for later
                // ones.
                if (null == adapter) {
                    adapter = new RemarkAdapter(this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Each call starts its own thread running RemarkLoadTask with these values; the parameter
     * shadows the field of the same name.
     */
    public void loadRemarks(boolean isRefresh, int lastId, int pageSize) {
        new Thread(new RemarkLoadTask(this, lastId, pageSize, isRefresh)).start();
    }

    @Override
    public void onClick(View view) {
        // Back hides the soft keyboard using the input box's window token before finishing.
        if (view == backButton) {
            hideKeyboard(inputEdit);
            finish();
        } else {
            if (view == submitButton) {
                if (submitting) {
                    Toast.makeText(this, "正在发送..", Toast.LENGTH_SHORT).show();
                } else {
                    String s = inputEdit.getText().toString().trim();
                    submitRemark(s);
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        // The comment and image options must be ready before initViews, which fills the header
        // from the comment and loads the avatar with these options; a missing extra leaves comment
        // null and the header views unset.
        comment = (CommentEntity) getIntent().getSerializableExtra(
                "comment_entity");
        type = getIntent().getIntExtra(
                "type", 0);
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_default_head).showImageForEmptyUri(R.drawable.ic_default_head).showImageOnFail(R.drawable.ic_default_head).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10)).build();
        initViews();
    }


}
