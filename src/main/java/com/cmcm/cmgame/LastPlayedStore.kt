/*
 * Keeps the last few played games as a JSON list in PrefsStore and rereads and rewrites it on each
 * call. A local broadcast follows every save.
 */
package com.cmcm.cmgame

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.util.Log
import com.cmcm.cmgame.util.AppContextHolder
import com.cmcm.cmgame.util.PrefsStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object LastPlayedStore {
  val lastPlayed: MutableList<PlayedGameRecord>
    get() {
      try {
        // Parsed fresh on each access, so every caller gets a new list; a missing value or a parse
        // error gives an empty list.
        val json = PrefsStore.getString("LASTPLAY_GAMELIST", "")
        if (json.isNotEmpty()) {
          return Gson().fromJson(json, GameListTypeToken().type)
        }
      } catch (e: Exception) {
        Log.e("gamesdk_GameData", "fetch last play games error", e)
      }
      return ArrayList()
    }

  fun recordPlay(gameId: String?, playSeconds: Int) {
    // Null ids and plays shorter than five seconds are not recorded.
    if (gameId == null || playSeconds < 5){
      return
    }
    val lastPlayed = lastPlayed
    // 再次游戏时将该游戏移到最后
    if (lastPlayed.isNotEmpty()) {
      // A game played again is moved to the end with a new timestamp.
      var index = -1
      for (i in lastPlayed.indices) {
        if (TextUtils.equals(lastPlayed[i].getGameId(), gameId)) {
          index = i
          break
        }
      }
      if (index != -1) {
        lastPlayed.removeAt(index)
      }
      val data = PlayedGameRecord()
      data.setGameId(gameId)
      data.setTimestamp(System.currentTimeMillis())
      lastPlayed.add(data)
    } else {
      val data = PlayedGameRecord()
      data.setGameId(gameId)
      data.setTimestamp(System.currentTimeMillis())
      lastPlayed.add(data)
    }
    // Keeps at most three: [A,B,C] plus D becomes [A,B,C,D], then the oldest, A, is dropped to
    // give [B,C,D].
    if (lastPlayed.size > 3) {
      lastPlayed.removeAt(0)
    }
    if (lastPlayed.isNotEmpty()) {
      PrefsStore.putString("LASTPLAY_GAMELIST", Gson().toJson(lastPlayed))
      val localBroadcastManager = LocalBroadcastManager
          .getInstance(AppContextHolder.getContext())
      localBroadcastManager.sendBroadcast(Intent(""))

      for (b in lastPlayed) {
        Log.d("gamesdk_GameData", "gameId: " + b.getGameId())
      }
    }
  }

  internal class GameListTypeToken : TypeToken<List<PlayedGameRecord>>()
}
