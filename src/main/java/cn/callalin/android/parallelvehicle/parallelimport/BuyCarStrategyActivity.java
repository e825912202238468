/*
 * Shows a five-section guide to buying a parallel-import car: a horizontal gallery of step icons
 * above a ViewPager of five content fragments. The gallery index, the pager page and the items
 * index all refer to the same step. The two widgets stay in sync both ways. Releasing a touch on
 * the gallery moves the pager to the gallery's selection after a delay, and each page change moves
 * the gallery and logs a click event. The starting page comes from the "page" query parameter of
 * the launching URI, matched against a string-array resource. The screen draws behind a
 * transparent status bar with its own toolbar.
 */
package cn.callalin.android.parallelvehicle.parallelimport;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import cn.callalin.android.parallelvehicle.base.parallelimport.BaseListAdapter;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.userbehavior.UserBehaviorUtils;
import cn.callalin.android.parallelvehicle.widget.wgallery.WGallery;

import java.util.ArrayList;
import java.util.List;

public class BuyCarStrategyActivity extends ParallelImportBaseActivity {

    /**
     * The layout's own toolbar, used because useToolbar turns off the base class toolbar.
     */
    Toolbar toolbar;
    WGallery gallery;
    ViewPager pager;
    /**
     * Five content pages built in initViews; position i pairs with items.get(i).
     */
    List<StrategyFragment> fragments;
    /**
     * Gallery entries built in initData in the same order as fragments. Their titles also form the
     * names of the page-change statistics events.
     */
    List<StrategyItem> items;

