/*
 * Builds a shareable image comparing two cars and lets the user share it once the image is saved.
 * The launch extras are read back into fields, and the first layout pass fills a pager with the
 * two cars and a content view with their comparison items. That layout then triggers a snapshot,
 * which draws a banner plus the content into a JPEG at snapshotPath. The share menu stays hidden
 * until the save succeeds, and sharing sends that same file.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.share.refactor.callback.ShareCallbacks;
import cn.sharesdk.framework.Platform;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AppHelper;
import com.solvino.qichebaojia.lib.app.configuration.widget.CompositeCompareContentLayout;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.FileUtils;
import com.solvino.qichebaojia.lib.widget.ProgressHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车型对比分享界面.
 */
public class CompositeCompareShareActivity extends BaseActivity {
    /**
     * 启动本界面
     *
     * @param context
     * @param firstCar    第一个车
     * @param secondCar   第二个车
     * @param firstItem   第一个车的综合对比项
     * @param secondItem  第二个车的综合对比项
     * @param calculateConfig 计算配置
     */
    public static void start(Context context, CarEntity firstCar, CarEntity secondCar,
                             CarComprehensiveCompareEntity firstItem, CarComprehensiveCompareEntity secondItem,
                             CalculateConfigEntity calculateConfig) {
        // 参数不完整
        if (firstCar == null || secondCar == null ||
                firstItem == null || secondItem == null || calculateConfig == null) {
            return;
        }

        // These extra keys must match the keys read in restoreArguments, or the fields stay null
        // and checkArguments fails.
        Intent intent = new Intent(context, CompositeCompareShareActivity.class);
        intent.putExtra("first_car", firstCar);
        intent.putExtra("second_car", secondCar);
        intent.putExtra("first_item", firstItem);
        intent.putExtra("second_item", secondItem);
        intent.putExtra("calculate_config", calculateConfig);

        // Starting an activity from a non-Activity context such as an application context needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no current task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    private ViewGroup shareContentLayout;                         // 分享内容布局
    private ViewPager carPager;
    private CompositeCompareContentLayout contentLayout;
    private CarPagerAdapter pagerAdapter;

    private CarEntity firstCar;
    private CarEntity secondCar;
    private CarComprehensiveCompareEntity firstItem;
    private CarComprehensiveCompareEntity secondItem;
    private CalculateConfigEntity calculateConfig;

    /**
     * Set once in initView, then written by saveSnapshot and read by the share action, so both
     * refer to the same file.
     */
    private String snapshotPath;

    /**
     * Stays false until saveSnapshot succeeds; onPrepareOptionsMenu returns it to keep the share
     * menu hidden.
     */
    private boolean optionsMenuReady = false;

    @Override
    protected int getLayoutId() {
        return R.layout.mcbd__composite_compare_share_activity;
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // Reads the same keys that start puts in the intent; a missing key leaves its field null.
        firstCar = (CarEntity) savedInstanceState.getSerializable("first_car");
        secondCar = (CarEntity) savedInstanceState.getSerializable("second_car");
        firstItem = (CarComprehensiveCompareEntity) savedInstanceState.getSerializable("first_item");
        secondItem = (CarComprehensiveCompareEntity) savedInstanceState.getSerializable("second_item");
        calculateConfig = (CalculateConfigEntity) savedInstanceState.getSerializable("calculate_config");
    }

    @Override
    protected boolean checkArguments() {
        // Both cars need a positive id, while the two items and the config only need to be
        // non-null.
        return (firstCar != null && firstCar.getId() > 0) &&
                secondCar != null && secondCar.getId() > 0 &&
                firstItem != null && secondItem != null && calculateConfig != null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("买车宝典车型对比");
        // The current time in the name gives each created screen its own file, so an older
        // snapshot is not overwritten.
        snapshotPath = FileUtils.getSnapshotDir() + File.separator + "snapshot_" + System.currentTimeMillis() + ".jpg";

        shareContentLayout = (ViewGroup) findViewById(R.id.layout_composite_compare_share_content);

        carPager = (ViewPager)findViewById(R.id.pager_composite_compare_car);

        contentLayout = (CompositeCompareContentLayout) findViewById(R.id.v_composite_compare_content);

        carPager.setPageMargin(DimenUtils.dip2px(10.0F));
        // A limit of 2 keeps both car pages attached, so both are laid out when the snapshot is
        // drawn.
        carPager.setOffscreenPageLimit(2);

        pagerAdapter  = new CarPagerAdapter(carPager, false);
        carPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initData() {
        List<CarEntity> carList = new ArrayList<>(2);
        carList.add(firstCar);
        carList.add(secondCar);
        pagerAdapter.setCarList(carList);

        // The order in the Pair matches the order in the pager list, first car and then second.
        Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity> items =
                Pair.create(firstItem, secondItem);
        contentLayout.setData(items, firstCar, secondCar, calculateConfig, true);

        ViewTreeObserver vto = shareContentLayout.getViewTreeObserver();
        // The snapshot must wait until the content has a real size, because saveSnapshot reads its
        // width and height.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (shareContentLayout == null || shareContentLayout.getHeight() < 0) {
                    return;
                }

                // The listener is removed on its first call so only one snapshot is taken; the
                // removal method was renamed in API 16 (JELLY_BEAN), so the older name is used
                // below that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    shareContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    shareContentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                ProgressHelper.showProgress(CompositeCompareShareActivity.this, "正在保存...", true);
                // The 500 ms sleep and the bitmap drawing run inside the Runnable given to
                // CallalinConfig.execute rather than directly in the layout callback.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        saveSnapshot();
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mcbd__menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu from showing, so the share item cannot be tapped before
        // the file exists.
        return optionsMenuReady;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击分享");

            ShareManager.Params params = new ShareManager.Params();
            params.setShareType(ShareType.SHARE_IMAGE);
            // Shares the file written by saveSnapshot; only reachable once optionsMenuReady is
            // true.
            params.setShareImagePath(snapshotPath);
            // Uses the application context from AppHelper rather than this activity for the share
            // call.
            ShareManager.getInstance().share(AppHelper.app(), params,
                    new ShareCallbacks.ShareListener() {
                        @Override
                        public void onComplete(Platform platform, int shareResultCode, HashMap<String, Object> customParams) {
                            ToastUtils.showToast("分享成功");
                        }

                        @Override
                        public void onShareError(ShareManager.Params params, Throwable t) {
                            ToastUtils.showToast("分享失败");
                        }

                        @Override
                        public void onError(Platform platform, int errorCode, Throwable t) {
                            ToastUtils.showToast("分享失败");
                        }
                    });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 保存截图
     */
    private void saveSnapshot() {
        long start = System.currentTimeMillis();
        // 先停顿0.5秒
        try {
            // The pause gives the pager and content views time to finish drawing before they are
            // copied.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = null;
        try {
            int shareWidth = shareContentLayout.getWidth();

            final float SCALE = 0.9f;
            Drawable topBannerDrawable = ContextCompat.getDrawable(this,
                    R.drawable.mcbd__composite_compare_share_top_banner);
            // Scales the banner to the share width and keeps its aspect ratio, e.g. intrinsic
            // 750x300 at width 1080 gives 1080/750*300 = 432.
            int topBannerHeight = (int) ((float) shareWidth / topBannerDrawable.getIntrinsicWidth()
                    * topBannerDrawable.getIntrinsicHeight());
            topBannerDrawable.setBounds(0, 0, shareWidth, topBannerHeight);

            int halfInner = DimenUtils.dip2px(10.0F);
            // Height is content plus banner minus the overlap, all times 0.9, e.g. (1600 + 432 -
            // 30) * 0.9 = 1801.8, truncated to 1801.
            bitmap = Bitmap.createBitmap(
                    (int) (shareWidth * SCALE),
                    (int) ((shareContentLayout.getHeight() + topBannerDrawable.copyBounds().height() - halfInner) * SCALE),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            // Everything is drawn at full size and shrunk by the canvas scale, so the view draws
            // as usual but the file is 10% smaller on each side.
            canvas.scale(SCALE, SCALE);

            // A white fill is needed because JPEG has no alpha; any transparent area would
            // otherwise be encoded from the bitmap's empty transparent pixels.
            canvas.drawColor(0xFFFFFFFF);

            topBannerDrawable.draw(canvas);

            canvas.save();
            // Moves the content up by halfInner so it overlaps the banner's bottom edge, matching
            // the height subtracted above.
            canvas.translate(0, topBannerDrawable.getBounds().height() - halfInner);
            shareContentLayout.draw(canvas);
            canvas.restore();

            canvas.restore();

            boolean ok;
            OutputStream os = null;
            try {
                os = new FileOutputStream(snapshotPath);
                // Quality 80 of 100; ok takes compress's result, so a failed encode is treated
                // like a failed open.
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            } catch (FileNotFoundException e) {
                LogUtils.e("CompositeCompareShareActivity", "保存失败", e);
                ok = false;
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }

                    // The bitmap is recycled whether or not the save worked, because only the file
                    // is used after this.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    LogUtils.e("CompositeCompareShareActivity", "保存失败", e);
                }
            }

            if (ok) {
                // The media scanner broadcast makes the new file visible in gallery apps.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(new File(snapshotPath)));
                sendBroadcast(scanIntent);
                long useTime = System.currentTimeMillis() - start;
                // Keeps the progress shown for about 600 ms in total, e.g. useTime 550 gives a 50
                // ms delay; isFinishing stops UI updates on an activity that is closing.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            ProgressHelper.dismissProgress();
                            ToastUtils.showToast("保存成功");
                            optionsMenuReady = true;
                            // Re-runs onPrepareOptionsMenu, which now returns true and shows the
                            // share item.
                            supportInvalidateOptionsMenu();
                        }
                    }
                }, (600 - useTime));
            } else {
                LogUtils.e("CompositeCompareShareActivity", "保存失败");
                ToastUtils.showToast("保存失败");
            }
        } catch (OutOfMemoryError e) {
            LogUtils.e("CompositeCompareShareActivity", "截图失败, oom", e);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            ToastUtils.showToast("保存失败");
        } catch (Exception e) {
            LogUtils.e("CompositeCompareShareActivity", "截图失败", e);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            ToastUtils.showToast("保存失败");
        }
    }

    @Override
    public boolean needsStatistics() {
        return true;
    }

    @Override
    public String getStatName() {
        // Name this screen reports for statistics, since needsStatistics returns true.
        return "综合对比图片页";
    }
}
