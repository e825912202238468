package com.solvino.qichebaojia.lib.protocol;

import android.net.Uri;

public class StartProtocolRegister {
    /**
     * Registers the library's URL routes with the shared opener.
     */
    public static void register() {
        OldStartProtocolRegister.register();
        StartProtocolModelRegister.register();
    }

    /**
     * The page that sent the user, as given by the route's "from" parameter.
     */
    public static String getFrom(Uri uri) {
        return uri.getQueryParameter("from");
    }
}
