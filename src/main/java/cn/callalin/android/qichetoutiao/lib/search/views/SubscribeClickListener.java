package cn.callalin.android.qichetoutiao.lib.search.views;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.qichetoutiao.lib.detail.TordaRiaUtils;

/**
 * Told after a we-media of the search card is subscribed: the first time, a tip says where the
 * subscribed we-medias' articles show.
 */
public class SubscribeClickListener implements View.OnClickListener {
    private final SearchSubscribesView cardView;
    private final TextView subscribeView;

    public SubscribeClickListener(SearchSubscribesView cardView, TextView subscribeView) {
        this.cardView = cardView;
        this.subscribeView = subscribeView;
    }

    @Override
    public void onClick(View v) {
        if (TordaRiaUtils.isSubscribeTipShown(cardView.getContext())) {
            return;
        }
        TordaRiaUtils.setSubscribeTipShown(cardView.getContext());
        Toast.makeText(subscribeView.getContext(), "订阅成功，可在订阅频道看到它的文章", Toast.LENGTH_LONG).show();
    }
}
