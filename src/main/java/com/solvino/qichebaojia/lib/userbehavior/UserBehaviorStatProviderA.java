package com.solvino.qichebaojia.lib.userbehavior;

import java.util.Map;

/**
 * A page (activity, fragment or dialog) whose user actions are reported under its stat name.
 */
public interface UserBehaviorStatProviderA {

    String getStatName();

    boolean isStatistic();

    /** Properties sent with every event of the page; may be null. */
    Map<String, Object> getStatisticsKeyProperties();

    /** Extra properties of the page; may be null. */
    Map<String, Object> getProperties();

    /** Id of the page when it has one; may be null. */
    String getPageId();
}
