/*
 * Shows a captcha popup: it reads a PopupCaptchaResponse from the launching intent, loads the
 * captcha image from its URL, and sends the typed code to CaptchaApi.verify through a
 * CaptchaVerifyTask run by ApiExecutor. On success the returned token goes back to the caller as a
 * RESULT_OK extra and the window closes. A failure with error code 20011 reloads the image and
 * shows the error message as the title. captchaResponse is set once in afterViews and read by
 * loadCaptcha and by each verify task, so afterViews must run before either of them. Subclasses
 * change what is submitted by overriding createVerifyTask.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.account.api.CaptchaApi;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.UUID;

import cn.callalin.android.account.api.task.AccountApiTask;

public class PopupCaptchaActivity extends AccountBaseActivity implements TextWatcher {
    /**
     * Set from the intent in afterViews and protected so subclasses can pass it to their own
     * tasks; it stays null only on the path where the activity finishes at once.
     */
    protected PopupCaptchaResponse captchaResponse;

    private TextView titleView;
    private ImageView captchaView;
    private ProgressBar progressView;
    private TextView errorView;
    private EditText captchaInput;
    private View captchaClearView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since a window feature cannot be requested once content
        // has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account__dialog_captcha);

        // Views are looked up first because afterViews writes the title and starts the image load
        // through them.
        initViews();
        afterViews();
        adjustWindow();

        setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Turns the activity window into a popup: full width, half the screen height (960 px on a 1920
     * px tall display), moved by 50 dp through a negative y offset. The decor background and
     * padding are cleared so only the layout's own frame shows.
     */
    private void adjustWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = getResources().getDisplayMetrics().heightPixels / 2;
        params.y = -DimenUtils.dipToPx(50.0F);
        params.x = 0;
        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        captchaView = (ImageView) findViewById(R.id.captcha_view);
        progressView = (ProgressBar) findViewById(R.id.progress_view);
        errorView = (TextView) findViewById(R.id.error_view);
        captchaInput = (EditText) findViewById(R.id.captcha_input);
        captchaClearView = findViewById(R.id.captcha_clear);

        // One shared listener routes every clickable view to onClicked, which tells them apart by
        // id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupCaptchaActivity.this.onClicked(v);
            }
        };

        findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        findViewById(R.id.btn_ok).setOnClickListener(clickListener);
        findViewById(R.id.captcha_refresh).setOnClickListener(clickListener);
        // Tapping the image itself also fetches a new one, the same as the refresh control.
        captchaView.setOnClickListener(clickListener);
        captchaClearView.setOnClickListener(clickListener);
    }

    public void afterViews() {
        // Without this extra the activity shows a toast and finishes, with no text listener
        // attached and no image loaded; loadCaptcha must not run then, because it reads
        // captchaResponse.
        captchaResponse = (PopupCaptchaResponse) getIntent().getSerializableExtra("__captcha_response__");
        if (captchaResponse == null) {
            ToastUtils.showToast("非法的验证码弹框请求");
            finish();
        } else {
            captchaInput.addTextChangedListener(this);
            if (StringUtils.isNotEmpty(captchaResponse.getTitle())) {
                titleView.setText(captchaResponse.getTitle());
            }

            loadCaptcha(null);
        }
    }

    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {

            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
        } else if (id == R.id.btn_ok) {

            submitCaptcha();
        } else if (id == R.id.captcha_refresh || id == R.id.captcha_view) {

            loadCaptcha(null);
        } else if (id == R.id.captcha_clear) {

            captchaInput.setText("");
        }
    }

    private void submitCaptcha() {
        String catpcha = captchaInput.getText().toString();
        // An empty field is rejected locally with a toast and no request is sent.
        if (StringUtils.isEmpty(catpcha)) {
            ToastUtils.showToast("请输入验证码");
        } else {
            // The task comes from createVerifyTask rather than being built here, so a subclass can
            // replace the request.
            ApiExecutor.execute(createVerifyTask(catpcha));
        }
    }

    /**
     * Overridden by PopupCaptchaLoginActivity to request a login SMS instead of a token.
     */
    protected ApiContext createVerifyTask(String code) {
        return new CaptchaVerifyTask(this, captchaResponse, code);
    }

    // 加载验证码图片，URL 末尾追加随机参数 _r
    protected void loadCaptcha(String msg) {
        if (StringUtils.isNotEmpty(msg)) {
            titleView.setText(msg);
        }
        // Resets the view to the placeholder and shows the spinner, so a slow or failed load never
        // leaves the previous image on screen.
        captchaView.setImageResource(R.drawable.account__gray_bg);
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        String originalUrl = captchaResponse.getCaptchaUrl();
        String url;

        // The separator depends on where the first '?' sits: '/captcha' becomes '/captcha?_r=…',
        // '/captcha?' becomes '/captcha?_r=…', and '/captcha?a=1' becomes '/captcha?a=1&_r=…'. The
        // value is a UUID with its dashes removed (32 hex characters), so each load uses a new URL
        // and the image loader cannot hand back a cached picture.
        int index = originalUrl.indexOf("?");
        if (index == -1) {
            url = originalUrl + "?_r=" + UUID.randomUUID().toString().replace("-", "");
        } else if (index == originalUrl.length() - 1) {
            url = originalUrl + "_r=" + UUID.randomUUID().toString().replace("-", "");
        } else {
            url = originalUrl + "&_r=" + UUID.randomUUID().toString().replace("-", "");
        }

        ImageUtils.getImageLoader().displayImage(url, captchaView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String url, View view) {
            }

            // Failure and cancellation both hide the spinner and show the error view; completion
            // hides both.
            @Override
            public void onLoadingFailed(String url, View view, FailReason failReason) {
                errorView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
                errorView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String url, View view) {
                errorView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }
        });

        // Any code typed for the previous image is cleared, which also hides the clear button
        // through afterTextChanged.
        captchaInput.setText("");
    }

    @Override
    public String getStatName() {
        return "验证码窗口";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String input = captchaInput.getText().toString();
        if (StringUtils.isEmpty(input)) {
            // INVISIBLE rather than GONE keeps the clear button's space in the layout.
            captchaClearView.setVisibility(View.INVISIBLE);
        } else {
            captchaClearView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; it reaches the activity only
     * through getActivity from AccountApiTask. Its request result is a String token.
     */
    private static class CaptchaVerifyTask extends AccountApiTask {
        private CaptchaApi api;
        private PopupCaptchaResponse captchaResponse;
        private String code;

        public CaptchaVerifyTask(PopupCaptchaActivity context, PopupCaptchaResponse captchaResponse, String code) {
            super(context, "验证");
            this.api = new CaptchaApi();
            this.captchaResponse = captchaResponse;
            this.code = code;
        }

        @Override
        public Object request() throws Exception {
            return requestToken();
        }

        public String requestToken() throws Exception {
            return api.verify(captchaResponse, code);
        }

        @Override
        public void onApiSuccess(Object response) {
            onTokenReceived((String) response);
        }

        @Override
        public void onApiFailure(Exception exception) {
            if (exception instanceof ApiException) {
                final ApiException ex = (ApiException) exception;
                // Only error code 20011 gets a response here: a new image is loaded and the
                // exception message becomes the title. The reload is posted to the UI thread
                // because loadCaptcha changes views.
                if (ex.getErrorCode() == 20011) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((PopupCaptchaActivity) getActivity()).loadCaptcha(ex.getMessage());
                        }
                    });
                }
            }
        }

        /**
         * Returns the token to the caller under the extra key "__captcha_token_" with RESULT_OK,
         * then closes the popup.
         */
        public void onTokenReceived(String token) {
            PopupCaptchaActivity context = (PopupCaptchaActivity) getActivity();
            Intent data = new Intent();
            data.putExtra("__captcha_token_", token);
            context.setResult(Activity.RESULT_OK, data);
            context.finish();
        }
    }
}
