/*
 * Drives the horizontal browsing-history strip: preBind sets up the list, its adapter and the
 * click handlers, and bind either fills the adapter or hides the whole view. Tapping an entry
 * records a statistics event and opens the series screen for its serial id. Closing the panel
 * hides it and saves the close time in preferences. bind uses the adapter created in preBind, so
 * preBind must run first.
 */
package cn.callalin.bitauto.main.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.main.adapter.HistoryAdapter;
import cn.callalin.bitauto.main.view.HistoryView;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import java.util.Date;
import java.util.List;

public class HistoryPresenter extends BitautoBasePresenter<HistoryView, List<History>> {

    /**
     * Preference key in the "bitauto" store under which the close button saves the close time.
     */
    public static final String SHARE_KEY_LAST_CLOSE_HISTORY_PANEL_TIME = "last_close_history_panel_time";
    public static final int HISTORY_CLOSE_DAY = 7;

    private HistoryAdapter adapter;

    public HistoryPresenter(HistoryView view) {
        super(view);
    }

    public HistoryPresenter(HistoryView view, UserBehaviorStatProvider userBehaviorStatProvider) {
        super(view, userBehaviorStatProvider);
    }

    @Override
    public void preBind() {
        super.preBind();

        view.getHistoryListView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new HistoryAdapter(getActivity());
        adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(History history) {
                StatisticsUserBehaviorUtils.onEventClickSeries(getStatNameProvider(), "浏览历史", history.getSerialId());

                startActivity(SerialActivity.newIntent(getActivity(), history.getSerialId(), false));
            }
        });

        view.getHistoryListView().setAdapter(adapter);

        view.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides only this panel; bind never makes it visible again, so the parent must do
                // that.
                view.setVisibility(View.GONE);

                // Saved as milliseconds since the epoch from Date.getTime.
                PreferenceUtils.putLong("bitauto", SHARE_KEY_LAST_CLOSE_HISTORY_PANEL_TIME, new Date().getTime());
            }
        });
    }

    @Override
    public void bind(List<History> historyList) {
        // A null or empty list, or one with fewer than three entries, hides the panel instead of
        // showing a short strip.
        if (CollectionUtils.isEmpty(historyList) || historyList.size() < 3) {
            view.setVisibility(View.GONE);
        } else {
            adapter.setData(historyList);
            adapter.notifyDataSetChanged();
        }
    }
}
