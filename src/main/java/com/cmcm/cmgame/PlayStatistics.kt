/*
 * Measures play time from touch events and reports it in batches. startPlay sends any queued
 * report and resets the counters for a new game. Each down or move event adds the time since the
 * previous event to the running total. Once that total reaches five seconds, a report is queued on
 * the main thread for 30 seconds later and replaces any earlier one. The report sends an event,
 * records the play in LastPlayedStore and adds its seconds to preSeconds.
 */
package com.cmcm.cmgame

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import stat.EventBuilder
import java.util.concurrent.TimeUnit

/**
 * 游戏实时统计时间上报-触摸事件30s一次
 */
object PlayStatistics {
  private val MAX_GAP_MS = TimeUnit.MINUTES.toMillis(1)
  private var gameType: String? = ""
  private var gameId: String? = ""

  /**
   * 当前游戏总共玩过多少秒
   */
  private var preSeconds = 0

  /**
   * 最后一次事件的时间
   */
  private var lastTickTime: Long = 0

  /**
   * 当前游戏已经玩过多少毫秒
   */
  private var accumulatedPlayTime: Long = 0

  /**
   * 当前定时器
   */
  private var pendingReport: Runnable? = null
  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * 将当前游戏对应的数据重置
   */
  @JvmStatic
  @Synchronized
  fun startPlay(gameType: String?, gameId: String?) {
    Log.i("gamesdk_playstat", "start play $gameId")
    reportNow()
    PlayStatistics.gameType = gameType
    PlayStatistics.gameId = gameId
    accumulatedPlayTime = 0
    lastTickTime = 0
    preSeconds = 0//reset
  }

  /**
   * touch events for playing games
   */
  @JvmStatic
  @Synchronized
  fun onMotionEvent(event: MotionEvent) {
    when (event.action) {
      MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
        accumulatePlayTime()
      }
      else -> {
      }
    }
  }

  private fun accumulatePlayTime() {
    if (TextUtils.isEmpty(gameId)) {
      Log.e("gamesdk_playstat", "missed info $gameId")
      return
    }

    val now = SystemClock.uptimeMillis()
    val gap = now - lastTickTime
    // Gaps of a minute or more count as idle and only restart the clock; touches 200 ms apart add
    // 200 ms each.
    if (gap < MAX_GAP_MS) {
      accumulatedPlayTime += gap
    }
    lastTickTime = now

    // 累计不到 5 秒不上报
    if (accumulatedPlayTime < 5000) {
      return
    }

    // 如果正在排队，应该取消掉
    mainHandler.removeCallbacks(pendingReport)

    // Whole seconds only: 7400 ms becomes 7.
    val report = ReportData(gameType, gameId, (accumulatedPlayTime / 1000).toInt())
    val task = ReportTask(report)
    pendingReport = task
    mainHandler.postDelayed(task, TimeUnit.SECONDS.toMillis(30))
  }

  private class ReportTask internal constructor(private val data: ReportData) : Runnable {
    override fun run() {
      // The counters are cleared only if the same game is still current.
      if (TextUtils.equals(gameId, data.gameId)) {
        lastTickTime = 0
        accumulatedPlayTime = 0
        pendingReport = null
      }

      Log.i("gamesdk_playstat",
          "report[${data.gameId}] play time ${data.playSeconds}")
      EventBuilder().setSource("").setGameType(data.gameType).setGameId(data.gameId).setPlayTime(
          data.playSeconds).report()
      LastPlayedStore.recordPlay(data.gameId, data.playSeconds)
      preSeconds += data.playSeconds
    }

  }

  @JvmStatic
  @Synchronized
  fun getTotalPlaySeconds(): Int = preSeconds + (accumulatedPlayTime / 1000).toInt()

  @JvmStatic
  @Synchronized
  fun reportNow() {
    // Runs the queued report at once on the calling thread instead of waiting out the delay.
    pendingReport?.let {
      Log.i("gamesdk_playstat", "report now")
      mainHandler.removeCallbacks(it)
      it.run()
    }
  }

  internal class ReportData(val gameType: String?, val gameId: String?,
      val playSeconds: Int)
}// forbidden new