    /**
     * Raw "page" query value from the launch URI, or null. selectPageById reads it at the end of
     * initData.
     */
    private String page;

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__buy_car_strategy;
    }

    /**
     * No extras are read; the starting page arrives only through handleUri.
     */
    @Override
    protected void readExtras(Bundle intentExtras) {

    }

    /**
     * A null URI leaves page null, which selectPageById treats as the first page.
     */
    @Override
    public void handleUri(Uri uri) {
        if (uri != null) {
            page = uri.getQueryParameter("page");
        }
    }

    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 16 and up, LAYOUT_STABLE and LAYOUT_FULLSCREEN are ORed into the existing flags,
        // which are kept, so content lays out under the status bar. They are set before
        // super.onCreate runs the base setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int visibility = getWindow().getDecorView().getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(visibility);
        }
        super.onCreate(savedInstanceState);
        // 0 is a fully transparent ARGB color, so the content drawn under the status bar shows
        // through it.
        setStatusBarColor(0);
    }

    protected int getMiuiStatusBarMarkModel() {
        return 0;
    }

    @Override
    protected void initViews(Bundle bundle) {
        toolbar = (Toolbar) findViewById(R.id.toolbar_buy_car_strategy);
        // back
        toolbar.findViewById(R.id.iv_buy_car_strategy_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserBehaviorUtils.onEventClickBack(BuyCarStrategyActivity.this);
                        finish();
                    }
                }
        );

        // title
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_buy_car_strategy_title);
        tvTitle.setText("平行进口小知识");

        // The toolbar is registered as the action bar, but its built-in title is hidden because
        // tv_buy_car_strategy_title already shows the text.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        gallery = (WGallery) findViewById(R.id.gallery_buy_car_strategy);
        gallery.setGravity(Gravity.CENTER_VERTICAL);

        pager = (ViewPager) findViewById(R.id.pager_buy_car_strategy);
        // A limit of 5 with five pages keeps every page fragment alive. Jumping between distant
        // steps from the gallery then never destroys and rebuilds a page.
        pager.setOffscreenPageLimit(5);

        fragments = new ArrayList<>();
        // One fragment per step, in gallery order; each numeric argument is passed to newInstance
        // as given.
        fragments.add(StrategyFragment.newInstance(374));
        fragments.add(StrategyFragment.newInstance(375));
        fragments.add(StrategyFragment.newInstance(376));
        fragments.add(StrategyFragment.newInstance(377));
        fragments.add(StrategyFragment.newInstance(378));
    }

    @Override
    protected void initData() {
        // The adapter serves fragments from the list by position, so it depends on fragments
        // having been filled in initViews.
        pager.setAdapter(
                new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }
                }
        );

        items = new ArrayList<>();
        // Each item holds the gallery image, the step marker shown only under the selected entry,
        // and the title.
        items.add(new StrategyItem(R.drawable.piv__gouchegonglve_11, R.drawable.piv__gouchegonglve_1, "常识"));
        items.add(new StrategyItem(R.drawable.piv__gouchegonglve_22, R.drawable.piv__gouchegonglve_2, "订车"));
        items.add(new StrategyItem(R.drawable.piv__gouchegonglve_33, R.drawable.piv__gouchegonglve_3, "提车"));
        items.add(new StrategyItem(R.drawable.piv__gouchegonglve_44, R.drawable.piv__gouchegonglve_4, "上牌"));
        items.add(new StrategyItem(R.drawable.piv__gouchegonglve_55, R.drawable.piv__gouchegonglve_5, "售后"));

        gallery.setAdapter(
                new BaseListAdapter<StrategyItem>(this, items) {
                    @Override
                    public int getItemLayoutId() {
                        return R.layout.piv__buy_car_strategy_gallery;
                    }

                    @Override
                    public View bindView(int position, View convertView, BaseListAdapter.ViewHolder holder) {
                        ImageView iv = (ImageView) holder.findView(R.id.iv_buy_car_strategy_gallery);
                        TextView tv = (TextView) holder.findView(R.id.tv_buy_car_strategy_gallery);
                        ImageView ivStep = (ImageView) holder.findView(R.id.iv_buy_car_strategy_gallery_step);

                        StrategyItem item = getItem(position);
                        try {
                            iv.setImageResource(item.drawable);
                            ivStep.setImageResource(item.stepDrawable);
                            tv.setText(item.title);
                            ivStep.setVisibility(gallery.getSelectedItemPosition() == position ? View.VISIBLE : View.INVISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return convertView;
                    }
                }
        );

        gallery.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // once the gallery settles after a touch, move the pager to its selection
                        if (event.getAction() == MotionEvent.ACTION_UP
                                || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            gallery.postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            int position = gallery.getSelectedItemPosition();
                                            // Skips the call when the pager already shows that
                                            // page.
                                            if (position != pager.getCurrentItem()) {
                                                pager.setCurrentItem(position, true);
                                            }
                                        }
                                    }
                                    , 300
                            );
                        }

                        // Returning false leaves the event to the gallery itself, so scrolling and
                        // flinging still work; this listener only observes the release.
                        return false;
                    }
                }
        );


        pager.addOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the gallery in step with both swipes and programmatic page
                        // changes. For example, reaching page 1 selects the 订车 entry and logs
                        // "点击订车".
                        gallery.setSelection(position);

                        // data_statistics
                        UserBehaviorUtils.onEvent(BuyCarStrategyActivity.this, "点击" + items.get(position).title);
                    }
                }
        );


        // Runs last, after both listeners are registered, so a starting jump also moves the
        // gallery and logs its event. When the target is page 0, which a freshly set adapter
        // already shows, no jump and no event happen.
        selectPageById(page);
    }

    /**
     * Uses pageId's index in the piv__shortcut_entrance_default_id array as the pager position, so
     * that array's order must match the page order. An empty or unmatched id falls back to 0. For
     * example, if pageId equals the array's third entry, p is 2 and the pager smoothly scrolls to
     * the 提车 page.
     */
    private void selectPageById(String pageId) {
        int p = 0;
        if (!TextUtils.isEmpty(pageId)) {
            String[] ids = getResources().getStringArray(R.array.piv__shortcut_entrance_default_id);
            if (ids != null && ids.length > 0) {
                for (int i = 0; i < ids.length; i++) {
                    String id = ids[i];
                    if (TextUtils.equals(pageId, id)) {
                        p = i;
                        break;
                    }
                }
            }
        }
        if (p != pager.getCurrentItem()) {
            pager.setCurrentItem(p, true);
        }
    }

    @Override
    public String getStatName() {
        return "平行进口小知识";
    }

    @Override
    public boolean shouldRecordStatistics() {
        return true;
    }

    /**
     * One gallery entry; instances are created only in initData.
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

}
