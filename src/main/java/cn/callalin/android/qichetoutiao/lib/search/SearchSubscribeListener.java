package cn.callalin.android.qichetoutiao.lib.search;

import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.qichetoutiao.lib.api.SubscribeApi;
import cn.callalin.android.qichetoutiao.lib.util.StatisticsUtil;

/**
 * The "add channel" button of a search result: shows whether the keyword is one of the user's
 * channels, and a click adds it (or takes it out) on the server, then shows the new state.
 */
public class SearchSubscribeListener implements View.OnClickListener {
    private final TextView subscribeView;
    private final String keyword;
    private final String statName;
    private final int type;
    private boolean subscribed;
    private boolean sending;

    public SearchSubscribeListener(TextView subscribeView, String keyword, String statName, int type, boolean subscribed) {
        this.subscribeView = subscribeView;
        this.keyword = keyword;
        this.statName = statName;
        this.type = type;
        this.subscribed = subscribed;
        showState();
        subscribeView.setOnClickListener(this);
    }

    private void showState() {
        subscribeView.setText(subscribed ? "已添加" : "添加频道");
        subscribeView.setSelected(subscribed);
    }

    @Override
    public void onClick(View v) {
        if (sending) {
            return;
        }
        sending = true;
        StatisticsUtil.onEvent(statName);
        final boolean subscribe = !subscribed;
        ApiExecutor.execute(new ApiCallback<Void>() {
            @Override
            public Void request() throws Exception {
                new SubscribeApi().subscribeKeyword(keyword, type, subscribe);
                return null;
            }

            @Override
            public void onApiSuccess(Void data) {
                subscribed = subscribe;
                showState();
            }

            @Override
            public void onApiFinished() {
                sending = false;
            }
        });
    }
}
