/*
 * Shows car images full screen in a ViewPager, starting at a chosen index, and fetches further
 * pages from ImageDetailService as the user nears the end of what is loaded. init takes its
 * starting state from the intent or the saved bundle, builds the pager adapter through loadUI, and
 * requests both the next page and the total image count. ImageCallback and ImageCountCallBack feed
 * results back through the shared fields cursor, hasMore, isLoading and imageCount. The save
 * button stores a URL-derived file name and path in fields that onLoadingComplete later reads to
 * write the bitmap. The bar toggle and source label are driven through hideOrShowBars and
 * updateFrom, exposed via UpdateActivitiUi.
 */
package com.solvino.qichebaojia.lib.serials;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.utils.EncryptUtils;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarImageCountResultEntity;
import com.solvino.qichebaojia.lib.api.data.CarImageEntity;
import com.solvino.qichebaojia.lib.api.data.CarImageListAllResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.WeakRefCallBack;
import com.solvino.qichebaojia.lib.recycle.SimpleImageLoadingActivity;
import com.solvino.qichebaojia.lib.recycle.UnleakSimpleImageLoadingListener;
import com.solvino.qichebaojia.lib.serials.adapter.ImageFragmentStatePagerAdapter;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.serials.image.data.ImageMcModel;
import com.solvino.qichebaojia.lib.serials.image.service.ImageDetailService;
import com.solvino.qichebaojia.lib.serials.image.service.ImageService;
import com.solvino.qichebaojia.lib.sharepref.ImagePrefs;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片详情页面
 */
public class ImageDetailActivity extends AppCompatActivity implements StatNameProvider, SimpleImageLoadingActivity, UpdateActivitiUi {

    /**
     * This is the page size of 30 that the image list is fetched in.
     */
    public static final int PAGE_SIZE = 30;

    /**
     * Built in afterViews, which onCreate runs before init, so every adapter created in init or
     * loadUI receives these options: one placeholder for loading, empty and failed images, and
     * disk-only caching.
     */
    private DisplayImageOptions displayImageOptions;

    ImagePrefs imagePref;
    private Toolbar titleBar;
    private TextView tvTitle;
    private RelativeLayout bottomBar;
    private ViewPager viewPager;
    TextView tvIndex;
    private ImageView ivBack;
    private TextView tvSave;
    private TextView tvQuery;
    private TextView tvFrom;

    /**
     * Index to open at, from the intent or the saved position; it is only read when the adapter is
     * first created.
     */
    private int currentImageIdx; //当前第几个图片 (位置)
    ImageFragmentStatePagerAdapter mViewPagerAdapter;
    private ArrayList<CarImageEntity> imageLists;
    /**
     * Kept in step by onPageSelected and used by save and ask-price to pick the item on screen.
     */
    int mPosition; //当前的下标
    /**
     * Flipped by hideOrShowBars after each animation and saved across recreation.
     */
    private boolean isBarShow = true;
    /**
     * name, absoluteFileName and sufixType are written by the save click and read in
     * onLoadingComplete, so a second save click before the first load finishes replaces them.
     */
    String name;
    String absoluteFileName;
    String sufixType;
    int serialId;
    int colorId; //颜色类型 0代表全部
    int categoryId;
    /**
     * A value of 0 or less makes init count images at series level.
     */
    int cartypeId;

    /**
     * Read once in init to show or hide tvQuery.
     */
    private boolean isShowQuery = true;
    /**
     * Denominator of the index text; taken from the model at start and then replaced by the server
     * count.
     */
    int imageCount = 0;

    private ImageDetailService imageDetailService;
    private ImageService imageService;
    private ImageMcModel imageMcModel;
    /**
     * Offset passed to the next fetch. After each non-empty list it equals the adapter's item
     * count, so with 30 items loaded the next request starts at 30; while it is 0 a result
     * replaces the adapter data instead of appending.
     */
    private int cursor = 0;

