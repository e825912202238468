package cn.callalin.android.saturn.refactor.homepage.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Switches the home title bar: state 0 shows the title and the search icon, any other state the
 * search box in their place.
 */
public class HomeHeaderPresenter {
    private final TextView title;
    private final ImageView searchIcon;
    private final View searchBox;

    public HomeHeaderPresenter(TextView title, ImageView searchIcon, View searchBox) {
        this.title = title;
        this.searchIcon = searchIcon;
        this.searchBox = searchBox;
    }

    public void updateTitleBar(View titleBar, int newState) {
        boolean search = newState != 0;
        title.setVisibility(search ? View.GONE : View.VISIBLE);
        searchIcon.setVisibility(search ? View.GONE : View.VISIBLE);
        searchBox.setVisibility(search ? View.VISIBLE : View.GONE);
    }
}
