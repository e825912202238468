/*
 * Small fixed-size dialog shown while recognition runs: a spinning icon that can be switched into
 * a failure state. onCreateView binds the views and makes the dialog non-cancelable, and onStart
 * removes the background dim and starts the spin. showError swaps in the failure icon and text,
 * makes the dialog cancelable and dismisses it after 1.5 seconds. The registered OnDismissListener
 * fires only for a dismissal that follows showError, so a normal dismiss after success stays
 * silent.
 */
package com.callalin.takepicture.view;

import cn.callalin.android.ui.framework.dialog.BaseDialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.takepicture.lib.R;

public class IdentifyLoadingDialog extends BaseDialogFragment {

    private ImageView loadingIcon;
    private TextView statusText;

    private Animation animation;
    private boolean failed;
    private IdentifyLoadingDialog.OnDismissListener dismissListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.takepicture__dialog_identify_loading, container, false);
        bindViews(root);
        setCancelable(false);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Zero dim leaves the camera preview behind the dialog fully visible.
                params.dimAmount = 0F;
                window.setAttributes(params);
            }
            startLoading();
        }
    }

    private void bindViews(View root) {
        loadingIcon = (ImageView) root.findViewById(R.id.iv_loading);
        statusText = (TextView) root.findViewById(R.id.iv_note);
    }

    @Override
    protected int getWidth() {
        return DisplayUtils.dip2px(100);
    }

    @Override
    protected int getHeight() {
        return DisplayUtils.dip2px(70);
    }

    /**
     * The animation is loaded once and reused, so repeated onStart calls restart the same
     * instance. It needs bindViews to have run first, because loadingIcon is set there.
     */
    public void startLoading() {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(
                    CallalinConfig.getContext(), R.anim.takepicture__anim_submit_loading);
        }
        loadingIcon.setAnimation(animation);
        animation.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            if (failed) {
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * Returns silently when detached from an activity. It also relies on startLoading having
     * created the animation, because it cancels it directly.
     */
    public void showError() {
        if (getActivity() == null) {
            return;
        }
        setCancelable(true);
        failed = true;
        animation.cancel();
        loadingIcon.setAnimation(null);
        loadingIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.takepicture__ic_identify_fail));
        statusText.setText("识别失败");
        // The delayed dismiss swallows any exception, so a dialog that is already gone or in an
        // unusable state fails quietly.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                } catch (Exception ignored) {
                }
            }
        }, 1500L);
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Callback for the failure path only; see onDismiss for when it fires.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
