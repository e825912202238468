/*
 * Hosts the favourites screen as a single fragment inside a custom action-bar activity. The title
 * is set and FavoriteFragment is swapped into the shared container layout. The remaining overrides
 * pass menu handling to the base class and give the action-item colour selector and the statistics
 * name.
 */
package com.solvino.qichebaojia.lib.other.favorite;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;

/**
 * 收藏页Activity
 */
public class FavoriteActivity extends BaseCustomActionBarFragmentActivity {
    private FavoriteFragment favoriteFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bj__comm_activity_fragment);

        // 标题
        setTitle(R.string.shou_chang);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On a fresh activity instance the field is still null, so each onCreate builds a new
        // fragment; replace then discards any fragment the manager restored into layout_main.
        if (favoriteFragment == null) {
            favoriteFragment = new FavoriteFragment();
        }
        ft.replace(R.id.layout_main, favoriteFragment).commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu creation, preparation and item selection are all delegated unchanged to the base
        // activity.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected1(TextView textView, MenuItem item) {
        return super.onOptionsItemSelected1(textView, item);
    }

    @Override
    public ColorStateList getActionItemColor() {
        // Supplies the colour selector the base class uses for action-bar item text.
        return getResources().getColorStateList(R.color.bj__action_bar_item_text_color_selector_main_color);
    }

    @Override
    public String getStatName() {
        return "收藏";
    }
}
