/*
 * Shows a side floating image advert at most once per calendar day. show() loads the advert into
 * the AdView. On load, the container becomes visible, slides left, and after three seconds slides
 * right again. While it is collapsed, a touch slides it out once more. Dismissing the advert hides
 * the container and saves the time that the daily check reads, while a load error only hides it.
 * isExpanded and the layout's touch interception are kept in step by slideIn, shrink and the
 * dismiss callback.
 */
package app.calmetec.count;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.ad.flt.FloatAdUIConfig;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.home.view.CustomAdLayout;

import java.util.Date;
import java.util.List;

/**
 * 侧边悬浮广告
 */
public class FloatAdController {
    // 广告触发时机（侧边）
    private static final int FLOAT_AD_SLOT_ID = 287;

    /**
     * Its touch interception is turned off at the end of slideIn and back on at the end of shrink.
     * Per the slide-in callback, the advert responds to clicks only while it is fully expanded.
     */
    private CustomAdLayout adLayout;
    private AdView adView;

    private View rootView;

    // 标记广告是否展开
    private boolean isExpanded;

    public FloatAdController(View rootView) {
        this.rootView = rootView;
        adLayout = (CustomAdLayout) this.rootView.findViewById(R.id.wz__home_float_advert_layout);
        adView = (AdView) this.rootView.findViewById(R.id.wz__home_float_advert);
        // The container stays GONE until an advert actually loads, so an empty slot takes no
        // space.
        this.rootView.setVisibility(View.GONE);
    }

    public void show() {
        if (!isFloatAdNotShownToday()) {
            // 当天已展示过
            return;
        }

        FloatAdUIConfig uiConfig = new FloatAdUIConfig();
        uiConfig.setClosePaddingRightDp(2);
        uiConfig.setClosePaddingTopDp(2);
        uiConfig.setLabelPaddingRightDp(2);
        uiConfig.setLabelPaddingBottomDp(2);
        uiConfig.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // 单图广告视图
        AdOptions options = new AdOptions
                .Builder(FLOAT_AD_SLOT_ID)
                .setFloatAdUIConfig(uiConfig)
                .setStyle(AdOptions.Style.FLOAT_IMAGE)
                .build();
        AdManager.getInstance().loadAd(adView, options, new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                // The touch listener is installed only after a successful load, and the advert
                // slides out right away.
                rootView.setVisibility(View.VISIBLE);
                setupTouchListener();
                slideIn();
            }

            @Override
            public void onAdDismiss() {
                rootView.setVisibility(View.GONE);
                isExpanded = false;
                CalmetecPrefs.saveLastFloatAdvertTime();
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                // Unlike a dismissal, an error records no time, so a later show() on the same day
                // can try again.
                rootView.setVisibility(View.GONE);
            }

            @Override
            public void onLeaveApp() {
            }
        });
    }

    /**
     * 展开
     */
    private void slideIn() {
        isExpanded = true;
        // Both animations start from translationX 0, so each one first puts the view back at its
        // resting position. This one moves it 35dp to the left over 250 ms.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(rootView,
                "translationX",
                0,
                -DisplayUtils.dip2px(35));
        animator.setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束，才可以响应点击
                adLayout.setNeedInterceptTouchEvent(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();

        // Each slideIn call, including one started by a touch, schedules its own shrink 3000 ms
        // later.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                shrink();
            }
        }, 3000);
    }

    /**
     * 收缩
     */
    private void shrink() {
        // The flag is cleared before the animation runs, so a press during the shrink already
        // counts as collapsed and starts slideIn again.
        isExpanded = false;
        final ObjectAnimator animator = ObjectAnimator.ofFloat(rootView,
                "translationX",
                0,
                DisplayUtils.dip2px(30));
        animator.setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Interception is turned back on once the advert has collapsed, which reverses
                // what slideIn's end callback did.
                adLayout.setNeedInterceptTouchEvent(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * 监听触摸事件
     */
    private void setupTouchListener() {
        adLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event is consumed by returning true. Only ACTION_DOWN while
                // collapsed triggers slideIn; presses while expanded do nothing here.
                switch (event.getActionMasked()) {
                    // 按下
                    case MotionEvent.ACTION_DOWN:
                        if (!isExpanded) {
                            slideIn();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 该广告当日是否展示过
     */
    private static boolean isFloatAdNotShownToday() {
        // Reads the time saved on dismissal. If that time falls on a different calendar day from
        // now, the advert may show again.
        Date lastShownTime = new Date(CalmetecPrefs.getLastFloatAdvertTime());
        return !DateUtils.isSameDay(new Date(), lastShownTime);
    }

}
