/*
 * Sends points-task events to JifenManager by name. init sets the MONEY mall in MallConfig and
 * registers the event names with the JifenManager singleton. Each public report method then passes
 * its fixed name to reportEvent, which wraps it in a JifenEvent and sends it.
 */
package cn.callalin.calmetec.utils;

import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.Mall;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import mall.MallConfig;

public class JifenEventReporter {
    // 积分任务事件名
    private static final String EVENT_JIFEN_A = "tymcbd0";
    private static final String EVENT_JIFEN_B = "tyqctt";
    private static final String EVENT_JIFEN_C = "txscht";
    private static final String EVENT_JIFEN_D = "sssr";
    private static final String EVENT_JIFEN_E = "htbjj";
    private static final String EVENT_JIFEN_F = "htbtzt";
    private static final String EVENT_JIFEN_G = "wdbjj";
    private static final String EVENT_JIFEN_H = "czzxpl";

    private static final String EVENT_QUERY_VIOLATION = "tjacxx";
    private static final String EVENT_QUERY_DRIVING = "jscx";
    private static final String EVENT_QUERY_TRACKING = "jxclgj";
    private static final String EVENT_QUERY_INFO = "fxwzxx";
    private static final String EVENT_QUERY_WEB = "dlkhdwzcx";
    private static final String EVENT_QUERY_QUICK = "qdwzcx";

    private JifenEventReporter() {
    }

    public static void init() {
        MallConfig.setMall(Mall.MONEY);

        // The query names and H are registered first, then A through G, in the order of these
        // calls.
        JifenManager.getInstance().registerEvent(EVENT_QUERY_VIOLATION);
        JifenManager.getInstance().registerEvent(EVENT_QUERY_DRIVING);
        JifenManager.getInstance().registerEvent(EVENT_QUERY_TRACKING);
        JifenManager.getInstance().registerEvent(EVENT_QUERY_INFO);
        JifenManager.getInstance().registerEvent(EVENT_QUERY_WEB);
        JifenManager.getInstance().registerEvent(EVENT_QUERY_QUICK);
        JifenManager.getInstance().registerEvent(EVENT_JIFEN_H);

        JifenManager.getInstance().registerEvent(EVENT_JIFEN_A);
        JifenManager.getInstance().registerEvent(EVENT_JIFEN_B);
        JifenManager.getInstance().registerEvent(EVENT_JIFEN_C);
        JifenManager.getInstance().registerEvent(EVENT_JIFEN_D);
        JifenManager.getInstance().registerEvent(EVENT_JIFEN_E);
        JifenManager.getInstance().registerEvent(EVENT_JIFEN_F);
        JifenManager.getInstance().registerEvent(EVENT_JIFEN_G);
    }

    /**
     * Each reporter takes no arguments and sends one fixed name, so callers choose the event only
     * by choosing the method.
     */
    public static void reportViolationQuery() {
        reportEvent(EVENT_QUERY_VIOLATION);
    }

    public static void reportDrivingQuery() {
        reportEvent(EVENT_QUERY_DRIVING);
    }

    public static void reportTrackingQuery() {
        reportEvent(EVENT_QUERY_TRACKING);
    }

    public static void reportWebQuery() {
        reportEvent(EVENT_QUERY_WEB);
    }

    public static void reportInfoQuery() {
        reportEvent(EVENT_QUERY_INFO);
    }

    public static void reportQuickQuery() {
        reportEvent(EVENT_QUERY_QUICK);
    }

    /**
     * A new event holding only the name is built for every report, and no other field is set here.
     */
    private static void reportEvent(String jifenEventA) {
        JifenEvent event = new JifenEvent();
        event.setEventName(jifenEventA);
        JifenManager.getInstance().sendEvent(event);
    }
}
