/*
 * Times one interval: setStartTime stamps the start, and reportPlayTime sends the elapsed
 * milliseconds through GameTimeReporter, then clears the stamp so each start is reported at most
 * once.
 */
package com.cmcm.cmgame.activity;

import stat.GameTimeReporter;

public class HomeDataLoader {

  private long startTime = 0L;

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void reportPlayTime(String gameName, String gameVersion, String gameType,
      boolean isBannerPending) {
    if (startTime > 0) {
      int playTime = (int) (System.currentTimeMillis() - startTime);
      int mode = isBannerPending ? 2 : 1;
      GameTimeReporter timeReporter = new GameTimeReporter();
      timeReporter.report(gameName, gameType, playTime, (short) mode, gameVersion);
      startTime = 0;
    }
  }

}
