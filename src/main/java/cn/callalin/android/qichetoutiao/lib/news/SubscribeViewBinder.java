package cn.callalin.android.qichetoutiao.lib.news;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * The subscribe button of a we-media in a list: reads "订阅" or "已订阅"; after a subscription the
 * optional onSubscribed listener is told (with the button).
 */
public class SubscribeViewBinder extends TordaRiaFollowTask {

    public SubscribeViewBinder(final TextView subscribeView, Activity activity, int type, Long tordaRiaId,
                               String from, String statName, String unsubscribeStatName,
                               final View.OnClickListener onSubscribed) {
        super(subscribeView, activity, type, tordaRiaId, from, statName, unsubscribeStatName,
                new TordaRiaFollowCallback() {
                    @Override
                    public void showSubscribedState() {
                        subscribeView.setText("已订阅");
                        subscribeView.setSelected(true);
                    }

                    @Override
                    public void showUnsubscribedState() {
                        subscribeView.setText("订阅");
                        subscribeView.setSelected(false);
                    }

                    @Override
                    public void onSubscribeSuccess() {
                        if (onSubscribed != null) {
                            onSubscribed.onClick(subscribeView);
                        }
                    }
                });
        if (!isSubscribed()) {
            // a reused row may still read "已订阅" for the we-media it showed before
            subscribeView.setText("订阅");
            subscribeView.setSelected(false);
        }
    }
}
