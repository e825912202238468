/*
 * Listens to phone broadcasts. For outgoing-call intents it records the dialed number. For any
 * other action it reads the current call state from TelephonyManager; if the state is idle, it
 * notifies the optional OnAction listener registered through setOnAction.
 */
package cn.callalin.bitauto.phonereceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneReceiver extends BroadcastReceiver {

    private TelephonyManager telephonyManager;
    private String mNumber;
    private OnAction onAction;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The TelephonyManager is fetched again on every broadcast and stored in the field.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            // This key is the same string as Intent.EXTRA_PHONE_NUMBER. An empty number ends
            // handling early.
            mNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
            if (TextUtils.isEmpty(mNumber)) {
                return;
            }
        } else {
            // The branch follows getCallState(), not this extra. Example: if the manager reports
            // ringing but the extra says idle, the call is treated as cancelled and no number is
            // stored.
            String phoneState = intent.getStringExtra("state");
            switch (telephonyManager.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (!TextUtils.isEmpty(phoneState) && TelephonyManager.EXTRA_STATE_IDLE.equals(phoneState)) {
                        // 取消的来电不处理
                    } else {
                        // 来电
                        mNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                // Fires onActionEnd for any non-outgoing broadcast that arrives while the manager
                // reports idle, provided a listener is set.
                case TelephonyManager.CALL_STATE_IDLE:
                    // 挂断
                    if (onAction != null) {
                        onAction.onActionEnd();
                    }
                    break;
            }
        }
    }

    public OnAction getOnAction() {
        return onAction;
    }

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    /**
     * Single callback invoked when a handled broadcast finds the phone idle.
     */
    public interface OnAction {
        void onActionEnd();
    }
}
