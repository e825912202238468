/*
 * Add-car page with two tabs over one AddCarFragment: manual entry (page 0) and photo entry (page
 * 1). editSelected holds the active tab. setupFragment picks the first tab from remote config and
 * the stored camera-refusal flag. Later tab clicks and camera-permission callbacks go through
 * switchMode, which keeps the tab views and the fragment page in step. The result of the car-model
 * picker is passed on as a local broadcast, and back presses go to the fragment first.
 */
package cn.callalin.calmetec.addcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import app.hometab.WzConfigManager;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.select.car.library.SelectCarResultParser;
import cn.callalin.android.ui.framework.activity.BaseActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.utils.ViewUtils;

import takepicture.CameraHostActivity;

/**
 * 添加车辆页
 */
public class AddCarActivity extends BaseActivity implements CameraHostActivity, View.OnClickListener {
    /**
     * Action of the local broadcast that onActivityResult sends after the car picker (request 101)
     * returns.
     */
    public static final String ACTION_SELECT_CAR = "cn.callalin.calmetec.addcar.ACTION_SELECT_CAR";
    public static final int REQUEST_CODE_SELECT_CAR = 28674;
    public static final String EXTRA_CAR_INFO = "car_info";
    public static final String EXTRA_DIRECT_BACK_HOME = "direct_back_home";
    /**
     * The alpha byte 0x80 (128 of 255) makes the text of the unselected tab about half-transparent
     * white.
     */
    private static final int UNSELECTED_COLOR = Color.parseColor("#80FFFFFF");
    private ImageView popIcon;
    private TextView leftMenuText;
    private TextView rightMenuText;
    private ImageView leftMenuIcon;
    private ImageView rightMenuIcon;
    private View leftIndicator;
    private View rightIndicator;

    private AddCarFragment contentFragment;
    /**
     * true means the manual tab (fragment page 0); false means the photo tab (page 1).
     */
    private boolean editSelected = false;


