/*
 * Screen that shows product pages for product ids 4 and 5. Intent extras choose the mode and
 * supply the two titles. Mode 1 or 2 shows only one page under a plain title. Any other mode shows
 * a two-tab bar, adds the selected page first and adds the other one the first time its tab is
 * clicked. After that, tab clicks only hide one page and show the other.
 */
package cn.callalin.android.busybox.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;
import cn.callalin.android.busybox.lib.fragment.ProductFragment;
import cn.callalin.android.busybox.lib.view.Tab2View;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.StringUtils;

public class ProductsActivity extends CallalinActivity
    implements Tab2View.TabClickListener
{

    /**
     * Defaults apply until onCreate reads the intent: left tab, tab mode.
     */
    public ProductsActivity()
    {
        tabIndex = 0;
        openMode = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // No fragments are restored: init adds fresh ones from the intent, with their product ids.
        super.onCreate(null);
        // Both extras default to 0, which means the left tab in tab mode.
        tabIndex = getIntent().getIntExtra("__box_extra_tab_index__", 0);
        openMode = getIntent().getIntExtra("__box_extra_open_mode__", 0);
        setContentView(R.layout.box__activity_test_driving);
        init();
    }

    private void init()
    {
        tabView = (Tab2View)findViewById(R.id.tab2_view);
        titleView = (TextView)findViewById(R.id.title);
        leftText = getIntent().getStringExtra("__box_extra_tab_left_text__");
        rightText = getIntent().getStringExtra("__box_extra_tab_right_text__");
        // Empty texts become "", so titles and getStatName always get a string.
        if(StringUtils.isEmpty(leftText))
            leftText = "";
        if(StringUtils.isEmpty(rightText))
            rightText = "";
        // Modes 1 and 2 create only one fragment and register no tab listener, so the tab handlers
        // below run only in tab mode, where both fragments exist.
        if(openMode == 1)
        {
            // Single mode swaps the tab bar for a plain title.
            tabView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(leftText);
            firstFragment = new ProductFragment();
            firstFragment.setPageName(leftText);
            firstFragment.setProductId(4L);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, firstFragment).commit();
        } else
        if(openMode == 2)
        {
            tabView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(rightText);
            secondFragment = new ProductFragment();
            secondFragment.setPageName(rightText);
            secondFragment.setProductId(5L);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, secondFragment).commit();
        } else
        {
            // Both pages are created now, but only the selected one is added; the other is added
            // on its first tab click.
            tabView.setTabTitles(leftText, rightText);
            firstFragment = new ProductFragment();
            firstFragment.setPageName(leftText);
            firstFragment.setProductId(4L);
            secondFragment = new ProductFragment();
            secondFragment.setPageName(rightText);
            secondFragment.setProductId(5L);
            // Any nonzero tabIndex selects the right tab.
            if(tabIndex == 0)
            {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, firstFragment).commit();
            } else
            {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, secondFragment).commit();
                tabView.selectTab(false);
            }
            // Set after the first fragment is added, so checking the right tab above adds no second copy.
            tabView.setOnTabClickListener(this);
        }
        findViewById(R.id.box_btn_back).setOnClickListener(new ProductsBackListener(this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public String getStatName()
    {
        // For example, left "A" and right "B" give "A&B" plus a fixed suffix; two empty texts give
        // "&" plus the suffix.
        return (new StringBuilder(String.valueOf(leftText))).append("&").append(rightText).append("\u9875\u9762").toString();
    }

    @Override
    public void onLeftTabClick()
    {
        // If the page is already added, it is only shown. Otherwise the other page is hidden and
        // this one is added in one transaction, so the old page's state is kept.
        if(firstFragment.isAdded())
            showFirstFragment();
        else
            getSupportFragmentManager().beginTransaction().hide(secondFragment).add(R.id.fragment_content, firstFragment).commit();
    }

    @Override
    public void onRightTabClick()
    {
        if(secondFragment.isAdded())
            showSecondFragment();
        else
            getSupportFragmentManager().beginTransaction().hide(firstFragment).add(R.id.fragment_content, secondFragment).commit();
    }

    /**
     * Hiding and showing are committed as two separate transactions.
     */
    private void showFirstFragment()
    {
        getSupportFragmentManager().beginTransaction().hide(secondFragment).commit();
        getSupportFragmentManager().beginTransaction().show(firstFragment).commit();
    }

    private void showSecondFragment()
    {
        getSupportFragmentManager().beginTransaction().hide(firstFragment).commit();
        getSupportFragmentManager().beginTransaction().show(secondFragment).commit();
    }

    private Tab2View tabView;
    private TextView titleView;
    private String leftText;
    private String rightText;
    private ProductFragment firstFragment;
    private ProductFragment secondFragment;
    private int tabIndex;
    private int openMode;
}
