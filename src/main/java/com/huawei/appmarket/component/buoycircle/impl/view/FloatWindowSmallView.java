/*
 * Runs the small floating buoy icon shown in its own WindowManager window. It follows the finger
 * while dragged, snaps to the nearest screen edge on release, tucks itself partly off-screen after
 * a delay, and on a tap opens a panel or an update screen. The owner must hand over the window
 * params through applyWindowParams first, because every move writes into those shared params and
 * pushes them with updateViewLayout. edgePosition, set by clampToNearestEdge, is the shared state
 * that hideAtEdge and updateBadgeGravity read. Dropping the icon on BuoyAutoHideManager's target
 * area hides it and registers a sensor listener whose reverse-up event can bring it back.
 */
package com.huawei.appmarket.component.buoycircle.impl.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;
import com.huawei.appmarket.component.buoycircle.impl.delegete.BuoyAppDelegate;
import com.huawei.appmarket.component.buoycircle.impl.delegete.BuoyBridgeActivity;
import com.huawei.appmarket.component.buoycircle.impl.delegete.HiAppUpdateDelegate;
import com.huawei.appmarket.component.buoycircle.impl.utils.DisplayUtils;
import com.huawei.appmarket.component.buoycircle.impl.utils.PackageManagerHelper;
import com.huawei.appmarket.component.buoycircle.impl.utils.ResourceUtils;

import app.buoy.BuoyAutoHideManager;
import app.buoy.BuoyHideCacheManager;
import app.buoy.BuoyPositionManager;
import app.buoy.BuoySensorManager;
import track.BuoyTrackManager;
import app.log.AppLog;
import cutout.CutoutInfo;
import cutout.CutoutManager;
import host.HostAppInfo;
import position.FloatPosition;

public class FloatWindowSmallView extends LinearLayout {

    private static final String TAG = "FloatWindowSmallView";

    /**
     * Icon height in dp used by adjustForCutout to keep the icon clear of a display cutout.
     */
    private static final int ICON_SIZE_DP = 48;

    private static final int ICON_SMALL_SIZE_DP = 36;

    /**
     * Serves two roles: how far the tucked icon is pushed off-screen, and the distance a finger
     * must move before a touch counts as a drag.
     */
    private static final int HIDE_WIDTH_DP = 24;

    /**
     * Time an expanded icon waits after a tap or snap before it rotates and tucks back to the
     * edge.
     */
    private static final int HIDE_DELAY_MS = 2000;

    private static final int BADGE_MARGIN_SMALL_DP = 6;

    private static final int BADGE_MARGIN_LARGE_DP = 30;

    private static final int BADGE_INSET_DP = BADGE_MARGIN_SMALL_DP;

    private static final int NO_MARGIN_DP = 0;

    /**
     * Image alpha on the 0 to 255 scale, about 60 percent opacity for the half-hidden icon.
     */
    private static final int HALF_ICON_ALPHA = 153;

    private WindowManager windowManager;

    private WindowManager.LayoutParams windowParams;

    private View smallWindowLayout = null;

    private ImageView halfHideIcon = null;

    private ImageView smallIcon = null;

    private Context mContext = null;

    /**
     * Screen size in pixels, refreshed when orientation changes; used as the far edge coordinates
     * and as the divisors for the saved position ratios.
     */
    private int screenWidth;

    private int screenHeight;

    /**
     * Subtracted from raw touch Y so touch positions share the origin of windowParams.y; it starts
     * as the status bar height and updateTopBarHeight may replace it with the cutout height or
     * zero.
     */
    private int topBarHeight;

    /**
     * Touch offset inside the view at ACTION_DOWN; subtracting it while dragging keeps the grabbed
     * point under the finger instead of jumping the window's corner to it.
     */
    private float downX;

    private float downY;

    /**
     * Raw position at ACTION_DOWN, compared with the latest raw position to detect a drag.
     */
    private float downRawX;

