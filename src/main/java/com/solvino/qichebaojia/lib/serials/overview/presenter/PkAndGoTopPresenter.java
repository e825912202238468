/*
 * Runs the floating PK counter and the go-top button of an overview screen. A click on the PK
 * container logs a statistics event and, for serial or model data, lets a
 * BundledInstallInterceptor take over; otherwise it opens MyGarageActivity with the DUI_BI garage
 * type. onScrolled drives a small state machine that slides the go-top button in past 1000 px and
 * out below that, moving the PK container sideways to match. The count badge is kept in step
 * through bind, addToPk, removeFromPk and, once addObserver has run, DuiBiDataOperate
 * notifications, until unbind drops that registration.
 */
package com.solvino.qichebaojia.lib.serials.overview.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.chexingku.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.common.BundledInstallInterceptor;
import com.solvino.qichebaojia.lib.other.mycar.GarageType;
import com.solvino.qichebaojia.lib.other.mycar.MyGarageActivity;
import com.solvino.qichebaojia.lib.serials.overview.model.PkModel;
import com.solvino.qichebaojia.lib.serials.overview.view.PkAndGoTopView;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.util.Observable;
import java.util.Observer;

public class PkAndGoTopPresenter extends BasePresenter<PkAndGoTopView, PkModel> implements Observer {
    /**
     * 滚动到第几像素显示 Go Top 按钮
     */
    private static final int SCROLL_Y_THRESHOLD_FOR_GO_TOP_SHOWN = 1000;

    public static final int STATE_GO_TOP_SHOWN = 1;
    public static final int STATE_GO_TOP_HIDDEN = 2;
    public static final int STATE_ANIMATING = 3;

    /**
     * Starts hidden; STATE_ANIMATING blocks every new slide until the running AnimatorSet ends, so
     * scroll events that arrive mid-animation are dropped rather than queued.
     */
    int currentState = STATE_GO_TOP_HIDDEN;

    /**
     * Holds a default PkModel so the click listener set in preBind can query it before bind
     * replaces it.
     */
    PkModel pkModel = new PkModel();

    /**
     * Last count written by updatePkCount; update compares the new count against it to decide
     * whether to pulse.
     */
    private int currentPkCount;

    /**
     * Keeps addObserver from registering this presenter twice with DuiBiDataOperate.
     */
    private boolean observerAdded = false;

    public PkAndGoTopPresenter(PkAndGoTopView view) {
        super(view);
    }

