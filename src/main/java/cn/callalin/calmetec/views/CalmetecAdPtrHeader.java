/*
 * Pull-to-refresh header that shows an ad image behind an arrow, a progress wheel and a slogan,
 * driven by PtrUIHandler callbacks from PtrFrameLayout. Position changes flip the arrow when the
 * pull crosses the refresh offset, fill the wheel as the pull grows, and change the slogan by pull
 * fraction. When a refresh begins, the header fires the ad's view statistic. If the pull went past
 * two thirds of the scroll range, it also fires the click statistic. The refreshing flag keeps one
 * refresh from being handled twice until a reset or completion clears it.
 */
package cn.callalin.calmetec.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.ui.framework.widget.loading.ProgressWheelLoadingView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.pulltorefresh.PtrFrameLayout;
import cn.callalin.calmetec.pulltorefresh.PtrUIHandler;
import cn.callalin.calmetec.utils.EventTracker;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class CalmetecAdPtrHeader extends FrameLayout implements PtrUIHandler {

    public static String TAG = CalmetecAdPtrHeader.class.getSimpleName();

    private ProgressWheelLoadingView progressView;
    private CallalinImageView bgImage;
    private ImageView arrowIcon;
    private TextView sloganText;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    private AdItemHandler adItemHandler;

    public CalmetecAdPtrHeader(@NonNull Context context) {
        super(context);
        initView();
    }

    public CalmetecAdPtrHeader(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Animations are cleared when the header leaves the window so nothing keeps running for a
        // detached view.
        super.onDetachedFromWindow();
        arrowIcon.clearAnimation();
        stopAnimation();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Returns to the idle look. The arrow needs clearAnimation because flips use fillAfter and
        // would otherwise stay rotated.
        this.refreshing = false;
        arrowIcon.clearAnimation();
        arrowIcon.setVisibility(VISIBLE);
        arrowIcon.setImageResource(R.drawable.calmetec__ic_ptr_arrow_white);
    }

    public void setAdData(@NonNull AdItemHandler adItemHandler) {
        this.adItemHandler = adItemHandler;
        // Sizing is posted because the header's measured width is only known after layout.
        bgImage.post(new Runnable() {
            @Override
            public void run() {
                AdItemImages images = adItemHandler.getAdItemImages();
                // A width of 0 is rejected to avoid dividing by zero, and nothing is loaded in
                // that case.
                if (images != null && images.getWidth() > 0) {
                    ViewGroup.LayoutParams lp = bgImage.getLayoutParams();
                    lp.width = getMeasuredWidth();
                    // Keeps the ad's aspect ratio at full header width. For example, a 1080 px
                    // header and a 750 by 300 image give 1080 * 300 / 750 = 432 px high.
                    lp.height = getMeasuredWidth() * images.getHeight() / images.getWidth();
                    bgImage.setLayoutParams(lp);
                    bgImage.loadImage(images.getImage(), -1);
                } else {
                    Logger.e(TAG, "数据不合法:" + images);
                }
            }
        });
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        sloganText.setText("下拉刷新");
    }

    private boolean refreshing;

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Ignores a second begin callback while a refresh is running; only onUIReset and
        // onUIRefreshComplete clear the flag.
        if (!refreshing) {
            refreshing = true;
            arrowIcon.clearAnimation();
            sloganText.setText("刷新中...");
            if (adItemHandler != null) {
                adItemHandler.fireViewStatistic();
            }
            EventTracker.ViolationListPage.pullAdRefresh();
            arrowIcon.setVisibility(GONE);
            progressView.startSpin();
            // A pull beyond two thirds of the scroll range also counts as a click on the ad, so
            // the click statistic fires on top of the view statistic.
            if (frame.getScrollPercent() > 0.6666667f) {
                if (adItemHandler != null) {
                    Logger.d(TAG, "准备打开跳转页面");
                    adItemHandler.fireClickStatistic();
                    EventTracker.ViolationListPage.pullAdJump();
                } else {
                    Logger.e(TAG, "adItemHandler = null");
                }
            }
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        stopAnimation();
        refreshing = false;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        // The arrow flips only on the update where the position crosses the refresh offset: going
        // below it rotates the arrow back down, going above rotates it up. For example, with
        // offset 200, last 195 and current 210, flipUpAnimation starts.
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        // status 2: the header is being pulled
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                if (arrowIcon != null) {
                    arrowIcon.clearAnimation();
                    arrowIcon.startAnimation(flipDownAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                if (arrowIcon != null) {
                    arrowIcon.clearAnimation();
                    arrowIcon.startAnimation(flipUpAnimation);
                }
            }
        }

        if (status == 2) {
            final float scrollPercent = frame.getScrollPercent();
            // The wheel fills in proportion to the pull and is full at two thirds of the scroll
            // range. For example, 0.5 gives 0.75, and 0.9 is capped at 1.
            progressView.setInstantProgress(Math.min(scrollPercent / 0.6666667f, 1f));

            // Both comparisons are strict, so at or below one third, and at exactly two thirds,
            // the slogan is left as it was.
            if (scrollPercent > 1f / 3f && scrollPercent < 2f / 3f) {
                sloganText.setText("释放刷新");
            } else if (scrollPercent > 2f / 3f) {
                sloganText.setText("释放查看精彩内容");
            }
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.calmetec__view_ad_ptr_header, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        arrowIcon = (ImageView) findViewById(R.id.calmetec__view_ptr_header_anim_icon);
        sloganText = (TextView) findViewById(R.id.calmetec__view_ptr_header_slogan);
        progressView = (ProgressWheelLoadingView) findViewById(R.id.calmetec__view_ptr_header_progress);
        bgImage = (CallalinImageView) findViewById(R.id.calmetec__view_ptr_header_bg);
        buildAnimation();
    }

    private void buildAnimation() {
        // Both rotations pivot on the arrow's center, last 150 ms, and keep their end angle until
        // the opposite flip or clearAnimation.
        flipUpAnimation = new RotateAnimation(0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(150);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(150);
        flipDownAnimation.setFillAfter(true);
    }

    private void stopAnimation() {
        // Only an AnimationDrawable in the arrow is stopped; any other drawable is left untouched.
        Drawable drawable = arrowIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

}
