/*
 * Shows a user's avatar at full width behind a transparent status bar, with actions to close, save
 * the image to the gallery, and open the avatar-widget page. For the signed-in user's own profile
 * it also offers replacing the avatar by upload. User id, avatar URL and widget name come from the
 * intent on first launch and from saved state afterwards; without a user id the screen closes.
 * onResume re-reads the signed-in account each time, so button text and the widget action follow
 * logins made while the screen was in the background. A successful upload swaps the shown URL and
 * reloads the image.
 */
package cn.callalin.android.saturn.core.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.SaturnCoreBaseActivity;
import cn.callalin.android.saturn.core.user.api.data.ImageUploadResult;
import cn.callalin.android.saturn.core.utils.ImageLoaderUtils;
import cn.callalin.android.saturn.core.utils.MediaUtils;

import permission.PermissionCallback;

import statistics.StatisticsUtils;

import community.ProfileNavigator;

import upload.ImageUploader;

public class UserBigAvatarActivity extends SaturnCoreBaseActivity {

    /**
     * These keys serve as both intent extra names and saved-state keys, so launch, onCreate and
     * onSaveInstanceState must use the same ones.
     */
    private final static String EXTRA_USER_ID = "__user_id__";
    private final static String EXTRA_USER_AVATAR = "__user_avatar__";
    private final static String EXTRA_USER_WIDGET = "__user_widget__";

    private String userId;
    private String avatarUrl;
    private String widgetName;
    private ImageView imageView;
    private View setWidgetLayout;
    private TextView setWidgetButton;
    private View changeAvatarView;

    /**
     * widgetUrl is stored under the widget key and read back as widgetName; updateUI only checks
     * whether it is empty.
     */
    public static void launch(Activity activity, String userId, String avatarUrl, String widgetUrl) {
        Intent intent = new Intent(activity, UserBigAvatarActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_AVATAR, avatarUrl);
        intent.putExtra(EXTRA_USER_WIDGET, widgetUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is asked to extend behind the status bar before super.onCreate, and the bar
        // is made transparent once the content view is set.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_user_big_avatar);
        setStatusBarColor(Color.TRANSPARENT);
        // Saved state takes priority over the intent, which keeps an avatar URL changed by an
        // upload across recreation.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString(EXTRA_USER_ID);
            avatarUrl = savedInstanceState.getString(EXTRA_USER_AVATAR);
            widgetName = savedInstanceState.getString(EXTRA_USER_WIDGET);
        } else {
            userId = getIntent().getStringExtra(EXTRA_USER_ID);
            avatarUrl = getIntent().getStringExtra(EXTRA_USER_AVATAR);
            widgetName = getIntent().getStringExtra(EXTRA_USER_WIDGET);
        }
        // Only a null id is rejected here; an empty id gets through, but loadAvatar then shows
        // nothing.
        if (userId == null) {
            finish();
            ThreadUtils.toast("用户ID非法");
            return;
        }
        imageView = (ImageView) this.findViewById(R.id.avatar);
        setWidgetLayout = this.findViewById(R.id.setWidget);
        setWidgetButton = (TextView) this.findViewById(R.id.setWidgetButton);
        changeAvatarView = this.findViewById(R.id.changeAvatar);
        init();
        loadAvatar();
        StatisticsUtils.onEvent("头像挂件页");
    }

    /**
     * Both id and URL must be non-empty; otherwise the image view keeps whatever it already
     * showed.
     */
    private void loadAvatar() {
        if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(avatarUrl)) {
            ImageLoaderUtils.displayImage(imageView, avatarUrl);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_USER_ID, userId);
        outState.putString(EXTRA_USER_AVATAR, avatarUrl);
        outState.putString(EXTRA_USER_WIDGET, widgetName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }

    private void updateUI() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // A signed-out user is compared as an empty id.
        String myId = authUser == null ? "" : authUser.getCallalinId();
        // On the user's own profile the change-avatar action is shown; on someone else's, the
        // button text depends on whether the viewed user has a widget.
        if (myId.equals(userId)) {
            changeAvatarView.setVisibility(View.VISIBLE);
            setWidgetButton.setText("设置头像挂件");
        } else {
            if (StringUtils.isNotEmpty(widgetName)) {
                setWidgetButton.setText("用此头像挂件");
            } else {
                setWidgetButton.setText("试试头像挂件");
            }
            changeAvatarView.setVisibility(View.GONE);
        }
        // The listener is rebuilt on each resume and captures the account as it was at that
        // moment, so a tap while signed out opens the login flow instead of the widget page.
        setWidgetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authUser == null) {
                    MediaUtils.showLogin("头像挂件");
                } else {
                    StatisticsUtils.onEvent("个人中心-头像-去挂件页按钮");
                    ProfileNavigator.openWelnoNo("头像挂件", userId, avatarUrl);
                    finish();
                }
            }
        });
    }

    private void init() {
        // Width and height both equal the screen width in pixels, giving a square image, for
        // example 1080x1080 on a 1080px wide display.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels));
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.downloadAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDownloadPermission();
            }
        });
        changeAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatar();
            }
        });
    }

    /**
     * Saving needs write-storage permission; if it is refused, a toast explains why and nothing is
     * saved.
     */
    private void requestDownloadPermission() {
        PermissionUtils.request(this, new PermissionCallback() {
            @Override
            public void permissionsResult(PermissionsResult result) {
                if (result.getGrantedAll()) {
                    saveAvatarToGallery();
                } else {
                    ThreadUtils.toast("保存图片需要存储权限");
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The upload result is applied only if this activity is not finished, since the callback can
     * arrive after the screen has closed.
     */
    private void uploadAvatar() {
        ImageUploader imageUploader = new ImageUploader();
        imageUploader.setCallback(new ImageUploader.Callback() {
            @Override
            public void onSuccess(ImageUploadResult imageUploadResult) {
                if (!MediaUtils.isActivityFinished(UserBigAvatarActivity.this)) {
                    avatarUrl = imageUploadResult.getUrl();
                    loadAvatar();
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
        imageUploader.start(this);
    }

    private void saveAvatarToGallery() {
        // The download and write run on a background thread; a non-null return from saveImage
        // counts as success, and the message text is read through the application context rather
        // than the activity.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                if (MediaUtils.saveImage(avatarUrl) != null) {
                    ThreadUtils.toast(CallalinConfig.getContext().getResources().getString(R.string.saturn__user_big_avatar_download_success));
                } else {
                    ThreadUtils.toast(CallalinConfig.getContext().getResources().getString(R.string.saturn__user_big_avatar_download_fail));
                }
            }
        });
    }

    @Override
    public String getStatName() {
        return "头像大图页";
    }
}
