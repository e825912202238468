/*
 * Entry point that starts the protocol check and activation flow, requests a temporary user id,
 * and registers the device only on the first call.
 */
package app.attestation;

import android.content.Context;

import com.megvii.demo.utils.SpUtils;

/**
 * sdk api
 */
public class AttestationSdkApi {

    private static final String TAG = "AttestationSdkApi";

    /**
     * sdk 认证入口
     */
    public static void activate(Context context, String data, String clientId, String sign, SdkManager.UserIdCallback userIdCallback) {
        SdkManager.getInstance(context).checkProtocolAndRun(context, clientId, data, sign, userIdCallback);
        // fetch temp id
        SdkManager.getInstance(context).fetchTempUserId();

        // The flag is written as soon as initDevice starts, before its asynchronous result
        // arrives, so device registration is attempted once per stored flag.
        boolean activate = SpUtils.getBoolean(context, "isActivate", false);
        if (!activate) {
            // init device
            SdkManager.getInstance(context).initDevice(context, clientId);

            SpUtils.putBoolean(context, "isActivate", true);
        }

    }

}
