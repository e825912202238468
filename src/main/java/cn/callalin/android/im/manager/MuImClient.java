package cn.callalin.android.im.manager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.im.event.OnReceiveMessageEvent;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.UserInfo;
import cn.callalin.android.im.utils.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's chat client: holds each conversation's messages, sends messages to the chat server,
 * loads a conversation's messages, polls the chat rooms it joined and reports its connection
 * status. Listeners and events are called on the main thread.
 */
public class MuImClient {
    private static final MuImClient INSTANCE = new MuImClient();
    /** A joined room asks for new messages this often. */
    static final long POLL_INTERVAL_MS = 3000;

    private final ImApi api = new ImApi();
    private final ImManager imManager = new ImManager();
    private final List<ConnectionStatusChangeListener> statusListeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<MuMessage>> conversations = new HashMap<>();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Set<String> joinedRooms = new HashSet<>();
    private volatile MuConnectionStatus status = MuConnectionStatus.DISCONNECTED;

    public static MuImClient getInstance() {
        return INSTANCE;
    }

    public ImManager getImManager() {
        return imManager;
    }

    public void registerConnectionStatusListener(ConnectionStatusChangeListener listener) {
        if (listener != null) {
            statusListeners.add(listener);
        }
    }

    public void unregisterConnectionStatusListener(ConnectionStatusChangeListener listener) {
        statusListeners.remove(listener);
    }

    public MuConnectionStatus getConnectionStatus() {
        return status;
    }

    public void connect() {
        setStatus(MuConnectionStatus.CONNECTING);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AuthUser user = AccountManager.getInstance().getCurrentUser();
                    api.connect(user == null ? null : user.getCallalinId());
                    setStatus(MuConnectionStatus.CONNECTED);
                } catch (ApiException e) {
                    setStatus(e.getErrorCode() == 401 ? MuConnectionStatus.TOKEN_INCORRECT : MuConnectionStatus.SERVER_INVALID);
                } catch (Exception e) {
                    failed(e);
                }
            }
        });
    }

    /** The messages held for the conversation, oldest first (a copy). */
    public synchronized List<MuMessage> getMessages(String targetId) {
        List<MuMessage> list = conversations.get(targetId);
        return list == null ? new ArrayList<MuMessage>() : new ArrayList<>(list);
    }

    /** Loads the conversation's messages that are newer than the ones held. */
    public void loadMessages(final ChatInfo chatInfo) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                fetch(chatInfo.getTargetId(), chatInfo.getType());
            }
        });
    }

    /** Joins the chat room with its latest count messages, then polls it until quitChatRoom. */
    public void joinChatRoom(final String roomId, final int count) {
        synchronized (this) {
            joinedRooms.add(roomId);
        }
        setStatus(MuConnectionStatus.CONNECTING);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    received(api.joinChatRoom(roomId, count));
                    setStatus(MuConnectionStatus.CONNECTED);
                } catch (Exception e) {
                    failed(e);
                }
                schedulePoll(roomId);
            }
        });
    }

    public void quitChatRoom(final String roomId) {
        synchronized (this) {
            joinedRooms.remove(roomId);
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    api.quitChatRoom(roomId);
                } catch (Exception e) {
                    Logger.e("MUIM", "quit chat room failed: " + e);
                }
            }
        });
    }

    public void sendMessage(final MuMessage message) {
        synchronized (this) {
            holdFor(message.getTargetId()).add(message);
        }
        publish(message);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    message.setMessageId(api.send(message));
                    message.setSentStatus(MuMessage.SentStatus.SENT);
                    setStatus(MuConnectionStatus.CONNECTED);
                } catch (Exception e) {
                    message.setSentStatus(MuMessage.SentStatus.FAILED);
                    failed(e);
                }
                publish(message);
            }
        });
    }

    public void sendVoiceMessage(ChatInfo chatInfo, MuVoiceMessage voiceMessage) {
        sendMessage(MuMessage.create(chatInfo.getTargetId(), chatInfo.getType(), voiceMessage));
    }

    public void sendImageMessage(ChatInfo chatInfo, List<String> paths) {
        if (chatInfo == null || paths == null) {
            return;
        }
        for (String path : paths) {
            sendMessage(MuMessage.create(chatInfo.getTargetId(), chatInfo.getType(), new MuImageMessage(path)));
        }
    }

    public void getUserInfo(final String userId, final ResultCallback<UserInfo> callback) {
        synchronized (this) {
            if (users.containsKey(userId)) {
                callback.onSuccess(users.get(userId));
                return;
            }
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                UserInfo info = null;
                int error = 0;
                try {
                    info = api.getUserInfo(userId);
                    synchronized (MuImClient.this) {
                        users.put(userId, info);
                    }
                } catch (ApiException e) {
                    error = e.getErrorCode();
                } catch (Exception e) {
                    error = -1;
                }
                final UserInfo result = info;
                final int code = error;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(code);
                        }
                    }
                });
            }
        });
    }

    private void schedulePoll(final String roomId) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (MuImClient.this) {
                    if (!joinedRooms.contains(roomId)) {
                        return;
                    }
                }
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        fetch(roomId, ChatInfo.TYPE_CHATROOM);
                        schedulePoll(roomId);
                    }
                });
            }
        }, POLL_INTERVAL_MS);
    }

    private void fetch(String targetId, String type) {
        String lastId = null;
        synchronized (this) {
            for (MuMessage held : holdFor(targetId)) {
                if (held.getMessageId() != null) {
                    lastId = held.getMessageId();
                }
            }
        }
        try {
            received(api.getMessages(targetId, type, lastId));
            setStatus(MuConnectionStatus.CONNECTED);
        } catch (Exception e) {
            failed(e);
        }
    }

    /** Holds the messages not held yet (by id) and tells the screens. */
    private void received(List<MuMessage> messages) {
        for (MuMessage message : messages) {
            synchronized (this) {
                List<MuMessage> held = holdFor(message.getTargetId());
                boolean known = false;
                for (MuMessage m : held) {
                    known |= message.getMessageId() != null && message.getMessageId().equals(m.getMessageId());
                }
                if (known) {
                    continue;
                }
                held.add(message);
            }
            publish(message);
        }
    }

    private List<MuMessage> holdFor(String targetId) {
        List<MuMessage> list = conversations.get(targetId);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(targetId, list);
        }
        return list;
    }

    private void publish(final MuMessage message) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.post(new OnReceiveMessageEvent(message));
            }
        });
    }

    private void failed(Exception e) {
        Logger.e("MUIM", e.toString());
        if (e instanceof HttpException) {
            setStatus(MuConnectionStatus.NETWORK_UNAVAILABLE);
        }
    }

    private void setStatus(final MuConnectionStatus newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ConnectionStatusChangeListener listener : statusListeners) {
                    listener.onStatusChange(newStatus);
                }
            }
        });
    }
}