    @Override
    public void preBind() {
        super.preBind();
        view.getPkContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only serial or model data logs a click event; other data logs nothing.
                if (pkModel.isSerial()) {
                    StatisticsUtil.onEvent(PkAndGoTopPresenter.this.view.getContext(), "车系页PK点击");
                } else if(pkModel.isModel()){
                    StatisticsUtil.onEvent(PkAndGoTopPresenter.this.view.getContext(), "车型页PK点击");
                }

                if (pkModel.isSerial()) {
                    int serialId = pkModel.getSerialId();
                    BundledInstallInterceptor interceptor = new BundledInstallInterceptor("moon702", "http://car.nav.vendor.example/car-serial/view?serialId=" + serialId, pkModel.getSerialName());
                    // When intercept() returns true the click stops here and the garage screen is
                    // not opened; the model branch below works the same way with its own
                    // arguments, including the model id.
                    if (interceptor.intercept()) {
                        return;
                    }
                } else if (pkModel.isModel()) {
                    int serialId = pkModel.getSerialId();
                    int modelId = pkModel.getModelId();
                    BundledInstallInterceptor interceptor = new BundledInstallInterceptor("moon705", "http://car.nav.callalin.cn/car/view?serialId=" + serialId + "&carId=" + modelId, pkModel.getSerialName());
                    if (interceptor.intercept()) {
                        return;
                    }
                }

                // Reached when no interceptor took the click, including data that is neither
                // serial nor model; the DUI_BI type id goes in as the garageType extra.
                Intent intent = new Intent(getActivity(), MyGarageActivity.class);
                intent.putExtra("garageType", GarageType.DUI_BI.getId());
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void bind(PkModel pkModel) {
        this.pkModel = pkModel;
        // Copies the model's count into the badge and into currentPkCount, so later add and remove
        // calls count from it.
        updatePkCount(pkModel.getPkCount());
    }

    public void onScrolled(Integer scrollY) {
        // For example, scrollY 1200 with the button hidden starts a show slide; another 1200 while
        // shown or still animating returns at once, and 500 while shown starts a hide slide.
        if (scrollY >= SCROLL_Y_THRESHOLD_FOR_GO_TOP_SHOWN) {
            if (this.currentState == STATE_GO_TOP_SHOWN || this.currentState == STATE_ANIMATING) {
                return;
            }
            doTranslationAnimation(true);
        } else {
            if (this.currentState == STATE_GO_TOP_HIDDEN || this.currentState == STATE_ANIMATING) {
                return;
            }
            doTranslationAnimation(false);
        }
    }

    protected void doTranslationAnimation(final boolean show) {
        // Set before starting, so onScrolled ignores calls until onAnimationEnd stores the final
        // state.
        this.currentState = STATE_ANIMATING;

        // Hiding shifts the PK container right by the go-top button's width and showing returns it
        // to 0; ofFloat with one value animates from the current translation.
        int pkTranslationX = show ? 0 : view.getGoTop().getWidth();
        ObjectAnimator pkTransAnimator = ObjectAnimator.ofFloat(view.getPkContainer(), "translationX", pkTranslationX);

        // Hiding moves the go-top button down by the view height minus its top, which puts its top
        // edge on the view's bottom edge: with height 200 and top 120 it moves 80 px.
        int goTopTranslationY = show ? 0 : view.getHeight() - view.getGoTop().getTop();
        ObjectAnimator goTopTransAnimator = ObjectAnimator.ofFloat(view.getGoTop(), "translationY", goTopTranslationY);

        AnimatorSet transAnimatorSet = new AnimatorSet();
        transAnimatorSet.playTogether(pkTransAnimator, goTopTransAnimator);
        transAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                currentState = show ? STATE_GO_TOP_SHOWN : STATE_GO_TOP_HIDDEN;
            }
        });
        transAnimatorSet.setDuration(300);
        transAnimatorSet.setInterpolator(new LinearInterpolator());
        transAnimatorSet.start();
    }

    /**
     * Pulses the PK container: it grows from 1.0 to 1.15 over 400 ms while decelerating, then dips
     * to 0.9 and settles at 1.0 over 200 ms while accelerating, 600 ms in all.
     */
    protected void doScaleAnimation(final boolean enlarge) {
        ObjectAnimator scaleOutAnimatorX = ObjectAnimator.ofFloat(view.getPkContainer(), "scaleX", 1.0f, 1.15f);
        ObjectAnimator scaleInAnimatorX = ObjectAnimator.ofFloat(view.getPkContainer(), "scaleX", 1.15f, 0.9f, 1.0f);
        ObjectAnimator scaleOutAnimatorY = ObjectAnimator.ofFloat(view.getPkContainer(), "scaleY", 1.0f, 1.15f);
        ObjectAnimator scaleInAnimatorY = ObjectAnimator.ofFloat(view.getPkContainer(), "scaleY", 1.15f, 0.9f, 1.0f);

        AnimatorSet scaleOutAnimatorSet = new AnimatorSet();
        scaleOutAnimatorSet.playTogether(scaleOutAnimatorX, scaleOutAnimatorY);
        scaleOutAnimatorSet.setInterpolator(new DecelerateInterpolator());
        scaleOutAnimatorSet.setDuration(400);

        AnimatorSet scaleInAnimatorSet = new AnimatorSet();
        scaleInAnimatorSet.playTogether(scaleInAnimatorX, scaleInAnimatorY);
        scaleInAnimatorSet.setInterpolator(new AccelerateInterpolator());
        scaleInAnimatorSet.setDuration(200);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playSequentially(scaleOutAnimatorSet, scaleInAnimatorSet);
        scaleAnimatorSet.start();
    }

    public void addToPk() {
        // Pre-increments so the new count reaches the model and badge before the pulse starts.
        updatePkCount(++currentPkCount);
        doScaleAnimation(true);
    }

    public void removeFromPk() {
        // Clamped at zero so a remove without a matching add cannot show a negative count; removal
        // does not pulse.
        currentPkCount = Math.max(currentPkCount - 1, 0);
        updatePkCount(currentPkCount);
    }

    public void addObserver() {
        if (!observerAdded) {
            DuiBiDataOperate.getInstance().addObserver(this);
            observerAdded = true;
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        int count = DuiBiDataOperate.getInstance().getCount();
        // Read before updatePkCount overwrites currentPkCount: going from 2 to 3 pulses, while
        // going from 3 to 2 or staying at 3 does not.
        boolean enlarge = currentPkCount < count;
        updatePkCount(count);
        if (enlarge) {
            doScaleAnimation(true);
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        // Removes only the registration that addObserver made.
        if (observerAdded) {
            DuiBiDataOperate.getInstance().deleteObserver(this);
        }
    }

    private void updatePkCount(int count) {
        // The null check lets the count and badge still update when no model is held.
        if (pkModel != null) {
            pkModel.setPkCount(count);
        }
        currentPkCount = count;
        view.getPk().setText(String.valueOf(currentPkCount));
        // A zero count hides the badge instead of showing 0.
        view.getPk().setVisibility(currentPkCount > 0 ? View.VISIBLE : View.GONE);
    }

}
