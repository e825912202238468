package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.framework.lib.main.RubikMainActivity;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import gamedata.CmGameAppInfo;

/** The game centre, once the host has initialised the SDK, lists the games and categories that the game host names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GameCentreTest {

    private static void texts(View view, List<View> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void gameCentreListsServerGames() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/game/list.json", "{\"games\":[{\"gameId\":\"g1\",\"name\":\"消消乐\"},"
                    + "{\"gameId\":\"g2\",\"name\":\"跳一跳\",\"h5Game\":{\"url\":\"http://game.example/g2\"}},{\"gameId\":\"g3\",\"name\":\"赛车\"}]}");
            server.serve("/api/game/category.json", "{\"tabs\":[{\"id\":\"t1\",\"title\":\"休闲\",\"gameIds\":[\"g1\",\"g2\"]},"
                    + "{\"id\":\"t2\",\"title\":\"竞技\",\"gameIds\":[\"g3\"]}]}");
            // the host app initialises the SDK with its app id and the game host
            CmGameAppInfo info = new CmGameAppInfo();
            info.setAppId("demo");
            info.setGameHost("http://game.example");
            CmGameSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), info, new ImageLoader() { }, false);

            RubikMainActivity.launch(RuntimeEnvironment.getApplication());
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            RubikMainActivity activity = Robolectric.buildActivity(RubikMainActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.isFinishing());

            List<View> shown = new ArrayList<>();
            texts(activity.findViewById(cn.callalin.android.framework.lib.R.id.content_holder), shown);
            List<String> words = new ArrayList<>();
            for (View v : shown) {
                assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
                words.add(((TextView) v).getText().toString());
            }
            assertTrue(words.toString(), words.containsAll(java.util.Arrays.asList("休闲", "竞技", "消消乐", "跳一跳")));
            // a tap on a game opens its page
            ((View) shown.get(words.indexOf("跳一跳")).getParent()).performClick();
            assertEquals("g2", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("ext_game_id"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
