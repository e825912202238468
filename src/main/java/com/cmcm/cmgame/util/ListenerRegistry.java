package com.cmcm.cmgame.util;

import java.util.ArrayList;
import java.util.List;

/** The context listeners that CmGameSdk.init registers. */
public class ListenerRegistry {
    private static final List<ContextInitListener> LISTENERS = new ArrayList<>();

    public static void register(ContextInitListener listener) {
        LISTENERS.add(listener);
    }
}
