package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;

/**
 * The "more" button of a title bar; the owner sets what a tap does with setOnClickListener.
 * It reads "更多" until an image is set.
 */
public class MoreMenu extends TextView {
    protected Activity activity;
    private PopMenu popMenu;

    public MoreMenu(Context context) {
        this(context, null);
    }

    public MoreMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setPadding(20, 0, 20, 0);
        setText("更多");
    }

    public void setImage(int resId) {
        setText(null);
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Marks the menu selected while a user is signed in.
     */
    public void checkState() {
        setSelected(AccountManager.getInstance().isLogin());
    }

    public void init(Activity activity, String title) {
        init(activity, false, title);
    }

    public void init(Activity activity, boolean home, String title) {
        this.activity = activity;
        setContentDescription(title);
    }

    /**
     * The drop-down of menu items; once asked for, a tap on the menu shows it under the menu.
     */
    public PopMenu getPopMenu() {
        if (popMenu == null) {
            popMenu = new PopMenu(getContext());
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popMenu.showAsDropDown(MoreMenu.this);
                }
            });
        }
        return popMenu;
    }

    public static class PopMenu extends PopupWindow {
        private final LinearLayout items;

        public PopMenu(Context context) {
            super(context);
            items = new LinearLayout(context);
            items.setOrientation(LinearLayout.VERTICAL);
            items.setBackgroundColor(0xFFFFFFFF);
            setContentView(items);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
        }

        public void addMenuItem(PopMenuItem item) {
            items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public int getItemCount() {
            return items.getChildCount();
        }

        public PopMenuItem getItem(int index) {
            return (PopMenuItem) items.getChildAt(index);
        }
    }

    /**
     * One line of the drop-down: an icon and a word.
     */
    public static class PopMenuItem extends TextView {
        public PopMenuItem(Context context) {
            super(context);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(30, 24, 40, 24);
            setCompoundDrawablePadding(16);
            setTextColor(0xFF333333);
        }

        public void setImage(int resId) {
            setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }
}
