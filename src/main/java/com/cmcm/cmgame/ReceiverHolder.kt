/*
 * Holds one BroadcastReceiver in a static slot so any code can set and read it.
 */
package com.cmcm.cmgame

import android.content.BroadcastReceiver

object ReceiverHolder {
  private var mReceiver: BroadcastReceiver? = null

  @JvmStatic
  fun setReceiver(receiver: BroadcastReceiver?) {
    mReceiver = receiver
  }

  @JvmStatic
  fun getReceiver(): BroadcastReceiver? = mReceiver
}
