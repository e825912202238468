package com.cmcm.cmgame.ad.tt;

import android.content.Context;

import com.cmcm.cmgame.ValuePairListener;
import com.cmcm.cmgame.activity.H5GameActivity;

import gamedata.GameInfo;

/** Starts a game page and tells the host app when a reward video of a game was played. */
public class RewardAdManager {
    public static void startGame(Context context, GameInfo gameInfo) {
        H5GameActivity.showGameInfo(context, gameInfo);
    }

    public static void onRewardVideoPlayed(ValuePairListener callback) {
        if (callback != null) {
            callback.onValuePair("reward_video", "played");
        }
    }
}
