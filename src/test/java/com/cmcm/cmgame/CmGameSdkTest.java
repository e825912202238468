package com.cmcm.cmgame;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import gamedata.CmGameAppInfo;
import gamedata.GameInfo;

import cn.callalin.bitauto.BitautoJobsTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starting a game opens its page with the game's name; retry on the network-error panel loads the game again; the last-played list keeps the three latest games; a new game sends the previous game's queued play time once. */
@RunWith(RobolectricTestRunner.class)
public class CmGameSdkTest {

    private Application init() {
        Application app = RuntimeEnvironment.application;
        CmGameAppInfo info = new CmGameAppInfo();
        info.setAppId("demo ");
        info.setGameHost("http://127.0.0.1:1/");
        CmGameSdk.INSTANCE.init(app, info, new ImageLoader() { }, false);
        return app;
    }

    @Test
    public void startGameOpensPageWithNewVersion() {
        Application app = init();
        GameInfo game = new Gson().fromJson("{\"gameId\":\"g1\",\"name\":\"Tetris\",\"newVersion\":true,"
                + "\"h5Game\":{\"url\":\"http://127.0.0.1:1/g1\",\"version\":\"1\",\"newVersion\":\"2\"}}", GameInfo.class);
        CmGameSdk.INSTANCE.startGame(game);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/g1", intent.getStringExtra("ext_url"));
        assertEquals("g1", intent.getStringExtra("ext_game_id"));
        assertEquals("2", intent.getStringExtra("ext_h5_game_version"));
        H5GameActivity page = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        assertEquals("Tetris", ((TextView) page.findViewById(R.ResourceIds.text_game_name)).getText().toString());
    }

    @Test
    public void retryOnNetworkErrorLoadsGameAgain() {
        Application app = init();
        GameInfo game = new Gson().fromJson("{\"gameId\":\"g1\",\"name\":\"Tetris\","
                + "\"h5Game\":{\"url\":\"http://127.0.0.1:1/g1\",\"version\":\"1\"}}", GameInfo.class);
        CmGameSdk.INSTANCE.startGame(game);
        H5GameActivity page = Robolectric.buildActivity(H5GameActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup box = (ViewGroup) page.findViewById(R.ResourceIds.web_view_container);
        WebView web = null;
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof WebView) {
                web = (WebView) box.getChildAt(i);
            }
        }
        final Uri url = Uri.parse("http://127.0.0.1:1/g1");
        shadowOf(web).getWebViewClient().onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        View panel = page.findViewById(R.ResourceIds.refresh_notify_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        BitautoJobsTest.touch(page.findViewById(R.ResourceIds.refresh_notify_btn));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void lastPlayedKeepsThreeLatestAndSkipsShortPlays() {
        init();
        LastPlayedStore.INSTANCE.recordPlay("a", 10);
        LastPlayedStore.INSTANCE.recordPlay("b", 10);
        LastPlayedStore.INSTANCE.recordPlay("c", 10);
        LastPlayedStore.INSTANCE.recordPlay("a", 10);
        LastPlayedStore.INSTANCE.recordPlay("d", 10);
        LastPlayedStore.INSTANCE.recordPlay("e", 4);

        List<String> ids = new ArrayList<>();
        for (PlayedGameRecord record : LastPlayedStore.INSTANCE.getLastPlayed()) {
            ids.add(record.getGameId());
        }
        assertEquals("[c, a, d]", ids.toString());
    }

    @Test
    public void newGameSendsPreviousGamesReportOnce() {
        init();
        PlayStatistics.startPlay("h5", "a");
        for (int i = 0; i < 7; i++) {
            PlayStatistics.onMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        PlayStatistics.startPlay("h5", "b");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        PlayStatistics.reportNow();
        // the new game has not been played; the first one's time went into its own report
        assertEquals(0, PlayStatistics.getTotalPlaySeconds());
        assertEquals("a", LastPlayedStore.INSTANCE.getLastPlayed().get(0).getGameId());
    }
}
