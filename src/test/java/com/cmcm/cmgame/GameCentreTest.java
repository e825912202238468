package com.cmcm.cmgame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import cn.callalin.android.framework.lib.main.RubikMainActivity;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The game centre opens through its launch(...) and holds the game list's view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GameCentreTest {

    @Test
    public void gameCentreOpens() {
        RubikMainActivity.launch(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RubikMainActivity activity = Robolectric.buildActivity(RubikMainActivity.class, started).setup().get();
        assertFalse(activity.isFinishing());
        ViewGroup holder = (ViewGroup) activity.findViewById(cn.callalin.android.framework.lib.R.id.content_holder);
        assertTrue(((ViewGroup) holder.getChildAt(0)).getChildAt(0) instanceof GameView);
    }
}
