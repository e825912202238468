package homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import cn.callalin.android.saturn.refactor.homepage.presenter.HomeHeaderPresenter;

/**
 * The home title bar as its topic list scrolls: title and search icon at the top of the list, the
 * search box once it has scrolled.
 */
public class TitleSearchHelper extends HomeHeaderPresenter {

    public TitleSearchHelper(TextView title, ImageView search, View searchBox) {
        super(title, search, searchBox);
    }

    public void onListScroll(ListView listView, int state) {
        updateTitleBar(listView, state);
    }
}
