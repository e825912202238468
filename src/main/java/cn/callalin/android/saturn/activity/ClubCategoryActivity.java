/*
 * Shows the list of club categories. Once the views are bound, it sets up the navigation bar with
 * back and search buttons and attaches an empty adapter to the list. It then starts a background
 * task that loads the categories.
 */
package cn.callalin.android.saturn.activity;

import android.widget.ListView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.ClubCategoryAdapter;
import cn.callalin.android.saturn.api.SaturnApi;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

@ContentView(resName = "saturn__activity_club_category")
public class ClubCategoryActivity extends SaturnActivity {

    @ViewById
    LoadingDataTipsView loadingTipsView;

    @ViewById
    private NavigationBarLayout navigationBar;

    @ViewById
    private ListView listView;

    ClubCategoryAdapter categoryAdapter;

    SaturnApi saturnApi = new SaturnApi();


    @AfterViews
    public void afterViews() {
        navigationBar.setTitle("车友会分类");
        navigationBar.addPanelButton(navigationBar.getLeftPanel(), new BackClickListener(this));
        navigationBar.addPanelButton(navigationBar.getRightPanel(), new SearchClickListener(this))
                .setBackgroundResource(R.drawable.saturn__selector_club_search_btn);
        // Gives the right-hand search button 10dp of right padding, converted to pixels.
        navigationBar.getRightPanel().setPadding(0, 0, CheckUtils.dipToPx(10), 0);

        categoryAdapter = new ClubCategoryAdapter(this);
        listView.setAdapter(categoryAdapter);
        // Runs last, so the list and its adapter already exist when the loading task, which holds
        // this activity, starts.
        CallalinConfig.execute(new LoadCategoriesTask(this));
    }

    @Override
    public String getStatName() {
        // Name reported for statistics; it matches the title text.
        return "车友会分类";
    }

}
