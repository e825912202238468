/*
 * A portrait-locked activity base that draws its own action bar row instead of the platform
 * options menu. initActionBar binds the back button, title and button container. setMenuXml stores
 * a menu XML resource, and onJCreateOptionsMenu parses it through buildMenu into a MenuJ and adds
 * one TextView per item, with the item id as the view id. onJPrepareOptionsMenu then looks those
 * views up by id to refresh text, icon and visibility. initActionBar and setMenuXml must come
 * before onJCreateOptionsMenu, or no buttons are built.
 */
package com.solvino.qichebaojia.lib.base;

import cn.callalin.bitauto.base.BaseFragmentActivity;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.menu.MenuItemJ;
import com.solvino.qichebaojia.lib.base.menu.MenuJ;

public abstract class BaseJCustomActionBarFragmentActivity
        extends BaseFragmentActivity {

    private ImageView ibtnBack;//导航按钮
    private TextView tvActionBarTitle;//标题
    /**
     * Holds the generated action buttons. It stays null until initActionBar finds it, and every
     * child is treated as a TextView by getActionButtonById.
     */
    private LinearLayout llActionButtons;

    protected RelativeLayout toolbar;

    /**
     * Replaced by buildMenu on each parse. It stays null while menuXml is 0, and every method that
     * reads it skips a null menu.
     */
    private MenuJ menu;
    /**
     * A value of 0 means no menu resource, so buildMenu returns at once and no buttons are
     * created.
     */
    private int menuXml = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, so every subclass is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Must run after the content view is set, because the views are looked up by id. Views missing
     * from the layout are tolerated through the null checks. The title shows whatever getTitle
     * returns at this moment.
     */
    protected void initActionBar() {
        ibtnBack = (ImageView) findViewById(R.id.ibtnBack);
        tvActionBarTitle = (TextView) findViewById(R.id.tvActionBarTitle);
        if (tvActionBarTitle != null) {
            tvActionBarTitle.setText(getTitle());
        }
        llActionButtons = (LinearLayout) findViewById(R.id.llActionButtons);

        if (ibtnBack != null) {
            ibtnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Reparses the XML on every call and rebuilds every button, so a second call gives fresh
     * views, not extra ones. Does nothing until initActionBar has found the button container.
     */
    public void onJCreateOptionsMenu() {
        if (llActionButtons != null) {
            buildMenu();

            // Clears the old buttons first so that a repeated call does not append duplicates.
            llActionButtons.removeAllViews();

            if (menu != null) {
                for (int i = 0; i < menu.size(); i++) {
                    final MenuItemJ item = menu.getItem(i);

                    TextView tvAction = new TextView(this);
                    tvAction.setId(item.getItemId());
                    tvAction
                            .setLayoutParams(
                                    new LayoutParams(
                                            LayoutParams.WRAP_CONTENT,
                                            LayoutParams.MATCH_PARENT));
                    tvAction.setText(item.getTitle());
                    tvAction.setGravity(Gravity.CENTER);

                    // buildMenu defaults a missing textColor attribute to 0, and such items get
                    // the shared selector from getActionItemColor.
                    if (item.getTextColorId() <= 0) {
                        tvAction.setTextColor(getActionItemColor());
                    } else {
                        tvAction
                                .setTextColor(
                                        getResources()
                                                .getColorStateList(
                                                        item.getTextColorId()));
                    }

                    Drawable drawable = item.getIcon();
                    if (drawable != null) {
                        // setCompoundDrawables uses the drawable's own bounds, so they are set to
                        // its minimum size first; otherwise the icon would have empty bounds.
                        drawable
                                .setBounds(0, 0, drawable.getMinimumWidth(),
                                        drawable.getMinimumHeight());
                        tvAction.setCompoundDrawables(drawable, null, null, null);// 设置左图标
                    }
                    tvAction.setCompoundDrawablePadding(DisplayUtils.dip2px(2));

                    tvAction.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Passes both the clicked view and its menu item to the overridable
                            // hook, so subclasses can change the button directly.
                            onJOptionsItemSelected((TextView) v, item);
                        }
                    });

                    tvAction.setBackgroundResource(android.R.color.transparent);
                    tvAction.setFocusable(false);
                    tvAction.setPadding(DisplayUtils.dip2px(2), 0, DisplayUtils.dip2px(2), 0);
                    tvAction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    llActionButtons.addView(tvAction);
                }

                // Applies visibility and the wider padding on the last visible button to the
                // buttons just built.
                onJPrepareOptionsMenu(menu);
            }
        }
    }

    /**
     * 展示菜单项
     */
    public void onJPrepareOptionsMenu(MenuJ menu) {
        // Matches each item to its button by item id and skips items with no button. Each button
        // is reset to 2dp padding on both sides, and then the last visible one gets 5dp left and
        // 10dp right. When visibility changes, the wider padding therefore moves to the new last
        // visible button. Example: with items A, B and C where C is hidden, B gets the wider
        // padding.
        if (menu != null) {
            TextView tvLastItem = null;
            for (int i = 0; i < menu.size(); i++) {
                MenuItemJ item = menu.get(i);
                TextView tvAction = getActionButtonById(item.getItemId());
                if (tvAction != null) {
                    tvAction.setText(item.getTitle());
                } else {
                    continue;
                }

                Drawable drawable = item.getIcon();
                if (drawable != null) {
                    drawable
                            .setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                    tvAction.setCompoundDrawables(drawable, null, null, null);// 设置左图标
                }
                tvAction.setCompoundDrawablePadding(DisplayUtils.dip2px(2));
                tvAction.setPadding(DisplayUtils.dip2px(2), 0, DisplayUtils.dip2px(2), 0);

                if (item.isVisible()) {
                    tvAction.setVisibility(View.VISIBLE);
                    tvLastItem = tvAction;
                } else {
                    tvAction.setVisibility(View.GONE);
                }
            }
            if (tvLastItem != null) {
                tvLastItem
                        .setPadding(DisplayUtils.dip2px(5),
                                0,
                                DisplayUtils.dip2px(10),
                                0);
            }
        }
    }

    /**
     * Refreshes the custom row before the platform menu is invalidated, so callers of the standard
     * API also update the custom buttons.
     */
    @Override
    public void invalidateOptionsMenu() {
        onJPrepareOptionsMenu(menu);

        super.invalidateOptionsMenu();
    }

    @Override
    public void supportInvalidateOptionsMenu() {
        onJPrepareOptionsMenu(menu);
        super.supportInvalidateOptionsMenu();
    }

    /**
     * Refreshes only the custom row, without invalidating the platform menu.
     */
    public void jInvalidateOptionsMenu() {
        onJPrepareOptionsMenu(menu);
    }

    /**
     * Final, so subclasses must use the J hooks instead of the platform menu callbacks.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Walks the parser events. START_DOCUMENT creates a new MenuJ, an item start tag fills a
     * MenuItemJ from attributes in the Android namespace, and the matching end tag adds it. The
     * title attribute is resolved with getString, so it has to be a string resource reference.
     * Visibility defaults to true.
     */
    private void buildMenu() {
        if (menuXml == 0) {
            return;
        }

        XmlResourceParser xrp = getResources().getXml(menuXml);
        try {

            int eventType = xrp.getEventType();
            MenuItemJ itemJ = null;
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlResourceParser.START_DOCUMENT:
                        menu = new MenuJ();
                        break;
                    case XmlResourceParser.START_TAG:

                        if ("item".equals(xrp.getName())) { // 寻找item节点
                            itemJ = new MenuItemJ();

                            itemJ.setItemId(xrp.getAttributeResourceValue(
                                    "http://schemas.android.com/apk/res/android",
                                    "id", 0));

                            itemJ.setTitle(getResources().getString(xrp.getAttributeResourceValue(
                                    "http://schemas.android.com/apk/res/android",
                                    "title", 0)));

                            itemJ.setTextColorId(xrp.getAttributeResourceValue(
                                    "http://schemas.android.com/apk/res/android",
                                    "textColor", 0));

                            int iconId = xrp.getAttributeResourceValue(
                                    "http://schemas.android.com/apk/res/android",
                                    "icon", 0);

                            // An icon id of 0 means no icon, and the item then keeps a null icon.
                            if (iconId != 0) {
                                itemJ.setIcon(getResources().getDrawable(iconId));
                            }

                            itemJ.setVisible(xrp.getAttributeBooleanValue(
                                    "http://schemas.android.com/apk/res/android",
                                    "visible", true));
                        }

                        break;

                    case XmlResourceParser.END_TAG:
                        if ("item".equals(xrp.getName())) {
                            menu.add(itemJ);

                            itemJ = null;
                        }
                        break;
                }

                eventType = xrp.next();
            }

        } catch (Exception e) {
            // Any parse or resource error ends parsing and is only logged, so menu keeps the items
            // added before the failure.
            Logger.i("BaseJCustomActionBarFragmentActivity", e.getMessage());
        } finally {
            // Closes the parser on success and on failure alike.
            xrp.close();
        }
    }

    /**
     * A linear scan over the container's children. Returns null when no button has the id, which
     * onJPrepareOptionsMenu treats as a skip.
     */
    private TextView getActionButtonById(int id) {
        for (int i = 0; i < llActionButtons.getChildCount(); i++) {
            TextView tvAction = (TextView) llActionButtons.getChildAt(i);
            if (tvAction.getId() == id) {
                return tvAction;
            }
        }

        return null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * No-op by default; subclasses override it to react to button clicks.
     */
    public void onJOptionsItemSelected(TextView v, MenuItemJ item) {
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Updates the custom title as well as the platform title. Before initActionBar runs, only the
     * platform title changes, and initActionBar copies it later.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (tvActionBarTitle != null) {
            tvActionBarTitle.setText(title);
        }

        super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        if (tvActionBarTitle != null) {
            tvActionBarTitle.setText(titleId);
        }

        super.setTitle(titleId);
    }

    public void setMenuXml(int menuXml) {
        this.menuXml = menuXml;
    }

    /**
     * The default text color for items that have no textColor of their own.
     */
    public ColorStateList getActionItemColor() {
        return getResources().getColorStateList(R.color.bj__action_bar_item_text_color_selector);
    }

    public boolean isWifiNetworkAvailable() {
        return NetworkUtils.isWifiConnected();
    }

}
