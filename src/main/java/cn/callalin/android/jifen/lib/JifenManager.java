package cn.callalin.android.jifen.lib;

import android.content.Intent;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.jifen.lib.api.JifenEventApi;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.jifen.lib.data.JifenEventResult;
import cn.callalin.android.jifen.lib.ui.JifenDialogActivity;

/**
 * 积分任务：登录用户完成已注册的事件时上报服务器，结果通知监听器，需要时弹出得分框
 */
public class JifenManager {
    private static final String TAG = "JifenManager";
    private static final JifenManager instance = new JifenManager();

    private final Set<String> events = new HashSet<>();
    private final List<WeakReference<JifenEventListener>> listeners = new ArrayList<>();

    public static JifenManager getInstance() {
        return instance;
    }

    /**
     * 查询今天的签到状态，在主线程回调；未登录或失败时为 -1
     */
    public static void querySignInStatus(final SignInStatusCallback callback) {
        final AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            callback.onQuerySignInStatus(-1);
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                try {
                    status = new JifenEventApi().getSignInStatus(user.getAuthToken());
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
                final int result = status;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onQuerySignInStatus(result);
                    }
                });
            }
        });
    }

    public synchronized void registerEvent(String eventName) {
        events.add(eventName);
    }

    public synchronized void addListener(WeakReference<JifenEventListener> listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(WeakReference<JifenEventListener> listener) {
        listeners.remove(listener);
    }

    public void sendEvent(final JifenEvent event) {
        final AuthUser user = AccountManager.getInstance().getCurrentUser();
        synchronized (this) {
            if (user == null || event == null || !events.contains(event.getEventName())) {
                return;
            }
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                JifenEventResult result = null;
                try {
                    result = new JifenEventApi().postEvent(user.getAuthToken(), event.getEventName());
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
                notifyListeners(result);
                if (result != null && result.isPopup()) {
                    Intent intent = new Intent(CallalinConfig.getContext(), JifenDialogActivity.class);
                    intent.putExtra("extra_jifen_event_result", result);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CallalinConfig.getContext().startActivity(intent);
                }
            }
        });
    }

    private void notifyListeners(JifenEventResult result) {
        List<JifenEventListener> copy = new ArrayList<>();
        synchronized (this) {
            for (WeakReference<JifenEventListener> ref : listeners) {
                JifenEventListener l = ref.get();
                if (l != null) {
                    copy.add(l);
                }
            }
        }
        for (JifenEventListener listener : copy) {
            if (result == null || TextUtils.isEmpty(result.getName())) {
                listener.onError();
            } else {
                listener.onResult(result);
            }
        }
    }
}
