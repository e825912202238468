/*
 * Shows the user's favorite cars by placing a FavoriteCarListFragment in the content container
 * under the tag "content", reusing one the fragment manager has already restored. The title bar's
 * right button toggles the fragment's edit mode. That button is shown only while the fragment
 * reports a non-empty list.
 */
package cn.callalin.rendavik.android.ui.buycar;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.android.optimus.lib.views.TitleBar;

import java.util.List;

public class MyFavoriteActivity extends CallalinActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimus__favorite_cars_activity);

        // Looking up by tag first avoids adding a second fragment after recreation, when the
        // manager has restored the old one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("content");

        if (fragment == null) {
            fragment = FavoriteCarListFragment.newInstance(true, false, 0, 0);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment, "content")
                    .commit();
        }

        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnRightClickedListener(new TitleBar.OnRightClickedListener() {
            @Override
            public void onRightClicked() {
                // The fragment is fetched by tag at click time rather than captured, so the
                // current instance is the one toggled. The cast requires it to be an
                // EditableCarListFragment.
                EditableCarListFragment lf = (EditableCarListFragment) getSupportFragmentManager().findFragmentByTag("content");
                lf.toggleEditMode();
            }
        });
        ((EditableCarListFragment) fragment).setOnDataChangedListener(new EditableCarListFragment.OnDataChangedListener() {
            @Override
            public void onDataChanged(List list) {
                // An empty list hides the right button, so edit mode can't be entered while there
                // is nothing to edit.
                titleBar.setShowRight(CollectionUtils.isNotEmpty(list));
            }
        });
    }

    @Override
    public String getStatName() {
        return "我的收藏";
    }
}
