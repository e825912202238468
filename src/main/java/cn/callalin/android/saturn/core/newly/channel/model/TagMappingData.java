/*
 * Keeps a process-wide table from one tag id to another, loaded from TagMappingApi, and
 * getTagIdMapping looks ids up in it, falling back to the id it was given. init registers a
 * connectivity receiver and schedules a first fetch. Fetches are posted as one message on a
 * main-looper handler, which hands the API call to CallalinConfig.execute. After each attempt
 * another is scheduled 30 seconds later. triggerMapFetch only posts while the table is empty and
 * fewer than three attempts have run, and regaining connectivity resets that count. clubTagIdMap
 * is both the table and the lock for the fetching flag.
 */
package cn.callalin.android.saturn.core.newly.channel.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.api.TagMappingApi;

import java.util.HashMap;
import java.util.Map;

class TagMappingData {
    private static final Map<Long, Long> clubTagIdMap = new HashMap<>();
    private static final int TYPE_TAG_ID_FETCH = 1;
    private static boolean fetching;
    private static BroadcastReceiver receiver;
    private static boolean hadInit;
    /**
     * Number of fetch attempts since init or since connectivity last came back; triggerMapFetch
     * stops scheduling once it reaches 3.
     */
    private static int times;
    /**
     * Runs on the main looper so only one pending fetch message exists at a time; the network call
     * itself is handed to CallalinConfig.execute.
     */
    private static Handler mapHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A fetch already in flight makes this message a no-op, so one delivery never starts a
            // second concurrent API call.
            if (!fetching) {
                synchronized (clubTagIdMap) {
                    fetching = true;
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                times += 1;
                                Map map = new TagMappingApi().getTagMapping();
                                // stop removes any queued fetch message once the result is saved;
                                // the finally block still calls triggerMapFetch, which does
                                // nothing once the table is non-empty.
                                save(map);
                                stop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                synchronized (clubTagIdMap) {
                                    fetching = false;
                                    // Retry trace: the first failure leaves times at 1 and posts a
                                    // fetch 30 s later. After the third failure times is 3, so
                                    // nothing is posted until the receiver resets the count.
                                    triggerMapFetch(30 * 1000);
                                }
                            }
                        }
                    });
                }
            }
        }
    };

    @NonNull
    private static BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    boolean isConnected = networkInfo != null && networkInfo.isConnected();
                    if (isConnected) {
                        // A fresh connection grants three new attempts and fetches at once, though
                        // only while the table is still empty.
                        times = 0;
                        triggerMapFetch(0);
                    }
                }
            }
        };
    }

    public static void init() {
        // hadInit keeps repeated init calls from registering a second receiver or starting another
        // fetch chain.
        if (!hadInit) {
            hadInit = true;
            receiver = createReceiver();
            CallalinConfig.getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            triggerMapFetch(0);
        }
    }

    private static void save(Map map) {
        // A null or empty response leaves the current table untouched. Otherwise the table is
        // cleared and refilled. An entry whose key or value does not parse as a long, or whose
        // value is null, throws inside the loop, is logged and skipped.
        if (map != null && map.size() != 0) {
            synchronized (clubTagIdMap) {
                clubTagIdMap.clear();
                for (Object fromId : map.keySet()) {
                    try {
                        long from = Long.parseLong(fromId.toString());
                        long to = Long.parseLong(map.get(fromId).toString());
                        clubTagIdMap.put(from, to);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * With the table holding 5→9, an argument of 5 returns 9 and 7 returns 7 unchanged. An empty
     * table returns the argument as is.
     */
    static long getTagIdMapping(long tagId) {
        synchronized (clubTagIdMap) {
            if (clubTagIdMap.size() != 0) {
                Long mapId = clubTagIdMap.get(tagId);
                if (mapId != null) {
                    return mapId;
                }
            }
        }
        return tagId;
    }

    private synchronized static void triggerMapFetch(int delay) {
        if (clubTagIdMap.size() == 0 && times < 3) {
            if (fetching) {
                return;
            }
            // Removing the queued message first means a new request replaces the pending one
            // rather than stacking, so at most one fetch message waits in the handler.
            mapHandler.removeMessages(TYPE_TAG_ID_FETCH);
            Message message = Message.obtain();
            message.what = TYPE_TAG_ID_FETCH;
            mapHandler.sendMessageDelayed(message, delay);
        }
    }

    private synchronized static void stop() {
        if (mapHandler != null) {
            mapHandler.removeMessages(TYPE_TAG_ID_FETCH);
        }
    }
}
