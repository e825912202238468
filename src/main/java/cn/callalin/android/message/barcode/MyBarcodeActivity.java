/*
 * Shows the signed-in user's personal QR code card. The code image is downloaded for the current
 * user and displayed once the file arrives, next to the user's avatar, name, gender and city. The
 * card background is one of four theme drawables; its index is kept in private SharedPreferences,
 * read in afterView and rewritten each time the theme button picks a new one. The share button
 * sends the user's id and share words as JSON through ShareManager. Tapping outside the card
 * closes the screen, while onTouch consumes touches on the card itself.
 */
package cn.callalin.android.message.barcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.message.stat.StatEventLogger;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.callback.ShareCallbacks;
import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

@ContentView(resName = "message__create_barcode_activity")
public class MyBarcodeActivity extends CallalinActivity implements View.OnClickListener, View.OnTouchListener {

    @ViewById
    private View rootView;
    @ViewById
    private View containerView;
    @ViewById
    private ImageView codeView;
    @ViewById
    private ImageView themeView;

    @ViewById
    private ImageView avatarView;
    @ViewById
    private TextView nameView;
    @ViewById
    private ImageView genderView;
    @ViewById
    private TextView placeView;
    @ViewById
    private ImageView shareBtn;
    @ViewById
    private TextView shareView;

    /**
     * Index 0 to 3 of the theme drawables; any other value falls back to the first theme in
     * applyTheme.
     */
    private int themeIndex;

    @Override
    public String getStatName() {
        return "我的二维码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a signed-in user, the login flow starts and this screen finishes. loadQrCode
        // then returns early because the user is still null.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            AccountManager.getInstance().login(this, CheckType.FALSE, 0, "我的二维码");
            finish();
        }
        loadQrCode();
    }

    @AfterViews
    public void afterView() {
        themeView.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        rootView.setOnClickListener(this);
        rootView.setOnTouchListener(this);
        containerView.setOnTouchListener(this);
        // Restores the last chosen theme, defaulting to index 0 on first use.
        SharedPreferences preferences = getSharedPreferences("my_barcode", Context.MODE_PRIVATE);
        themeIndex = preferences.getInt("theme_index", 0);
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.theme_view) {
            changeTheme();

            StatEventLogger.doEvent(CallalinConfig.getContext().getString(
                    R.string.message__log_click_my_code_change_bg));
        } else if (v.getId() == R.id.share_btn) {
            StatEventLogger.doEvent("个人名片分享");
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            // The payload holds the user id plus the same share words under both shareWords and
            // description, serialized as JSON.
            Map<String, String> data = new HashMap<>();
            data.put("callalinId", authUser.getCallalinId());
            data.put("shareWords", getResources().getString(R.string.message__share_words));
            data.put("description", getResources().getString(R.string.message__share_words));
            ShareManager.Params params = new ShareManager.Params("jiakaobaodian-personalInfo");
            params.setShareData(JSON.toJSONString(data));
            // Each share outcome only shows a toast; nothing else on the screen changes.
            ShareManager.getInstance().share(params, new ShareCallbacks.ShareListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ThreadUtils.toast(getResources().getString(R.string.message__share_success));
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ThreadUtils.toast(getResources().getString(R.string.message__share_canceled));
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    ThreadUtils.toast(getResources().getString(R.string.message__share_failed));
                }
            });
        } else if (v.getId() == R.id.root_view) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // True for the card swallows its touches. The root returns false, so its touches reach its
        // click listener, which finishes the activity.
        return v.getId() == R.id.container_view;
    }

    private void applyTheme() {
        int resId;
        // Example: a stored index of 7 hits the default branch and shows theme1, the same as 0.
        switch (themeIndex) {
            case 0: resId = R.drawable.message__ic_theme1; break;
            case 1: resId = R.drawable.message__ic_theme2; break;
            case 2: resId = R.drawable.message__ic_theme3; break;
            case 3: resId = R.drawable.message__ic_theme4; break;
            default:
                resId = R.drawable.message__ic_theme1;
                break;
        }
        containerView.setBackgroundResource(resId);
    }

    private void changeTheme() {
        // Draws from 0 to 3 until the value differs from the current index, so each tap visibly
        // changes the theme. With index 2, a draw of 2 is redrawn and a draw of 0 is kept.
        Random random = new Random(System.currentTimeMillis());
        int tmp;
        do {
            tmp = random.nextInt(4);
        } while (tmp == themeIndex);
        themeIndex = tmp;
        applyTheme();
        // The new index is saved with apply so it is restored on the next visit.
        SharedPreferences preferences = getSharedPreferences("my_barcode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("theme_index", themeIndex);
        editor.apply();
    }

    private void loadQrCode() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null) {
            return;
        }
        // The request carries the user's id. The downloaded file comes back as an Object and is
        // cast to File.
        String url = "http://user.nav.example/user/detail?userId=" + authUser.getCallalinId();
        FileDownloader.download(url, new FileCallback() {
            @Override
            public void onSuccess(Object filePath) {
                final File file = (File) filePath;
                // Display is posted with a 100 ms delay; a null file leaves the code view empty.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null) {
                            ImageUtils.getImageLoader().displayImage(Uri.fromFile(file).toString(), codeView);
                        }
                    }
                }, 100L);
            }
        });
        // User info is filled in at once, without waiting for the code download.
        loadUserInfo();
    }

    private void loadUserInfo() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        ImageUtils.getImageLoader().displayImage(authUser.getAvatar(), avatarView);
        nameView.setText(authUser.getNickname());
        // A missing gender hides the icon; any gender other than Female gets the boy icon.
        if (authUser.getGender() == null) {
            genderView.setVisibility(View.GONE);
        } else {
            genderView.setVisibility(View.VISIBLE);
            genderView.setImageResource(authUser.getGender() == Gender.Female ? R.drawable.message__ic_gender_girl : R.drawable.message__ic_gender_boy);
        }
        placeView.setText(authUser.getCityName());
        // The share hint is a format string filled with the app name.
        shareView.setText(getResources().getString(R.string.message__share_description, AppUtils.getAppName()));
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation for every finish, including the tap on the root
        // view.
        overridePendingTransition(0, 0);
    }
}
