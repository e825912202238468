// Stand-in for the AgentWeb web-view library's web client settings: only the choice the code names.
package com.just.agentweb;

public class DefaultWebClient {
    /** How links to other apps are opened; the stand-in opens none. */
    public enum OpenOtherPageWays {
        ASK
    }
}
