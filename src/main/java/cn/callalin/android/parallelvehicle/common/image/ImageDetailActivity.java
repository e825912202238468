/*
 * Shows a product's car photos in a full-screen ViewPager, grouped into categories with ids 0 to 5
 * that the tab row jumps between. The ImageDetailEntity arrives through the intent. Images already
 * held in the static ImageDetailEntity list fill the current category, and every other slot starts
 * as a null placeholder. When the adapter reports a null slot, missedListener picks a 30-item
 * window, records it in loadingRanges and asks ImageDataLoader for it. onImageLoaded or
 * onImageLoadFailed later clears that range, and a load also fills the adapter. pageIndex,
 * categoryId and scrollingForward are shared between the page listener, the miss handler and the
 * title text, and findViews needs parseExtras to have set detailEntity with a product first.
 */
package cn.callalin.android.parallelvehicle.common.image;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.libui.views.PullDownDismissFrameLayout;
import cn.callalin.android.parallelvehicle.askprice.AskPriceActivity;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.CarImageEntity;
import cn.callalin.android.parallelvehicle.model.entity.ImageCategoryEntity;
import cn.callalin.android.parallelvehicle.model.entity.ImageDetailEntity;
import cn.callalin.android.parallelvehicle.model.entity.ImageDetailModel;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.order.OrderType;
import cn.callalin.android.parallelvehicle.utils.ImageCountUtils;
import cn.callalin.android.parallelvehicle.userbehavior.EntrancePage;
import cn.callalin.android.parallelvehicle.userbehavior.StatisticsKeyBuilder;
import cn.callalin.android.parallelvehicle.userbehavior.UserBehaviorStatistics;
import cn.callalin.android.core.activity.share.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.config.ShareConfig;
import cn.sharesdk.framework.Platform;

import fv.ImageDataLoader;
import fw.ImageLoadListener;
import util.EventStatistics;
import gx.ImageLoader;
import util.ListHelper;
import gy.TogglePanel;
import cn.callalin.android.share.refactor.callback.ShareCallbacks.ShareListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 图片详情页.
 */
