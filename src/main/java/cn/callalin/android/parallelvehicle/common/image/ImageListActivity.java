/*
 * Shows a product's pictures as one swipeable page per image category, with a tab strip above
 * them, and can open on a requested category. The product and optional category id arrive as
 * extras and are read in parseExtras. initViews binds the toolbar and load view and attaches the
 * presenter, and initData asks that presenter for the categories. The presenter answers through
 * showCategories, showError or showNoNetwork. showCategories builds the pager adapter, wires the
 * page listener that keeps categoryId current, picks the first page, and manages a one-time red
 * dot on tab 0 kept in preferences.
 */
package cn.callalin.android.parallelvehicle.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.base.BaseImageFragment;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ImageCategoryEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.userbehavior.UserBehaviorStatistics;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;

import util.EventStatistics;
import util.ListHelper;
import cn.callalin.android.parallelvehicle.utils.PreferenceUtils;

import java.util.List;

/**
 * 图片列表
 */
public class ImageListActivity extends BaseActivity implements imageview.ImageListView {
    /**
     * Extra keys shared by startWithCategory, which writes them, and parseExtras, which reads them
     * back.
     */
    private static final String PRODUCT_KEY = "product";
    private static final String CATEGORY_ID_KEY = "category_id";

    /**
     * Created and attached in initViews, so loadImages must not run before initViews.
     */
    imagepresenter.ImageListPresenter imagePresenter;

    LoadView loadView;
    Toolbar mToolbar;
    ImageView ivBack;
    TextView tvTitle;
    TextView tvSubTitle;
    TextView tvColor;
    ImageView ivColor;
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Read from the extras; canStart refuses to open the screen when it is null, so later code
     * uses it without null checks.
     */
    ProductEntity product;
    /**
     * Starts as the requested category (-2 when none is requested) and is overwritten with the
     * selected tab's id on each page selection.
     */
    int categoryId;

    /**
     * 启动器
     */
    public static void start(Context context, ProductEntity product) {
        // -2 表示不指定图片类型
        startWithCategory(context, product, -2);
    }

    /**
     * A null product starts nothing. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK, because Android requires a new task when an activity is started from
     * outside one.
     */
    public static void startWithCategory(Context context, ProductEntity product, int categoryId) {
        if (product != null) {
            Intent intent = new Intent(context, ImageListActivity.class);
            intent.putExtra(PRODUCT_KEY, product);
            intent.putExtra(CATEGORY_ID_KEY, categoryId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 统计方法
     */
    @Override
    public String getStatName() {
        return "图片列表页";
    }

    @Override
    public boolean isStatEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout-stable and layout-fullscreen flags exist from API 16, so older devices skip
        // this. They are OR-ed into the current flags so that flags already set on the decor view
        // stay in place, and they are applied before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= 16) {
            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            systemUiVisibility |= flags;
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__image_list_activity;
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        product = (ProductEntity) bundle.getSerializable(PRODUCT_KEY);
        // A missing key falls back to -2, the same "no category" value that start() passes.
        categoryId = bundle.getInt(CATEGORY_ID_KEY, -2);
    }

    @Override
    protected boolean canStart() {
        return product != null;
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("图片列表");
        // A white window background sits behind the pages while they load.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        imagePresenter = new imagepresenter.ImageListPresenter();
        imagePresenter.attachView(this);

        loadView = (LoadView) findViewById(R.id.layout_image_list_load_view);
        mToolbar = (Toolbar) findViewById(R.id.image_list_toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_image_list_navigation_button);
        tvTitle = (TextView) findViewById(R.id.tv_image_list_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_image_list_sub_title);
        tvColor = (TextView) findViewById(R.id.tv_image_list_color);
        ivColor = (ImageView) findViewById(R.id.iv_image_list_color);
        tabLayout = (TabLayout) findViewById(R.id.layout_image_list_tab);
        viewPager = (ViewPager) findViewById(R.id.layout_image_list_pager);

        tvTitle.setText(product.productName);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatistics.onEventClickBack(ImageListActivity.this);
                finish();
            }
        });

