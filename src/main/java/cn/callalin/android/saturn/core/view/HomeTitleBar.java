package cn.callalin.android.saturn.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.message.view.MessageCenterView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.refactor.homepage.mvp.view.SearchBoxView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

/**
 * Title bar of the newer community home around the community's NavigationBarLayout: the user
 * button on the left, the title (or the search box) in the middle, search and messages on the
 * right. Each part is put in place when first asked for, so the older home that fills the same
 * bar itself is left as it is.
 */
public class HomeTitleBar extends FrameLayout {
    private ImageView user;
    private ImageView search;
    private View searchBox;
    private MessageCenterView message;

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private NavigationBarLayout nav() {
        return (NavigationBarLayout) findViewById(R.id.nav);
    }

    public TextView getTitle() {
        return nav().getTitleTextView();
    }

    public ImageView getUser() {
        if (user == null) {
            user = nav().setImage(nav().getLeftPanel(), null);
            user.setImageResource(R.drawable.ic_default_head);
        }
        return user;
    }

    public ImageView getSearch() {
        if (search == null) {
            search = nav().setImage(nav().getRightPanel(), false, null);
            search.setImageResource(R.drawable.saturn__popwindow_search);
        }
        return search;
    }

    public View getSearchBox() {
        if (searchBox == null) {
            searchBox = SearchBoxView.newInstance(getContext());
            searchBox.setVisibility(View.GONE);
            nav().getCenterPanel().addView(searchBox, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return searchBox;
    }

    public MessageCenterView getMessage() {
        if (message == null) {
            message = new MessageCenterView(getContext());
            nav().getRightPanel().addView(message);
        }
        return message;
    }
}
