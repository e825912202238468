package com.cmcm.cmgame.util;

import android.app.Activity;
import android.content.Context;

import com.cmcm.cmgame.CmGameSdk;

import java.util.List;

import recommend.RecommendDialog;

/** Offers other games in place of a reward video that cannot be shown. */
public class GameRecommender {
    public static void show(Context context, List<String> gameIds) {
        if (!(context instanceof Activity)) {
            return;
        }
        new RecommendDialog((Activity) context, 1, gameIds, null, new RecommendDialog.RecommendCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onGameSelected(String gameId) {
                CmGameSdk.INSTANCE.startGameById(gameId);
            }
        }).show();
    }
}