    /**
     * hasMore and isLoading gate the prefetch in onPageSelected; isLoading is set by
     * loadTuPianByCategory and cleared in ImageCallback.onFinish.
     */
    boolean hasMore = true;
    boolean isLoading = false;
    /**
     * True while the next onPageSelected is the one caused by a programmatic setCurrentItem, so
     * that call only records the position.
     */
    boolean isFirstSetCurrentItem = true;
    /**
     * When true, fetches pass 0 as the car type and the count is requested at series level.
     */
    boolean isCarImageFromSerial;

    @Override
    public String getStatName() {
        return "图片预览";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", mPosition);
        outState.putInt("colorId", colorId);
        outState.putInt("categoryId", categoryId);
        outState.putInt("cartypeId", cartypeId);
        outState.putInt("serialId", serialId);
        outState.putBoolean("isShowBar", isBarShow);
        outState.putBoolean("isShowQuery", isShowQuery);
        // The loading flag is stored under the key isLoadedData, and init reads back that same
        // key.
        outState.putBoolean("isLoadedData", isLoading);
        outState.putInt("cursor", cursor);
        // The model and list are stored only when present; a missing list makes init fetch again
        // from the saved cursor.
        if (imageMcModel != null) {
            outState.putSerializable("imageModel", imageMcModel);
        }
        if(imageLists != null&&imageLists.size()>0) {
            outState.putParcelableArrayList("imageList", imageLists);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, and the transparent background
        // is set before super.onCreate.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__cxk_cx_activity_image_detail);
        imagePref = new ImagePrefs(this);
        imageDetailService = new ImageDetailService();
        imageService = new ImageService();
        // This order matters: afterViews needs the views found here, and init needs both the views
        // and the display options.
        findViews();
        afterViews();
        init(savedInstanceState);
    }

    private void findViews() {
        titleBar = (Toolbar) findViewById(R.id.titleBar);
        // The toolbar becomes the support action bar with its own title hidden; the title text is
        // shown through tvTitle instead.
        setSupportActionBar(titleBar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        bottomBar = (RelativeLayout) findViewById(R.id.bottomBar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvQuery = (TextView) findViewById(R.id.tvQuery);
        tvFrom = (TextView) findViewById(R.id.tvFrom);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void afterViews() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.setPageMargin(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(final int index) {
                // Uses the current imageCount, which may still be the model's value until the
                // count request returns.
                tvIndex.setText((index + 1) + "/" + imageCount);
                /**
                 * 用isFirstSetCurrentItem变量来弥补ViewPager.setCurrentItem(x)造成的onPageSelected(index)问题
                 */
                if (isFirstSetCurrentItem) {
                    isFirstSetCurrentItem = false;
                    mPosition = index;
                } else {
                    mPosition = index;
                    if (mViewPagerAdapter != null && mViewPagerAdapter.getCount() > 0) {
                        CarImageEntity carImageEntity = mViewPagerAdapter.getItemData(index);
                        // The title follows the car type of the selected item and is left
                        // unchanged when that name is empty.
                        if (carImageEntity != null && !TextUtils.isEmpty(carImageEntity.cartypeName)) {
                            setTitle(carImageEntity.cartypeName);
                        }
                        //拉取下一页数据
                        if (!isLoading && hasMore && mViewPagerAdapter.getCount() < index + 10) { //剩余10个图片 就拉取上一次的cursor next图片
                            loadTuPianByCategory(serialId, cartypeId, categoryId, colorId);
                        }
                    }
                }

            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to save when no images are loaded yet.
                if (mViewPagerAdapter == null || mViewPagerAdapter.getCount() == 0) {
                    Toast.makeText(ImageDetailActivity.this, getResources().getString(R.string.save_pic_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saving requires the app folder to exist; the picture subfolder is created on
                // demand.
                if (PublicConstant.myFolderExist) {
                    String path = PublicConstant.path + File.separator + "picture";
                    File desFile = new File(path);
                    if (!desFile.exists()) {
                        desFile.mkdir();
                    }
                    //大图下载
                    String url = mViewPagerAdapter.getItemData(mPosition).bigUrl;
                    //非WiFi且设置了省流量时 取中图
                    if (!NetworkUtils.isWifiConnected() && imagePref.notWifiMinSize().get()) {
                        url = mViewPagerAdapter.getItemData(mPosition).mediumUrl;
                    }
                    String suffix = "jpg";
                    // When the URL has a "!" the suffix is read from the text just before it.
                    // Three characters are tried first, and four are taken if those are not "jpg"
                    // and do not follow a dot.
                    // Without a "!" the text after the last dot is used, and "jpg" is the default.
                    int i = url.lastIndexOf("!");
                    String sufix = null;
                    // For "a.jpeg!x" the three characters are "peg" and the one before them is
                    // "j", so "jpeg" is taken; for "a.png!x" a dot precedes "png", so "png" stays.
                    if (i > -1) {
                        sufix = url.substring(i-3, i);//jpg
                        if(!sufix.equalsIgnoreCase("jpg") && url.charAt(i-4) != '.'){
                            sufix = url.substring(i-4, i);
                        }
                        suffix = sufix;
                    } else {
                        // For "a.webp" the suffix becomes "webp"; a URL with no dot keeps the
                        // "jpg" default.
                        int lastIndexOf = url.lastIndexOf(".");
                        if (lastIndexOf != -1) {
                            sufix = url.substring(lastIndexOf + 1);
                            suffix = sufix;
                        }
                    }
                    sufixType = suffix;
                    // The name is the MD5 of the URL plus the suffix, so saving the same URL again
                    // writes to the same file.
                    name = EncryptUtils.md5(url) + "." + suffix;
                    absoluteFileName = path + File.separator + name;
                    // Loading is asynchronous; the result reaches onLoadingComplete, which relies
                    // on the three fields set just above.
                    ImageUtils.getImageLoader().loadImage(url, new UnleakSimpleImageLoadingListener(ImageDetailActivity.this));
                } else {
                    Toast.makeText(ImageDetailActivity.this, getResources().getString(R.string.save_pic_no_sdcard), Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against mPosition lying past the loaded items or an item with no data.
                if (mViewPagerAdapter != null && mViewPagerAdapter.getCount() > mPosition && mViewPagerAdapter.getItemData(mPosition) != null) {
                    int cartypeId = mViewPagerAdapter.getItemData(mPosition).cartypeId;
                    // The item's car type id picks the model-level event label when positive and
                    // the series-level one otherwise; either way that id is passed to the
                    // ask-price screen.
                    if (cartypeId > 0) {
                        StatisticsUtil.onEvent(ImageDetailActivity.this, "车型大图点击询底价");
                    } else {
                        StatisticsUtil.onEvent(ImageDetailActivity.this, "车系大图点击询底价");
                    }
                    AskAboutFloorPriceActivity.launchCarType(ImageDetailActivity.this, cartypeId);
                }
            }
        });

        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bj__img_04)
                .showImageForEmptyUri(R.drawable.bj__img_04)
                .showImageOnFail(R.drawable.bj__img_04)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap means the download failed, so nothing is written.
        if (loadedImage != null) {
            boolean bRet = savePicture(absoluteFileName, this.sufixType, loadedImage);
            // The bitmap is recycled right after saving because the activity keeps no reference to
            // it.
            if (!loadedImage.isRecycled()) {
                loadedImage.recycle();
            }
            if (bRet) {
                Toast.makeText(this, getResources().getString(R.string.save_pic_success) + "maichebaodian" + File.separator + "picture" + File.separator + name, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.save_pic_failed), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "~_~ 图片下载失败。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState != null) { //恢复数据
            mPosition = savedInstanceState.getInt("position", 0);
            currentImageIdx = mPosition;
            colorId = savedInstanceState.getInt("colorId", 0);
            categoryId = savedInstanceState.getInt("categoryId", 0);
            cartypeId = savedInstanceState.getInt("cartypeId", 0);
            serialId = savedInstanceState.getInt("serialId", 0);
            // The list is present only if it was non-empty when saved.
            imageLists = savedInstanceState.getParcelableArrayList("imageList");
            isBarShow = savedInstanceState.getBoolean("isShowBar", true);
            isLoading = savedInstanceState.getBoolean("isLoadedData", false);
            imageMcModel = (ImageMcModel) savedInstanceState.getSerializable("imageModel");
            cursor = savedInstanceState.getInt("cursor");
            if (imageMcModel != null) {
                imageCount = imageMcModel.getImageCount();
                isCarImageFromSerial = imageMcModel.isCarImageFromSerial();
            }
            isShowQuery = savedInstanceState.getBoolean("isShowQuery", true);
            // With a restored list the adapter is rebuilt directly; otherwise a fetch starts and
            // the method returns early, skipping the query-button setup and the count request.
            if (imageLists != null) {
                mViewPagerAdapter = new ImageFragmentStatePagerAdapter(getSupportFragmentManager(), imageLists, displayImageOptions,this);
                viewPager.setAdapter(mViewPagerAdapter);
                CarImageEntity carImageEntity = imageLists.get(currentImageIdx);
                if (!TextUtils.isEmpty(carImageEntity.cartypeName)) {
                    setTitle(carImageEntity.cartypeName);
                }
                // Marks the coming onPageSelected as the programmatic one only when the page
                // actually changes.
                isFirstSetCurrentItem = currentImageIdx != viewPager.getCurrentItem();
                viewPager.setCurrentItem(currentImageIdx);
            } else {
                loadTuPianByCategory(serialId, cartypeId, categoryId, colorId);
                return;
            }
        } else {  //第一次时
            // Launches through startImageDetailActivity carry no imageList or imageModel, so the
            // list is null and the IDs come from the extras in the else branch.
            Bundle bundle = getIntent().getExtras();
            tvTitle.setText(bundle.getString("title"));
            currentImageIdx = bundle.getInt("currentImageIdx");
            mPosition = currentImageIdx;
            categoryId = bundle.getInt("categoryId");
            imageLists = bundle.getParcelableArrayList("imageList");
            imageMcModel = (ImageMcModel) bundle.getSerializable("imageModel");
            if (imageMcModel != null && imageMcModel.getCarImageColor() != null) {
                colorId = imageMcModel.getCarImageColor().getColorId();
            }
            if (imageMcModel != null) {
                serialId = imageMcModel.getSerialId();
                // Falls back through the model's basic info, then the series info; a model
                // serialId of 0 with a basic-info series id of 12 yields 12.
                if (serialId <= 0 && imageMcModel.getModelBasicInfo() != null) {
                    serialId = imageMcModel.getModelBasicInfo().getSerialId();
                }
                if (serialId <= 0 && imageMcModel.getSerialBasicInfo() != null) {
                    serialId = imageMcModel.getSerialBasicInfo().getSerialId();
                }
                cartypeId = imageMcModel.getCartypeId();
                if (cartypeId <= 0 && imageMcModel.getModelBasicInfo() != null) {
                    cartypeId = imageMcModel.getModelBasicInfo().getModelId();
                }
                isShowQuery = imageMcModel.isShowQuery();
                imageCount = imageMcModel.getImageCount();
                isCarImageFromSerial = imageMcModel.isCarImageFromSerial();
            } else {
                serialId = bundle.getInt("serialId");
                cartypeId = bundle.getInt("cartypeId", 0);
                colorId = bundle.getInt("colorId", 0);
                isShowQuery = bundle.getBoolean("isShowQuery");
            }
            // imageCount may be 0 here, showing "1/0" until the count callback updates it.
            tvIndex.setText((currentImageIdx + 1) + "/" + imageCount);
            loadUI(imageLists, true);
        }
        //表示需要显示底价 才显示查询底价按钮
        if (isShowQuery) {
            tvQuery.setVisibility(View.VISIBLE);
        } else {
            tvQuery.setVisibility(View.GONE);
        }
        // On first entry loadUI has already moved the cursor past the passed-in list, so this
        // fetch continues after those images.
        loadTuPianByCategory(serialId, cartypeId, categoryId, colorId);
        //检查图片的总数量
        boolean isSerialLevel = cartypeId <= 0 || isCarImageFromSerial;
        int id = isSerialLevel ? serialId : cartypeId;
        imageService.loadImageCount(isSerialLevel, id, colorId, categoryId, new ImageCountCallBack(this));
    }


    /**
     * 根据类型加载图片
     *
     * @param serialId
     * @param cartypeId
     * @param categoryId
     * @param colorId
     */
    protected void loadTuPianByCategory(int serialId, int cartypeId, int categoryId, int colorId) {
        // Set before the request so onPageSelected will not start a second one;
        // ImageCallback.onFinish clears it.
        isLoading = true;
        // Series mode sends 0 as the car type so the request covers the whole series.
        if (isCarImageFromSerial) { //车系
            imageDetailService.loadImages(cursor, serialId, 0, categoryId, colorId, new ImageCallback(this));
        } else { //车型
            imageDetailService.loadImages(cursor, serialId, cartypeId, categoryId, colorId, new ImageCallback(this));
        }
    }

    /**
     * 将加载到的图片列表显示出来
     *
     * @param carImageListAllResultEntity
     */
    protected void loadTuPianByCategoryUi(CarImageListAllResultEntity carImageListAllResultEntity) {
        // A null or empty result leaves hasMore and the cursor unchanged, so a later page
        // selection can request the same page again.
        if (carImageListAllResultEntity != null && !CollectionUtils.isEmpty(carImageListAllResultEntity.getItemList())) {
            hasMore = carImageListAllResultEntity.isHasMore();
            loadUI(carImageListAllResultEntity.getItemList(), false);
        }
    }

    private void loadUI(List<CarImageEntity> imageList, boolean isFistEnter) {
        if (!CollectionUtils.isEmpty(imageList)) {
            if (mViewPagerAdapter == null) {
                // The first non-empty list creates the adapter and jumps to currentImageIdx; an
                // index past the list lands on its last item.
                mViewPagerAdapter = new ImageFragmentStatePagerAdapter(getSupportFragmentManager(), imageList, displayImageOptions,this);
                viewPager.setAdapter(mViewPagerAdapter);
                CarImageEntity carImageEntity = currentImageIdx < imageList.size() ? imageList.get(currentImageIdx) : null;
                if (carImageEntity != null && !TextUtils.isEmpty(carImageEntity.cartypeName)) {
                    setTitle(carImageEntity.cartypeName);
                }
                // For example, currentImageIdx 5 with 3 items gives mPosition 2, and no title is
                // set since that index has no item.
                mPosition = Math.min(currentImageIdx, imageList.size() - 1);
                isFirstSetCurrentItem = mPosition != viewPager.getCurrentItem();
                viewPager.setCurrentItem(currentImageIdx);
            } else {
                // A cursor of 0 means no earlier list set the offset, so the adapter data is
                // replaced rather than extended.
                if (cursor == 0) {
                    mViewPagerAdapter.swapData(imageList);
                } else {
                    mViewPagerAdapter.appendData(imageList);
                }
            }
            // The list is non-empty here, so both branches set the same value and the cursor ends
            // up equal to the adapter's item count after any non-empty list.
            if (CollectionUtils.isNotEmpty(imageList) && !isFistEnter) { //数据不为空时 需要重新置Cursor图片的下标
                cursor = mViewPagerAdapter.getCount();
            } else if (isFistEnter) {
                // On first entry the cursor also moves to the adapter's count. For example, 45
                // images passed in give a cursor of 45.
                cursor = mViewPagerAdapter.getCount();
            }
        }

    }

    /**
     * Compresses at quality 100 straight to the path and returns false when the file cannot be
     * opened or compression fails; the stream is closed in finally either way.
     */
    private boolean savePicture(String mPath, String sufixType, Bitmap image) {
        boolean ret = false;
        if (image != null) {
            // Only "jpg", in any case, selects JPEG; every other suffix, "jpeg" and "png"
            // included, is written as PNG.
            Bitmap.CompressFormat format = "jpg".equalsIgnoreCase(sufixType) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
            OutputStream fout = null;
            try {
                fout = new FileOutputStream(mPath);
                ret = image.compress(format, 100, fout);
            } catch (FileNotFoundException e) {
                Logger.logException("Exception", e);
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                        Logger.logException("Exception", e);
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void updateFrom(CarImageEntity carImageEntity) {
        // A null entity leaves tvFrom as it was.
        if (carImageEntity != null) {
            // With a dealer name, the label shows only when the name starts with a fixed prefix;
            // without one, only when source equals 20.
            if (!TextUtils.isEmpty(carImageEntity.dealerName)) {
                if (carImageEntity.dealerName.startsWith("太平洋")) {
                    tvFrom.setText("来源:" + carImageEntity.dealerName);
                    tvFrom.setVisibility(View.VISIBLE);
                } else {
                    tvFrom.setVisibility(View.GONE);
                }
            } else {
                if (carImageEntity.source == 20) {
                    tvFrom.setText("来源:太平洋汽车");
                    tvFrom.setVisibility(View.VISIBLE);
                } else {
                    tvFrom.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void hideOrShowBars() {
        // Hiding moves each bar off screen by its own current height, up for the title bar and
        // down for the bottom bar; showing returns both to 0.
        if (isBarShow) {
            com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(titleBar, "translationY", -titleBar.getHeight());
            animator.start();
            com.nineoldandroids.animation.ObjectAnimator animator2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getHeight());
            animator2.start();
        } else {
            com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(titleBar, "translationY", 0);
            animator.start();
            com.nineoldandroids.animation.ObjectAnimator animator2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(bottomBar, "translationY", 0);
            animator2.start();
        }
        // Flipped after the animations start, so the next call reverses them.
        isBarShow = !isBarShow;
    }

    @Override
    public void finish() {
        super.finish();
        // Set right after finishing so this screen fades out instead of using the default exit
        // animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Passes no image list or model, so the screen opens empty and fills from a fetch starting at
     * cursor 0.
     */
    public static void startImageDetailActivity(
            Context context,
            String title,
            int currentImageIdx,
            int serialId,
            long cartypeId,
                             int categoryId,
                             int colorId,
            boolean isShowQuery
                             ){
        Intent intent = new Intent(context,ImageDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("currentImageIdx", currentImageIdx);
        intent.putExtra("serialId", serialId);
        // 接收方用getInt读取
        intent.putExtra("cartypeId", (int) cartypeId);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("colorId", colorId);
        intent.putExtra("isShowQuery", isShowQuery);
        context.startActivity(intent);

    }

    /**
     * 车系车型 特定的车型图片类别
     */
    private static class ImageCallback extends WeakRefCallBack<ImageDetailActivity, CarImageListAllResultEntity> {

        /**
         * Passes the activity to WeakRefCallBack, which holds it by a weak reference.
         */
        public ImageCallback(ImageDetailActivity imageDetailActivity) {
            super(imageDetailActivity);
        }

        @Override
        public void onStart() throws WeakRefLostException {
        }

        /**
         * Clears the loading flag whether the request succeeded or failed, re-enabling the
         * prefetch in onPageSelected.
         */
        @Override
        public void onFinish() throws WeakRefLostException {
            get().isLoading = false;
        }

        /**
         * Hands the page to loadTuPianByCategoryUi, which updates hasMore and then the adapter
         * through loadUI.
         */
        @Override
        public void onSuccess(CarImageListAllResultEntity result) throws WeakRefLostException {
            get().loadTuPianByCategoryUi(result);
        }

        @Override
        public void onFailure(Exception exception) throws WeakRefLostException {

        }
    }


    private static class ImageCountCallBack extends WeakRefCallBack<ImageDetailActivity, CarImageCountResultEntity> {

        public ImageCountCallBack(ImageDetailActivity imageDetailActivity) {
            super(imageDetailActivity);
        }

        @Override
        public void onStart() throws WeakRefLostException {

        }

        @Override
        public void onFinish() throws WeakRefLostException {

        }

        @Override
        public void onSuccess(CarImageCountResultEntity result) throws WeakRefLostException {
            if (result != null) {
                ImageDetailActivity imageDetailActivity = get();
                // The server count replaces the one from the model and is shown against
                // mPosition.
                imageDetailActivity.imageCount = result.getImageCount();
                // Redraws the index text at once so the new total appears without waiting for a
                // page change.
                imageDetailActivity.tvIndex.setText((imageDetailActivity.mPosition + 1) + "/" + imageDetailActivity.imageCount);
            }
        }

        @Override
        public void onFailure(Exception exception) throws WeakRefLostException {

        }
    }
}
