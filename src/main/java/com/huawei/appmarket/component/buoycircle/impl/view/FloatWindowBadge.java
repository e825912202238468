/*
 * Provides a red-dot badge, a centred text view over a fixed drawable, that is layered on top of a
 * target view. setTargetView takes the target out of its parent, wraps it in a new FrameLayout at
 * the same child index with the target's old layout params, and adds the target and then the badge
 * to that container. setBadgeLayoutParams, setBadgeGravity and getBadgeGravity read the badge's
 * layout params as FrameLayout.LayoutParams, so they rely on the badge already sitting in such a
 * container. applyConfig supplies first params from a BadgeLayout and clears the text.
 */
package com.huawei.appmarket.component.buoycircle.impl.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.appmarket.component.buoycircle.impl.utils.DisplayUtils;
import com.huawei.appmarket.component.buoycircle.impl.utils.ResourceUtils;

public class FloatWindowBadge extends TextView {
    public FloatWindowBadge(Context context) {
        // Passes the platform textViewStyle attribute so the badge picks up the theme's default
        // text view styling, as an XML-inflated TextView would.
        super(context, null, android.R.attr.textViewStyle);
    }

    public void applyConfig(BadgeLayout badgeConfig) {
        // Config params are applied only when the badge has no FrameLayout params yet, so params
        // already set by an earlier setTargetView are never replaced; a null config skips this
        // step.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams) && badgeConfig != null) {
            setLayoutParams(badgeConfig.createLayoutParams(getContext()));
        }

        setBackgroundResource(ResourceUtils.getDrawableId("c_buoycircle_red_dot"));
        setGravity(Gravity.CENTER);
        // An empty string leaves only the red-dot background visible.
        setBadgeCount("");
    }

    public void setBadgeLayoutParams(BadgeLayout badgeConfig) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Without params or a config, nothing changes; all four margins are given in dp and
        // converted to pixels for the current display.
        if (params != null && badgeConfig != null) {
            params.rightMargin = DisplayUtils.dp2px(getContext(), badgeConfig.getRightMargin());
            params.leftMargin = DisplayUtils.dp2px(getContext(), badgeConfig.getLeftMargin());
            params.topMargin = DisplayUtils.dp2px(getContext(), badgeConfig.getTopMargin());
            params.bottomMargin = DisplayUtils.dp2px(getContext(), badgeConfig.getBottomMargin());
            setLayoutParams(params);
        }
    }

    public void setBadgeCount(String badgeCount) {
        setText(badgeCount);
    }

    public void setBadgeGravity(int badgeGravity) {
        // The cast needs FrameLayout params already present; setting them again requests a new
        // layout so the gravity change shows.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = badgeGravity;
        setLayoutParams(params);
    }

    public int getBadgeGravity() {
        return ((FrameLayout.LayoutParams) getLayoutParams()).gravity;
    }

    public void setTargetView(View target) {
        // Detaching first keeps the badge from ever having two parents, which addView would
        // refuse.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target leaves the badge detached and not shown anywhere.
        if (target == null) {
            return;
        }
        // A target with no ViewGroup parent has nothing to wrap into, so the badge also stays
        // detached.
        if (target.getParent() instanceof ViewGroup) {
            // Wrap the target in a FrameLayout so the badge can be layered on top of it
            ViewGroup parentOfTarget = (ViewGroup) target.getParent();
            // The index is saved before removal so the container takes the target's exact slot and
            // its siblings keep their order.
            int indexOfTarget = parentOfTarget.indexOfChild(target);
            parentOfTarget.removeView(target);
            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            badgeContainer.setLayoutParams(layoutParams);
            // The target now fills the container, and the container keeps the target's old size
            // and position in the parent.
            target.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentOfTarget.addView(badgeContainer, indexOfTarget, layoutParams);
            badgeContainer.addView(target);
            // Added last, so the badge is drawn above the target.
            badgeContainer.addView(this);
        }
    }
}
