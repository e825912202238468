/*
 * Shows a club card at the top, up to three jinghua topics from that club, and a list of
 * recommended clubs. Both parts are fetched on background threads through CallalinConfig.execute
 * and drawn on the UI thread through postOnUiThread. update() starts a round: it shows the centre
 * loading view and starts both loads. updateCount tracks loads in flight, and update() is refused
 * while it is non-zero. failCount gathers failures from either part, and when both fail the whole
 * view is hidden and the retry view appears. Callers set the club id, tag type and code, and the
 * recommended id array before calling update. A weakly held DataListener hears the result of the
 * recommended-club load, and a ViewUpdateListener can adjust each view after it is filled.
 */
package cn.callalin.android.saturn.solvino.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.saturn.api.data.detail.ClubJsonData;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.solvino.R;
import cn.callalin.android.saturn.solvino.api.SolvinoApi;
import cn.callalin.android.saturn.solvino.api.data.SolvinoJsonData;
import cn.callalin.android.saturn.activity.LabelMainActivity;
import cn.callalin.android.saturn.newly.channel.mvp.views.ChannelDescViewImpl;
import cn.callalin.android.saturn.topic.view.TopicItemView;
import cn.callalin.android.saturn.core.utils.ExceptionLogger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 包含：顶部圈子、精华帖列表、推荐圈子
 */
public class SaturnSolvinoView extends LinearLayout {
    // 加载失败次数达到2次时，隐藏全部并显示失败
    private static final int MAX_REQ_COUNT = 2;

    /**
     * 最顶部圈子
     */
    ChannelDescViewImpl topChannelDescViewImpl;

    /**
     * 精华帖列表
     */
    ViewGroup topicListContainer;
    /**
     * Wraps the topic rows and the more button; hidden when no topics come back.
     */
    View topicListLayout;
    /**
     * Shown only when more than MAX_JINGHUA_SHOW_COUNT topics come back; it opens the top club's
     * main page.
     */
    View topicListMore;

    /**
     * 推荐圈子列表
     */
    View recommendClubLayout;
    ViewGroup recommendClubList;

    /**
     * Holds both the loading and the fail indicators; tapping the fail one calls update again.
     */
    View centerLayout;

    /**
     * Optional; when set, it is called on the UI thread after each view is filled.
     */
    ViewUpdateListener viewUpdateListener;

    /**
     * Loads in flight: it is raised before a background task is queued and lowered in that task's
     * finally block, so it returns to zero after success or failure.
     */
    AtomicInteger updateCount = new AtomicInteger(0);
    /**
     * Failures in the current round, from either part; reset by update and after the fail view is
     * shown.
     */
    private AtomicInteger failCount = new AtomicInteger(0);

    private final static int MAX_JINGHUA_SHOW_COUNT = 3;

    /**
     * 最顶部圈子的id
     */
    private long ClubId = -1;
    /**
     * Ids sent to getClubList; a null or empty array skips the request and counts as a failure.
     */
    private long[] recommendClubIdArray;

    /**
     * 父Club中固定存在的标签type
     */
    String tagType;
    /**
     * 父Club中固定存在的标签Code
     */
    String tagCode;

    /**
     * Held weakly so this view does not keep the listener alive; when it has been collected, the
     * callbacks are skipped.
     */
    WeakReference<DataListener> dataListenerWeakReference;

    public SaturnSolvinoView(Context context) {
        super(context);
        init();
    }

