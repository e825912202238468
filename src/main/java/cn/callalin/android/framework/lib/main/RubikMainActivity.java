/*
 * Opens a screen that holds a single game fragment in a frame holder. launch starts it from any
 * Context, and initViews puts the fragment from GameFragmentProvider into the holder only when the
 * holder is empty.
 */
package cn.callalin.android.framework.lib.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.callalin.android.framework.lib.R;
import cn.callalin.android.framework.lib.base.RubikBaseActivity;

import game.GameFragmentProvider;

public class RubikMainActivity extends RubikBaseActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, RubikMainActivity.class);
        // A Context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is needed there or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initVariables(Bundle bundle) {

    }

    @Override
    public int initContentView() {
        // The layout supplies the content_holder container that initViews fills.
        return R.layout.rubik__frame_layout_holder;
    }

    @Override
    public void initViews(Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.content_holder);
        // After a configuration change or a restore, the FragmentManager re-creates the earlier
        // fragment itself, so checking for null keeps a second copy from being stacked on top of
        // it.
        if (fragment == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.content_holder, GameFragmentProvider.getInstance().createFragment())
                    .commit();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public String getStatName() {
        // The screen name reported to statistics.
        return "游戏中心";
    }
}
