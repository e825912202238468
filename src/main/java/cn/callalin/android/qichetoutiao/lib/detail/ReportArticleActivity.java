/*
 * Lets the user report an article. It loads report reasons from the server and shows each one as a
 * selectable item, with the first preselected. The title bar's right button then sends the
 * selected reasons, joined by "@", together with the trimmed description text. Both network calls
 * run as static ApiTask subclasses scoped to this activity. These tasks show a shared progress
 * dialog when they start, dismiss it when they finish, and route results back to private activity
 * methods. The submit button stays disabled until reasons are shown. A failed reason load closes
 * the screen, while a failed report only shows a toast.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StatusBarUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.qichetoutiao.lib.NoSaveStateBaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.ReportApi;
import cn.callalin.android.optimus.lib.util.KeyboardUtils;
import cn.callalin.android.qichetoutiao.lib.util.MiuiUtils;
import cn.callalin.android.qichetoutiao.lib.widget.ActionScrollView;

import java.util.ArrayList;
import java.util.List;

public class ReportArticleActivity extends NoSaveStateBaseActivity implements View.OnClickListener {
    private ViewGroup container;
    private EditText descriptionInput;
    private View rightButton;
    private ProgressDialog progressDialog;
    /**
     * Holds the selected reasons in the order they were tapped, with no duplicates; it is created
     * only when the article id is valid.
     */
    private List<String> selectedReasons;
    private long articleId;
    /**
     * The platform touch slop in pixels, used as the minimum vertical travel for the
     * keyboard-hiding fling.
     */
    private int touchSlop;
    private ActionScrollView scrollView;

    public static void start(Activity activity, long articleId) {
        // When offline, it only shows a toast and opens nothing.
        if (!NetworkUtils.isNetworkConnected()) {
            ThreadUtils.toast("没有网络，暂时不能举报哦~");
            return;
        }

        Intent intent = new Intent(activity, ReportArticleActivity.class);
        // Stored under the same extra key that onCreate reads; the fade pair used here is the same
        // one finish() uses.
        intent.putExtra("qc_extra_article_id", articleId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.toutiao__fade_in, R.anim.toutiao__fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra yields -1, so both an absent id and a zero or negative id take the error
        // branch, which finishes before any layout is set.
        articleId = getIntent().getLongExtra("qc_extra_article_id", -1);
        if (articleId <= 0) {
            ThreadUtils.toast("文章id错误~");
            finish();
        } else {
            this.selectedReasons = new ArrayList<String>();
            setContentView(R.layout.toutiao__activity_article_report);

            // The status bar defaults to the detail color; only when the resource flag is on and
            // MIUI dark mode is active does it switch to the title bar color with dark status bar
            // content.
            int barBg = getResources().getColor(R.color.toutiao__detail_status_bar_bg);
            if (getResources().getBoolean(R.bool.show_dark_model_in_article_detail_with_miui)) {
                if (MiuiUtils.isMiuiDarkMode()) {
                    barBg = getResources().getColor(R.color.toutiao__title_bar_news_detail_background_color);
                    StatusBarUtils.setStatusBarDark(true, ReportArticleActivity.this);
                }
            }
            setStatusBarColor(barBg);
            container = (ViewGroup) findViewById(R.id.report_reason_container);
            descriptionInput = (EditText) findViewById(R.id.report_description);
            rightButton = findViewById(R.id.title_bar_right);
            rightButton.setOnClickListener(this);
            // Disabled until showReasons runs, so nothing can be submitted before the reasons have
            // loaded.
            rightButton.setEnabled(false);
            findViewById(R.id.title_bar_left).setOnClickListener(this);
            scrollView = (ActionScrollView) findViewById(R.id.report_scrollview);
            touchSlop = ViewConfiguration.get(getApplication()).getScaledTouchSlop();
            scrollView.setGestureDetector(createGestureDetector());
            loadData();
        }
    }


    /**
     * A fling counts only when its vertical speed beats its horizontal speed, exceeds 600 px per
     * second, and its vertical travel exceeds the touch slop. For example, with velocityY -900,
     * velocityX 200, a 50 px drag and a slop of 24, it hides the keyboard and consumes the fling.
     */
    private GestureDetector createGestureDetector() {
        return new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Null events fall through to false, leaving the keyboard untouched.
                if (e1 != null && e2 != null) {
                    float absX = Math.abs(velocityX);
                    float absY = Math.abs(velocityY);
                    if (absY > absX && absY > 600.0F
                            && Math.abs(e1.getY() - e2.getY()) > touchSlop) {
                        KeyboardUtils.hideSoftInput(getApplication(), descriptionInput);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void loadData() {
        ApiTasks.ApiExecutor.execute(new LoadReasonsTask(this));
    }

    private void showProgressDialog(String message) {
        // One dialog is reused by both tasks: the first call creates an indeterminate, cancelable
        // dialog, and later calls only replace its message and show it again.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this,
                    null,
                    message,
                    true, true);
        } else {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Each reason is inserted at index i, so the reasons keep server order and sit ahead of any
     * children the layout already holds. The first one is then toggled on as a default choice. The
     * array must be non-empty, which handleReasons guarantees.
     */
    private void showReasons(String[] reasons) {
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleReason(v);
            }
        };
        for (int i = 0, len = reasons.length; i < len; i++) {
            container.addView(createReasonView(reasons[i], listener), i);
        }
        toggleReason(container.getChildAt(0));

        rightButton.setEnabled(true);
    }

    /**
     * The reason text stored in the view tag identifies the item. Its selected state before the
     * flip decides between removal and adding, which keeps the view states and the list in step.
     * For example, tapping a selected item unselects it and drops its text.
     */
    private void toggleReason(View itemView) {
        String reason = (String) itemView.getTag();

        boolean selected = itemView.isSelected();
        itemView.setSelected(!selected);

        if (selected) {
            removeReason(reason);
        } else {
            addReason(reason);
        }
    }

    private void removeReason(String reason) {
        selectedReasons.remove(reason);
    }

    private void addReason(String reason) {
        // Skips reasons already present, so two items with the same text still add only one entry.
        if (!selectedReasons.contains(reason)) {
            selectedReasons.add(reason);
        }
    }

    private View createReasonView(String reason, View.OnClickListener clickListener) {
        // Inflated against the container for its layout params but not attached; showReasons adds
        // it at the chosen index.
        TextView itemView = (TextView) getLayoutInflater().inflate(
                R.layout.toutiao__article_report_item, container, false);
        itemView.setText(reason);
        itemView.setTag(reason);
        itemView.setOnClickListener(clickListener);
        return itemView;
    }

    /**
     * The exception is not inspected: every load failure, including an empty result, shows the
     * same toast and closes the screen.
     */
    private void showLoadError(Exception e) {
        ThreadUtils.toast("获取举报数据失败~");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "举报页面";
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_bar_right) {
            if (CollectionUtils.isEmpty(selectedReasons)) {
                ThreadUtils.toast("还没有选择呢~");
            } else {
                // The list is known to be non-empty here, which joinReasons needs because it reads
                // index 0 unconditionally.
                String reasonArray = joinReasons(selectedReasons);
                String description = descriptionInput.getText().toString().trim();
                // Each tap starts a new ReportTask with the current selection and description.
                ApiTasks.ApiExecutor.execute(new ReportTask(this, articleId, reasonArray, description));
            }
        } else if (viewId == R.id.title_bar_left) {
            dismissProgressDialog();
            finish();
        }
    }

    /**
     * Joins the reasons in selection order: for example ["A", "B", "C"] becomes "A@B@C", and a
     * single reason comes back without a separator.
     */
    private String joinReasons(List<String> reasons) {
        StringBuilder builder = new StringBuilder();
        // 依次连接每一项理由，并以@分隔
        builder.append(reasons.get(0));
        for (int i = 1; i < reasons.size(); i++) {
            builder.append("@").append(reasons.get(i));
        }
        return builder.toString();
    }

    private void onReportSuccess() {
        ThreadUtils.toast("举报成功，感谢您的建议!");
        // Only success closes the screen; onReportFailure leaves it open so the user can send
        // again.
        finish();
    }

    private void onReportFailure() {
        ThreadUtils.toast("举报失败，是不是网络不太好呢亲~");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(
                R.anim.toutiao__fade_in, R.anim.toutiao__fade_out);
    }

    /**
     * Sends the report. A false result from the API is routed into onApiFailure, so both a false
     * answer and an exception end in onReportFailure.
     */
    private static class ReportTask extends ApiTasks.ApiTask<ReportArticleActivity, Boolean> {
        private long articleId;
        private String reason;
        private String description;

        public ReportTask(ReportArticleActivity scope,
                          long articleId,
                          String reason,
                          String description) {
            super(scope);
            this.articleId = articleId;
            this.reason = reason;
            this.description = description;
        }

        @Override
        public Boolean request() throws Exception {
            return new ReportApi().report(articleId, reason, description);
        }

        @Override
        public void onApiSuccess(Boolean success) {
            if (success) {
                get().onReportSuccess();
            } else {
                onApiFailure(new Exception("举报失败~"));
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // Base failure handling runs before the activity's toast.
            super.onApiFailure(exception);
            get().onReportFailure();
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            get().showProgressDialog("正在举报...");
        }

        @Override
        public void onApiFinished() {
            super.onApiFinished();
            get().dismissProgressDialog();
        }
    }

    /**
     * Fetches the reason list; a null or empty array is treated as a failure, so showReasons
     * always receives at least one reason.
     */
    private static class LoadReasonsTask extends ApiTasks.ApiTask<ReportArticleActivity, String[]> {

        public LoadReasonsTask(ReportArticleActivity scope) {
            super(scope);
        }

        @Override
        public String[] request() throws Exception {
            return new ReportApi().getReasons();
        }

        @Override
        public void onApiSuccess(String[] result) {
            handleReasons(result);
        }

        public void handleReasons(String[] reasons) {
            if (reasons != null && reasons.length > 0) {
                get().showReasons(reasons);
            } else {
                onApiFailure(new Exception("数据为空"));
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().showLoadError(exception);
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            get().showProgressDialog("正在加载...");
        }

        @Override
        public void onApiFinished() {
            super.onApiFinished();
            get().dismissProgressDialog();
        }
    }
}
