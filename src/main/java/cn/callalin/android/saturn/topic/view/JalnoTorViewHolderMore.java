/*
 * Renders a multi-option vote as one progress row per option inside a container, with a rank
 * color, a percentage, a vote button, a total count and an optional grid of option images. update
 * computes the total and the per-option percentages, reuses or creates rows, and hands each row to
 * updateHolderItemByData, which picks the row's state from expiry and from whether the user has
 * voted. A tap on a vote button goes through doVote, which sends the vote, writes the result back
 * into the shared JalnoTorData and the manager's extra data, then posts a fresh update to the
 * handler. Rows keep their JalnoTorProgressHolder in the view tag so later updates find them
 * again.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.LoginChecker;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.JalnoTorApi;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.api.data.topic.JalnoTor;
import cn.callalin.android.saturn.api.data.topic.JalnoTorData;
import cn.callalin.android.saturn.api.data.topic.JalnoTorResult;
import cn.callalin.android.saturn.topic.TopicManager;
import cn.callalin.android.core.ui.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JalnoTorViewHolderMore {
    public ViewGroup jalnoTorLayoutMoreLl;
    public TextView jalnoTorLayoutMoreTvTitle;
    public TextView jalnoTorLayoutMoreTvCount;
    /**
     * Created on the constructing thread, so posted runnables run on that thread's Looper; doVote
     * relies on this to touch views after the work given to CallalinConfig.execute.
     */
    final Handler handler = new Handler();
    /** True from a vote tap until its request has finished, so a second tap sends no second vote. */
    private boolean voting;
    private final TopicImageGridView showGridImgView;
    /**
     * Progress colors by rank, darkest for the most voted; options ranked past the last entry
     * reuse the last color.
     */
    private static int[] COLORS = new int[] {
            Color.parseColor("#FF18B4ED"),
            Color.parseColor("#FF67D6FF"),
            Color.parseColor("#FFA2E6FF"),
            Color.parseColor("#FFC7F0FF")
    };

    /**
     * The given layout must hold the row container, title, count and image grid ids. No rows are
     * created here; update adds them on demand.
     */
    public JalnoTorViewHolderMore(ViewGroup voteLayout) {
        jalnoTorLayoutMoreLl = (ViewGroup) voteLayout.findViewById(R.id.car_vote_layout_more_ll);
        showGridImgView = (TopicImageGridView) voteLayout.findViewById(R.id.car_vote_layout_show_grid_images);
        jalnoTorLayoutMoreTvTitle = (TextView) voteLayout.findViewById(R.id.car_vote_layout_more_tv_title);
        jalnoTorLayoutMoreTvCount = (TextView) voteLayout.findViewById(R.id.car_vote_layout_more_tv_count);
    }

    /**
     * Only one vote may be in flight at a time. The flag is cleared by a handler post at the end
     * of the task, queued after any success redraw, so it resets whether the vote succeeded,
     * failed or was skipped.
     */
    final void doVote(final TopicManager manager, final Context context, final JalnoTor vote, final JalnoTorData data) {
        if (voting) {
            return;
        }
        voting = true;
        // The request runs in the task passed to CallalinConfig.execute, and every view change
        // afterwards goes through the handler.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // When login is required, no request is sent and the only effect is clearing the
                // flag.
                if (!LoginChecker.isLoginRequired()) {
                    JalnoTorApi jalnoTorApi = new JalnoTorApi();
                    try {
                        final JalnoTorResult result = jalnoTorApi.vote(vote.getTopicId(), vote.getId());
                        // The local data is patched instead of refetched: the user's result marks
                        // it as voted and the chosen option's count goes up by one. The whole
                        // object is then saved as JSON through the manager before the redraw.
                        data.setUserJalnoTorResult(result);
                        vote.setVoteCount(vote.getVoteCount() + 1);
                        manager.setExtraData(JSON.toJSONString(data));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Redraws with animation and images so every row recomputes its
                                // share from the new total.
                                update(manager, context, data, true, true);
                            }
                        });
                    } catch (InternalException e) {
                        e.printStackTrace();
                        ToastUtils.show("投票失败");
                    } catch (ApiException e) {
                        e.printStackTrace();
                        ToastUtils.show(e.getMessage());
                    } catch (HttpException e) {
                        e.printStackTrace();
                        ToastUtils.show("投票失败");
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        voting = false;
                    }
                });
            }
        });
    }

    private void updateHolderItemByData(final int color, final TopicManager manager, final Context context, final JalnoTorData data, boolean isAllVoteFinished, final int sum, final JalnoTor vote, final int percent, final JalnoTorProgressHolder holder, boolean isAnim) {
        // The title is shared by every row, and each row sets it from data alone, so all rows
        // agree on its final text. The row starts in a neutral state (zero progress, rank color,
        // 0%, no check mark) because rows are reused and stale state would otherwise remain.
        jalnoTorLayoutMoreTvTitle.setText("");
        holder.jalnoTorItemTvTitle.setText(vote.getCarName());
        holder.jalnoTorItemTvProgress.setPercent(0);
        holder.jalnoTorItemTvProgress.setProgressColor(color);
        holder.jalnoTorItemTvPercent.setText("0%");
        holder.jalnoTorItemTvPercent.setCompoundDrawables(null, null, null, null);
        holder.jalnoTorItemTvProgress.setAnimationMode(isAnim);
        // With animation, the holder's animator drives both bar and text. Without it, any running
        // animator is cancelled first so it cannot overwrite the final value set here.
        if (isAnim) {
            holder.startAnimation(sum, vote, percent, holder);
        } else {
            if (holder.animator != null) {
                holder.animator.cancel();
            }
            holder.jalnoTorItemTvProgress.setPercent(vote.getVoteCount() * 1.f / sum);
            holder.jalnoTorItemTvProgress.invalidate();
            holder.jalnoTorItemTvPercent.setText(percent + "%");
        }
        // An expired vote with any votes shows percentages only. An expired vote with no votes at
        // all shows a disabled finished button and hides the percentage.
        if (isAllVoteFinished) {
            jalnoTorLayoutMoreTvTitle.setText("投票结束");
            if (sum > 0) {
                holder.jalnoTorItemIvVote.setVisibility(View.GONE);
                holder.jalnoTorItemTvPercent.setVisibility(View.VISIBLE);
            } else {
                holder.jalnoTorItemIvVote.setVisibility(View.VISIBLE);
                holder.jalnoTorItemIvVote.setEnabled(false);
                holder.jalnoTorItemIvVote.setOnClickListener(null);
                holder.jalnoTorItemIvVote.setImageResource(R.drawable.saturn__car_vote_vote_btn_finish);
                holder.jalnoTorItemTvPercent.setVisibility(View.GONE);
            }
        } else {
            // An open vote the user has already answered shows percentages instead of the button.
            if (data.getUserJalnoTorResult() != null) {
                jalnoTorLayoutMoreTvTitle.setText("你已投票");
                holder.jalnoTorItemIvVote.setVisibility(View.GONE);
                holder.jalnoTorItemTvPercent.setVisibility(View.VISIBLE);
            } else {
                // Before the user votes, the bar is set back to zero and the percent text is
                // hidden.
                jalnoTorLayoutMoreTvTitle.setText("");
                holder.jalnoTorItemTvProgress.setPercent(0);
                holder.jalnoTorItemTvPercent.setVisibility(View.GONE);

                holder.jalnoTorItemIvVote.setEnabled(true);
                holder.jalnoTorItemIvVote.setImageResource(R.drawable.saturn__selector_vote_layout_more);
                holder.jalnoTorItemIvVote.setVisibility(View.VISIBLE);
                // Each bind installs a new listener that captures this option and the same data
                // object, which doVote then mutates.
                holder.jalnoTorItemIvVote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doVote(manager, context, vote, data);
                    }
                });
            }
        }
        // The check mark goes only on the option whose id matches the user's stored choice.
        // setCompoundDrawables needs bounds, hence setBounds from the drawable's intrinsic size.
        if (data.getUserJalnoTorResult() != null) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.saturn__car_selected_one);
            if (data.getUserJalnoTorResult().getJalnoTorOptionId() == vote.getId()) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.jalnoTorItemTvPercent.setCompoundDrawablePadding(10);
                holder.jalnoTorItemTvPercent.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Returns the total vote count. A null data is treated as an expired vote with no options, so
     * every existing row is hidden and the count reads 0.
     */
    public int update(final TopicManager manager, final Context context, JalnoTorData data
            , boolean shouldAnimation, boolean showImages) {
        boolean isAllVoteFinished = true;
        List<JalnoTor> voteList = null;
        if (data != null) {
            voteList = data.getJalnoTorOptionList();
            isAllVoteFinished = data.isVoteExpired();
        }
        int charCount = jalnoTorLayoutMoreLl.getChildCount();
        // Loops over the larger of the option count and the existing row count. Surplus rows from
        // an earlier, longer list are hidden in the else branch, where getChildAt(i) always
        // exists.
        int count = Math.max(voteList == null ? 0 : voteList.size(), charCount);
        int sum = 0;
        if (voteList != null) {
            for (JalnoTor jalnoTor : voteList) {
                sum += jalnoTor.getVoteCount();
            }
        }
        // Sorted copy by vote count; an option's rank picks its progress color
        List<JalnoTor> sortedList = voteList == null ? new ArrayList<JalnoTor>() : new ArrayList<JalnoTor>(voteList);
        if (voteList != null) {
            // Sorts in descending order of vote count. Collections.sort is stable, so ties keep
            // their list order.
            Collections.sort(sortedList, new Comparator<JalnoTor>() {
                @Override
                public int compare(JalnoTor lhs, JalnoTor rhs) {
                    if (lhs.getVoteCount() > rhs.getVoteCount()) {
                        return -1;
                    } else if (lhs.getVoteCount() < rhs.getVoteCount()) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
        // Index of the last option, in list order, with a nonzero count; this is not necessarily
        // the option with the most votes. It stays -1 when no option has votes, and every option
        // after it has zero votes and so shows 0.
        int maxIndex = -1;
        if (voteList != null) {
            for (int i = 0; i < voteList.size(); i++) {
                if (voteList.get(i).getVoteCount() != 0) {
                    maxIndex = i;
                }
            }
        }
        int percentSum = 0;
        for (int i = 0; i < count; i++) {
            if (voteList != null && i < voteList.size()) {
                final JalnoTor vote = voteList.get(i);
                jalnoTorLayoutMoreLl.setVisibility(View.VISIBLE);
                JalnoTorProgressHolder holder;
                // A row is created only when there are fewer than i + 1 children. Its holder is
                // stored in the view tag so later calls can reuse it.
                if (jalnoTorLayoutMoreLl.getChildCount() - 1 < i) {
                    holder = new JalnoTorProgressHolder(context);
                    holder.layout.setTag(holder);
                    jalnoTorLayoutMoreLl.addView(holder.layout);
                } else {
                    jalnoTorLayoutMoreLl.getChildAt(i).setVisibility(View.VISIBLE);
                    holder = (JalnoTorProgressHolder) jalnoTorLayoutMoreLl.getChildAt(i).getTag();
                }
                // Truncated share: counts 1, 1, 1 give 33 each, and with maxIndex 2 the third
                // becomes 100 - 66 = 34. With sum 0, the float division yields NaN, which the int
                // cast turns into 0.
                int percent = (int) (voteList.get(i).getVoteCount() * 1.f / sum * 100);
                // The last option with votes takes the remainder so the shown percentages add up to 100
                if (i != maxIndex) {
                    percentSum += percent;
                } else {
                    if (maxIndex != -1) {
                        percent = 100 - percentSum;
                    }
                }
                // The option's position in the sorted copy, found by indexOf, picks the color and
                // is clamped to the last entry. For example, rank 4 (the fifth option) uses
                // COLORS[3].
                updateHolderItemByData(COLORS[Math.min(sortedList.indexOf(vote), COLORS.length - 1)], manager, context, data, isAllVoteFinished, sum, vote, percent, holder, shouldAnimation);
            } else {
                jalnoTorLayoutMoreLl.getChildAt(i).setVisibility(View.GONE);
            }
        }
        // Each option becomes a CarForm for the image grid. With images off, the grid keeps
        // whatever it showed before.
        if (showImages) {
            List<CarForm> carFormList = new ArrayList<CarForm>();
            if (voteList != null) {
                for (JalnoTor jalnoTor : voteList) {
                    carFormList.add(new CarForm(jalnoTor));
                }
            }
            showGridImgView.display(carFormList);
        }
        jalnoTorLayoutMoreTvCount.setText(sum + "人参与");
        return sum;
    }

    /**
     * Holds the views of one option row, inflated without a parent, plus the animator currently
     * driving its bar so later binds can cancel it.
     */
    public class JalnoTorProgressHolder {
        ViewGroup layout;
        JalnoTorProgress jalnoTorItemTvProgress;
        TextView jalnoTorItemTvTitle;
        TextView jalnoTorItemTvPercent;
        ImageView jalnoTorItemIvVote;
        private ValueAnimator animator;

        public JalnoTorProgressHolder(Context context) {
            layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.saturn__car_vote_item_progress_more, null);
            jalnoTorItemTvProgress = (JalnoTorProgress) layout.findViewById(R.id.car_vote_item_cvp_progress);
            jalnoTorItemTvTitle = (TextView) layout.findViewById(R.id.car_vote_item_tv_title);
            jalnoTorItemTvPercent = (TextView) layout.findViewById(R.id.car_vote_item_tv_percent);
            jalnoTorItemIvVote = (ImageView) layout.findViewById(R.id.car_vote_item_iv_vote);
        }

        /**
         * Zero-vote options get no animator and keep the 0 set by the caller. Otherwise the bar
         * animates from 0 to the option's share over 400 ms after a 300 ms delay, and the text
         * shows the truncated running value. On the final frame the text is replaced by the given
         * percent so it matches the remainder-adjusted figure, e.g. 34 instead of 33.
         */
        public void startAnimation(int sum, JalnoTor vote, final int percent, final JalnoTorProgressHolder holder) {
            if (animator != null) {
                animator.cancel();
            }
            if (vote.getVoteCount() != 0) {
                animator = ValueAnimator.ofFloat(0.0f, 1.f * vote.getVoteCount() / sum);
                animator.setDuration(400);
                animator.setStartDelay(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator arg0) {
                        float value = (Float) arg0.getAnimatedValue();
                        holder.jalnoTorItemTvProgress.setPercent(value);
                        holder.jalnoTorItemTvProgress.invalidate();
                        holder.jalnoTorItemTvPercent.setText(String.valueOf((int) (value * 100)) + "%");
                        if (arg0.getAnimatedFraction() == 1) {
                            holder.jalnoTorItemTvPercent.setText(String.valueOf(percent) + "%");
                        }
                    }
                });
                animator.start();
            }
        }
    }
}