        Drawable icon = ContextCompat.getDrawable(this, R.drawable.piv__gengduoxuanze);
        // The icon is mutated before tinting so the tint does not spread to other users of the
        // same drawable resource.
        DrawableCompat.setTint(DrawableCompat.wrap(icon.mutate()),
                ContextCompat.getColor(this, R.color.core__title_bar_text_color));
        tvColor.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        // The colour label and icon start hidden; onPageSelected hides them again whenever the tab
        // changes.
        tvColor.setVisibility(View.GONE);
        ivColor.setVisibility(View.GONE);

        loadView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh on the load view repeats the first load with no delay.
                loadImages(false);
            }
        });
    }

    /**
     * true puts the tinted arrow at the right end of the title and adds left padding of twice its
     * width (a 24 px icon gives 48 px); false removes both. onPageSelected always passes false.
     */
    private void updateTitleIcon(boolean isShow) {
        if (isShow) { // show
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.piv__gengduoxuanze);
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, ContextCompat.getColor(this, R.color.core__title_bar_text_color));
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            tvTitle.setPadding(icon.getIntrinsicWidth() * 2, 0, 0, 0);
        } else { // hide
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvTitle.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void initData() {
        loadImages(false);
    }

    /**
     * Hides the tabs and shows the loading state before asking the presenter, so the old tabs stay
     * hidden until showCategories shows them again. With delay true, the request is posted to run
     * 300 ms later.
     */
    private void loadImages(boolean delay) {
        tabLayout.setVisibility(View.GONE);
        loadView.setStatus(LoadView.Status.ON_LOADING);

        if (delay) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imagePresenter.loadImageCategories(product.productId);
                }
            }, 300L);
        } else {
            imagePresenter.loadImageCategories(product.productId);
        }
    }

    @Override
    protected boolean hasTopBar() {
        return false;
    }

    @Override
    public void showError(int errCode, String errMsg) {
        // Only the load view's state changes; the error code and message are not shown.
        loadView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void showNoNetwork(String message) {
        loadView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void showCategories(final List<ImageCategoryEntity> categories) {
        // An empty or null list shows the NO_DATA state and stops here; the NO_DATA branch
        // further down is only reached with a non-empty list.
        if (CollectionUtils.isEmpty(categories)) {
            loadView.setStatus(LoadView.Status.NO_DATA);
            return;
        }
        // Captured once so that getCount stays fixed for this adapter even if the list changes
        // later.
        final int imagePageCount = ListHelper.size(categories);

        // A new adapter is set on every call, so a reload replaces all pages built from an earlier
        // list.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                BaseImageFragment fm;

                ImageCategoryEntity category = categories.get(position);
                // A category id of -1 gets the panorama fragment, which needs only the product id.
                // Every other id gets a category fragment that also receives the full category
                // list.
                switch (category.getId()) {
                    case -1:
                        fm = PanoramaImageFragment.newInstance(product.productId);
                        break;
                    default:
                        fm = CategoryImageFragment.newInstance(product, -1L, category.getId(), categories);
                        break;
                }
                return fm;
            }

            @Override
            public int getCount() {
                return imagePageCount;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Positions past the count get an empty title instead of an
                // IndexOutOfBoundsException.
                return position < getCount()
                        ? categories.get(position).getName()
                        : "";
            }
        });
        // Clears listeners left by an earlier showCategories call, so a reload does not leave two
        // copies reacting to each selection.
        viewPager.clearOnPageChangeListeners();
        ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int newPosition) {
                // Every selection resets the header: subtitle, title arrow and colour controls are
                // hidden.
                tvSubTitle.setVisibility(View.GONE);
                updateTitleIcon(false);
                tvColor.setVisibility(View.GONE);
                ivColor.setVisibility(View.GONE);
                // Once any page is selected, the red-dot flag is stored as false and the dot on
                // tab 0's custom view (if one was installed) is hidden. From then on later loads
                // skip the custom tab.
                PreferenceUtils.putBoolean("image_panorama_tab_red_dot", false);

                if (tabLayout.getTabAt(0) != null) {
                    View view = tabLayout.getTabAt(0).getCustomView();
                    if (view != null) {
                        View dot = view.findViewById(R.id.v_image_custom_tab_red_dot);
                        if (dot != null) {
                            dot.setVisibility(View.GONE);
                        }
                    }
                }

                // The bounds check stops a position outside the list from updating categoryId or
                // firing the tracking event, which is named after the tab's title.
                if (newPosition < ListHelper.size(categories)) {
                    categoryId = categories.get(newPosition).getId();
                    EventStatistics.onEvent("车型图片页-点击-tab" + categories.get(newPosition).getName());
                }
            }
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);

        tabLayout.setupWithViewPager(viewPager);

        // Defaults to true, so the dot appears until some page has been selected once.
        final boolean showPanoramaRedDot = PreferenceUtils.getBoolean("image_panorama_tab_red_dot", true);
        int index = -1;
        // Worked cases: with categoryId 3 present at position 2, the pager opens on page 2. If 3
        // is absent, a toast names the missing category and index stays -1. With -2 or a miss, a
        // product whose carPanoramaType is 0 and that has at least two pages opens on page 1;
        // anything else opens on page 0.
        if (categoryId != -2) {
            final int foundIndex = indexOfCategory(categories, categoryId);
            if (foundIndex == -1) {
                ThreadUtils.toast("该车型暂无" + getCategoryName(categoryId));
            }
            index = foundIndex;
        }

        if (index != -1) { // 打开指定图片类型的tab
            viewPager.setCurrentItem(index, false);
        } else if (product.carPanoramaType == 0 && imagePageCount > 1) {
            viewPager.setCurrentItem(1, false);
        } else {
            viewPager.setCurrentItem(0, false);
        }

        // setCurrentItem does not report a selection when the item is already 0, so the listener
        // is called by hand. This applies the header reset and records categoryId for the first
        // page.
        if (viewPager.getCurrentItem() == 0) {
            onPageChangeListener.onPageSelected(0);
        }

        if (imagePageCount == 0) {
            loadView.setStatus(LoadView.Status.NO_DATA);
        } else {
            loadView.setStatus(LoadView.Status.HAS_DATA);
            if (imagePageCount > 1) {
                // The tab strip is shown only for two or more categories; a single category shows
                // its page without tabs.
                tabLayout.setVisibility(View.VISIBLE);

                // The custom tab layout for tab 0 is only installed while the red dot flag, read
                // before the first selection, is still true, and it copies the tab's text colors
                // so it matches the standard tabs.
                if (showPanoramaRedDot) {
                    if (null != tabLayout.getTabAt(0)) {
                        // Inflated with attachToRoot false because setCustomView adds the view to
                        // the tab itself.
                        View view = getLayoutInflater().inflate(R.layout.piv__image_custom_tab, tabLayout, false);
                        TextView tv = (TextView) view.findViewById(android.R.id.text1);
                        tv.setTextColor(tabLayout.getTabTextColors());
                        tabLayout.getTabAt(0).setCustomView(view);
                    }
                }
            }
        }
    }

    /**
     * Returns the position of the first entry with the given id, skipping null entries. Returns -1
     * for a null or empty list or when no entry matches.
     */
    private int indexOfCategory(List<ImageCategoryEntity> categories, int id) {
        if (CollectionUtils.isNotEmpty(categories)) {
            for (int i = 0; i < categories.size(); i++) {
                ImageCategoryEntity category = categories.get(i);
                if (null != category && category.getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Gives the name used in the "not available" toast; ids outside -1..5 fall back to the same
     * name as 0.
     */
    private String getCategoryName(int categoryId) {
        String name;
        switch (categoryId) {
            case -1:
                name = "全景图";
                break;
            case 0:
                name = "图片";
                break;
            case 1:
                name = "外观";
                break;
            case 2:
                name = "中控";
                break;
            case 3:
                name = "座椅";
                break;
            case 4:
                name = "其他";
                break;
            case 5:
                name = "图解";
                break;
            default:
                name = "图片";
        }
        return name;
    }
}
