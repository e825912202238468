/*
 * Hosts one conversation screen. It inflates a layout with a connection banner and two containers,
 * then fills them with a message-list fragment and an input fragment chosen by subclasses, giving
 * both the same argument bundle. While attached, it takes voice and send events for its own target
 * from EventBus and turns them into recording actions or outgoing messages through MuImClient. It
 * also passes connection changes to the banner when a subclass opts in, posts a pause event when
 * paused, and relays activity results to the other fragments in its manager.
 */
package cn.callalin.android.im.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.im.R;
import cn.callalin.android.im.event.OnDisplayEvent;
import cn.callalin.android.im.event.OnReadyToSendEvent;
import cn.callalin.android.im.event.OnVoiceEvent;
import cn.callalin.android.im.manager.ConnectionStatusChangeListener;
import cn.callalin.android.im.manager.MuConnectionStatus;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.manager.VoiceRecordManager;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.ui.views.ConnectionStatusView;
import cn.callalin.android.im.ui.views.MCInputView;
import cn.callalin.android.im.utils.EventBus;

import java.util.List;

public abstract class BaseConversationFragment extends BaseFragment {

    /**
     * Gets updates only when showConnectionStatus() returns true.
     */
    private ConnectionStatusView connectionStatusView;
    protected FrameLayout messageListContainer;
    protected FrameLayout messageInputContainer;
    /**
     * Registered in onAttach and unregistered in onDetach, so status updates arrive only while the
     * fragment is attached.
     */
    private ConnectionStatusChangeListener statusChangeListener = new ConnectionStatusChangeListener() {

        @Override
        public void onStatusChange(MuConnectionStatus status) {
            if (showConnectionStatus()) {
                connectionStatusView.updateStatus(status);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mcim__fragment_conversation, container, false);

        connectionStatusView = (ConnectionStatusView) root.findViewById(R.id.rl_connection);
        messageListContainer = (FrameLayout) root.findViewById(R.id.container_message_list);
        messageInputContainer = (FrameLayout) root.findViewById(R.id.container_message_input);

        // Hidden by default; this class never makes it visible itself.
        connectionStatusView.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without the inherited chatInfo, no child fragments are created and both containers stay
        // empty.
        if (chatInfo != null) {
            Bundle bundle = new Bundle();
            // These keys must match their readers: MessageInputFragment reads "chat_info" and
            // EXTRA_INPUT_TYPE, and ChatRoomMessageListFragment reads "live_host_id".
            bundle.putSerializable("chat_info", chatInfo);

            if (getInputType() != null) {
                // Passed as the enum name so MessageInputFragment can turn it back with
                // LayoutType.from.
                bundle.putString(MessageInputFragment.EXTRA_INPUT_TYPE, getInputType().name());
            }

            if (getArguments() != null) {
                // Copied from this fragment's own arguments; the value is null when that key is
                // absent.
                bundle.putString("live_host_id", getArguments().getString("live_host_id"));
            }

            // The children go into the same FragmentManager as this fragment, not a child manager.
            // That is why onActivityResult can reach them by walking
            // getFragmentManager().getFragments().
            getFragmentManager().beginTransaction().replace(
                    R.id.container_message_list,
                    Fragment.instantiate(getContext(), getMessageListFragment().getName(), bundle)
            ).commit();

            getFragmentManager().beginTransaction().replace(
                    R.id.container_message_input,
                    Fragment.instantiate(getContext(), getMessageInputFragment().getName(), bundle)
            ).commit();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister calls in onDetach; the EventBus handlers below and the status
        // listener both rely on it.
        EventBus.register(this);
        MuImClient.getInstance().registerConnectionStatusListener(statusChangeListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.unregister(this);
        MuImClient.getInstance().unregisterConnectionStatusListener(statusChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i("MUIM", "Pause event send");
        // Tells other EventBus subscribers that the conversation screen is no longer shown.
        EventBus.post(new OnDisplayEvent(OnDisplayEvent.Status.PAUSE));
    }

    /**
     * The default false keeps the banner untouched; subclasses override it to enable updates.
     */
    protected boolean showConnectionStatus() {
        return false;
    }

    protected abstract Class<? extends MessageListFragment> getMessageListFragment();

    protected abstract Class<? extends MessageInputFragment> getMessageInputFragment();

    /**
     * Null means no fixed input type is passed to the input fragment.
     */
    protected MCInputView.LayoutType getInputType() {
        return null;
    }

    /**
     * Builds the message from chatInfo's target and type. It does nothing when chatInfo or content
     * is null.
     */
    protected void sendMessage(MuMessageContent content) {
        if (chatInfo == null || content == null) {
            return;
        }

        MuMessage message = MuMessage.create(chatInfo.getTargetId(), chatInfo.getType(), content);
        MuImClient.getInstance().sendMessage(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This manager also holds the list and input fragments added in onViewCreated, so a result
        // delivered here reaches them. Skipping this fragment keeps the loop from calling this
        // same method again without end; super is not called.
        List<Fragment> fragments = getFragmentManager().getFragments();
        if (CollectionUtils.isEmpty(fragments)) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment != this) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Events for other conversations are ignored. ON starts recording, OFF stops and sends the
     * clip when the recorder returns one, and CANCEL stops and drops the clip.
     */
    public void onEvent(OnVoiceEvent event) {
        if (!chatInfo.getTargetId().equals(event.targetId)) {
            return;
        }

        switch (event.STATUS) {
            case ON:
                VoiceRecordManager.getInstance().startRecord();
                break;
            case OFF:
                MuVoiceMessage voiceMessage = VoiceRecordManager.getInstance().stopRecord();
                if (voiceMessage != null) {
                    MuImClient.getInstance().sendVoiceMessage(chatInfo, voiceMessage);
                }
                break;
            case CANCEL:
                VoiceRecordManager.getInstance().stopRecord();
                break;
            default:
        }
    }

    /**
     * Sends the event's content only when it targets this conversation.
     */
    public void onEvent(OnReadyToSendEvent event) {
        if (!chatInfo.getTargetId().equals(event.targetId)) {
            return;
        }

        sendMessage(event.CONTENT);
    }
}