    public static void launch(Context context) {
        Intent intent = new Intent(context, AddCarActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchWithBackHome(Context context) {
        Intent intent = new Intent(context, AddCarActivity.class);
        intent.putExtra(EXTRA_DIRECT_BACK_HOME, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the layout draws under the status bar, which is then made
        // transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_new_add_car);
        setStatusBarColor(Color.TRANSPARENT);
        setStatusBarMode(0);
        findViewById(R.id.rl_in_edit).setOnClickListener(this);
        findViewById(R.id.rl_in_photo).setOnClickListener(this);
        ViewUtils.setTopPadding((ViewGroup) findViewById(R.id.content_view), true);
        leftIndicator = findViewById(R.id.iv_in_left);
        rightIndicator = findViewById(R.id.iv_in_right);
        leftMenuText = (TextView) findViewById(R.id.tv_menu_left);
        rightMenuText = (TextView) findViewById(R.id.tv_menu_right);
        leftMenuIcon = (ImageView) findViewById(R.id.iv_menu_left);
        rightMenuIcon = (ImageView) findViewById(R.id.iv_menu_right);

        findViewById(R.id.btn_back).setOnClickListener(this);
        rightMenuIcon.setImageAlpha(80);
        popIcon = (ImageView) findViewById(R.id.iv_pop);

        // Config value 0 always opens the manual tab. Any other value opens manual only if the
        // user has refused the camera for good; with config 1 and no refusal, for example,
        // setupFragment(false) opens the photo page.
        if (WzConfigManager.getInstance().getAddCarPage() == 0) {
            setupFragment(true);
        } else {
            setupFragment(CalmetecPrefs.isCameraForbiddenForever());
        }
    }

    private void setupFragment(boolean editSelected) {
        this.editSelected = editSelected;
        Bundle args = new Bundle();
        // Tells the fragment which page to open on, with the same 0/1 mapping that switchMode
        // passes to selectPage.
        args.putInt("last_selected_item_pos", this.editSelected ? 0 : 1);
        contentFragment = (AddCarFragment) Fragment.instantiate(this, AddCarFragment.class.getName(), args);
        showFragment(contentFragment);
        updateTabViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The broadcast is sent for every result code. EXTRA_CAR_INFO is attached only on
        // RESULT_OK, so receivers must handle it being absent when the user cancels.
        if (requestCode == 101) {
            Intent result = new Intent();
            if (resultCode == RESULT_OK) {
                result.putExtra(EXTRA_CAR_INFO, SelectCarResultParser.parse(data));
            }
            result.setAction(ACTION_SELECT_CAR);
            LocalBroadcastManager.getInstance(AddCarActivity.this).sendBroadcast(result);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getStatName() {
        return "添加车辆";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the pulse 300 ms after each resume. startPopAnimation returns early if popIcon is
        // not ready.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPopAnimation();
            }
        }, 300L);
    }

    private void startPopAnimation() {
        if (popIcon == null || popIcon.getContext() == null) {
            return;
        }
        // Scales from 1.0 to 1.1 around the icon's centre. With REVERSE and INFINITE repeat, each
        // 750 ms leg grows or shrinks the icon, so one full pulse takes 1.5 s and never stops.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(750);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        popIcon.setAnimation(animation);
        popIcon.startAnimation(popIcon.getAnimation());
        popIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Only the manual-entry click is tracked; the photo tab has no event.
        if (id == R.id.rl_in_edit) {
            // 手动输入
            EventTracker.AddCarPage.clickManualFill();
            switchMode(true);
        } else if (id == R.id.rl_in_photo) {
            // 拍照录入
            switchMode(false);
        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    public boolean isDirectBackHome() {
        return getIntent().getBooleanExtra(EXTRA_DIRECT_BACK_HOME, false);
    }

    @Override
    public void onBackPressed() {
        EventTracker.AddCarPage.clickBack();
        // The fragment gets the first chance at back, and a true return keeps the page open. The
        // back click is tracked either way.
        if (contentFragment == null || !contentFragment.onBackPressed()) {
            // Pages launched with launchWithBackHome open the home route before finishing. Other
            // pages use the shared back handling.
            if (isDirectBackHome()) {
                UrlOpener.open("http://wz.nav.example/wz-home/view");
            } else {
                ActivityUtils.handleBack(this);
            }
            super.onBackPressed();
        }
    }

    private void switchMode(boolean select) {
        // Does nothing when the requested tab is already active, so the tab views and the fragment
        // page are not reset again.
        if (select != editSelected) {
            editSelected = select;
            updateTabViews();
            // contentFragment is non-null here because setupFragment runs in onCreate before any
            // click or callback.
            contentFragment.selectPage(editSelected ? 0 : 1);
        }
    }

    private void updateTabViews() {
        leftIndicator.setVisibility(editSelected ? View.VISIBLE : View.INVISIBLE);
        rightIndicator.setVisibility(editSelected ? View.INVISIBLE : View.VISIBLE);
        leftMenuText.setTextColor(editSelected ? Color.WHITE : UNSELECTED_COLOR);
        rightMenuText.setTextColor(editSelected ? UNSELECTED_COLOR : Color.WHITE);
        leftMenuIcon.setImageAlpha(editSelected ? 255 : 80);
        rightMenuIcon.setImageAlpha(editSelected ? 80 : 255);
    }

    /**
     * Position 0 picks manual entry; any other value picks photo.
     */
    public void selectTab(int position) {
        switchMode(position == 0);
    }

    @Override
    public void onCameraPermissionDenied(boolean isForbiddenForever) {
        // Stores the refusal so that later launches with non-zero config open on the manual tab,
        // and switches to manual now.
        CalmetecPrefs.setCameraForbiddenForever(isForbiddenForever);
        switchMode(true);
    }

    @Override
    public void onCameraPermissionGranted() {
        // Clears any stored refusal, so the next launch may open on the photo tab again.
        CalmetecPrefs.setCameraForbiddenForever(false);
    }
}
