/*
 * Rotates through a series' reputation points, showing one advantage or shortcoming at a time in
 * two alternating slots with slide animations. `bind` flattens each reputation into up to two
 * tagged items and installs a click listener that opens `ReputationActivity`. It then (re)starts a
 * `Timer` that, every two seconds, posts `loopReputation` to the UI thread. `loopReputation`
 * advances a shared index, hides one slot and fills and shows the other. `unbind` stops the timer.
 */
package cn.callalin.bitauto.carserial.presenter;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.ReputationActivity;
import cn.callalin.bitauto.carserial.model.ReputationModel;
import cn.callalin.bitauto.carserial.view.ReputationView;
import cn.callalin.bitauto.data.Reputation;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReputationPresenter extends BitautoBasePresenter<ReputationView, ReputationModel> {

    /**
     * Two seconds between rotations; also used as the repeat period of the timer.
     */
    private static final long TIMER_PERIOD = 2 * 1000;

    /**
     * At most one live timer per presenter; it is cancelled on rebind and on `unbind`.
     */
    private Timer timer;
    /**
     * Reused across binds (cleared rather than replaced) and read on the UI thread by
     * `loopReputation`.
     */
    private List<ReputationItem> reputationItems;
    /**
     * Position of the next item to show. It is not reset on rebind; `loopReputation` wraps it back
     * to 0 once it reaches the list size.
     */
    private int idx = 0;


    public ReputationPresenter(ReputationView view) {
        super(view);
    }

    public ReputationPresenter(ReputationView view, UserBehaviorStatProvider statProvider) {
        super(view, statProvider);
    }

    @SuppressWarnings("all")
    @Override
    public void bind(final ReputationModel model) {
        // A null model or an empty reputation list hides the section and returns before the items
        // or the timer are touched.
        if (model == null || CollectionUtils.isEmpty(model.getReputations())) {
            view.setVisibility(View.GONE);
            return;
        }

        if (reputationItems != null) {
            reputationItems.clear();
        } else {
            reputationItems = new ArrayList<>();
        }

        // Each reputation yields zero, one or two items, advantage first. For example, one entry
        // with both texts gives [advantage, shortcoming], and an entry with both empty adds
        // nothing.
        for (Reputation res : model.getReputations()) {
            if (StringUtils.isNotEmpty(res.getAdvantage())) {
                reputationItems.add(new ReputationItem(true, res.getAdvantage()));
            }
            if (StringUtils.isNotEmpty(res.getShortcomings())) {
                reputationItems.add(new ReputationItem(false, res.getShortcomings()));
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEventClickWithSeriesId(getStatNameProvider(), "\u70b9\u51fb\u53e3\u7891", model.getSerialId());
                startActivity(ReputationActivity.newIntent(getActivity(), model.getSerialId(), model.getSerialName(), model.getMoon()));
            }
        });


        // Cancels the previous timer so repeated binds do not leave several timers rotating the
        // same views.
        if (timer != null) {
            timer.cancel();
        }

        // 定时在主线程切换显示下一条口碑
        timer = new Timer();
        // Starts immediately (delay 0) and repeats every `TIMER_PERIOD`. `TimerTask` runs on the
        // timer's background thread, so the view work is posted to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loopReputation();
                    }
                });
            }
        }, 0, TIMER_PERIOD);

    }

    /**
     * Reads the item at `idx`, then increments it. The new parity picks the slot: odd shows slot 2
     * and hides slot 1, even does the reverse. For example, with three items the first tick shows
     * item 0 with idx becoming 1 (slot 2), and the second shows item 1 with idx becoming 2 (slot
     * 1).
     */
    final void loopReputation() {
        // The timer can still fire while the activity is finishing or gone; skipping then avoids
        // loading animations without a context.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Empty when every reputation had both texts empty; nothing is shown in that case.
        if (reputationItems.isEmpty()) {
            return;
        }
        if (idx >= reputationItems.size()) {
            idx = 0;
        }

        Animation animation;
        ReputationItem item = reputationItems.get(idx++);
        // `idx` is never negative here, so exactly one of the two branches runs.
        if (idx % 2 == 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
            view.getReputationContentView2().setAnimation(animation);
            view.getReputationContentView2().setVisibility(View.GONE);

            setTagStyle(item, view.getReputationTagView1());
            view.getReputationContentTextView1().setText(item.content);

            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bitauto__push_bottom_in);
            view.getReputationContentView1().setAnimation(animation);
            view.getReputationContentView1().setVisibility(View.VISIBLE);
        } else if (idx % 2 == 1) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
            view.getReputationContentView1().setAnimation(animation);
            view.getReputationContentView1().setVisibility(View.GONE);

            setTagStyle(item, view.getReputationTagView2());
            view.getReputationContentTextView2().setText(item.content);

            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bitauto__push_bottom_in);
            view.getReputationContentView2().setAnimation(animation);
            view.getReputationContentView2().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Styles the tag by item kind. Advantages get a fixed orange text colour and one background,
     * shortcomings get the main theme colour and the other; the label strings differ accordingly.
     */
    private void setTagStyle(ReputationItem reputationItem, TextView tv) {
        if (reputationItem.advantage) {
            tv.setBackgroundResource(R.drawable.bitauto__reputation_ic_advantage_bg);
            tv.setTextColor(Color.parseColor("#FFAB49"));
            tv.setText("\u4f18\u70b9");
        } else {
            tv.setBackgroundResource(R.drawable.bitauto__reputation_ic_shortcomings_bg);
            tv.setTextColor(getActivity().getResources().getColor(R.color.bitauto__main_color));
            tv.setText("\u7f3a\u70b9");
        }
    }

    /**
     * Cancels and clears the timer so no further UI posts are made after unbind.
     */
    @Override
    public void unbind() {
        super.unbind();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Immutable pair of a tag kind (true for an advantage) and its text.
     */
    private class ReputationItem {
        ReputationItem(boolean advantage, String content) {
            this.advantage = advantage;
            this.content = content;
        }

        private final boolean advantage;
        private final String content;
    }

}
