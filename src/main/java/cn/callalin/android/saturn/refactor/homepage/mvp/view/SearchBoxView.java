package cn.callalin.android.saturn.refactor.homepage.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * The search box that the home title bar shows in place of its title.
 */
public class SearchBoxView extends TextView {

    public SearchBoxView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setHint("搜索");
        setHintTextColor(Color.parseColor("#999999"));
        setBackgroundResource(R.drawable.saturn__search_box_bg);
        setPadding(20, 0, 20, 0);
    }

    public static SearchBoxView newInstance(Context context) {
        return new SearchBoxView(context);
    }
}
