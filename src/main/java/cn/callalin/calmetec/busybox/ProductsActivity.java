/*
 * Hosts one product fragment chosen by an open mode passed in the launch intent. Mode 1 shows
 * LeftTabFragment titled with the left text, and mode 2 shows RightTabFragment titled with the
 * right text; in both the tab bar is hidden in favour of a plain title. start packs the mode and
 * texts into extras, onCreate reads them, and init attaches the fragment, reusing one the fragment
 * manager has already restored. The tab callbacks add or show the matching fragment and hide the
 * other.
 */
package cn.callalin.calmetec.busybox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;

public class ProductsActivity extends CallalinActivity implements Tab2View.OnTabSwitchListener {

    private static final String EXTRA_OPEN_MODE = "__box_extra_open_mode__";
    private static final String EXTRA_TAB_INDEX = "__box_extra_tab_index__";
    private static final String EXTRA_TAB_LEFT_TEXT = "__box_extra_tab_left_text__";
    private static final String EXTRA_TAB_RIGHT_TEXT = "__box_extra_tab_right_text__";

    public static final int OPEN_MODE_LEFT = 1;
    public static final int OPEN_MODE_RIGHT = 2;

    private String leftTabText;
    private String rightTabText;
    private LeftTabFragment leftFragment;
    private RightTabFragment rightFragment;

    private int openMode = OPEN_MODE_LEFT;

    public static void start(Context context, int openMode, String leftText, String rightText, int tabIndex) {
        Intent intent = new Intent(context, ProductsActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_OPEN_MODE, openMode);
        intent.putExtra(EXTRA_TAB_LEFT_TEXT, leftText);
        intent.putExtra(EXTRA_TAB_RIGHT_TEXT, rightText);
        // The tab index extra is written only for open mode 0, which matches neither OPEN_MODE
        // constant.
        if (openMode == 0) {
            intent.putExtra(EXTRA_TAB_INDEX, tabIndex);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to OPEN_MODE_LEFT.
        openMode = getIntent().getIntExtra(EXTRA_OPEN_MODE, OPEN_MODE_LEFT);
        setContentView(R.layout.calmetec__activity_test_driving);
        init();
    }

    private void init() {
        Tab2View tab2View = (Tab2View) findViewById(R.id.tab2_view);
        TextView titleView = (TextView) findViewById(R.id.title);
        leftTabText = getIntent().getStringExtra(EXTRA_TAB_LEFT_TEXT);
        rightTabText = getIntent().getStringExtra(EXTRA_TAB_RIGHT_TEXT);
        // Texts that StringUtils judges empty are replaced with an empty string, so the title,
        // page name and getStatName get a non-null value.
        if (StringUtils.isEmpty(leftTabText)) {
            leftTabText = "";
        }
        if (StringUtils.isEmpty(rightTabText)) {
            rightTabText = "";
        }
        // After recreation the fragment manager has already restored the fragment in this
        // container; reusing it and skipping the add avoids stacking a second copy.
        Object current = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // Any open mode other than 1 or 2 attaches no fragment and leaves the tab bar and title as
        // the layout defines them.
        if (openMode == OPEN_MODE_LEFT) {
            tab2View.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(leftTabText);
            leftFragment = current instanceof LeftTabFragment ? (LeftTabFragment) current : new LeftTabFragment();
            // The page name is set on both a new and a restored fragment, since the name is not
            // carried through recreation by this code.
            leftFragment.setPageName(leftTabText);
            if (leftFragment != current) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_content, leftFragment)
                        .commit();
            }
        } else if (openMode == OPEN_MODE_RIGHT) {
            tab2View.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(rightTabText);
            rightFragment = current instanceof RightTabFragment ? (RightTabFragment) current : new RightTabFragment();
            rightFragment.setPageName(rightTabText);
            if (rightFragment != current) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_content, rightFragment)
                        .commit();
            }
        }
        findViewById(R.id.box_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        // Joins both tab texts with "&" and a fixed suffix; a side whose text was not passed
        // contributes an empty string.
        return leftTabText + "&" + rightTabText + "页面";
    }

    @Override
    public void onLeftTabSelected() {
        // The first selection adds the fragment; later selections only swap visibility.
        if (leftFragment.isAdded()) {
            showLeftFragment();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_content, leftFragment)
                    .commit();
        }
    }

    @Override
    public void onRightTabSelected() {
        if (rightFragment.isAdded()) {
            showRightFragment();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_content, rightFragment)
                    .commit();
        }
    }

    /**
     * Hides the right fragment and shows the left one in two separate transactions committed back
     * to back.
     */
    private void showLeftFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .hide(rightFragment)
                .commit();
        getSupportFragmentManager()
                .beginTransaction()
                .show(leftFragment)
                .commit();
    }

    private void showRightFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .hide(leftFragment)
                .commit();
        getSupportFragmentManager()
                .beginTransaction()
                .show(rightFragment)
                .commit();
    }
}
