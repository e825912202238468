/*
 * Builds one row of the discover club list. It inflates its layout into itself, then sets full
 * width, a fixed 45dp height, horizontal orientation and a white background. The caller fills the
 * row through getImageView and setName.
 */
package cn.callalin.xiaomi.android.wz.discover.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.xiaomi.android.wz.R;

public class DiscoverTopItemView extends LinearLayout {
    private CallalinImageView imageView;
    private TextView nameView;

    public DiscoverTopItemView(Context context) {
        super(context);
        initView();
    }

    public DiscoverTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.wz__view_saturn_club, this, true);
        // The 45dp height is converted to pixels for the current screen density before it is used.
        int dipToPx = DisplayUtils.dipToPx(45.0f);
        // A width of -1 is MATCH_PARENT.
        setLayoutParams(new ViewGroup.LayoutParams(-1, dipToPx));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        // getImageView and setName depend on these two ids being present in the layout inflated
        // above.
        this.imageView = (CallalinImageView) findViewById(R.id.iv_icon);
        this.nameView = (TextView) findViewById(R.id.tv_title);
    }

    public CallalinImageView getImageView() {
        return imageView;
    }

    public void setName(String name) {
        nameView.setText(name);
    }
}
