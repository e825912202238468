/*
 * Receives broadcasts and checks NetworkUtils.isNetworkConnected on each one it is handed.
 */
package com.solvino.qichebaojia.lib.other.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.utils.NetworkUtils;

public class FeedbackSubmitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkConnected()) {
        }

    }
}
