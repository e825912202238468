package cn.callalin.xiaomi.android.wz.activity;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.xiaomi.android.wz.R;

/**
 * Base of the older insurance screens: setContentView puts the screen's layout below a title bar
 * that holds the back button and the title.
 */
public abstract class WzBaseActivity extends CallalinActivity {

    protected ImageButton backButton;
    protected TextView tvTitle;
    protected ImageButton rightButton;
    /** The back button and a right-hand text button, as WeiZhangListInfoActivity names them. */
    protected ImageView ivLeft;
    protected TextView tvRight;

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.wz__base_title_root, null);
        inflater.inflate(layoutResID, root, true);
        super.setContentView(root);
        backButton = (ImageButton) findViewById(R.id.wz_base_back);
        tvTitle = (TextView) findViewById(R.id.wz_base_title);
        rightButton = (ImageButton) findViewById(R.id.right_button);
        ivLeft = backButton;
        tvRight = (TextView) findViewById(R.id.btn_right);
    }

    /** Lays the pager out again after its page changed. */
    protected void adjustViewPager(ViewPager viewPager) {
        viewPager.requestLayout();
    }
}
