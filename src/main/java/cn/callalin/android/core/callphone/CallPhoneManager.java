package cn.callalin.android.core.callphone;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StatisticsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Places phone calls. A request that needs confirmation waits, keyed by its number, until
 * confirm or cancel.
 */
public class CallPhoneManager {

    private static final String TAG = "CallPhoneManager";
    private static final CallPhoneManager INSTANCE = new CallPhoneManager();

    private final Map<String, PhoneCallRequest> pending = new HashMap<String, PhoneCallRequest>();

    public static CallPhoneManager getInstance() {
        return INSTANCE;
    }

    public void callPhone(PhoneCallRequest request) {
        if (request == null || request.getPhone() == null || request.getPhone().length() == 0) {
            return;
        }
        if (request.isNeedConfirm()) {
            synchronized (pending) {
                pending.put(request.getPhone(), request);
            }
        } else {
            dial(request);
        }
    }

    public void confirm(String phone) {
        PhoneCallRequest request;
        synchronized (pending) {
            request = pending.remove(phone);
        }
        if (request != null) {
            dial(request);
        }
    }

    public void cancel(String phone) {
        synchronized (pending) {
            pending.remove(phone);
        }
    }

    private void dial(PhoneCallRequest request) {
        Activity activity = CallalinConfig.getCurrentActivity();
        Context context = activity != null ? activity : CallalinConfig.getContext();
        if (request.getGroupId() != null && request.getLabel() != null) {
            StatisticsUtils.onEvent(request.getGroupId(), request.getLabel());
        }
        boolean canCall = request.isTryCallFirst()
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + request.getPhone()));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }
}
