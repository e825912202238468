package com.priderex.caesar.sdk.dload;

import android.content.Context;

/**
 * The hijack monitor that PriderexDloadController loads from the SDK's dex.
 */
public interface IPaegisMonitorService {
    void init_onPause(Context context);

    void init_onResume(Context context);
}
