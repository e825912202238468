package com.cmcm.cmgame.util;

import android.content.Context;

/** Hands the SDK's context to the parts registered in ListenerRegistry. */
public class ContextInitListener {
    private final Context context;

    public ContextInitListener(Context context) {
        this.context = context;
    }

}
