/*
 * Inflated from a layout resource as an MVP view: once inflation finishes it looks up its marquee
 * child and exposes it to callers.
 */
package cn.callalin.android.saturn.owners.tagdetail.mvp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.tagdetail.widget.RewardMarqueeView;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 描述：悬赏消息滚动视图
 */

public class OwnerValnoRioDetailRewardReportView extends LinearLayout implements BaseView {
    public static final OwnerValnoRioDetailRewardReportView inflate(ViewGroup parent) {
        // The cast assumes the inflated layout's root element is this class.
        return (OwnerValnoRioDetailRewardReportView) ViewUtils.inflate(parent, R.layout.saturn__owner_tag_detai_ask__rewad_report);
    }

    /**
     * Stays null until onFinishInflate runs, so read it only after inflation.
     */
    public RewardMarqueeView rewardMarqueeView;

    public OwnerValnoRioDetailRewardReportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Done here rather than in the constructor because XML children are attached only when
        // inflation finishes.
        rewardMarqueeView = (RewardMarqueeView) findViewById(R.id.reward_marquee);
    }

    @Override
    public View getView() {
        return this;
    }
}
