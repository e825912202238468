package bootstrap;

import cn.callalin.android.saturn.event.EventManager;

/**
 * Starts the community module for a screen that may open before the host did it: the sign-in and
 * sign-out listening (registered once).
 */
public class ModuleInitializer {

    private ModuleInitializer() {
    }

    public static void init() {
        EventManager.getInstance().init();
    }
}
