/*
 * Message-list adapter that pairs each row's MCMessageView with an MCMessagePresenter carrying the
 * host id, and recomputes which messages show a timestamp before every refresh.
 */
package cn.callalin.android.im.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.im.model.UIMessage;
import cn.callalin.android.im.ui.mvp.presenter.MCMessagePresenter;
import cn.callalin.android.im.ui.mvp.view.MCMessageView;
import cn.callalin.android.ui.framework.adapter.BaseListAdapter;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;

import java.util.List;

public class NewMCMessageListAdapter extends BaseListAdapter<UIMessage> {

    /**
     * Gap in milliseconds (one minute) that the next message must exceed for the earlier one to
     * show its time.
     */
    private static final int SHOW_TIME_INTERVAL = 60000;
    private String hostId;

    /**
     * Read only when presenters are created, so set it before rows are built.
     */
    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    @Override
    protected BaseView newView(ViewGroup viewGroup, int i) {
        return MCMessageView.newInstance(viewGroup.getContext());
    }

    @Override
    protected BasePresenter newPresenter(View view, int i) {
        MCMessagePresenter presenter = new MCMessagePresenter((MCMessageView) view);
        presenter.setHostId(hostId);
        return presenter;
    }

    @Override
    public void notifyDataSetChanged() {
        // Flags are recomputed on the list before the base refresh, so rows bind with current
        // values.
        updateTimeShowStatus(getData());
        super.notifyDataSetChanged();
    }

    /**
     * Message i shows its time when message i+1 arrived more than 60000 ms later: times 0 and
     * 61000 give true, while 0 and 60000 give false. The last message's flag is set here only when
     * it is the sole entry.
     */
    private void updateTimeShowStatus(List<UIMessage> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        if (data.size() == 1) {
            data.get(0).setShowTime(true);
        }

        for (int i = 0; i < data.size() - 1; i++) {
            if (data.get(i).getReceivedTime() + SHOW_TIME_INTERVAL < data.get(i + 1).getReceivedTime()) {
                data.get(i).setShowTime(true);
            } else {
                data.get(i).setShowTime(false);
            }
        }
    }
}
