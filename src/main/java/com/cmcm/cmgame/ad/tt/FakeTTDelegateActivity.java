/*
 * Starts the SDK's TTDelegateActivity with a type extra and calls one stored callback when its
 * permission request returns.
 */
package com.cmcm.cmgame.ad.tt;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.activity.TTDelegateActivity;

public class FakeTTDelegateActivity extends TTDelegateActivity {

    private static PermissionCallback callback;
    
    public static void start(Context context, PermissionCallback callback) {
        // Only one callback is held, so a second start before the result replaces the first. If
        // context is null, the callback is still stored but nothing is launched.
        FakeTTDelegateActivity.callback = callback;

        Intent intent = new Intent(context, FakeTTDelegateActivity.class);
        // NEW_TASK allows a context that is not an activity to start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 2);
        if (context != null) {
            context.startActivity(intent);
        }
    }
    
    public interface PermissionCallback {
    
        void onResult();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        
        if (callback != null) {
            callback.onResult();
            // Cleared after the call, so each start gets at most one result callback.
            callback = null;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