    private float downRawY;

    private float touchRawX;

    private float touchRawY;

    private boolean dragging = false;

    private Handler hideHandler = null;

    private Runnable hideRunnable = null;

    private FloatWindowBadge redBadge;

    /**
     * True while the faded half-hidden icon is shown and offset toward the edge.
     */
    private boolean halfHidden = true;

    private AppInfo appInfo;

    private int orientation;

    /**
     * Set on each drag move to whether the window is over the drop target; read when the finger
     * lifts.
     */
    private boolean inTargetArea = false;

    public FloatWindowSmallView(Context context, AppInfo info) {
        super(context);
        AppLog.debug(TAG, "start create FloatWindowSmallView");
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The layout is inflated straight into this LinearLayout, and smallWindowLayout is the
        // inner view that gets offset when tucking.
        LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("c_buoycircle_window_small"), this);
        smallWindowLayout = findViewById(ResourceUtils.getId("small_window_layout"));

        setCenterXY(context);
        this.mContext = context;
        halfHideIcon = (ImageView)findViewById(ResourceUtils.getId("half_hide_small_icon"));
        smallIcon = (ImageView) findViewById(ResourceUtils.getId("small_icon"));
        halfHideIcon.setImageAlpha(HALF_ICON_ALPHA);
        redBadge = new FloatWindowBadge(context);
        BadgeLayout badgeLayout = new BadgeLayout();
        // Badge margins for the fully shown icon: 6 dp in the first two slots and none elsewhere;
        // toggleHalfHidden restores this same set.
        badgeLayout.setMargins(BADGE_MARGIN_SMALL_DP, BADGE_MARGIN_SMALL_DP, NO_MARGIN_DP, NO_MARGIN_DP, NO_MARGIN_DP,
                NO_MARGIN_DP);
        redBadge.applyConfig(badgeLayout);
        // Wraps smallWindowLayout in a FrameLayout so the badge can sit over its corner.
        redBadge.setTargetView(smallWindowLayout);
        Configuration configuration = context.getResources().getConfiguration();
        // Stored so onConfigurationChanged can tell a real rotation from other configuration
        // changes.
        orientation = configuration.orientation;
        topBarHeight = DisplayUtils.getStatusBarHeight(context);
        this.appInfo = info;
        AppLog.debug(TAG, "finish create FloatWindowSmallView");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true in every branch consumes the whole gesture, so MOVE and UP always reach
        // this view.
        if (getContext() == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY() - topBarHeight;
                touchRawX = event.getRawX();
                touchRawY = event.getRawY() - topBarHeight;
                dragging = false;

                // Stops any pending tuck so the icon does not collapse under the finger.
                cancelHide();
                break;
            case MotionEvent.ACTION_MOVE:
                touchRawX = event.getRawX();
                touchRawY = event.getRawY() - topBarHeight;
                // The window follows the finger from the first move, even before the drag
                // threshold is passed.
                updateDragPosition();

                // One-time setup when a touch first crosses the threshold: expand the icon and
                // show the drop target; dragging stays true until UP.
                if (!dragging && isDragged()) {
                    dragging = true;
                    cancelHide();
                    toggleHalfHidden(false);
                    BuoyAutoHideManager.getInstance().showView();
                }
                if (dragging) {
                    // The window's top-left corner, not the finger, is tested against the drop
                    // target.
                    if (BuoyAutoHideManager.getInstance().isPointInNotice(windowParams.x, windowParams.y)) {
                        BuoyAutoHideManager.getInstance().setBackgroundShown(true);
                        inTargetArea = true;
                    } else {
                        BuoyAutoHideManager.getInstance().setBackgroundShown(false);
                        inTargetArea = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getRawX();
                float y = event.getRawY();
                // A touch that never crossed the threshold counts as a tap, so the window returns
                // to the saved position, undoing any small follow moves, before the tuck is
                // scheduled and the click handled.
                if (!dragging) {
                    setWindowPosition(BuoyPositionManager.getInstance().getPositionX(),
                            BuoyPositionManager.getInstance().getPositionY());
                    scheduleHide();
                    handleClick(event);
                } else {
                    handleTouchRelease(event, x, y);
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Handles the end of a drag: either the icon was dropped on the hide target or it is snapped
     * to an edge.
     */
    private void handleTouchRelease(MotionEvent event, float x, float y) {
        BuoyAutoHideManager.getInstance().hideView();
        if (inTargetArea) {
            setVisibility(View.INVISIBLE);
            // If the target cannot show, a hide event is stored and tracked instead; while that
            // event exists refreshVisible keeps the icon invisible.
            if (BuoyAutoHideManager.getInstance().isShowable(mContext)) {
                launchBuoyPanel(mContext);
            } else {
                BuoyHideCacheManager.getInstance().saveHideEvent(mContext, appInfo, 2);
                BuoyTrackManager.getInstance().trackHide(getContext(), appInfo);
            }
            // In both hide cases a sensor listener is registered when a sensor is available, so a
            // reverse-up can restore the icon.
            if (BuoySensorManager.getInstance().initSensor(getContext())) {
                BuoySensorManager.getInstance().registerSensor(visibilityListener);
            }
        } else {
            // Passes the raw release point together with the in-view touch offset so the snap
            // keeps the drop position on the axis that is not clamped.
            snapToEdge(x, y, event.getX(), event.getY());
            scheduleHide();
        }
    }

    private void setCenterXY(Context context) {
        screenHeight = DisplayUtils.getScreenHeight(context);
        screenWidth = DisplayUtils.getScreenWidth(context);
    }

    private void setParams(WindowManager.LayoutParams params) {
        windowParams = params;
        updateTopBarHeight();
    }

    /**
     * Needs windowParams set when the context is not an Activity, so it runs after setParams. With
     * a cutout and a non-fullscreen Activity it uses the cutout height; otherwise a fullscreen
     * flag on the window zeroes it; in any other case the previous value stays.
     */
    private void updateTopBarHeight() {
        if (CutoutManager.getInstance().hasCutout(mContext)) {
            if (mContext instanceof Activity) {
                if (!CutoutManager.getInstance().isFullscreenActivity((Activity) mContext)) {
                    topBarHeight = CutoutManager.getInstance().getCutoutHeight(mContext);
                }
            } else {
                if (DisplayUtils.hasFullscreenFlag(windowParams)) {
                    topBarHeight = 0;
                }
            }
        } else {
            if (DisplayUtils.hasFullscreenFlag(windowParams)) {
                topBarHeight = 0;
            }
        }
    }

    public int getTopBarHeight() {
        return topBarHeight;
    }

    /**
     * Example: finger at raw (300, 560), topBarHeight 60 so touchRawY is 500, grabbed at offset
     * (20, 30): the window moves to x 280, y 470.
     */
    private void updateDragPosition() {
        if (windowParams != null) {
            windowParams.x = (int) (touchRawX - downX);
            windowParams.y = (int) (touchRawY - downY);
            updateWindowLayout();
        }
    }

    /**
     * Used to restore the saved position; the cutout check runs on the new values before they are
     * pushed to the window.
     */
    private void setWindowPosition(int x, int y) {
        if (windowParams != null) {
            windowParams.x = x;
            windowParams.y = y;
            if (CutoutManager.getInstance().isCutoutEnabled(mContext) && shouldAdjustForCutout()) {
                adjustForCutout();
            }
            updateWindowLayout();
        }
    }

    /**
     * Saves the final spot as screen fractions. Example: y 400, topBarHeight 60, screenHeight 2000
     * gives a Y ratio of 0.23; x 1080 on a 1080 wide screen gives an X ratio of 1.0.
     */
    private void snapToEdge(float rawStartX, float rawStartY, float touchX, float touchY) {
        clampToNearestEdge(rawStartX, rawStartY, touchX, touchY);
        if (CutoutManager.getInstance().isCutoutEnabled(mContext) && shouldAdjustForCutout()) {
            adjustForCutout();
        }
        FloatPosition position = FloatPosition.getInstance(getContext());
        position.setYRatio((float) (windowParams.y + topBarHeight) / (float) screenHeight);
        position.setXRatio((float) windowParams.x / (float) screenWidth);
        updateWindowLayout();
    }

    /**
     * True only when the package allows cutout handling and the icon sits exactly on an edge that
     * matches the orientation: x at 0 or screenWidth in landscape, y at 0 or screenHeight in
     * portrait. These exact values are the ones clampToNearestEdge writes.
     */
    private boolean shouldAdjustForCutout() {
        if (mContext != null) {
            String packageName = "";
            if (appInfo != null) {
                packageName = appInfo.getPackageName();
            }
            if (!CutoutManager.getInstance().isCutoutAllowed(mContext, packageName)) {
                return false;
            }
            int orientation = mContext.getResources().getConfiguration().orientation;
            if ((orientation == Configuration.ORIENTATION_LANDSCAPE) && (windowParams.x == 0
                    || windowParams.x == screenWidth)) {
                return true;
            } else if ((orientation == Configuration.ORIENTATION_PORTRAIT) && (windowParams.y == 0
                    || windowParams.y == screenHeight)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the icon along the edge so it does not overlap the cutout rectangle: if the icon's
     * middle is at or before the cutout's middle it goes just before the cutout, otherwise just
     * after it.
     */
    public void adjustForCutout() {
        AppLog.info(TAG, "set small view cutout position");
        CutoutInfo cutoutInfo = CutoutManager.getInstance().getCutoutInfo(mContext);
        if (cutoutInfo == null || cutoutInfo.getRect() == null) {
            return;
        }
        int iconHeight = (int)DisplayUtils.dp2pxFloat(mContext, ICON_SIZE_DP);
        if (cutoutInfo.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            Rect rect = cutoutInfo.getRect();
            int cutoutTopWithHeight = rect.bottom - rect.top;
            int cutoutMiddlePosition = cutoutTopWithHeight / 2 + rect.top;
            int smallViewMiddleY = iconHeight / 2 + windowParams.y + topBarHeight;
            int smallViewY = windowParams.y + topBarHeight;
            // Landscape example with topBarHeight 0: cutout from 400 to 500, middle 450, icon 96
            // px, y 380; 380 plus 96 reaches 400 and the icon middle 428 is not past 450, so y
            // becomes 400 minus 96, which is 304.
            if ((smallViewY + iconHeight >= rect.top) && smallViewMiddleY <= cutoutMiddlePosition) {
                windowParams.y = rect.top - iconHeight - topBarHeight;
            } else if ((smallViewMiddleY >= cutoutMiddlePosition) && smallViewY <= rect.bottom) {
                windowParams.y = rect.bottom - topBarHeight;
            }
        } else if (cutoutInfo.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            Rect rect = cutoutInfo.getRect();
            int cutoutLeftWidth = rect.right - rect.left;
            int cutoutMiddlePosition = cutoutLeftWidth / 2 + rect.left;
            int smallViewMiddleX = iconHeight / 2 + windowParams.x;
            int smallViewX = windowParams.x;
            // The portrait branch does the same along x, using the cutout's left and right bounds.
            if ((smallViewX + iconHeight >= rect.left) && smallViewMiddleX <= cutoutMiddlePosition) {
                windowParams.x = rect.left - iconHeight;
            } else if ((smallViewMiddleX >= cutoutMiddlePosition) && smallViewX <= rect.right) {
                windowParams.x = rect.right;
            }
        }
    }

    // Moves the window to the screen edge closest to the given raw position.
    private void clampToNearestEdge(float rawStartX, float rawStartY, float touchX, float touchY) {
        // The starting values are the release point minus the touch offset; only the axis of the
        // chosen edge is replaced, so the icon keeps its place along that edge.
        float x = rawStartX - touchX;
        float y = rawStartY - topBarHeight - touchY;
        float right = screenWidth - rawStartX;
        float left = rawStartX;
        float up = rawStartY;
        float down = screenHeight - topBarHeight - rawStartY;
        AppLog.debug(TAG, "left:" + left + ",right:" + right + ",up:" + up + ",down:" + down);
        // Array order matches the ScreenEdge values, so the winning index is the edge. The strict
        // less-than keeps the earlier entry on ties, so left wins a tie. Example: width 1080,
        // height 2000, topBarHeight 0, drop at (900, 1000): distances 900, 1000, 180, 1000, so
        // RIGHT wins and x becomes 1080.
        float[] minParameter = { left, up, right, down };
        float minValue = minParameter[0];
        edgePosition = ScreenEdge.LEFT;
        for (int i = 0; i < minParameter.length; i++) {
            if (minParameter[i] < minValue) {
                minValue = minParameter[i];
                edgePosition = i;
            }
        }
        switch (edgePosition) {
            case ScreenEdge.LEFT:
                x = 0;
                break;
            case ScreenEdge.TOP:
                y = 0;
                break;
            case ScreenEdge.RIGHT:
                x = screenWidth;
                break;
            case ScreenEdge.BOTTOM:
                y = screenHeight;
                break;
            default:
                x = 0;
                break;
        }
        windowParams.x = (int) x;
        windowParams.y = (int) y;
        // Moves the badge to a corner that suits the new edge before the window is laid out again.
        updateBadgeGravity();
    }

    /**
     * Tucks the icon by shifting the inner layout 24 dp outward toward edgePosition; the window
     * itself keeps its position.
     */
    private void hideAtEdge() {
        float hideWidth = DisplayUtils.dp2pxFloat(mContext, HIDE_WIDTH_DP);
        BadgeLayout badgeLayout = new BadgeLayout();
        AppLog.debug(TAG, "hideViewByRule, currentPosition:" + edgePosition + ",hideWidth:" + hideWidth);
        switch (edgePosition) {
            case ScreenEdge.LEFT:
                // Each horizontal edge pairs the offset with one margin set and each vertical edge
                // with another (30 dp on one pair of slots, 6 dp on the other) so the badge shifts
                // along with the visible part.
                smallWindowLayout.setX(hideWidth * -1);
                badgeLayout.setMargins(BADGE_MARGIN_SMALL_DP, BADGE_MARGIN_SMALL_DP, BADGE_MARGIN_LARGE_DP,
                        BADGE_MARGIN_LARGE_DP, BADGE_INSET_DP, BADGE_INSET_DP);
                redBadge.setBadgeLayoutParams(badgeLayout);
                break;
            case ScreenEdge.TOP:
                smallWindowLayout.setY(hideWidth * -1);
                badgeLayout.setMargins(BADGE_MARGIN_SMALL_DP, BADGE_MARGIN_SMALL_DP, BADGE_INSET_DP, BADGE_INSET_DP,
                        BADGE_MARGIN_LARGE_DP, BADGE_MARGIN_LARGE_DP);
                redBadge.setBadgeLayoutParams(badgeLayout);
                break;
            case ScreenEdge.RIGHT:
                smallWindowLayout.setX(hideWidth);
                badgeLayout.setMargins(BADGE_MARGIN_SMALL_DP, BADGE_MARGIN_SMALL_DP, BADGE_MARGIN_LARGE_DP,
                        BADGE_MARGIN_LARGE_DP, BADGE_INSET_DP, BADGE_INSET_DP);
                redBadge.setBadgeLayoutParams(badgeLayout);
                break;
            case ScreenEdge.BOTTOM:
                smallWindowLayout.setY(hideWidth);
                badgeLayout.setMargins(BADGE_MARGIN_SMALL_DP, BADGE_MARGIN_SMALL_DP, BADGE_INSET_DP, BADGE_INSET_DP,
                        BADGE_MARGIN_LARGE_DP, BADGE_MARGIN_LARGE_DP);
                redBadge.setBadgeLayoutParams(badgeLayout);
                break;
            default:
                break;
        }
    }

    /**
     * updateViewLayout throws when this view is not attached to the window manager, for example
     * after removal; the failure is logged and the move is dropped.
     */
    private void updateWindowLayout() {
        try {
            windowManager.updateViewLayout(this, windowParams);
        } catch (Exception e) {
            AppLog.error(TAG, "updateViewLayoutPosition exception:" + e);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden badge takes no space in its container.
     */
    public void setRedPointVisible(boolean showRedPoint) {
        AppLog.debug(TAG, "showRedPoint:" + showRedPoint);
        if (showRedPoint) {
            redBadge.setVisibility(View.VISIBLE);
        } else {
            redBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Taps are ignored while the host app is in the background. Any orientation other than
     * landscape is reported as portrait when launching the panel.
     */
    private void handleClick(MotionEvent event) {
        if (PackageManagerHelper.isAppInBackground(mContext, appInfo.getPackageName())) {
            AppLog.warn(TAG, "app is in background, not response click event");
            return;
        }
        BuoyTrackManager.getInstance().trackClick(mContext, appInfo);
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        // One hard-coded host package opens the panel directly; any other host needs the installed
        // market package at or above a fixed version code, and otherwise the update screen is
        // opened.
        if ("com.huawei.gamebox".equals(HostAppInfo.getInstance().getPackageName())) {
            BuoyPositionManager.getInstance().launchPanel(mContext, orientation);
        } else {
            PackageManagerHelper helper = new PackageManagerHelper(mContext);
            int versionCode = helper.getVersionCode("com.huawei.appmarket");
            if (versionCode >= 90000000) {
                BuoyPositionManager.getInstance().launchPanel(mContext, orientation);
            } else {
                AppLog.info(TAG, "current hiapp version = " + versionCode + ", not suppport system buoy, start update hiapp");
                openHiAppUpdate(mContext);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context such as the
     * window's context.
     */
    private void openHiAppUpdate(Context context) {
        if (context == null) {
            return;
        }
        Intent launchIntent = BuoyBridgeActivity.createIntent(context, HiAppUpdateDelegate.class.getName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (appInfo != null) {
            launchIntent.putExtra("sdkVersionCode", appInfo.getSdkVersionCode());
        }
        context.startActivity(launchIntent);
    }

    /**
     * Chooses a dialog when the running package matches the hard-coded one, otherwise starts the
     * bridge activity with the AppInfo as an extra.
     */
    private void launchBuoyPanel(Context context) {
        if (context == null) {
            return;
        }

        if (context.getPackageName().equals("com.huawei.gamebox")) {
            showGameBoxDialog(context);
        } else {
            launchBuoyBridge(context);
        }
    }

    private void showGameBoxDialog(Context context) {
        boolean hasSensor = BuoySensorManager.getInstance().initSensor(context);
        GameBoxDialog.create(context, appInfo, hasSensor).show();
    }

    private void launchBuoyBridge(Context context) {
        Intent launchIntent = BuoyBridgeActivity.createIntent(context, BuoyAppDelegate.class.getName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra("appInfo", appInfo);
        context.startActivity(launchIntent);
    }

    /**
     * A drag needs the finger to move more than 24 dp on either axis from where it went down.
     */
    private boolean isDragged() {
        float threshold = DisplayUtils.dp2pxFloat(mContext, HIDE_WIDTH_DP);
        return Math.abs(downRawX - touchRawX) > threshold || Math.abs(downRawY - touchRawY) > threshold;
    }

    /**
     * Order matters: setParams first so topBarHeight reflects the window's fullscreen flag; the
     * clamp then runs with a zero touch offset only to set edgePosition and badge gravity, since x
     * and y are then replaced by the saved position. The icon starts tucked with the badge hidden,
     * and the shown state is recorded.
     */
    public void applyWindowParams(WindowManager.LayoutParams params) {
        if (params != null) {
            setParams(params);
            clampToNearestEdge(params.x, params.y, 0, 0);
            params.x = BuoyPositionManager.getInstance().getPositionX();
            params.y = BuoyPositionManager.getInstance().getPositionY();
            if (CutoutManager.getInstance().isCutoutEnabled(mContext) && shouldAdjustForCutout()) {
                adjustForCutout();
            }
            halfHideIcon.setVisibility(View.VISIBLE);
            smallIcon.setVisibility(View.GONE);
            halfHidden = true;
            hideAtEdge();
            setRedPointVisible(false);
            BuoyPositionManager.getInstance().setFloatShown(mContext);
        }
    }

    /**
     * With animation the expanded icon rotates once and then tucks through showSmallIcon; without
     * animation it expands at once, restores the full-icon badge margins and clears the tuck
     * offsets.
     */
    private boolean toggleHalfHidden(boolean isAnimating) {
        boolean changed = false;
        boolean previousHalfHidden = this.halfHidden;
        if (isAnimating) {
            startRotateAnimation(smallIcon, new FinishCallback() {
                @Override
                public void onFinish() {
                    showSmallIcon();
                }
            });
        } else {
            halfHideIcon.setVisibility(View.GONE);
            smallIcon.setVisibility(View.VISIBLE);
            BadgeLayout badgeLayout = new BadgeLayout();
            badgeLayout.setMargins(BADGE_MARGIN_SMALL_DP, BADGE_MARGIN_SMALL_DP, NO_MARGIN_DP, NO_MARGIN_DP,
                    NO_MARGIN_DP, NO_MARGIN_DP);
            redBadge.setBadgeLayoutParams(badgeLayout);
            this.halfHidden = false;
            smallWindowLayout.setX(0);
            smallWindowLayout.setY(0);
        }
        changed = previousHalfHidden == this.halfHidden ? true : false;
        return changed;
    }

    /**
     * Despite the name, switches to the faded half-hidden icon and tucks it at the current edge.
     */
    private void showSmallIcon() {
        halfHideIcon.setVisibility(View.VISIBLE);
        smallIcon.setVisibility(View.GONE);
        halfHidden = true;
        hideAtEdge();
    }

    private interface FinishCallback {
        void onFinish();
    }

    /**
     * The Handler is created on first use with the calling thread's looper. The one Runnable is
     * reused so cancelHide can remove it, and it tucks only when the icon is expanded, which it
     * detects by the half-hidden icon being GONE.
     */
    private void scheduleHide() {
        if (hideHandler == null) {
            hideHandler = new Handler();
        }
        if (hideRunnable == null) {
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    if (halfHideIcon.getVisibility() == View.GONE) {
                        toggleHalfHidden(true);
                    }
                }
            };
        }
        hideHandler.postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    public void cancelHide() {
        if (hideHandler != null && hideRunnable != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * One turn from 0 to 359 degrees around the view's centre over 300 ms; the callback runs when
     * the animation ends.
     */
    private void startRotateAnimation(View view, final FinishCallback callback) {
        if (view == null) {
            return;
        }
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation((float) 0, (float) 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setAnimationListener(new NoOpAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        animationSet.addAnimation(rotateAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * Places the badge at a corner chosen per edge: top-right for left and bottom, bottom-right
     * for top, top-left for right; unknown values leave the gravity unchanged.
     */
    private void updateBadgeGravity() {
        switch (edgePosition) {
            case ScreenEdge.LEFT:
            case ScreenEdge.BOTTOM:
                redBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
                break;
            case ScreenEdge.TOP:
                redBadge.setBadgeGravity(Gravity.BOTTOM | Gravity.RIGHT);
                break;
            case ScreenEdge.RIGHT:
                redBadge.setBadgeGravity(Gravity.TOP | Gravity.LEFT);
                break;
            default:
                break;
        }
    }

    /**
     * Starts at 0, which is LEFT, until the first clamp sets it.
     */
    private int edgePosition;

    /**
     * The values double as indexes into the distance array in clampToNearestEdge, so their order
     * must match that array.
     */
    private interface ScreenEdge {
        int LEFT = 0;
        int TOP = 1;
        int RIGHT = 2;
        int BOTTOM = 3;
    }

    /**
     * Empty callbacks let the anonymous listener override only onAnimationEnd.
     */
    private static class NoOpAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {}

        @Override
        public void onAnimationRepeat(Animation animation) {}
    }

    /**
     * The icon stays invisible while it is globally hidden or a hide event is stored. Work is done
     * only when visibility actually changes, so repeated calls do not move the window; on becoming
     * visible it returns to the saved position, tucked, with no badge.
     */
    public void refreshVisible() {
        AppLog.info(TAG, "refreshVisible:" + BuoyPositionManager.getInstance().isFloatHidden());
        if (BuoyPositionManager.getInstance().isFloatHidden()
                || BuoyHideCacheManager.getInstance().hasHideEvent(mContext, appInfo)) {
            if (getVisibility() != View.INVISIBLE) {
                setVisibility(View.INVISIBLE);
            }
        } else {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
                setWindowPosition(BuoyPositionManager.getInstance().getPositionX(),
                        BuoyPositionManager.getInstance().getPositionY());
                showSmallIcon();
                setRedPointVisible(false);
                BuoyPositionManager.getInstance().setFloatShown(mContext);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The top bar height is recomputed on every configuration change; size, tuck and position
        // are reset only on a real rotation.
        updateTopBarHeight();
        if (orientation != configuration.orientation) {
            orientation = configuration.orientation;
            setCenterXY(mContext);
            showSmallIcon();
            // The saved position is applied 200 ms later instead of at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setWindowPosition(BuoyPositionManager.getInstance().getPositionX(),
                            BuoyPositionManager.getInstance().getPositionY());
                }
            }, 200);
        }
    }

    /**
     * On a reverse-up gesture: records it and, if the icon was hidden by a drop, clears that hide
     * event and shows the icon at its saved position. It always unregisters, so it fires at most
     * once per registration.
     */
    BuoySensorManager.ReverseListener visibilityListener = new BuoySensorManager.ReverseListener() {
        @Override
        public void onReverseUp() {
            BuoyTrackManager.getInstance().trackReverseUp(mContext, appInfo);
            if (BuoyHideCacheManager.getInstance().hasHideEvent(mContext, appInfo)) {
                BuoyHideCacheManager.getInstance().removeHideEvent(mContext, appInfo);
                refreshVisible();
                setWindowPosition(BuoyPositionManager.getInstance().getPositionX(),
                        BuoyPositionManager.getInstance().getPositionY());
            }
            BuoySensorManager.getInstance().unregisterSensor();
        }
    };

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        AppLog.info(TAG, "onWindowVisibilityChanged:" + visibility);
        // When the window goes GONE the drop target is hidden, the sensor is stopped if a
        // drop-hide is pending, and a global hidden flag is reset.
        if (visibility == View.GONE) {
            AppLog.info(TAG,"onWindowVisibilityChanged, hideFloatWindow");
            BuoyAutoHideManager.getInstance().hideView();
            if (BuoyHideCacheManager.getInstance().hasHideEvent(mContext, appInfo)) {
                BuoySensorManager.getInstance().unregisterSensor();
            }
            if (BuoyPositionManager.getInstance().isFloatHidden()) {
                BuoyPositionManager.getInstance().resetFloatHidden(mContext);
            }
        }
    }
}
