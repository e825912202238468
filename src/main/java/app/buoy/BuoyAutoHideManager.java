/*
 * Manages one auto-hide notice view that lives in its own window on top of the app. showNotice
 * builds the view, adds it hidden, and relies on showView to place and reveal it later.
 * attachNotice adopts a view made elsewhere, and hideNotice removes the view and forgets it. The
 * shared noticeView and layoutParams fields carry state between these calls, and the vertical
 * offset is recomputed from the cutout state before each reveal. isPointInNotice hit-tests a touch
 * against the inner notice panel, and isShowable consults a stored user setting.
 */
package app.buoy;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.huawei.appmarket.component.buoycircle.impl.utils.h_2;
import com.huawei.appmarket.component.buoycircle.impl.view.BuoyAutoHideNoticeView;

import cutout.CutoutManager;
import app.log.AppLog;
import storage.BuoySettingStore;

public class BuoyAutoHideManager {
    /**
     * Stored notice-setting value that suppresses the notice; isShowable compares against it.
     */
    public static final String NO_MIND = "nomind";
    private static final String TAG = "BuoyAutoHideManager";
    /**
     * Created eagerly, and every caller shares the noticeView and layoutParams held by this one
     * instance.
     */
    private static BuoyAutoHideManager sInstance = new BuoyAutoHideManager();
    private BuoyAutoHideNoticeView noticeView;
    private WindowManager.LayoutParams layoutParams;

    public static BuoyAutoHideManager getInstance() {
        return sInstance;
    }

    /**
     * noticeView must be set first because its context is read. The result is also stored in the
     * layoutParams field, which updateLayoutPosition later mutates and re-applies.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        Context context = noticeView.getContext();
        // A non-Activity context, or the package "com.huawei.hwid", gets an application-overlay
        // window that is not touch-modal, so touches outside the notice reach the windows below.
        // An Activity gets an ordinary application window instead.
        if ("com.huawei.hwid".equals(context.getPackageName())
                || !(context instanceof Activity)) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        } else {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.setTitle("com.huawei.hms.game.circle");
        // The cutout layout is applied only when the device has a cutout and the buoy position
        // manager already reports ready.
        if (CutoutManager.getInstance().hasCutout(context) && BuoyPositionManager.getInstance().isReady()) {
            CutoutManager.getInstance().applyCutoutLayout(layoutParams);
        }
        return layoutParams;
    }

    public void showNotice(Context appActivity) {
        if (appActivity == null) {
            AppLog.error(TAG, "showNotice error, activity is null!");
            return;
        }
        if (appActivity instanceof Activity && ((Activity) appActivity).isFinishing()) {
            AppLog.error(TAG, "showNotice error, activity is finishing!");
            return;
        }
        try {
            noticeView = new BuoyAutoHideNoticeView(appActivity);
            WindowManager.LayoutParams layoutParams = createLayoutParams();
            // The view is added hidden; showView computes the cutout offset and only then makes it
            // visible.
            noticeView.setVisibility(View.GONE);
            WindowManager windowManager = getWindowManager(appActivity);
            windowManager.addView(noticeView, layoutParams);
            AppLog.debug(TAG, "end showNotice");
        } catch (Exception e) {
            // If creating or adding the view throws, it is hidden and hideNotice tries to remove
            // it and always clears the noticeView reference.
            AppLog.error(TAG, "createNotice hide notice meet exception");
            if (noticeView != null) {
                noticeView.setVisibility(View.GONE);
            }
            hideNotice(appActivity);
        }
    }

    /**
     * A null argument is ignored. The new params are pushed at once through updateViewLayout, so
     * the given view must already be attached to a window, or that call throws.
     */
    public void attachNotice(BuoyAutoHideNoticeView autoHideNoticeView) {
        if (autoHideNoticeView != null) {
            noticeView = autoHideNoticeView;
            layoutParams = createLayoutParams();
            updateLayoutPosition();
        }
    }

    /**
     * Sets layoutParams.y. An Activity context gets the cutout offset only when cutout is enabled
     * for it and h_2.fN is false. Any other context gets it only once the position manager is
     * ready. When no offset is needed, y becomes 0; in the remaining cases y keeps its previous
     * value.
     */
    private void updateLayoutPosition() {
        if (noticeView != null) {
            Context context = noticeView.getContext();
            if (CutoutManager.getInstance().isCutoutOffsetNeeded(context)) {
                if (context instanceof Activity) {
                    if (CutoutManager.getInstance().isCutoutEnabled((Activity) context) && !h_2.fN(context)) {
                        layoutParams.y = CutoutManager.getInstance().getCutoutOffset(context);
                    }
                } else if (BuoyPositionManager.getInstance().isReady()) {
                    layoutParams.y = CutoutManager.getInstance().getCutoutOffset(context);
                }
            } else {
                layoutParams.y = 0;
            }
            WindowManager windowManager = getWindowManager(context);
            windowManager.updateViewLayout(noticeView, layoutParams);
        }
    }

    public void showView() {
        if (noticeView != null) {
            // The offset is recomputed before each reveal so that a cutout or readiness change
            // since creation is reflected.
            updateLayoutPosition();
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    public void hideView() {
        if (noticeView != null) {
            noticeView.setVisibility(View.GONE);
        }
    }

    private WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void hideNotice(Context appActivity) {
        if (appActivity == null) {
            AppLog.error(TAG, "hideNotice error, activity is null!");
            return;
        }
        // For a finishing activity the reference is dropped without calling removeView.
        if (appActivity instanceof Activity && ((Activity) appActivity).isFinishing()) {
            AppLog.error(TAG, "hideNotice error, activity is finishing!");
            noticeView = null;
            return;
        }
        if (noticeView == null) {
            return;
        }
        try {
            WindowManager windowManager = getWindowManager(appActivity);
            windowManager.removeView(noticeView);
        } catch (Exception e) {
            AppLog.error(TAG, "removeNotice meet exception");
        } finally {
            // The reference is cleared even when removal fails, so a second hideNotice returns
            // early at the null check.
            noticeView = null;
        }
    }

    public boolean isPointInNotice(float x, float y) {
        if (noticeView != null) {
            Context context = noticeView.getContext();
            int left;
            int top;//get pos of notice panel
            int[] location = new int[2];
            // Window-relative coordinates are used for an Activity when h_2.fN holds or cutout is
            // disabled; otherwise screen coordinates are used.
            if (context instanceof Activity && (h_2.fN(context) || !CutoutManager.getInstance().isCutoutEnabled((Activity) context))) {
                noticeView.getNoticeView().getLocationInWindow(location);
            } else {
                noticeView.getNoticeView().getLocationOnScreen(location);
            }
            left = location[0];
            top = location[1];
            int right = left + noticeView.getNoticeView().getWidth();
            int bottom = top + noticeView.getNoticeView().getHeight();
            // Only the bottom edge bounds y. With a panel at left 0, top 0, width 1080 and height
            // 200, the point (500, 150) is inside and (500, 250) is not.
            if (x >= left && x <= right && y <= bottom) {
                return true;
            }
        }
        return false;
    }

    public void setBackgroundShown(boolean isShown) {
        if (noticeView == null) {
            return;
        }

        noticeView.setShowBackground(isShown);
    }

    public boolean isShowable(Context context) {
        String showInfo = BuoySettingStore.getInstance().getNoticeSetting(context);
        // Any stored value other than "nomind", including none at all, allows the notice to be
        // shown.
        return !NO_MIND.equals(showInfo);
    }
}