public class ImageDetailActivity extends BaseActivity implements View.OnClickListener, StatNameProvider, ImageLoadListener,
        TogglePanel.Listener {
    private static final String TAG = ImageDetailActivity.class.getSimpleName();

    // 参数传递
    public static final String EXTRA_ENTITY = "image_detail_entity";

    // 数据
    private ImagePagerAdapter pagerAdapter;
    /**
     * Set from the intent in parseExtras. Its product is later read without null checks in
     * findViews, the listeners and the statistics, so the finish in parseExtras is what protects
     * those reads.
     */
    private ImageDetailEntity detailEntity;
    /**
     * Absolute pager position of the shown page. It starts as the index inside the category from
     * the entity, setupPager turns it into an absolute position, and onPageSelected keeps it
     * current after that.
     */
    private int pageIndex;
    /**
     * Category of the shown page, narrowed from the entity's long id. onPageSelected refreshes it,
     * and the title numbering subtracts that category's offset.
     */
    int categoryId;
    /**
     * Passed only to the initial load in initData.
     */
    long cursor;
    /**
     * True when the last page selection moved to a higher position. missedListener uses it to pick
     * a load direction when the missing slot is the current page.
     */
    boolean scrollingForward;
    /**
     * Built with this activity as its ImageLoadListener, so its results come back through
     * onImageLoaded and onImageLoadFailed.
     */
    private ImageDataLoader imageLoader;
    // 标题栏标题是否带车款名
    private boolean showCarNameInTitle = false;

    // 加载中的列表<categoryId, List<Pair<start, end>>>
    private SparseArray<List<Pair<Long, Long>>> loadingRanges = new SparseArray<>(5);

    /**
     * 启动大图.
     */
    public static void start(Context context, ImageDetailEntity entity) {
        // A null entity starts nothing, so parseExtras never sees a missing extra from this path.
        if (entity == null) {
            return;
        }

        Intent intent = new Intent(context, ImageDetailActivity.class);
        // Read back in parseExtras with getSerializable under the same key.
        intent.putExtra(EXTRA_ENTITY, entity);
        context.startActivity(intent);
    }

    /**
     * 添加正在加载的区间
     */
    private void addLoadingRange(int categoryId, long start, long end) {
        // Each category gets its own list, created on first use and stored again every time.
        // Duplicate ranges are kept. Both ends are inclusive, matching the check in
        // missedListener.
        List<Pair<Long, Long>> list = loadingRanges.get(categoryId);
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(Pair.create(start, end));
        loadingRanges.put(categoryId, list);
    }

    /**
     * 移除已经加载完毕的区间
     */
    private void removeLoadingRange(int categoryId, long start, long end) {
        List<Pair<Long, Long>> list = loadingRanges.get(categoryId);
        if (list != null) {
            // Removal matches by value through Pair equality, so start and end must equal the
            // values given to addLoadingRange. Only the first equal entry goes.
            list.remove(Pair.create(start, end));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__image_detail_activity;
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        detailEntity = (ImageDetailEntity) bundle.getSerializable(EXTRA_ENTITY);
        // Without a product the activity ends here, and the return skips reading the index,
        // category and cursor.
        if (detailEntity == null || detailEntity.getProduct() == null) {
            finishOnStart();
            return;
        }
        // Position inside the category. setupPager adds the category offset to it later.
        pageIndex = detailEntity.getIndex();
        // Cast to int because the SparseArray keys, the tab switch and the adapter lookups all
        // take int ids.
        categoryId = (int) detailEntity.getCategoryId();
        cursor = detailEntity.getCursor();
    }

    @Override
    protected void initViews(Bundle bundle) {
        setSwipeEnabled(false);
        setTitle("图片预览");
        findViews();
        bindListeners();
    }

    public void findViews() {
        // Reads detailEntity.getProduct().price below, so this must run after parseExtras has
        // succeeded.
        pullDownLayout = (PullDownDismissFrameLayout) findViewById(R.id.image_detail_pull_down_layout);
        toolbar2 = (Toolbar) findViewById(R.id.titleBar);
        // The toolbar becomes the action bar so the share and save menu shows on it. The built-in
        // title is switched off because tvTitle carries the page text.
        setSupportActionBar(toolbar2);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0f);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        bottomLayout = findViewById(R.id.image_detail_bottom_layout);
        tabLayout = findViewById(R.id.image_detail_tab);
        tabStub = findViewById(R.id.image_detail_tab_stub);

        tabPicture = (TextView) findViewById(R.id.image_detail_tab_picture);
        tabSurface = (TextView) findViewById(R.id.image_detail_tab_surface);
        tabCenterControl = (TextView) findViewById(R.id.image_detail_tab_center_control);
        tabSeat = (TextView) findViewById(R.id.image_detail_tab_seat);
        tabOther = (TextView) findViewById(R.id.image_detail_tab_other);
        tabIllustrate = (TextView) findViewById(R.id.image_detail_tab_illustrate);
        infoLayout = findViewById(R.id.image_detail_info);

        carTypeName = (TextView) findViewById(R.id.image_detail_car_type_name);
        fromSource = (TextView) findViewById(R.id.image_detail_from);
        priceLayout = findViewById(R.id.image_detail_price_layout);
        priceView = (TextView) findViewById(R.id.tv_price);
        // The portrait and landscape price views get the same formatted price. Orientation changes
        // only switch which layout is visible.
        priceView.setText(ImageCountUtils.formatPrice(detailEntity.getProduct().price));
        askPrice = (TextView) findViewById(R.id.tv_ask_price);

        askPriceLandscape = (TextView) findViewById(R.id.tv_ask_price_landscape);
        priceLayoutLandscape = findViewById(R.id.image_detail_price_layout_landscape);
        priceLandscape = (TextView) findViewById(R.id.image_detail_price_landscape);
        priceLandscape.setText(ImageCountUtils.formatPrice(detailEntity.getProduct().price));

        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    public void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back event is recorded before finish(), and finish() plays the custom exit
                // animation.
                UserBehaviorStatistics.onEventClickBack(ImageDetailActivity.this);
                finish();
            }
        });

        // Page selection drives the car name, the tab highlight and the title.
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabPicture.setOnClickListener(this);
        tabSurface.setOnClickListener(this);
        tabCenterControl.setOnClickListener(this);
        tabSeat.setOnClickListener(this);
        tabOther.setOnClickListener(this);
        tabIllustrate.setOnClickListener(this);
        // One listener serves both ask-price buttons. It logs the event, marks the image page as
        // the entrance, then opens AskPriceActivity for this product.
        View.OnClickListener askPriceListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatistics.onEventAskPrice(ImageDetailActivity.this,
                        OrderType.PARALLEL_IMPORT_GET_PRICE,
                        detailEntity.getProduct().seriesId, 0L, 0L,
                        EntrancePage.Second.IMAGE_DETAIL);
                EntrancePage.setSecondEntrance(EntrancePage.Second.IMAGE_DETAIL);

                EventStatistics.onEvent("车型详情-图片-点击-主询价",
                        new android.util.Pair<>("double4", detailEntity.getProduct().productId));

                AskPriceActivity.start(ImageDetailActivity.this,
                        detailEntity.getProduct().productId,
                        OrderType.PARALLEL_IMPORT_GET_PRICE);
            }
        };
        askPrice.setOnClickListener(askPriceListener);
        askPriceLandscape.setOnClickListener(askPriceListener);

        // Only landscape is set up here. In portrait the layout's own starting visibility stays
        // until a configuration change calls showPortraitInfo.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandscapeInfo();
        }

        pullDownLayout.setDragListener(new PullDownDismissFrameLayout.DragListener() {

            @Override
            public void onDragStart() {
                //拖动关闭时隐藏面板
                if (bottomPanel != null && bottomPanel.isShowing()) {
                    // Hides the bottom panel while the user drags to dismiss, so it is not left on
                    // screen during the drag.
                    bottomPanel.hide();
                }
            }

            @Override
            public void onDrag(int offset) {

            }

            @Override
            public void onDragFinish() {
                // finish() sets the exit animation, and the later call with 0, 0 replaces it, so a
                // drag dismiss closes with no animation. The order of these two calls matters.
                finish();
                overridePendingTransition(0, 0);
                UserBehaviorStatistics.onEventDragClose(ImageDetailActivity.this, "下拉关闭返回");
            }

            @Override
            public void onDragCancel() {

            }
        });
        showGuideOnce("MaskPullDown_Image", R.drawable.piv__mask_image_pull_to_close);
    }

    @Override
    protected void onOverlayRemoved(String label) {
        // Puts back the same status bar colour that onCreate sets once the overlay is gone.
        setStatusBarColor(Color.parseColor("#99303034"));
    }

    @Override
    protected void initData() {
        // getOrCreateEntity keeps these calls off a null entity. The loader gets the product, the
        // colour id and this activity as its callback.
        imageLoader = new ImageDataLoader(getOrCreateEntity().getProduct(), getOrCreateEntity().getColorId(), this);
        imageLoader.loadInitial(getOrCreateEntity().getCategoryId(), cursor);

        // Shown and hidden through toggleListener when an image is tapped, and hidden when a
        // pull-down drag starts.
        bottomPanel = new TogglePanel(this, 1, 0, this);

        ImageDetailModel model = new ImageDetailModel();
        //查询指定页，不一定会有值
        if (CollectionUtils.isNotEmpty(ImageDetailEntity.getImageList())) {
            // The static list is cleared right after it is read, so one launch uses it only once.
            // When it is empty, the model gets no lists at all.
            List<CarImageEntity> allImageList = ImageDetailEntity.getImageList();
            ImageDetailEntity.setImageList(null);

            List<ImageCategoryEntity> categoryList = detailEntity.getCategoryList();
            if (categoryList != null) {
                for (ImageCategoryEntity entity : categoryList) {
                    // Each category's list is padded to this count. For example, with count 50 and
                    // 20 images for the current category, that category gets 20 images plus 30
                    // nulls, and every other category gets only nulls.
                    int count = (int) entity.getCount();

                    // 只有当前分类使用已有图片，其余分类用空项占位，等待加载
                    List<CarImageEntity> imageList = entity.getId() == categoryId ? allImageList : null;

                    imageList = padImageList(imageList, count);

                    // Ids 0 to 5 go to their model lists. Any other id is dropped.
                    if (entity.getId() == 1) {
                        model.setSurfaceImageList(imageList);
                    } else if (entity.getId() == 2) {
                        model.setCenterControlImageList(imageList);
                    } else if (entity.getId() == 3) {
                        model.setSeatImageList(imageList);
                    } else if (entity.getId() == 4) {
                        model.setOtherImageList(imageList);
                    } else if (entity.getId() == 5) {
                        model.setIllustrateImageList(imageList);
                    } else if (entity.getId() == 0) {
                        model.setPictureList(imageList);
                    }
                }
            }
        }
        List<ImageCategoryEntity> categoryList = detailEntity.getCategoryList();
        // The tab row appears only with more than one category, but not with exactly two when the
        // entity has a panorama. For example, categories [0, 1] plus a panorama show the stub
        // instead.
        if (ListHelper.size(categoryList) > 1
                && !(ListHelper.size(categoryList) == 2 && detailEntity.hasPanorama())) {
            tabLayout.setVisibility(View.VISIBLE);
            tabStub.setVisibility(View.GONE);

            tabPicture.setVisibility(View.GONE);
            tabSurface.setVisibility(View.GONE);
            tabCenterControl.setVisibility(View.GONE);
            tabIllustrate.setVisibility(View.GONE);

            tabSeat.setVisibility(View.GONE);
            tabOther.setVisibility(View.GONE);
            // Every tab is hidden first, and then only categories with a positive count get a
            // visible tab. Null entries are skipped.
            for (ImageCategoryEntity entity : categoryList) {
                if (entity == null || entity.getCount() <= 0) {
                    continue;
                }
                if (entity.getId() == 1) {
                    tabSurface.setVisibility(View.VISIBLE);
                } else if (entity.getId() == 2) {
                    tabCenterControl.setVisibility(View.VISIBLE);
                } else if (entity.getId() == 3) {
                    tabSeat.setVisibility(View.VISIBLE);
                } else if (entity.getId() == 5) {
                    tabIllustrate.setVisibility(View.VISIBLE);
                } else if (entity.getId() == 4) {
                    tabOther.setVisibility(View.VISIBLE);
                } else if (entity.getId() == 0) {
                    tabPicture.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tabLayout.setVisibility(View.GONE);
            tabStub.setVisibility(View.VISIBLE);
        }

        // Passing false makes setupPager convert the starting pageIndex from a position in the
        // category to a pager position.
        setupPager(model, false);
    }

    @Override
    public String getStatName() {
        return "图片详情页";
    }

    @Override
    public boolean isStatEnabled() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        StatisticsKeyBuilder statisticsParams = new StatisticsKeyBuilder();
        if (detailEntity != null) {
            // Only detailEntity is null-checked here, so its product is assumed present.
            statisticsParams.put("seriesId", detailEntity.getProduct().seriesId);
            statisticsParams.put("modelId", detailEntity.getProduct().modelId);
        }
        return statisticsParams.build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 自定义进入动画
        overridePendingTransition(R.anim.core__bottom_panel_in, R.anim.piv__activity_stay);
        // On API 16 and later, content is laid out behind the status bar. The flags are set before
        // super.onCreate sets up the window.
        if (Build.VERSION.SDK_INT >= 16) {
            int uiVisibility = getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
        }
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.parseColor("#99303034"));
        // On API 21 and later, the translucent-status window flag is cleared. That flag would
        // otherwise override a colour set on the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The result length is the larger of count and the input size, and nothing is ever cut. For
     * example, 3 images with count 5 give [a, b, c, null, null], and 6 images with count 5 stay at
     * 6. A negative count throws, because ArrayList rejects a negative capacity.
     */
    private List<CarImageEntity> padImageList(List<CarImageEntity> imageList, int count) {
        List<CarImageEntity> newList = new ArrayList<>(count);

        if (imageList != null) {
            newList.addAll(imageList);
        }
        if (newList.size() < count) {
            for (int i = newList.size(); i < count; i++) {
                newList.add(null);
            }
        }
        return newList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.piv__menu_image_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Share and save are handled here. Any other item goes to the superclass.
        if (id == R.id.share) {
            shareDetail();
            return true;
        } else if (id == R.id.save) {
            savePicture();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks exactly the given tab as selected. A view that is not a tab clears all of them.
     */
    private void updateTabSelection(View selected) {
        tabPicture.setSelected(selected == tabPicture);
        tabSurface.setSelected(selected == tabSurface);
        tabCenterControl.setSelected(selected == tabCenterControl);
        tabSeat.setSelected(selected == tabSeat);
        tabOther.setSelected(selected == tabOther);
        tabIllustrate.setSelected(selected == tabIllustrate);
    }

    private void shareDetail() {
        if (detailEntity == null || detailEntity.getProduct() == null) {
            return;
        }
        ProductEntity product = detailEntity.getProduct();
        // The extras carry the product id, a title of price plus name, and a dealer description.
        // The share view is set to the SINA channel. Cancel shows the same toast as an error.
        ShareManager.Params params = new ShareManager.Params("pingxingzhijia-car-detail");
        Map<String, String> shareExtra = new HashMap<>();
        shareExtra.put("productId", String.valueOf(product.productId));
        shareExtra.put("title", ImageCountUtils.formatPrice(product.price) + "|" + product.productName + " 帮我看看");
        shareExtra.put("description", "车商：" + product.dealerName + "。" + "点击查看更多详情。");
        params.setExtraParams(shareExtra);
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.setShareChannel(ShareChannel.SINA);

        ShareManager.getInstance().share(shareConfig, params, new ShareListener() {
            @Override
            public void onError(Platform platform, int errorCode, Throwable throwable) {
                cn.callalin.android.core.ui.ToastUtils.show("分享失败");
            }

            @Override
            public void onComplete(Platform platform, int status, HashMap<String, Object> data) {
                cn.callalin.android.core.ui.ToastUtils.show("分享成功");
            }

            @Override
            public void onCancel(Platform platform, int status) {
                cn.callalin.android.core.ui.ToastUtils.show("分享失败");
            }

            @Override
            public void onShareError(ShareManager.Params params, Throwable throwable) {
                cn.callalin.android.core.ui.ToastUtils.show("分享失败");
            }
        });
    }

    private void savePicture() {
        // Each check below stops the save and shows its own message, except a full storage, which
        // returns here without a toast.
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            Toast.makeText(this, getResources().getString(R.string.piv__save_pic_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses pageIndex, so the shown page is saved. A null placeholder that has not loaded yet
        // counts as a failure.
        CarImageEntity imageEntity = pagerAdapter.getImageAt(pageIndex);
        if (imageEntity == null) {
            Toast.makeText(this, getResources().getString(R.string.piv__save_pic_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!new File(ListHelper.getPicturePath()).exists()) {
            Toast.makeText(this, getResources().getString(R.string.piv__save_pic_no_sdcard), Toast.LENGTH_SHORT).show();
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, getResources().getString(R.string.piv__save_pic_no_sdcard_permission), Toast.LENGTH_SHORT).show();
            return;
        }

        if (ListHelper.isStorageFull(this)) {
            return;
        }

        String saveDirectory = ListHelper.getSaveDirectory();
        File file = new File(saveDirectory);
        if (!file.exists()) {
            // mkdir creates only the last directory level, and its result is not checked.
            file.mkdir();
        }

        final String url = imageEntity.getImage().getBigUrl();
        // The big image is fetched as a Bitmap through Glide. A fetch error shows a toast, and
        // storing is done by ImageLoader.saveImage.
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                ImageLoader.saveImage(url, bitmap);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {
                Toast.makeText(ImageDetailActivity.this, "~_~ 图片下载失败。", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setupPager(ImageDetailModel model, boolean keepCurrentItem) {
        if (model == null) {
            return;
        }

        CarImageEntity oldEntity = null;
        // A negative pageIndex skips both the capture and the offset shift.
        if (pageIndex >= 0) {
            if (keepCurrentItem) {
                if (pagerAdapter != null) {
                    oldEntity = pagerAdapter.getImageAt(pageIndex);
                }
            } else {
                // Turns the position in the category into a pager position. For example, index 3
                // in a category whose offset is 45 gives 48.
                pageIndex = pageIndex + model.getCategoryOffset(categoryId);
            }
        }

        pagerAdapter = new ImagePagerAdapter(model);
        pagerAdapter.setToggleListener(toggleListener);
        pagerAdapter.setMissedListener(missedListener);
        viewPager.setAdapter(pagerAdapter);

        if (oldEntity != null) {
            // Moves to wherever the previously shown image now sits in the new adapter.
            pageIndex = pagerAdapter.getPositionOf(oldEntity);
        }
        viewPager.setCurrentItem(pageIndex, false);
        // 如果pageIndex初始值就是0，不会回调onPageSelected，所以为了调用pageChangeListener，手工发一次
        if (pageIndex == 0) {
            ToastUtils.post(new Runnable() {
                @Override
                public void run() {
                    pageChangeListener.onPageSelected(0);
                }
            });
        }
    }

    /**
     * A null entity is a slot not loaded yet and clears the name. The source text is hidden, with
     * its space kept, until the image has loaded, and then it is shown.
     */
    private void updateCarInfo(CarImageEntity entity) {
        if (entity == null) {
            carTypeName.setText(null);
            fromSource.setVisibility(View.INVISIBLE);
        } else {
            fromSource.setVisibility(View.VISIBLE);
            carTypeName.setText(getCarName(entity));
        }
    }

    private ImageDetailEntity getOrCreateEntity() {
        if (detailEntity == null) {
            detailEntity = new ImageDetailEntity();
        }
        return detailEntity;
    }

    /**
     * Expects a loaded entity to always carry a product.
     */
    private String getCarName(CarImageEntity entity) {
        return entity == null ? "" : entity.getProduct().productName;
    }

    @Override
    public void finish() {
        // Calls through this method get the exit animation. The drag-dismiss path overrides it
        // afterwards.
        super.finish();
        // 自定义退出动画
        overridePendingTransition(R.anim.piv__activity_stay, R.anim.core__bottom_panel_out);
    }

    @Override
    public void setBarsVisible(boolean visible) {
        if (visible) {
            toolbar2.animate()
                    .translationY(0)
                    .setDuration(300)
                    .start();
            bottomLayout.animate()
                    .translationY(0)
                    .setDuration(300)
                    .start();
            fromSource.animate()
                    .alpha(1)
                    .setDuration(300)
                    .start();
            carTypeName.animate()
                    .alpha(1)
                    .setDuration(300)
                    .start();
        } else {
            toolbar2.animate()
                    .translationY(-toolbar2.getHeight())
                    .setDuration(300)
                    .start();
            bottomLayout.animate()
                    .translationY(bottomLayout.getHeight())
                    .setDuration(300)
                    .start();
            fromSource.animate()
                    .alpha(0)
                    .setDuration(300)
                    .start();
            carTypeName.animate()
                    .alpha(0)
                    .setDuration(300)
                    .start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returns early when the views have not been looked up yet.
        if (fromSource == null || carTypeName == null) {
            return;
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitInfo();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandscapeInfo();
        }
        // Re-selects the current page so the title is rebuilt under the new showCarNameInTitle
        // value.
        if (viewPager != null && pageChangeListener != null) {
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    private void showPortraitInfo() {
        // Read by the title code in pageChangeListener and onImageLoaded.
        showCarNameInTitle = false;
        priceLayoutLandscape.setVisibility(View.GONE);
        priceLayout.setVisibility(View.VISIBLE);
        fromSource.setText("（图片来源：太平洋汽车）");
        carTypeName.setVisibility(View.VISIBLE);
    }

    private void showLandscapeInfo() {
        showCarNameInTitle = true;
        priceLayoutLandscape.setVisibility(View.VISIBLE);
        priceLayout.setVisibility(View.GONE);
        fromSource.setText(null);
        carTypeName.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (pagerAdapter == null || pagerAdapter.getModel() == null) {
            return;
        }
        ImageDetailModel model = pagerAdapter.getModel();
        int pictureCount = ListHelper.size(model.getImageListByCategory(0));
        int surfaceCount = ListHelper.size(model.getImageListByCategory(1));
        int centerControlCount = ListHelper.size(model.getImageListByCategory(2));
        int seatCount = ListHelper.size(model.getImageListByCategory(3));
        int otherCount = ListHelper.size(model.getImageListByCategory(4));
        int illustrateCount = ListHelper.size(model.getImageListByCategory(5));

        if (view == tabPicture && pictureCount > 0) {
            viewPager.setCurrentItem(0, false);
            updateTabSelection(view);
        } else if (view == tabSurface && surfaceCount > 0) {
            viewPager.setCurrentItem(pictureCount, false);
            updateTabSelection(view);
        } else if (view == tabCenterControl && centerControlCount > 0) {
            viewPager.setCurrentItem(pictureCount + surfaceCount, false);
            updateTabSelection(view);
        } else if (view == tabSeat && seatCount > 0) {
            viewPager.setCurrentItem(pictureCount + surfaceCount + centerControlCount, false);
            updateTabSelection(view);
        } else if (view == tabOther && otherCount > 0) {
            viewPager.setCurrentItem(pictureCount + surfaceCount + centerControlCount + seatCount, false);
            updateTabSelection(view);
        } else if (view == tabIllustrate && illustrateCount > 0) {
            viewPager.setCurrentItem(pictureCount + surfaceCount + centerControlCount + seatCount + otherCount, false);
            updateTabSelection(view);
        }
    }

    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    protected boolean shouldUseCustomStatusBar() {
        return true;
    }

    protected int getMiuiStatusBarMarkModel() {
        return 0;
    }

    @Override
    protected boolean hasTopBar() {
        return false;
    }

    /**
     * Created in initData. The drag and tap listeners check it for null before use.
     */
    private TogglePanel bottomPanel;
    private TextView carTypeName;
    private TextView fromSource;
    private View infoLayout;
    private View priceLayout;
    private TextView priceView;
    private TextView askPrice;

    private ViewPager viewPager;

    private TextView askPriceLandscape;
    private View priceLayoutLandscape;
    private TextView priceLandscape;

    private Toolbar toolbar2;
    private TextView tvTitle;
    private ImageView ivBack;
    private View bottomLayout;
    private View tabLayout;
    private View tabStub;
    private TextView tabPicture;
    private TextView tabSurface;
    private TextView tabCenterControl;
    private TextView tabSeat;
    private TextView tabOther;
    private TextView tabIllustrate;
    private PullDownDismissFrameLayout pullDownLayout;

    /**
     * A tap on any page toggles the bottom panel.
     */
    private ImagePagerAdapter.ToggleListener toggleListener = new ImagePagerAdapter.ToggleListener() {
        @Override
        public void onImageClick(int position, View view) {
            if (bottomPanel != null) {
                bottomPanel.toggle();
            }
        }
    };

    /**
     * Called for a pager slot that still holds a null placeholder. It turns the miss into one
     * bounded range request per category window.
     */
    private ImagePagerAdapter.MissedListener missedListener = new ImagePagerAdapter.MissedListener() {
        @Override
        public void onImageMissed(int position, int categoryId, int positionInCategory) {
            LogUtils.d(TAG, String.format("Photo missed, position %1$d, categoryId %2$d, position in category %3$d, current position %4$d",
                    position, categoryId, positionInCategory, viewPager.getCurrentItem()));

            // 检查传入的categoryId是否有效
            ImageCategoryEntity category = null;
            // Ids the entity does not list are ignored, so no request is made for them.
            List<ImageCategoryEntity> categoryList = detailEntity.getCategoryList();
            if (categoryList != null) {
                for (ImageCategoryEntity entity : categoryList) {
                    if (entity.getId() == categoryId) {
                        category = entity;
                        break;
                    }
                }
            }
            if (category == null) {
                return;
            }

            // 如果正在加载中，则不再发起请求
            List<Pair<Long, Long>> loadingList = loadingRanges.get(categoryId);
            // Returns when the slot falls in an in-flight range. For example, a pending range 30
            // to 59 covers a miss at 45.
            if (loadingList != null) {
                for (Pair<Long, Long> pair : loadingList) {
                    if (positionInCategory >= pair.first && positionInCategory <= pair.second) {
                        LogUtils.d(TAG, "分类：" + categoryId + "，第" + positionInCategory + "项已经在加载中");
                        return;
                    }
                }
            }

            // 根据当前与position的关系判断从前向后翻，还是从后向前翻
            boolean backward;
            // Slot 0 always loads forward. A miss on the current page follows the last swipe
            // direction. A miss elsewhere, such as a neighbour being preloaded, goes backward only
            // when it lies before the current page.
            if (positionInCategory == 0) {
                // 从0开始一直往后翻
                backward = false;
            } else if (position == viewPager.getCurrentItem()) {
                backward = !scrollingForward;
            } else {
                backward = position < viewPager.getCurrentItem();
            }

            long start;
            long end;

            if (backward) {
                // 从当前项往前翻
                end = positionInCategory;
                // The window is 30 items ending at the miss, so 45 gives 16 to 45, and 10 gives
                // -19 to 10. The end then moves to the last null in the category, scanning from
                // the back, while the start is not recomputed.
                start = end - 30 + 1;

                // 以最后一个空项作为结束位置
                List<CarImageEntity> list = pagerAdapter.getImageListByCategory(categoryId);
                if (list != null) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i) == null) {
                            end = i;
                            break;
                        }
                    }
                }
            } else {
                // 从当前项后翻
                start = positionInCategory;
                // The window is 30 items starting at the miss, so 40 gives 40 to 69. The start
                // then moves to the first null in the category, for example 20, while the end
                // stays at 69.
                end = start + 30 - 1;

                // 以第一个空项作为开始位置
                List<CarImageEntity> list = pagerAdapter.getImageListByCategory(categoryId);
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) == null) {
                            start = i;
                            break;
                        }
                    }
                }
            }

            LogUtils.d(TAG, "加载分类" + categoryId + "，第" + start + "-" + end + "项");

            // The range is recorded before the request, so repeated misses inside it return early
            // until a load callback removes it.
            addLoadingRange(categoryId, start, end);
            imageLoader.loadRange(categoryId, backward, start, end);
        }
    };

    /**
     * Keeps the info text, the tab highlight and the title in step with the shown page. It is also
     * called by hand from setupPager and onConfigurationChanged.
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Compared with the old pageIndex before it is overwritten on the next line. Swapping
            // these two lines would always give false.
            scrollingForward = position > pageIndex;

            pageIndex = position;

            if (pagerAdapter == null) {
                return;
            }
            CarImageEntity imageEntity = pagerAdapter.getImageAt(position);
            updateCarInfo(imageEntity);

            ImageDetailModel model = pagerAdapter.getModel();
            if (model == null) {
                return;
            }

            // An id outside 0 to 5 returns before the title is touched.
            categoryId = pagerAdapter.getCategoryIdByPosition(position);
            switch (categoryId) {
                case 0:
                    updateTabSelection(tabPicture);
                    break;
                case 1:
                    updateTabSelection(tabSurface);
                    break;
                case 2:
                    updateTabSelection(tabCenterControl);
                    break;
                case 3:
                    updateTabSelection(tabSeat);
                    break;
                case 4:
                    updateTabSelection(tabOther);
                    break;
                case 5:
                    updateTabSelection(tabIllustrate);
                    break;
                default:
                    return;
            }

            // The number inside the category is position minus the category offset plus one, over
            // the padded category size. For example, offset 10 and position 12 give "3/N".
            String postText = ((position - model.getCategoryOffset(categoryId)) + 1) + "/"
                    + ListHelper.size(pagerAdapter.getImageListByCategory(categoryId));
            // 竖屏时车款名显示在下方，标题只显示序号；横屏时标题带上车款名
            String title = showCarNameInTitle ? (getCarName(imageEntity) + " (" + postText + ")") : postText;
            tvTitle.setText(title);
        }
    };

    @Override
    public void onImageLoaded(List<CarImageEntity> imageList, long loadedCategoryId, long start, long end) {
        LogUtils.d(TAG, String.format("图片详情加载成功，分类 %1$d， start %2$d，end %3$d, 加载%4$d项",
                loadedCategoryId, start, end, ListHelper.size(imageList)));
        // The range is cleared first, so later misses in it can request again.
        removeLoadingRange((int) loadedCategoryId, start, end);

        if (pagerAdapter != null) {
            // Fills the loaded items into the category starting at start, then refreshes the name
            // of the shown page, which may have been a placeholder.
            pagerAdapter.updateImages(imageList, (int) loadedCategoryId, start);

            CarImageEntity imageEntity = pagerAdapter.getImageAt(viewPager.getCurrentItem());
            updateCarInfo(imageEntity);

            ImageDetailModel model = pagerAdapter.getModel();
            // Only the landscape title has the car name in it. The portrait title is just the
            // number, which loading does not change because the lists were already padded.
            if (showCarNameInTitle && model != null) {
                String postText = ((viewPager.getCurrentItem() - model.getCategoryOffset(categoryId)) + 1) + "/"
                        + ListHelper.size(pagerAdapter.getImageListByCategory(categoryId));
                String title = showCarNameInTitle ? (getCarName(imageEntity) + " (" + postText + ")") : postText;
                tvTitle.setText(title);
            }
        }
    }

    @Override
    public void onImageLoadFailed(int errorCode, String message, long categoryId, long start, long end) {
        LogUtils.d(TAG, String.format("图片详情加载失败, 分类 %1$d，start %2$d，end :%3$d errorCode %4$d, message %5$s",
                categoryId, start, end, errorCode, message));
        // A failure only clears the range, so the slots stay null and the next miss requests them
        // again.
        removeLoadingRange((int) categoryId, start, end);
    }
}
