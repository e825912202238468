/*
 * Shows load status in a frame that holds a spinning image and a failure text. preBind caches the
 * three views from LoadMsgView, so it must run before bind. bind maps a state code to one of three
 * results: hiding the frame, showing the spinner, or showing the failure text with an optional
 * reload click listener.
 */
package com.solvino.qichebaojia.lib.find.presenter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.find.view.LoadMsgView;

public class LoadMsgPresenter extends BasePresenter<LoadMsgView, Integer> {
    private FrameLayout errorFl;
    private ImageView ivLoading;
    private TextView tvLoadFailed;
    private View.OnClickListener reloadListener;
    /**
     * Each code is a distinct single bit, but bind compares them for equality, so combined or
     * unknown values leave the views unchanged.
     */
    public static final int COMM_MSG_LOADING_STATE = 0x2;
    public static final int COMM_MSG_CLEAR_STATE = 0x1;
    public static final int COMM_MSG_NETERR_STATE = 0x4;

    public LoadMsgPresenter(LoadMsgView view) {
        super(view);
    }

    @Override
    public void preBind() {
        super.preBind();
        errorFl = view.getErrorFl();
        ivLoading = view.getIvLoading();
        tvLoadFailed = view.getTvLoadFailed();
    }

    @Override
    public void bind(Integer state) {
        // Clearing only hides the frame and does not cancel an animation running on ivLoading.
        if (COMM_MSG_CLEAR_STATE == state) {
            errorFl.setVisibility(View.GONE);
        } else if (COMM_MSG_LOADING_STATE == state) {
            setLoading(true);
        } else if (COMM_MSG_NETERR_STATE == state) {
            setLoading(false);
            // Call setReloadListener before a network-error state is bound; while the listener is
            // null, any listener already on tvLoadFailed stays in place.
            if(reloadListener != null) {
                tvLoadFailed.setOnClickListener(reloadListener);
            }
        }
    }

    /**
     * Makes the frame visible if it is hidden, then shows only one of the spinner and the failure
     * text.
     */
    private void setLoading(boolean shouldShowLoadingAnimation) {
        if(errorFl.getVisibility() == View.GONE) {
            errorFl.setVisibility(View.VISIBLE);
        }
        //如果需要显示比较好的加载动画，那么就不能显示文字了
        if (shouldShowLoadingAnimation) {
            tvLoadFailed.setVisibility(View.GONE);
            ivLoading.setVisibility(View.VISIBLE);
            // The animation is loaded anew on each call, which restarts the spin from the
            // beginning.
            Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bj__round_loading);
            ivLoading.startAnimation(operatingAnim);
        } else {
            // Cancelling and then clearing the animation stops the spin before the image is
            // hidden.
            if (ivLoading.getAnimation() != null) {
                ivLoading.getAnimation().cancel();
                ivLoading.clearAnimation();
            }
            tvLoadFailed.setVisibility(View.VISIBLE);
            ivLoading.setVisibility(View.GONE);
        }
    }

    public void setReloadListener(View.OnClickListener reloadListener) {
        this.reloadListener = reloadListener;
    }
}
