package cn.callalin.android.saturn.manager;

/**
 * What a red dot counts: new topics for the driving-test host or for the violation host.
 */
public enum RedDotType {
    ELROZO_NEW_TOPIC, WEIZHANG_NEW_TOPIC
}
