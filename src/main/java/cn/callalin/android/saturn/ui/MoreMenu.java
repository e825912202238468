package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;

/**
 * The "more" button of a title bar; the owner sets what a tap does with setOnClickListener.
 * It reads "更多" until an image is set.
 */
public class MoreMenu extends TextView {
    protected Activity activity;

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
}
