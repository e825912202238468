package cn.callalin.android.qichetoutiao.lib.news;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.qichetoutiao.lib.api.SubscribeApi;
import cn.callalin.android.qichetoutiao.lib.util.StatisticsUtil;

/**
 * The subscribe button of a we-media: a click subscribes to it on the server (or, once
 * subscribed, unsubscribes) and the callback shows the new state. The we-medias subscribed during
 * this run show as subscribed wherever their button is bound again.
 */
public class TordaRiaFollowTask implements View.OnClickListener {

    private static final Set<Long> SUBSCRIBED = new HashSet<>();

    private final TextView subscribeView;
    private final Activity activity;
    private final int type;
    private final Long tordaRiaId;
    private final String from;
    private final String statName;
    private final String unsubscribeStatName;
    private final TordaRiaFollowCallback callback;
    private boolean sending;

    /**
     * type and from tell the server where the subscription was made; statName is reported for a
     * subscribe click and unsubscribeStatName (if any) for an unsubscribe click.
     */
    public TordaRiaFollowTask(TextView subscribeView, Activity activity, int type, Long tordaRiaId,
                              String from, String statName, String unsubscribeStatName,
                              TordaRiaFollowCallback callback) {
        this.subscribeView = subscribeView;
        this.activity = activity;
        this.type = type;
        this.tordaRiaId = tordaRiaId;
        this.from = from;
        this.statName = statName;
        this.unsubscribeStatName = unsubscribeStatName;
        this.callback = callback;
        subscribeView.setTag(tordaRiaId);
        subscribeView.setOnClickListener(this);
        if (isSubscribed()) {
            callback.showSubscribedState();
        }
    }

    protected boolean isSubscribed() {
        synchronized (SUBSCRIBED) {
            return SUBSCRIBED.contains(tordaRiaId);
        }
    }

    @Override
    public void onClick(View v) {
        if (sending || tordaRiaId == null) {
            return;
        }
        sending = true;
        final boolean subscribe = !isSubscribed();
        String event = subscribe ? statName : unsubscribeStatName;
        if (!TextUtils.isEmpty(event)) {
            StatisticsUtil.onEvent(event);
        }
        ApiExecutor.execute(new ApiCallback<Void>() {
            @Override
            public Void request() throws Exception {
                new SubscribeApi().subscribeTordaRia(tordaRiaId, type, from, subscribe);
                return null;
            }

            @Override
            public void onApiSuccess(Void data) {
                synchronized (SUBSCRIBED) {
                    if (subscribe) {
                        SUBSCRIBED.add(tordaRiaId);
                    } else {
                        SUBSCRIBED.remove(tordaRiaId);
                    }
                }
                // the view may have been bound to another we-media meanwhile
                if (!tordaRiaId.equals(subscribeView.getTag())) {
                    return;
                }
                if (subscribe) {
                    callback.showSubscribedState();
                    callback.onSubscribeSuccess();
                } else {
                    callback.showUnsubscribedState();
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                if (activity != null && !activity.isFinishing()) {
                    Toast.makeText(activity, subscribe ? "订阅失败，请稍后再试" : "取消订阅失败，请稍后再试",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onApiFinished() {
                sending = false;
            }
        });
    }

    public interface TordaRiaFollowCallback {
        void showSubscribedState();

        void showUnsubscribedState();

        void onSubscribeSuccess();
    }
}