    public SaturnSolvinoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SaturnSolvinoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A new round starts only when no load is in flight; otherwise it just logs and returns.
     */
    public void update() {
        if (updateCount.get() != 0) {
            // 正在loading着，不能update
            log("update fail~~");
            return;
        }

        updateCount.set(0);
        // Clearing failCount keeps a failure left over from an earlier round from combining with
        // this round's failures.
        failCount.set(0);
        showLoading();

        // Both run right away on the calling thread; each one either queues a background load or
        // records a failure synchronously.
        updateTopClubAndTopicList();
        updateRecommendClubs();
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    private void log(String msg) {
        Logger.w(SaturnSolvinoView.class.getSimpleName(), msg);
    }

    /**
     * 会请求网络获取
     */
    private void updateTopClubAndTopicList() {
        // clubId有效时才请求，否则隐藏顶部圈子
        if (getClubId() > 0) {
            // Raised before execute, so an update call made before the task runs already sees the
            // view as busy.
            updateCount.addAndGet(1);
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocking network call on the worker thread; any exception it throws is
                        // handled in catch and counted as a failure.
                        SolvinoJsonData data = new SolvinoApi().getClubWithJinghua(getClubId(), tagType, tagCode);
                        updateClubDescUI(data.getClub());
                        updateTopicsListUI(data.getJinghuaList());
                        // One successful part is enough to hide the loading view. If the other
                        // part fails, failCount reaches only 1, so the fail view is not shown.
                        goneLoading();
                    } catch (Exception e) {
                        ExceptionLogger.e(e);
                        addAndCheckFail();
                    } finally {
                        updateCount.addAndGet(-1);
                    }
                }
            });
        } else {
            // No request is made here, so this branch counts as a failed request toward the failure limit.
            topChannelDescViewImpl.setVisibility(View.GONE);
            addAndCheckFail();
        }
    }

    /**
     * The click on the card opens the club id taken from the response data, not the value from
     * getClubId.
     */
    final void updateClubDescUI(final ClubJsonData data) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                topChannelDescViewImpl.getCountContainer().setVisibility(GONE);
                topChannelDescViewImpl.setVisibility(View.VISIBLE);
                topChannelDescViewImpl.setData(data.getIconUrl(), data.getName(),
                        data.getDesc(), data.getMemberCount(),
                        data.getTopicCount());
                topChannelDescViewImpl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToClubMain(data.getClubId());
                    }
                });
                if (viewUpdateListener != null) {
                    viewUpdateListener.onUpdateTopClubView(topChannelDescViewImpl, data);
                }
            }
        });
    }

    final void goneLoading() {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                centerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the rows from scratch each time. For example, 5 topics give 3 rows with the more
     * button, 3 topics give 3 rows without it, and null or empty hides the section.
     */
    final void updateTopicsListUI(final List<TopicListJsonData> list) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                topicListContainer.removeAllViews();
                if (CollectionUtils.isEmpty(list)) {
                    // 没有精华帖，则不显示，连同下面的更多也隐藏了
                    topicListLayout.setVisibility(GONE);
                } else {
                    topicListLayout.setVisibility(VISIBLE);
                    if (list.size() <= MAX_JINGHUA_SHOW_COUNT) {
                        topicListMore.setVisibility(GONE);
                    } else {
                        topicListMore.setVisibility(VISIBLE);
                        topicListMore.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getClubId is read at click time, so in debug builds with no id
                                // set this opens the club id that getClubId falls back to.
                                jumpToClubMain(getClubId());
                            }
                        });
                        if (viewUpdateListener != null) {
                            viewUpdateListener.onUpdateMoreView(topicListMore);
                        }
                    }
                }
                // A null list gives zero rows, so the loop below never touches it.
                int maxIndex = list == null ? 0 : Math.min(list.size(), MAX_JINGHUA_SHOW_COUNT);
                int position = 0;
                for (int i = 0; i < maxIndex; i++) {
                    TopicListJsonData data = list.get(i);
                    TopicItemView topicView = new TopicItemView(getContext(), false, true);
                    topicView.initView(data, position);
                    topicView.bind(data, position);
                    position++;
                    // 每个帖子前添加分割线
                    View line = new View(getContext());
                    line.setBackgroundColor(getContext().getResources().getColor(R.color.saturn__divider));
                    // The divider is 1 pixel high and spans the container's full width.
                    line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    topicListContainer.addView(line);
                    topicListContainer.addView(topicView);
                    if (viewUpdateListener != null) {
                        viewUpdateListener.onUpdateTopicItem(topicView, data);
                    }
                }
            }
        });
    }

    /**
     * Does nothing when there is no current Activity to start from.
     */
    final void jumpToClubMain(long clubId) {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity != null) {
            LabelMainActivity.start(activity, null, null, clubId, null, null, 0, true);
        }
    }

    /**
     * Runs on worker threads as well as the calling thread; the counter is atomic, and goneAll and
     * showFail post their UI work.
     */
    final void addAndCheckFail() {
        failCount.addAndGet(1);
        // Failure is shown only when the count reaches exactly 2, i.e. when both requests in one
        // round fail or are not made; the count is then reset.
        if (failCount.get() == MAX_REQ_COUNT) {
            goneAll();
            showFail();
            failCount.set(0);
        }
    }

    public void updateRecommendClubs() {
        // With no ids the section is hidden, the listener is told of the failure, and it is
        // added to the fail count.
        if (getRecommendClubIdArray() == null || getRecommendClubIdArray().length == 0) {
            recommendClubLayout.setVisibility(GONE);
            DataListener dataListener = dataListenerWeakReference != null ? dataListenerWeakReference.get() : null;
            if (dataListener != null) {
                dataListener.onLoadFail(new IllegalArgumentException("Have no params"));
            }
            addAndCheckFail();
            return;
        }
        // Raised only after the id check passes, so a round with no ids leaves updateCount
        // untouched.
        updateCount.addAndGet(1);

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking network call on the worker thread.
                    List<ClubListJsonData> list = new SolvinoApi().getClubList(getRecommendClubIdArray());
                    updateRecommendClubsUI(list);
                    goneLoading();
                    // onLoaded is called on this worker thread, not the UI thread, and may run
                    // before the posted UI update.
                    if (dataListenerWeakReference != null) {
                        DataListener listener = dataListenerWeakReference.get();
                        if (listener != null) {
                            listener.onLoaded(list);
                        }
                    }
                } catch (Exception e) {
                    ExceptionLogger.e(e);
                    // The failure is counted first, then the listener gets the same exception,
                    // also on the worker thread.
                    addAndCheckFail();
                    if (dataListenerWeakReference != null) {
                        DataListener listener = dataListenerWeakReference.get();
                        if (listener != null) {
                            listener.onLoadFail(e);
                        }
                    }
                } finally {
                    updateCount.addAndGet(-1);
                }
            }
        });
    }

    /**
     * Builds one card per club in list order and configures each one like the top card set up in
     * init: count hidden, tab 2, no city.
     */
    final void updateRecommendClubsUI(final List<ClubListJsonData> clubs) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                recommendClubList.removeAllViews();
                if (CollectionUtils.isEmpty(clubs)) {
                    recommendClubLayout.setVisibility(GONE);
                    return;
                } else {
                    recommendClubLayout.setVisibility(VISIBLE);
                }
                for (final ClubListJsonData data : clubs) {
                    ChannelDescViewImpl descViewImpl = new ChannelDescViewImpl(getContext());
                    descViewImpl.setData(data.getLogoUrl(), data.getName(),
                            data.getDesc(), data.getMemberCount(),
                            data.getTopicCount());
                    descViewImpl.getCountContainer().setVisibility(View.GONE);
                    descViewImpl.setSelectedTab(2);
                    descViewImpl.setShowCity(false);
                    recommendClubList.addView(descViewImpl);
                    descViewImpl.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToClubMain(data.getClubId());
                        }
                    });
                    if (viewUpdateListener != null) {
                        viewUpdateListener.onUpdateRecommendClubItem(descViewImpl, data);
                    }
                }
            }
        });
    }

    /**
     * Inflates the layout into this view, looks up each section and hides everything through
     * goneAll, so nothing shows until update posts the loading view.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__view_solvino, this);

        topChannelDescViewImpl = (ChannelDescViewImpl) findViewById(R.id.club_desc_view);
        topChannelDescViewImpl.setArrowVisible(true);
        // 去掉标签切换，只显示头像  简介  成员数
        topChannelDescViewImpl.setSelectedTab(2);
        // 不显示城市信息
        topChannelDescViewImpl.setShowCity(false);

        topicListContainer = (ViewGroup) findViewById(R.id.topic_list_container);
        topicListLayout = findViewById(R.id.topic_list_layout);
        topicListMore = findViewById(R.id.topic_list_more);

        recommendClubLayout = findViewById(R.id.club_list_layout);
        recommendClubList = (ViewGroup) findViewById(R.id.club_list);

        centerLayout = findViewById(R.id.center_layout);
        // The fail indicator doubles as a retry button; update ignores the tap while loads are
        // still in flight.
        centerLayout.findViewById(R.id.center_fail).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });

        goneAll();
    }

    private void goneAll() {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                centerLayout.setVisibility(GONE);
                topChannelDescViewImpl.setVisibility(GONE);
                topicListLayout.setVisibility(GONE);
                recommendClubLayout.setVisibility(GONE);
            }
        });
    }

    private void showLoading() {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                centerLayout.setVisibility(View.VISIBLE);
                centerLayout.findViewById(R.id.center_loading).setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the fail indicator's space, so the centre area
                // does not change size when switching between loading and fail.
                centerLayout.findViewById(R.id.center_fail).setVisibility(View.INVISIBLE);
            }
        });
    }

    private void showFail() {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                centerLayout.setVisibility(View.VISIBLE);
                centerLayout.findViewById(R.id.center_loading).setVisibility(View.INVISIBLE);
                centerLayout.findViewById(R.id.center_fail).setVisibility(View.VISIBLE);
            }
        });
    }

    public long[] getRecommendClubIdArray() {
        return recommendClubIdArray;
    }

    public void setRecommendClubIdArray(long[] recommendClubIdArray) {
        this.recommendClubIdArray = recommendClubIdArray;
    }

    /**
     * When no positive id is set, debug builds return 341. Other builds return the stored value,
     * -1 by default, which makes updateTopClubAndTopicList skip the request.
     */
    public long getClubId() {
        if (ClubId <= 0) {
            if (CallalinConfig.isDebug()) {
                return 341;
            }
        }
        return ClubId;
    }

    public void setClubId(long clubId) {
        ClubId = clubId;
    }

    public void setDataListener(DataListener dataListener) {
        // Each call replaces the previous listener; passing null wraps null, so the callbacks are
        // skipped.
        dataListenerWeakReference = new WeakReference<>(dataListener);
    }

    public ViewUpdateListener getViewUpdateListener() {
        return viewUpdateListener;
    }

    public void setViewUpdateListener(ViewUpdateListener viewUpdateListener) {
        this.viewUpdateListener = viewUpdateListener;
    }

    /**
     * Both callbacks report only on the recommended-club load. onLoadFail also fires synchronously
     * from updateRecommendClubs when there are no ids.
     */
    public interface DataListener {
        /**
         * 推荐圈子加载完毕
         */
        void onLoaded(List<ClubListJsonData> clubs);

        void onLoadFail(Exception e);
    }

    /**
     * Each method is called on the UI thread just after the given view is filled with its data.
     */
    public interface ViewUpdateListener {
        void onUpdateTopClubView(ChannelDescViewImpl topClubView, ClubJsonData clubData);

        void onUpdateTopicItem(TopicItemView topicView, TopicListJsonData topicJsonData);

        void onUpdateMoreView(View moreView);

        void onUpdateRecommendClubItem(ChannelDescViewImpl topClubView, ClubListJsonData clubData);
    }
}
