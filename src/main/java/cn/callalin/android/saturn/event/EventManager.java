/*
 * Lazily created singleton that, once init has run, listens for the account login and logout
 * broadcasts. On either broadcast it calls onLogout and empties the image loader's memory cache.
 */
package cn.callalin.android.saturn.event;

import cn.callalin.android.core.config.CallalinConfig;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;


import com.nostra13.universalimageloader.core.ImageLoader;

public class EventManager {
    private static EventManager instance;

    private boolean reg;

    private EventManager() {
    }

    public static EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public void init() {
        // The reg flag keeps repeated init calls from registering the receiver twice. The receiver
        // is registered on the context returned by CallalinConfig and is never unregistered here.
        if (!reg) {
            reg = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
            intentFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
            CallalinConfig.getContext().registerReceiver(loginOutReceiver, intentFilter);
        }
    }

    public void onLogout() {
    }

    private BroadcastReceiver loginOutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Login and logout are handled the same way.
            if ("cn.callalin.android.account.ACTION_LOGOUT".equals(intent.getAction()) ||
                    "cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
                cn.callalin.android.saturn.event.EventManager.getInstance().onLogout();
                ImageLoader.getInstance().clearMemoryCache();
            }
        }
    };
}
