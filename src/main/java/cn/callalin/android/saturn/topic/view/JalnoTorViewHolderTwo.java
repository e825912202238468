/*
 * Binds the views of a two-option vote card and redraws them from a JalnoTorData. update() works
 * out vote totals and percentages, sets up the progress bar and its animation, and shows either
 * clickable vote buttons or a voted or ended state; it can also refresh the car image grid. doVote
 * disables both buttons and sends the vote on a background executor. On success it changes the
 * data in place, stores it as JSON on the TopicManager, and re-runs update on the UI thread with
 * animation. The animator field is shared by update and playAnimation, and any running animation
 * is cancelled before a new state is drawn.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.graphics.Color;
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
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.topic.TopicManager;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views of a two-option car vote card and keeps them in step with a JalnoTorData that
 * must have exactly two options, left at index 0 and right at index 1.
 */
public class JalnoTorViewHolderTwo {
    private final ViewGroup layout;

    private final TextView jalnoTorLayoutTwoTvCount;// 投票参与人数
    private final TextView jalnoTorLayoutTwoTvTitle;// 文案--你已投票/投票结束

    private final TextView jalnoTorLayoutTwoTvLeftName;// 左边车款的文字
    private final TextView jalnoTorLayoutTwoTvRightName;// 右边车款的文字

    final TextView jalnoTorItemTvPercentLeft;// 文案--左边的百分比显示
    final TextView jalnoTorItemTvPercentRight;// 文案--右边的百分比显示

    private final ImageView jalnoTorItemIvVoteLeft;// 投票button
    private final ImageView jalnoTorItemIvVoteRight;

    private final TopicImageGridView jalnoTorLayoutTwoShowGridImages;
    final JalnoTorProgressApart jalnoTorItemCvpProgress;

    public JalnoTorViewHolderTwo(ViewGroup layout) {
        this.layout = layout;

        this.jalnoTorLayoutTwoTvTitle = (TextView) this.layout.findViewById(R.id.car_vote_layout_two_tv_title);
        this.jalnoTorLayoutTwoTvCount = (TextView) this.layout.findViewById(R.id.car_vote_layout_two_tv_count);

        this.jalnoTorLayoutTwoTvLeftName = (TextView) this.layout.findViewById(R.id.car_vote_layout_two_tv_left_name);
        this.jalnoTorLayoutTwoTvRightName = (TextView) this.layout.findViewById(R.id.car_vote_layout_two_tv_right_name);

        this.jalnoTorItemTvPercentLeft = (TextView) this.layout.findViewById(R.id.car_vote_item_tv_percent_left);
        this.jalnoTorItemTvPercentRight = (TextView) this.layout.findViewById(R.id.car_vote_item_tv_percent_right);

        this.jalnoTorItemIvVoteLeft = (ImageView) this.layout.findViewById(R.id.car_vote_item_iv_vote_left);
        this.jalnoTorItemIvVoteRight = (ImageView) this.layout.findViewById(R.id.car_vote_item_iv_vote_right);

        this.jalnoTorLayoutTwoShowGridImages = (TopicImageGridView) this.layout.findViewById(R.id.car_vote_layout_two_show_grid_images);

        this.jalnoTorItemCvpProgress = (JalnoTorProgressApart) this.layout.findViewById(R.id.car_vote_item_cvp_progress);
        // Fixed visual settings of the split progress bar: the two setter fractions, then the left
        // and right colours as ARGB hex.
        jalnoTorItemCvpProgress.setMinKeepPercent(0.1F);
        jalnoTorItemCvpProgress.setCenterGapPercent(0.02F);
        jalnoTorItemCvpProgress.setProgressLeftColor(Color.parseColor("#FF18B4ED"));
        jalnoTorItemCvpProgress.setProgressRightColor(Color.parseColor("#FFDF3031"));
    }

