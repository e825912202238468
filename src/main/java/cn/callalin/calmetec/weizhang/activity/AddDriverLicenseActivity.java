/*
 * Hosts the screen for adding a driver licence, with a manual-entry tab on the left and a photo
 * tab on the right, both shown by one DriverLicenseHomePagerActivity fragment. The starting tab
 * comes from the remote DriverLicenseConfig and the stored camera-denial flag. The editSelected
 * flag is the single source for the tab header's look. Header clicks, pager position callbacks and
 * camera permission callbacks all go through switchTab, which updates the header and then tells
 * the fragment which position to show. A pulsing scale animation on the pop image starts a moment
 * after each resume.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.ui.framework.activity.BaseActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.DriverLicenseConfig;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.utils.ViewUtils;

import app.hometab.WzConfigManager;
import takepicture.CameraHostActivity;

public class AddDriverLicenseActivity extends BaseActivity implements CameraHostActivity, View.OnClickListener {

    /**
     * Parsed as ARGB, so the 0x80 alpha gives white at about half opacity for the unselected tab's
     * label.
     */
    private static final int unselectedTextColor = Color.parseColor("#80FFFFFF");

    /**
     * True when the manual-entry (left) tab is selected; updateTabViews derives every header
     * view's look from it, and switchTab compares against it.
     */
    private boolean editSelected = false;

    private View leftIconView;
    private View rightIconView;

    private TextView leftMenuText;
    private TextView rightMenuText;

    private ImageView leftMenuIcon;
    private ImageView rightMenuIcon;

    private ImageView popView;

    /**
     * Created anew by showContent; switchTab forwards tab changes to it, so it must be set before
     * any click or callback reaches switchTab.
     */
    private DriverLicenseHomePagerActivity contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets the layout extend under the status bar; the top padding added to content_view below
        // and the transparent status bar color go with this.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_add_driver_license);

        setStatusBarColor(Color.TRANSPARENT);
        setStatusBarMode(0);

        findViewById(R.id.rl_in_edit).setOnClickListener(this);
        findViewById(R.id.rl_in_photo).setOnClickListener(this);

        ViewUtils.setTopPadding((ViewGroup) findViewById(R.id.content_view), true);
        leftIconView = findViewById(R.id.iv_in_left);
        rightIconView = findViewById(R.id.iv_in_right);
        leftMenuText = (TextView) findViewById(R.id.tv_menu_left);
        rightMenuText = (TextView) findViewById(R.id.tv_menu_right);
        leftMenuIcon = (ImageView) findViewById(R.id.iv_menu_left);
        rightMenuIcon = (ImageView) findViewById(R.id.iv_menu_right);
        findViewById(R.id.btn_back).setOnClickListener(this);

        rightMenuIcon.setImageAlpha(80);
        popView = (ImageView) findViewById(R.id.iv_pop);
        final DriverLicenseConfig driverLicenseConfig = WzConfigManager.getInstance().getDriverLicenseConfig();
        // A missing config or any page value other than 1 opens the manual tab; page 1 opens the
        // photo tab, unless the camera was recorded as permanently denied, in which case the
        // stored true selects the manual tab.
        if (driverLicenseConfig == null || driverLicenseConfig.page != 1) {
            showContent(true);
        } else {
            showContent(CalmetecPrefs.isCameraForbiddenForever());
        }
    }

    private void showContent(boolean isEditTab) {
        editSelected = isEditTab;
        Bundle params = new Bundle();
        // position 0 is the manual entry tab, 1 the photo tab
        params.putInt("last_selected_item_pos", editSelected ? 0 : 1);
        contentFragment = (DriverLicenseHomePagerActivity) Fragment.instantiate(this, DriverLicenseHomePagerActivity.class.getName(), params);

        replaceFragment(contentFragment);
        updateTabViews();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AddDriverLicenseActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "添加驾照";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Delays the pulse by 300 ms after every resume, so it restarts each time the screen comes
        // back.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPopAnimation();
            }
        }, 300);
    }

    private void startPopAnimation() {
        if (popView != null && popView.getContext() != null) {
            // Scales from 100% to 110% around the view's center; with REVERSE and INFINITE it
            // grows for 750 ms, shrinks for 750 ms and loops with no end.
            ScaleAnimation sa = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            sa.setDuration(750);
            sa.setRepeatMode(Animation.REVERSE);
            sa.setRepeatCount(Animation.INFINITE);
            popView.setAnimation(sa);
            Animation antionToRun = popView.getAnimation();
            popView.startAnimation(antionToRun);
            popView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_in_edit) {
            EventTracker.AddCarPage.clickManualFill();
            switchTab(true);

        } else if (i == R.id.rl_in_photo) {
            switchTab(false);

        } else if (i == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    private void switchTab(boolean isEdit) {
        // Acts only on a real change, so a click on the current tab, or a callback reporting the
        // tab already shown, does nothing; otherwise the header updates first and the pager gets
        // position 0 for manual or 1 for photo.
        if (isEdit != editSelected) {
            editSelected = isEdit;
            updateTabViews();
            contentFragment.switchTab(editSelected ? 0 : 1);
        }
    }

    /**
     * The selected side gets a visible indicator, white text and icon alpha 255; the other side
     * gets an invisible indicator, half-transparent text and icon alpha 80.
     */
    private void updateTabViews() {
        leftIconView.setVisibility(editSelected ? View.VISIBLE : View.INVISIBLE);
        rightIconView.setVisibility(editSelected ? View.INVISIBLE : View.VISIBLE);
        leftMenuText.setTextColor(editSelected ? Color.WHITE : unselectedTextColor);
        rightMenuText.setTextColor(editSelected ? unselectedTextColor : Color.WHITE);
        leftMenuIcon.setImageAlpha(editSelected ? 255 : 80);
        rightMenuIcon.setImageAlpha(editSelected ? 80 : 255);
    }

    /**
     * Maps a pager position to the tab flag: 0 is manual, and any other value selects the photo
     * tab.
     */
    public void onTabPositionChanged(int position) {
        switchTab(position == 0);
    }

    @Override
    public void onCameraPermissionDenied(boolean permanentlyDenied) {
        CalmetecPrefs.setCameraForbiddenForever(permanentlyDenied);
        switchTab(true);
    }

    @Override
    public void onCameraPermissionGranted() {
        // Clears the permanent-denial flag, so a later launch with page 1 opens the photo tab
        // again.
        CalmetecPrefs.setCameraForbiddenForever(false);
    }
}
