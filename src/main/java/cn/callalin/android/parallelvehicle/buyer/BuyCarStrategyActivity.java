/*
 * Screen with five tips pages shown in a pager, with a picture gallery above it acting as tabs.
 * onCreate lays the window out behind the status bar and makes the bar transparent. initViews
 * wires the layout's own toolbar and builds the five fragments, and initData attaches the pager
 * and gallery adapters and keeps the two in step. The starting page comes from the page query
 * parameter of a launch URI, and selectPage maps it to a pager index.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.base.SimpleListAdapter;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.userbehavior.UserBehaviorStatistics;
import cn.callalin.android.parallelvehicle.widget.wgallery.WGallery;

import util.EventStatistics;

import java.util.ArrayList;
import java.util.List;

public class BuyCarStrategyActivity extends BaseActivity {
    public static final String EXTRA_PAGE = "page";

    /**
     * Works from any context; outside an activity the intent is started in a new task.
     */
    public static void launch(Context context, String page) {
        Intent intent = new Intent(context, BuyCarStrategyActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean hasTopBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__buy_car_strategy;
    }

    @Override
    protected void parseExtras(Bundle savedInstanceState) {

    }

    @Override
    public void onParseUri(Uri uri) {
        if (uri != null) {
            // The page parameter is stored for selectPage, which runs at the end of initData; a
            // missing parameter leaves it null, so the first page is shown.
            page = uri.getQueryParameter("page");
        }
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout flags are set before super.onCreate builds the frame, so the content is laid
        // out under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int visibility = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(visibility);
        }
        super.onCreate(savedInstanceState);
        // Runs after the base class has applied its default status bar color and replaces it with
        // a fully transparent one.
        setStatusBarColor(0);
    }

    @Override
    protected int getMiuiStatusBarMarkModel() {
        return 0;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Uses the toolbar from this layout; its back icon logs a click-back and finishes
        // directly, without going through onBackPressed.
        toolbar = (Toolbar) findViewById(R.id.toolbar_buy_car_strategy);
        toolbar.findViewById(R.id.iv_buy_car_strategy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatistics.onEventClickBack(BuyCarStrategyActivity.this);
                finish();
            }
        });
        TextView textView = (TextView) toolbar.findViewById(R.id.tv_buy_car_strategy_title);
        textView.setText("平行进口小知识");
        // The title lives in a TextView inside the toolbar, so the action bar's own title is
        // hidden.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        gallery = (WGallery) findViewById(R.id.gallery_buy_car_strategy);
        gallery.setGravity(Gravity.CENTER_VERTICAL);
        pager = (ViewPager) findViewById(R.id.pager_buy_car_strategy);
        // A limit of 5 keeps all five pages alive, since no page is more than four away from the
        // current one.
        pager.setOffscreenPageLimit(5);
        fragments = new ArrayList<>();
        // Each fragment gets its own fixed argument; this order must match the gallery items built
        // in initData, because both lists are indexed by the same position.
        fragments.add(BuyCarStrategyFragment.newInstance(374));
        fragments.add(BuyCarStrategyFragment.newInstance(375));
        fragments.add(BuyCarStrategyFragment.newInstance(376));
        fragments.add(BuyCarStrategyFragment.newInstance(377));
        fragments.add(BuyCarStrategyFragment.newInstance(378));
    }

    Toolbar toolbar;
    WGallery gallery;
    ViewPager pager;
    private String page;

    List<BuyCarStrategyFragment> fragments;

    @Override
    protected void initData() {
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        strategyItems = new ArrayList<>();
        strategyItems.add(new StrategyItem(R.drawable.piv__gouchegonglve_11, R.drawable.piv__gouchegonglve_1, "常识"));
        strategyItems.add(new StrategyItem(R.drawable.piv__gouchegonglve_22, R.drawable.piv__gouchegonglve_2, "订车"));
        strategyItems.add(new StrategyItem(R.drawable.piv__gouchegonglve_33, R.drawable.piv__gouchegonglve_3, "提车"));
        strategyItems.add(new StrategyItem(R.drawable.piv__gouchegonglve_44, R.drawable.piv__gouchegonglve_4, "上牌"));
        strategyItems.add(new StrategyItem(R.drawable.piv__gouchegonglve_55, R.drawable.piv__gouchegonglve_5, "售后"));
        // Each gallery item shows its picture, its title and a step marker that is visible only at
        // the currently selected position.
        gallery.setAdapter(new SimpleListAdapter<StrategyItem>(this, strategyItems) {
            @Override
            public int getItemLayoutId() {
                return R.layout.piv__buy_car_strategy_gallery;
            }

            @Override
            public View getItemView(int position, View currentItemView, ViewHolder holder) {
                ImageView image = (ImageView) holder.findView(R.id.iv_buy_car_strategy_gallery);
                TextView textView = (TextView) holder.findView(R.id.tv_buy_car_strategy_gallery);
                ImageView imageStep = (ImageView) holder.findView(R.id.iv_buy_car_strategy_gallery_step);
                StrategyItem item = getItem(position);

                // A failure while binding one item is printed, and the item view is still
                // returned.
                try {
                    image.setImageResource(item.drawable);
                    imageStep.setImageResource(item.stepDrawable);
                    textView.setText(item.title);
                    imageStep.setVisibility(gallery.getSelectedItemPosition() == position ? View.VISIBLE : View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return currentItemView;
            }
        });
        gallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, the selection is read 300 ms later, after the gallery has had time
                // to move, and the pager follows only if it is on a different page; returning
                // false leaves the touch to the gallery itself.
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    gallery.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int selectedPosition = gallery.getSelectedItemPosition();
                            if (selectedPosition != pager.getCurrentItem()) {
                                pager.setCurrentItem(selectedPosition, true);
                            }
                        }
                    }, 300);
                }
                return false;
            }
        });
        // Pager changes move the gallery and log the item title; the gallery drives the pager only
        // on touch release, so the two listeners do not trigger each other in a loop.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                gallery.setSelection(position);
                EventStatistics.onEvent("常识-点击-" + strategyItems.get(position).title);
            }
        });
        // Runs after both adapters are set, so the pager can move to the requested page.
        selectPage(page);
    }

    /**
     * Finds the page value in the shortcut id array and uses its position as the pager index; for
     * example, a value matching the array's third entry selects index 2. An empty or unmatched
     * value keeps index 0, and the pager moves only when the index differs from the current item.
     */
    private void selectPage(String page) {
        int index = 0;
        if (!TextUtils.isEmpty(page)) {
            String[] pages = getResources().getStringArray(R.array.piv__shortcut_entrance_default_id);
            if (pages != null && pages.length > 0) {
                for (int i = 0; i < pages.length; i++) {
                    if (TextUtils.equals(page, pages[i])) {
                        index = i;
                        break;
                    }
                }
            }
        }
        if (index != pager.getCurrentItem()) {
            pager.setCurrentItem(index, true);
        }
    }

    @Override
    public String getStatName() {
        return "平行进口小知识";
    }

    @Override
    public boolean isStatEnabled() {
        return true;
    }

    /**
     * One gallery entry: drawable is the main picture, stepDrawable is the marker shown on the
     * selected item, and title is both the label and part of the logged event name.
     */
    private static class StrategyItem {
        int drawable;
        int stepDrawable;
        String title;

        public StrategyItem(int drawable, int stepDrawable, String title) {
            this.drawable = drawable;
            this.stepDrawable = stepDrawable;
            this.title = title;
        }
    }

    /**
     * Filled in initData in the same order as the fragments, so one pager position indexes both
     * lists.
     */
    List<StrategyItem> strategyItems;

}
