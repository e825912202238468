/*
 * Tracks phone-call broadcasts, keeps the latest dialed or incoming number in mNumber, and
 * notifies a listener when the phone is idle. Outgoing-call broadcasts only record the dialed
 * number. Any other broadcast is handled by the live call state from TelephonyManager rather than
 * by the intent alone.
 */
package com.solvino.qichebaojia.lib.chexingku.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneStateReceiver extends BroadcastReceiver {
    private TelephonyManager telephonyManager;
    private String mNumber;
    private PhoneCallListener phoneCallListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The manager is fetched again from the receiving context on each broadcast, so no state
        // from an earlier call is carried in it.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            mNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            if (TextUtils.isEmpty(mNumber)) {
            }
        } else {
            String extra_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // The switch uses the current call state from the system, while extra_state from the
            // intent only matters in the ringing case.
            switch (telephonyManager.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // If the system is ringing but the intent reports idle, mNumber keeps its old
                    // value; otherwise the caller's number is taken from the "incoming_number"
                    // extra.
                    if (!TextUtils.isEmpty(extra_state) && TelephonyManager.EXTRA_STATE_IDLE.equals(extra_state)) {

                    } else {
                        mNumber = intent.getStringExtra("incoming_number");
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // This runs for every non-outgoing broadcast that arrives while no call is
                    // active, such as the one sent after hanging up.
                    phoneCallListener.onNewPhoneCall();
                    break;
            }
        }

    }


    public PhoneCallListener getPhoneCallListener() {
        return phoneCallListener;
    }

    /**
     * 设置拨打电话的监听接口。registerReceiver之前设置
     *
     * @param phoneCallListener
     */
    public void setPhoneCallListener(PhoneCallListener phoneCallListener) {
        this.phoneCallListener = phoneCallListener;
    }

    public interface PhoneCallListener {
        void onNewPhoneCall();
    }
}
