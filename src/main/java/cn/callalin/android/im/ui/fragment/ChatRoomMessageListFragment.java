/*
 * Message list for a chat room. It joins the room when its view is created and quits on detach,
 * counts distinct senders for a live audience event, and keeps a second adapter holding only the
 * host's messages, which showHostOnly can swap in. Voice messages from others that are not yet
 * listened to are queued by list position. Once auto-play is switched on they play one after
 * another, and each finished clip moves on to the next through the VoicePlayHandler listener;
 * pausing the fragment stops playback and turns auto-play off.
 */
package cn.callalin.android.im.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.im.event.OnLiveCountChangeEvent;
import cn.callalin.android.im.event.OnPauseVoiceEvent;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.manager.VoicePlayHandler;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.UIMessage;
import cn.callalin.android.im.ui.adapter.NewMCMessageListAdapter;
import cn.callalin.android.im.utils.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ChatRoomMessageListFragment extends MessageListFragment implements ChatRoomHandler {

    /**
     * Set only by startPlayVoiceSerial and cleared in onPause, after which playback needs another
     * start call.
     */
    private boolean isAutoPlayEnable = false;
    /**
     * Stops a second clip from starting while one is scheduled or playing; it is set as soon as a
     * play is posted.
     */
    private boolean isVoicePlaying;
    /**
     * An index into voiceItems' key order (sorted by list position), not a list position itself;
     * -1 means not started and is treated as 0.
     */
    private int currentIndex = -1;
    /**
     * Only grows; its size is posted as the audience count.
     */
    private Set<String> userIdSet = new HashSet<String>();
    /**
     * Keyed by the message's list position, with the voice clip's Uri as the value.
     */
    private SparseArray<Uri> voiceItems = new SparseArray<>();
    private String hostId;
    private NewMCMessageListAdapter hostAdapter;
    /**
     * Set by OnPauseVoiceEvent so a finishing clip does not move the queue on; cleared when
     * playback starts again.
     */
    private boolean isVoicePlayPaused = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            hostId = getArguments().getString("live_host_id");
        }
        hostAdapter = new NewMCMessageListAdapter();
        hostAdapter.setData(new ArrayList<UIMessage>());
        hostAdapter.setHostId(hostId);
        // adapter comes from MessageListFragment; both adapters need the host id before rows are
        // built.
        adapter.setHostId(hostId);

        if (view instanceof FrameLayout) {
            ((FrameLayout) view).setPadding(0, 20, 0, 0);
        }
        MuImClient.getInstance().joinChatRoom(chatInfo.getTargetId(), 10);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MuImClient.getInstance().getImManager().getVoicePlayHandler().addPlayListener(playListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MuImClient.getInstance().quitChatRoom(chatInfo.getTargetId());
        MuImClient.getInstance().getImManager().getVoicePlayHandler().removePlayListener(playListener);
    }

    private VoicePlayHandler.OnPlayListener playListener = new VoicePlayHandler.OnPlayListener() {

        @Override
        public void onPlay() {
            isVoicePlayPaused = false;
        }

        @Override
        public void onStop() {}

        @Override
        public void onRestart() {}

        @Override
        public void onFinish() {
            if (isVoicePlayPaused) {
                return;
            }

            if (isAutoPlayEnable) {
                // The next clip is the one after the finished Uri. If that Uri is not in
                // voiceItems, indexOfValue gives -1 and the queue restarts at 0; without a Uri the
                // index just steps forward by one.
                Uri uri = MuImClient.getInstance().getImManager().getVoicePlayHandler().getPlayUri();
                if (uri != null) {
                    currentIndex = voiceItems.indexOfValue(uri) + 1;
                } else {
                    currentIndex++;
                }
                // Cleared before calling playVoiceSerial, which would otherwise return at once.
                isVoicePlaying = false;
                playVoiceSerial();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stopping playback and disabling auto-play together keep onFinish from chaining a new
        // clip.
        MuImClient.getInstance().getImManager().getVoicePlayHandler().stop();
        isAutoPlayEnable = false;
        isVoicePlaying = false;
    }

    @Override
    protected void onNewMessage(final int position, final UIMessage message) {
        super.onNewMessage(position, message);

        // Each sender id is counted once; messages from a, b, a post the counts 1, 2, 2.
        if (!StringUtils.isEmpty(message.getSenderId())) {
            userIdSet.add(message.getSenderId());
            EventBus.post(new OnLiveCountChangeEvent(userIdSet.size()));
        }

        // Host messages are copied into the host-only list as well as shown in the main one.
        if (!StringUtils.isEmpty(hostId) && hostId.equals(message.getSenderId())) {
            hostAdapter.getData().add(message);
            hostAdapter.notifyDataSetChanged();
        }

        AuthUser user = AccountManager.getInstance().getCurrentUser();
        // Queues only voice messages from someone other than the current user that are not marked
        // as listened. The play call below does nothing unless auto-play is on.
        if (user != null && !user.getCallalinId().equals(message.getSenderId())
                && (message.getMuReceivedStatus() == null || !message.getMuReceivedStatus().isListened())
                && message.getContent() instanceof MuVoiceMessage) {
            voiceItems.append(position, ((MuVoiceMessage) message.getContent()).getUri());
            playVoiceSerial();
        }
    }

    public void onEventMainThread(OnPauseVoiceEvent event) {
        isVoicePlayPaused = true;
        isVoicePlaying = false;
    }

    @Override
    protected boolean shouldLoadLocalData() {
        return false;
    }

    @Override
    public void showHostOnly(boolean visible) {
        // Only the displayed adapter changes; hostAdapter keeps receiving host messages even while
        // hidden.
        listView.setAdapter(visible ? hostAdapter : adapter);
    }

    @Override
    public void startPlayVoiceSerial(int count) {
        isAutoPlayEnable = true;

        // Starts count clips from the end: with 5 queued and count 2, currentIndex becomes 3, so
        // items 3 and 4 play. Otherwise the current index is kept.
        if (count > 0 && voiceItems != null && voiceItems.size() >= count) {
            currentIndex = voiceItems.size() - count;
        }
        playVoiceSerial();
    }

    private void playVoiceSerial() {
        // Does nothing when detached, when auto-play is off, or when a clip is already in
        // progress.
        if (!isAdded() || !isAutoPlayEnable || isVoicePlaying) {
            return;
        }

        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (currentIndex < voiceItems.size()) {
            final int position = voiceItems.keyAt(currentIndex);
            // Scrolls so the item sits about two rows below the top: position 10 scrolls to 8.
            listView.smoothScrollToPositionFromTop(position - 2, 0);
            // Playback runs 100 ms after the scroll begins, and the Uri is looked up in voiceItems
            // at that moment.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MuImClient.getInstance().getImManager().getVoicePlayHandler().play(voiceItems.get(position));
                }
            }, 100);
            isVoicePlaying = true;
        } else {
            // Past the end of the queue nothing plays and the flag is cleared, so a later append
            // can start playback again.
            isVoicePlaying = false;
        }
    }
}
