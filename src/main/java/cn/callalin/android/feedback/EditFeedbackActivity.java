/*
 * Lets the user write a feedback message, pick one of three category codes from a drop-down popup,
 * and submit it. onCreate wires the views, reads an optional other_info extra, and hides the
 * category row when the app config disables error types. Submitting hands a SubmitFeedbackTask
 * built on this activity to AppInitializer.execute. Results come back as Handler messages on the
 * main thread: code 0 closes the screen with RESULT_OK, 1 shows a failure toast, and 10 dismisses
 * the progress dialog.
 */
package cn.callalin.android.feedback;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CommonUtils;

import java.util.HashMap;

public class EditFeedbackActivity extends CallalinActivity implements Handler.Callback, View.OnClickListener {

    EditText contentEdit;
    /**
     * Category code sent with the feedback. It starts as the code of the first popup item and
     * keeps that value when the category row is hidden.
     */
    String category = "weizhangbaocuo";
    EditText userInfoEdit;
    HashMap params;
    Handler handler;
    String otherInfo;
    private TextView categoryView;
    private PopupWindow categoryPopup;
    private View errorReportItem;
    private View addressReportItem;
    private View queryItem;
    private ProgressDialog progressDialog;
    private Button submitButton;
    private View leftButton;
    private InputMethodManager inputMethodManager;

    /**
     * Builds the category popup once. Each of its three items sends its click to onClick, which
     * sets category and the label text. The sizes of -2 are WRAP_CONTENT for both width and
     * height.
     */
    public void initCategoryPopup() {
        View v = LayoutInflater.from(this).inflate(ResLayout.view_pop_category, null);
        this.errorReportItem = v.findViewById(ResId.item1);
        this.errorReportItem.setOnClickListener(this);
        this.addressReportItem = v.findViewById(ResId.item2);
        this.addressReportItem.setOnClickListener(this);
        this.queryItem = v.findViewById(ResId.item3);
        this.queryItem.setOnClickListener(this);
        categoryPopup = new PopupWindow(v, -2, -2);
        // An empty drawable background is set so that, with the outside-touchable and focusable
        // flags, a tap outside the popup or the back key dismisses it.
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryPopup.setTouchable(true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setFocusable(true);
        categoryPopup.update();
    }

    @Override
    public String getStatName() {
        return "编辑反馈页面";
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(this, "提交成功~", Toast.LENGTH_LONG).show();
                // The list screen reloads in onActivityResult on any result, so the new feedback
                // shows up there.
                setResult(RESULT_OK);
                finish();
                break;
            case 1:
                Toast.makeText(this, "提交失败!", Toast.LENGTH_LONG).show();
                break;

            case 10:
                progressDialog.dismiss();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {

        if (view == submitButton) {
            // Empty content is rejected before any request is made. The contact field is not
            // checked.
            if (CommonUtils.isEmpty(contentEdit.getText().toString())) {
                Toast.makeText(this, "请填写反馈意见", Toast.LENGTH_LONG).show();
            } else {
                // The soft keyboard is hidden only if the input method reports it active, using
                // this window's token.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                progressDialog.show();
                // The progress dialog is shown first and stays up until message 10 is handled.
                AppInitializer.execute(new SubmitFeedbackTask(this));
            }
        } else if (view == leftButton) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            finish();
        } else if (view == categoryView) {
            categoryPopup.showAsDropDown(view);
        } else if (view == errorReportItem) {
            category = "weizhangbaocuo";
            categoryView.setText("违章报错");
            categoryPopup.dismiss();
        } else if (view == addressReportItem) {
            category = "weizhangdizhibaocuo";
            categoryView.setText("违章地址");
            categoryPopup.dismiss();
        } else if (view == queryItem) {
            category = "weizhangchaxun";
            categoryView.setText("违章查询");
            categoryPopup.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activity_edit_feedback);

        handler = new Handler(this);
        params = AppConfig.getInstance().getParams();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        categoryView = (TextView) findViewById(ResId.tv_category);
        contentEdit = (EditText) findViewById(ResId.et_feedback_content);
        userInfoEdit = (EditText) findViewById(ResId.et_user_info);

        submitButton = (Button) findViewById(ResId.btn_submit);
        submitButton.setOnClickListener(this);

        leftButton = findViewById(ResId.include_titlebar).findViewById(ResId.btn_left);
        leftButton.setOnClickListener(this);


        categoryView.setOnClickListener(this);
        initCategoryPopup();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据提交中，请稍后...");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("other_info")) {
                otherInfo = extras.getString("other_info");
            }
        }
        // When the config disables error types, the category row and its divider are hidden, and
        // category keeps its default code.
        if (!AppConfig.getInstance().isErrorTypeEnabled()) {
            findViewById(ResId.ll_error_type).setVisibility(View.GONE);
            findViewById(ResId.view_line1).setVisibility(View.GONE);
        }

    }
}
