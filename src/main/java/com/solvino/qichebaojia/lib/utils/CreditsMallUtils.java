/*
 * Reports one-time user actions to JifenManager and remembers in UserInfoPrefs which ones the
 * manager has answered. An action keeps being sent until a result for it comes back. The eagerly
 * built singleton registers every Action key plus two extra event names, then attaches a listener.
 * doAction checks the action's stored flag and, if it is unset, sends the event after a one-second
 * delay. When JifenManager reports a result, the listener maps the result name back to an Action,
 * and callback sets that flag. clearActionFlag resets all six flags, so every action can be sent
 * again.
 */
package com.solvino.qichebaojia.lib.utils;

import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.jifen.lib.data.JifenEventResult;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.JifenEventListener;

import com.solvino.qichebaojia.lib.sharepref.UserInfoPrefs;

import java.lang.ref.WeakReference;

public class CreditsMallUtils {

    /**
     * Each constant carries the event name used when registering with JifenManager, when sending
     * to it, and when matching a result back in valueOfByKey.
     */
    public enum Action {
        SubmitOrder("scxdj"),
        CompareCar("scdbcx"),
        Favorite("scsccecx"),
        Share("fxmcbdghy"),
        Login("dlkhdmcbd"),
        Taste("tymcbd0");

        private String key;

        Action(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        /**
         * 通过代码来获得事件类型
         *
         * @param key key
         * @return {@link Action}, null if error parameter
         */
        public static Action valueOfByKey(String key) {
            // Linear scan with a case-insensitive compare, so a name differing only in letter case
            // still maps to its constant; a null key or no match returns null.
            Action[] actions = Action.values();
            if (actions == null || actions.length <= 0) {
                return null;
            }

            for (Action action : actions) {
                if (action.key == null || key == null) {
                    continue;
                }

                if (action.key.equalsIgnoreCase(key)) {
                    return action;
                }
            }

            return null;
        }
    }

    /**
     * Created eagerly when the class initialises, so the constructor's registration and listener
     * hookup happen once, on first use of CreditsMallUtils.
     */
    private static CreditsMallUtils instance = new CreditsMallUtils();

    /**
     * Not set in the constructor; doAction, callback and clearActionFlag each create it on first
     * need from CallalinConfig's context.
     */
    private UserInfoPrefs userInfoPrefs;

    private CreditsMallUtils() {
        registerEvents();
        // Instance field initializers run before this constructor body, so jifenPostEventListener
        // is already set when it is wrapped here. That field holds the strong reference that keeps
        // the weakly referenced listener alive for the singleton's lifetime.
        JifenManager.getInstance().addListener(new WeakReference<JifenEventListener>(jifenPostEventListener));
    }

    public static CreditsMallUtils getInstance() {
        return instance;
    }

    /**
     * Registers every Action key plus two event names that have no Action constant; results for
     * those two only get logged, because valueOfByKey returns null for them.
     */
    private void registerEvents() {
        JifenManager.getInstance().registerEvent("qdmcbd");

        for (Action action : Action.values()) {
            JifenManager.getInstance().registerEvent(action.getKey());
        }

        JifenManager.getInstance().registerEvent("tyqctt");
    }

    // 执行动作回调
    private JifenEventListener jifenPostEventListener = new JifenEventListener() {

        @Override
        public void onResult(JifenEventResult jifenEventResult) {
            // Results without a name are dropped; names that match no Action are logged and then
            // ignored.
            if (jifenEventResult == null || TextUtils.isEmpty(jifenEventResult.getName())) {
                return;
            }
            Logger.d("CreditsMall", "post " + jifenEventResult.getName());
            Action action = Action.valueOfByKey(jifenEventResult.getName());
            if (action != null) {
                callback(action);
            }
        }

        @Override
        public void onError() {
            Logger.d("CreditsMall", "post event error!");
        }
    };

    /**
     * Each case sets an event name only while that action's flag is still false. For an already
     * answered action the name stays empty and nothing is sent; a null action does nothing at all.
     */
    public void doAction(Action action) {
        if (userInfoPrefs == null) {
            userInfoPrefs = new UserInfoPrefs(CallalinConfig.getContext());
        }

        if (action != null) {
            JifenEvent jifenEvent = new JifenEvent();
            switch (action) {
                case SubmitOrder:
                    if (!userInfoPrefs.bjCreditsMallSubmitOrder().get()) {
                        jifenEvent.setEventName(action.getKey());
                    }
                    break;
                case CompareCar:
                    if (!userInfoPrefs.bjCreditsMallCompareCar().get()) {
                        jifenEvent.setEventName(action.getKey());
                    }
                    break;
                case Favorite:
                    if (!userInfoPrefs.bjCreditsMallFavorite().get()) {
                        jifenEvent.setEventName(action.getKey());
                    }
                    break;
                case Share:
                    if (!userInfoPrefs.bjCreditsMallShare().get()) {
                        jifenEvent.setEventName(action.getKey());
                    }
                    break;
                case Login:
                    if (!userInfoPrefs.bjCreditsMallLogin().get()) {
                        jifenEvent.setEventName(action.getKey());
                    }
                    break;
                case Taste:
                    if (!userInfoPrefs.bjCreditsMallTaste().get()) {
                        jifenEvent.setEventName(action.getKey());
                    }
                    break;
            }
            // The send is posted with a 1000 ms delay through ThreadUtils. The flag is not set
            // here, so calling doAction again before the result arrives queues another send for
            // the same action.
            if (jifenEvent != null && !TextUtils.isEmpty(jifenEvent.getEventName())) {
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JifenManager.getInstance().sendEvent(jifenEvent);
                    }
                }, 1000);
            }
        }
    }

    // post行为回调代码
    final void callback(Action action) {
        // Reached from the listener with the Action decoded from a result name. Setting the
        // matching flag to true makes later doAction calls skip that action until clearActionFlag
        // resets it.
        if (userInfoPrefs == null) {
            userInfoPrefs = new UserInfoPrefs(CallalinConfig.getContext());
        }

        if (action != null) {
            switch (action) {
                case SubmitOrder:
                    userInfoPrefs.edit().bjCreditsMallSubmitOrder().put(true).apply();
                    break;
                case CompareCar:
                    userInfoPrefs.edit().bjCreditsMallCompareCar().put(true).apply();
                    break;
                case Favorite:
                    userInfoPrefs.edit().bjCreditsMallFavorite().put(true).apply();
                    break;
                case Share:
                    userInfoPrefs.edit().bjCreditsMallShare().put(true).apply();
                    break;
                case Login:
                    userInfoPrefs.edit().bjCreditsMallLogin().put(true).apply();
                    break;
                case Taste:
                    userInfoPrefs.edit().bjCreditsMallTaste().put(true).apply();
                    break;
            }
        }
    }

    public void clearActionFlag(){
        if (userInfoPrefs == null) {
            userInfoPrefs = new UserInfoPrefs(CallalinConfig.getContext());
        }
        {
            // Sets all six flags back to false, each with its own edit and apply, after which
            // doAction will send any of the actions again.
            userInfoPrefs.edit().bjCreditsMallSubmitOrder().put(false).apply();
            userInfoPrefs.edit().bjCreditsMallCompareCar().put(false).apply();
            userInfoPrefs.edit().bjCreditsMallFavorite().put(false).apply();
            userInfoPrefs.edit().bjCreditsMallShare().put(false).apply();
            userInfoPrefs.edit().bjCreditsMallLogin().put(false).apply();
            userInfoPrefs.edit().bjCreditsMallTaste().put(false).apply();
        }
    }

}