    /**
     * 点击投票事件
     */
    final void doVote(final TopicManager sourcePage, final Context context, final JalnoTorData data, boolean left) {
        final JalnoTorApi api = new JalnoTorApi();

        final JalnoTor vote;
        // Index 0 is the left option and index 1 the right one, matching the layout in update().
        int idx = left ? 0 : 1;
        vote = data.getJalnoTorOptionList().get(idx);

        // Both buttons are disabled before the request so that no second vote can start while one
        // is in flight; they are re-enabled only if this attempt does not finish.
        jalnoTorItemIvVoteLeft.setEnabled(false);
        jalnoTorItemIvVoteRight.setEnabled(false);

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                boolean voted = false;
                try {
                    // When a login is required the method returns early; voted stays false, so the
                    // finally block re-enables the buttons.
                    if (LoginChecker.isLoginRequired()) {
                        return;
                    }
                    JalnoTorResult jalnoTorResult = api.vote(vote.getTopicId(), vote.getId());
                    // The local data is brought up to date without fetching it again: the user's
                    // result is recorded and the chosen option gains one vote. The serialized copy
                    // is then stored on the page.
                    data.setUserJalnoTorResult(jalnoTorResult);
                    vote.setVoteCount(vote.getVoteCount() + 1);
                    sourcePage.setExtraData(JSON.toJSONString(data));
                    // 更新UI
                    updateOnUI(sourcePage, context, data);
                    voted = true;
                } catch (InternalException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("投票失败");
                } catch (ApiException e) {
                    ToastUtils.showToast(e.getMessage());
                    e.printStackTrace();
                } catch (HttpException e) {
                    ToastUtils.showToast("网络异常");
                    e.printStackTrace();
                } finally {
                    // Covers every path that did not end with a successful update, including the
                    // login return and each caught exception.
                    if (!voted) {
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jalnoTorItemIvVoteLeft.setEnabled(true);
                                jalnoTorItemIvVoteRight.setEnabled(true);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Only one animation may run at a time; both playAnimation and update cancel it before
     * starting or drawing anew.
     */
    private ValueAnimator animator;

    private void playAnimation(float targetPercent) {
        if (animator != null) {
            animator.cancel();
        }
        // The start point must match what update() drew just before: an even 0.5 split animates up
        // from 0, and any other target animates from the middle.
        if (targetPercent == 0.5F) {
            animator = ValueAnimator.ofFloat(0.0F, targetPercent);
        } else {
            animator = ValueAnimator.ofFloat(0.5F, targetPercent);
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float targetPercent = (Float) animation.getAnimatedValue();
                JalnoTorViewHolderTwo.this.jalnoTorItemCvpProgress.setPercentLeft(targetPercent);
                JalnoTorViewHolderTwo.this.jalnoTorItemCvpProgress.invalidate();
                // Truncated to a whole percent with the right side as the rest: 0.666 shows 66%
                // and 34%.
                int percentLeft = (int) (targetPercent * 100F);
                jalnoTorItemTvPercentLeft.setText(percentLeft + "%");
                jalnoTorItemTvPercentRight.setText((100 - percentLeft) + "%");
            }

        });

        // Waits 300 ms, then runs for 500 ms.
        animator.setStartDelay(300L);
        animator.setDuration(500L);
        animator.start();
    }

    /**
     * 投票后，UI更新.
     */
    final void updateOnUI(final TopicManager activity, final Context context, final JalnoTorData data) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Redraws with animation but leaves the image grid alone, since the vote only
                // changes counts and state.
                update(activity, context, data, true, false);
            }
        });
    }

    public void update(final TopicManager topicManager, final Context context, final JalnoTorData data, boolean startAnimate, boolean needUpdateCommonImageGridView) {
        List<JalnoTor> cvList = null;
        JalnoTorResult jalnoTorResult = null;
        // Null data counts as expired, but it also leaves cvList null, so the card is hidden
        // below.
        boolean isExpired = true;
        boolean isShowProgress = false;
        if (data != null) {
            cvList = data.getJalnoTorOptionList();
            jalnoTorResult = data.getUserJalnoTorResult();
            isExpired = data.isVoteExpired();
        }
        // The progress bar is hidden only while the vote is open and the user has not voted yet.
        isShowProgress = !(jalnoTorResult == null && !isExpired);
        // Exactly two options are required; any other size hides the whole card.
        if (cvList == null || cvList.size() != 2) {
            LogUtils.debug("Size of JalnoTorOptionList !=2");
            layout.setVisibility(View.GONE);
            return;
        }
        JalnoTor cv0 = cvList.get(0);//左
        JalnoTor cv1 = cvList.get(1);//右

        int sum = cv0.getVoteCount() + cv1.getVoteCount();
        jalnoTorLayoutTwoTvCount.setText(sum + "人投票");

        float percentLeft = 0.5F;
        // With no votes both labels read 0% and percentLeft stays at the neutral 0.5.
        if (sum == 0) {
            jalnoTorItemTvPercentLeft.setText("0%");
            jalnoTorItemTvPercentRight.setText("0%");
        } else {
            int count = cv0.getVoteCount();
            if (count == 0) {
                percentLeft = 0.0F;
            } else {
                // Example: 2 votes left and 1 right give 2 / 3 = 0.666, so the labels show 66% and
                // 34%.
                percentLeft = (float) cv0.getVoteCount() / (float) sum;
            }
            int pleft = (int) (percentLeft * 100);
            int pright = 100 - pleft;
            jalnoTorItemTvPercentLeft.setText(pleft + "%");
            jalnoTorItemTvPercentRight.setText(pright + "%");
        }

        if (animator != null) {
            animator.cancel();
        }
        if (isShowProgress) {
            // 动画
            if (startAnimate) {
                // The labels and bar are set to the animation's starting state, so the first frame
                // after the 300 ms delay does not jump.
                if (percentLeft == 0.5F) {
                    jalnoTorItemTvPercentLeft.setText("0%");
                    jalnoTorItemTvPercentRight.setText("100%");

                    jalnoTorItemCvpProgress.setPercentLeft(0F);
                } else {
                    jalnoTorItemTvPercentLeft.setText("50%");
                    jalnoTorItemTvPercentRight.setText("50%");
                    jalnoTorItemCvpProgress.setPercentLeft(0.5F);
                }
                playAnimation(percentLeft);
            } else {
                jalnoTorItemCvpProgress.setPercentLeft(percentLeft);
            }
        } else {
            // While the progress bar is hidden it is reset to an even split.
            jalnoTorItemCvpProgress.setPercentLeft(0.5F);
        }

        if (needUpdateCommonImageGridView) {
            // Each option is wrapped as a CarForm, so the grid shows the two cars in option order.
            List<CarForm> g2col = new ArrayList<>();
            for (JalnoTor vote : cvList) {
                g2col.add(new CarForm(vote));
            }
            jalnoTorLayoutTwoShowGridImages.display(g2col);
        }

        // 车款名
        jalnoTorLayoutTwoTvLeftName.setText(cvList.get(0).getCarName());
        jalnoTorLayoutTwoTvRightName.setText(cvList.get(1).getCarName());
        // 专题状态
        jalnoTorItemIvVoteLeft.setOnClickListener(null);
        jalnoTorItemIvVoteRight.setOnClickListener(null);
        jalnoTorItemIvVoteLeft.setEnabled(false);
        jalnoTorItemIvVoteRight.setEnabled(false);

        if (jalnoTorResult == null) {// 还未投票
            jalnoTorLayoutTwoTvTitle.setText("");

            // The percentages stay hidden until the user has voted or the vote has ended.
            jalnoTorItemTvPercentLeft.setVisibility(View.INVISIBLE);
            jalnoTorItemTvPercentRight.setVisibility(View.INVISIBLE);

            jalnoTorItemIvVoteLeft.setImageResource(R.drawable.saturn__car_vote_vote_btn_normal);
            jalnoTorItemIvVoteRight.setImageResource(R.drawable.saturn__car_vote_vote_btn_normal_right_normal);

            jalnoTorItemIvVoteLeft.setEnabled(true);
            jalnoTorItemIvVoteRight.setEnabled(true);

            jalnoTorItemIvVoteLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click passes the same data object that doVote will change in place.
                    doVote(topicManager, context, data, true);
                }
            });

            jalnoTorItemIvVoteRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doVote(topicManager, context, data, false);
                }
            });
        } else {
            jalnoTorItemTvPercentLeft.setVisibility(View.VISIBLE);
            jalnoTorItemTvPercentRight.setVisibility(View.VISIBLE);

            jalnoTorLayoutTwoTvTitle.setText("你已投票");
        }

        // An ended vote overrides the title and disables the buttons even if the not-voted branch
        // enabled them; its listeners stay attached but cannot fire while disabled.
        if (isExpired) {// 已过期
            jalnoTorLayoutTwoTvTitle.setText("投票结束");

            jalnoTorItemIvVoteLeft.setEnabled(false);
            jalnoTorItemIvVoteRight.setEnabled(false);

            // With no votes at all the buttons show the finished images; otherwise they are grey
            // and the percentages are visible.
            if (sum == 0) {
                jalnoTorItemTvPercentLeft.setVisibility(View.INVISIBLE);
                jalnoTorItemTvPercentRight.setVisibility(View.INVISIBLE);

                jalnoTorItemIvVoteLeft.setImageResource(R.drawable.saturn__car_vote_vote_btn_finish);
                jalnoTorItemIvVoteRight.setImageResource(R.drawable.saturn__car_vote_vote_btn_finish_right);
            } else {
                jalnoTorItemTvPercentLeft.setVisibility(View.VISIBLE);
                jalnoTorItemTvPercentRight.setVisibility(View.VISIBLE);

                jalnoTorItemIvVoteLeft.setImageResource(R.drawable.saturn__car_vote_btn_left_gray);
                jalnoTorItemIvVoteRight.setImageResource(R.drawable.saturn__car_vote_btn_right_gray);
            }

        }

        // Runs last, so the user's choice overrides the images set for an ended vote. Any option
        // id other than the left one is drawn as a right-side vote.
        if (jalnoTorResult != null) {
            if (jalnoTorResult.getJalnoTorOptionId() == cvList.get(0).getId()) {//左 已投票
                jalnoTorItemIvVoteLeft.setImageResource(R.drawable.saturn__car_vote_vote_btn_press_left);
                jalnoTorItemIvVoteRight.setImageResource(R.drawable.saturn__car_vote_btn_right_gray);
            } else {
                jalnoTorItemIvVoteLeft.setImageResource(R.drawable.saturn__car_vote_btn_left_gray);
                jalnoTorItemIvVoteRight.setImageResource(R.drawable.saturn__car_vote_vote_btn_press_right);
            }
        }


    }
}
