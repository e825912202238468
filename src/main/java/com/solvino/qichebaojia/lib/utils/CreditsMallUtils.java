package com.solvino.qichebaojia.lib.utils;

import android.text.TextUtils;

import cn.callalin.android.core.config.g;
import cn.callalin.android.core.utils.k;
import cn.callalin.android.core.utils.l;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.jifen.lib.data.JifenEventResult;
import cn.callalin.android.jifen.lib.q;
import cn.callalin.android.jifen.lib.z;

import com.solvino.qichebaojia.lib.sharepref.UserInfoPrefs;

import java.lang.ref.WeakReference;

public class CreditsMallUtils {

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

    private static CreditsMallUtils instance = new CreditsMallUtils();

    private UserInfoPrefs userInfoPrefs;

    private CreditsMallUtils() {
        registerEvents();
        q.tf().a(new WeakReference<z>(jifenPostEventListener));
    }

    public static CreditsMallUtils getInstance() {
        return instance;
    }

    private void registerEvents() {
        q.tf().dQ("qdmcbd");

        for (Action action : Action.values()) {
            q.tf().dQ(action.getKey());
        }

        q.tf().dQ("tyqctt");
    }

    // 执行动作回调
    private z jifenPostEventListener = new z() {

        @Override
        public void onSuccess(JifenEventResult jifenEventResult) {
            k.d("CreditsMall", "post " + jifenEventResult.getName());
            if (jifenEventResult == null || TextUtils.isEmpty(jifenEventResult.getName())) {
                return;
            }
            Action action = Action.valueOfByKey(jifenEventResult.getName());
            if (action != null) {
                callback(action);
            }
        }

        @Override
        public void onError() {
            k.d("CreditsMall", "post event error!");
        }
    };

    public void doAction(Action action) {
        if (userInfoPrefs == null) {
            userInfoPrefs = new UserInfoPrefs(g.getContext());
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
            if (jifenEvent != null && !TextUtils.isEmpty(jifenEvent.getEventName())) {
                l.c(new Runnable() {
                    @Override
                    public void run() {
                        q.tf().a(jifenEvent);
                    }
                }, 1000);
            }
        }
    }

    // post行为回调代码
    final void callback(Action action) {
        if (userInfoPrefs == null) {
            userInfoPrefs = new UserInfoPrefs(g.getContext());
        }

        if (action != null) {
            switch (action) {
                case SubmitOrder:
                    userInfoPrefs.edit().bjCreditsMallSubmitOrder().de(true).apply();
                    break;
                case CompareCar:
                    userInfoPrefs.edit().bjCreditsMallCompareCar().de(true).apply();
                    break;
                case Favorite:
                    userInfoPrefs.edit().bjCreditsMallFavorite().de(true).apply();
                    break;
                case Share:
                    userInfoPrefs.edit().bjCreditsMallShare().de(true).apply();
                    break;
                case Login:
                    userInfoPrefs.edit().bjCreditsMallLogin().de(true).apply();
                    break;
                case Taste:
                    userInfoPrefs.edit().bjCreditsMallTaste().de(true).apply();
                    break;
            }
        }
    }

    public void clearActionFlag(){
        if (userInfoPrefs == null) {
            userInfoPrefs = new UserInfoPrefs(g.getContext());
        }
        {
            userInfoPrefs.edit().bjCreditsMallSubmitOrder().de(false).apply();
            userInfoPrefs.edit().bjCreditsMallCompareCar().de(false).apply();
            userInfoPrefs.edit().bjCreditsMallFavorite().de(false).apply();
            userInfoPrefs.edit().bjCreditsMallShare().de(false).apply();
            userInfoPrefs.edit().bjCreditsMallLogin().de(false).apply();
            userInfoPrefs.edit().bjCreditsMallTaste().de(false).apply();
        }
    }

}
