/*
 * Base activity that draws its own action bar from views inside the activity layout: a back image
 * that finishes the activity, a title text and a row of TextViews built from the options menu.
 * setContentView hands the layout to mcbdActivityInterceptor and then binds those views. The
 * layout must therefore contain ibtnBack, tvActionBarTitle and llActionButtons, and setContentView
 * must run before the menu or title methods. Each button's id equals its menu item's id, which is
 * how updates and selections find it.
 */
package com.solvino.qichebaojia.lib.base;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.statusbar.McbdActivityInterceptor;
import com.solvino.qichebaojia.lib.base.statusbar.McbdBaseSetContentView;

public abstract class BaseAppcompatActivity extends AppCompatActivity implements StatNameProvider, McbdBaseSetContentView {
    private ImageView ibtnBack;
    private TextView tvActionBarTitle;
    private LinearLayout llActionButtons;

    private McbdActivityInterceptor mcbdActivityInterceptor = new McbdActivityInterceptor(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcbdActivityInterceptor.initInterceptor();
    }

    // 初始化消除已Menu来实现ActionBar
    public void initActionBar() {
        this.ibtnBack = (ImageView) findViewById(R.id.ibtnBack);
        this.tvActionBarTitle = (TextView) findViewById(R.id.tvActionBarTitle);
        this.tvActionBarTitle.setText(getTitle());
        llActionButtons = (LinearLayout) findViewById(R.id.llActionButtons);
        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image finishes directly; onBeforeFinish runs here only for the hardware
                // back key.
                finish();
            }
        });
    }

    // 创建ActionBar上的列表项，即显示Action Item
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 方法需要返回true为显示该menu，false不显示，只会进入一次
        llActionButtons.removeAllViews();
        // The row is cleared above so a re-created menu leaves no duplicates. Each item then gets
        // a TextView with the item's id, title, icon and click listener, added in menu order.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView itemTextView = new TextView(this);
            itemTextView.setId(item.getItemId());
            itemTextView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            itemTextView.setText(item.getTitle());
            itemTextView.setTextColor(getActionItemColor());
            Drawable icon = item.getIcon();
            if (icon != null) {
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first; without bounds the icon would not get a usable size.
                icon.setBounds(0, 0, icon.getMinimumWidth(),
                        icon.getMinimumHeight());
                itemTextView.setCompoundDrawables(icon, null, null, null);
            }
            itemTextView.setCompoundDrawablePadding(DisplayUtils.dip2px(5));
            itemTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps go to onOptionsItemSelected1 with the tapped view and its menu item;
                    // the base version does nothing, so subclasses override it to react.
                    onOptionsItemSelected1((TextView) v, item);

                }
            });
            itemTextView.setBackgroundResource(android.R.color.transparent);
            itemTextView.setFocusable(false);
            itemTextView.setPadding(DisplayUtils.dip2px(5), 0, DisplayUtils.dip2px(5), 0);
            itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            llActionButtons.addView(itemTextView);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // 方法需要返回true为显示该menu，false不显示，该方法可被调用多次，通过invalidateOptionsMenu()
        TextView lastItemTextView = null;
        // Refreshes each existing button from its menu item and tracks the last visible one.
        // Example: with items A visible, B hidden and C visible, B becomes GONE, A keeps 5dp
        // padding on both sides and C ends with 10dp on the right.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView itemTextView = getActionButtonById(item.getItemId());
            // An item added to the menu after onCreateOptionsMenu has no button yet and is
            // skipped.
            if (itemTextView != null) {
                itemTextView.setText(item.getTitle());
                Drawable icon = item.getIcon();
                if (icon != null) {
                    icon.setBounds(0, 0, icon.getMinimumWidth(),
                            icon.getMinimumHeight());
                    itemTextView.setCompoundDrawables(icon, null, null, null);
                }
                itemTextView.setPadding(DisplayUtils.dip2px(5), 0, DisplayUtils.dip2px(5), 0);
                if (item.isVisible()) {
                    itemTextView.setVisibility(View.VISIBLE);
                    lastItemTextView = itemTextView;
                } else {
                    itemTextView.setVisibility(View.GONE);
                }
            }
        }
        if (lastItemTextView != null) {
            lastItemTextView.setPadding(DisplayUtils.dip2px(5), 0, DisplayUtils.dip2px(10), 0);
        }
        // Returning false tells the platform not to show its own menu, leaving the TextViews in
        // llActionButtons as the visible action items.
        return false;
    }

    private TextView getActionButtonById(int id) {
        for (int i = 0; i < llActionButtons.getChildCount(); i++) {
            // The cast assumes every child is a TextView, which holds once onCreateOptionsMenu has
            // cleared the row and added only TextViews.
            TextView itemTextView = (TextView) llActionButtons.getChildAt(i);
            if (itemTextView.getId() == id)
                return itemTextView;
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            // Any other item is forwarded by simulating a tap on its button, which ends in
            // onOptionsItemSelected1 just as a real tap does.
            TextView itemTextView = getActionButtonById(item.getItemId());
            if (itemTextView != null) {
                itemTextView.performClick();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onOptionsItemSelected1(TextView textView, MenuItem item) {
        return false;
    }


    @Override
    public void setTitle(CharSequence title) {
        // Relies on tvActionBarTitle, so the title may only be changed after setContentView has
        // bound the bar.
        tvActionBarTitle.setText(title);
        super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        tvActionBarTitle.setText(titleId);
        super.setTitle(titleId);
    }
    public ColorStateList getActionItemColor() {
        return getResources().getColorStateList(
                R.color.bj__action_bar_item_text_color_selector);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a back key press the onBeforeFinish hook runs first, then the default handling, which
        // normally finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBeforeFinish();

        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBeforeFinish() {

    }

    @Override
    public void setContentView(int layoutResId) {
        mcbdActivityInterceptor.setContentViewReal(layoutResId, null);
        // The action bar views are looked up once the layout that holds them is set.
        initActionBar();
    }

    @Override
    public void superSetContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    @Override
    public void superSetContentView(View view) {
        super.setContentView(view);
    }
}
