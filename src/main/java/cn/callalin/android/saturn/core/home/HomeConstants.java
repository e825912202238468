/*
 * Holds the key under which HomeParams travel in intents and arguments.
 */
package cn.callalin.android.saturn.core.home;

public final class HomeConstants {

    public final static String EXTRA_HOME_PARAMS = "__home_params__";

    private HomeConstants() {
    }
}
