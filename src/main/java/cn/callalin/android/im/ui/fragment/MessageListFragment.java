package cn.callalin.android.im.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.callalin.android.im.R;
import cn.callalin.android.im.event.OnReceiveMessageEvent;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.model.UIMessage;
import cn.callalin.android.im.ui.adapter.NewMCMessageListAdapter;
import cn.callalin.android.im.utils.EventBus;

import java.util.ArrayList;

/**
 * The conversation's messages: those the client holds and those that arrive while it is shown,
 * newest at the bottom.
 */
public class MessageListFragment extends BaseFragment {

    protected ListView listView;
    protected NewMCMessageListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mcim__fragment_message_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.lv_message);
        adapter = new NewMCMessageListAdapter();
        adapter.setData(new ArrayList<UIMessage>());
        listView.setAdapter(adapter);
        if (chatInfo != null && shouldLoadLocalData()) {
            for (MuMessage message : MuImClient.getInstance().getMessages(chatInfo.getTargetId())) {
                onNewMessage(adapter.getData().size(), new UIMessage(message));
            }
            MuImClient.getInstance().loadMessages(chatInfo);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.unregister(this);
    }

    /** Whether the list starts with the messages the client holds and loads the newer ones. */
    protected boolean shouldLoadLocalData() {
        return true;
    }

    /** Adds the message as row position. */
    protected void onNewMessage(int position, UIMessage message) {
        adapter.getData().add(position, message);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    public void onEventMainThread(OnReceiveMessageEvent event) {
        if (adapter == null || chatInfo == null || !chatInfo.getTargetId().equals(event.message.getTargetId())) {
            return;
        }
        for (UIMessage shown : adapter.getData()) {
            if (shown.getMessage() == event.message) {
                // A message of ours whose sending ended: only its status changed.
                adapter.notifyDataSetChanged();
                return;
            }
        }
        onNewMessage(adapter.getData().size(), new UIMessage(event.message));
    }
}
