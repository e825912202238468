/*
 * Bottom navigation tab that inflates its own layout into itself. It hands the icon-text view and
 * the red marker view to callers, who fill them and show or hide them.
 */
package cn.callalin.android.parallelvehicle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;

/**
 * 底部导航选项卡
 */
public class BottomTabView extends FrameLayout {

    private TextView iconTextView;
    private View redView;

    public BottomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this FrameLayout. The two
        // lookups below only find them because they run after this inflation.
        LayoutInflater.from(context).inflate(R.layout.piv__main_tab_view, this, true);
        iconTextView = (TextView) findViewById(R.id.tv_main_tab_icon_text);
        redView = findViewById(R.id.view_main_tab_red_view);
    }

    public TextView getIconTextView() {
        return iconTextView;
    }

    public View getRedView() {
        return redView;
    }

}
