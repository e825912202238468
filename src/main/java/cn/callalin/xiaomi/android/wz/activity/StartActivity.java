/*
 * Startup screen that goes full-screen without a title bar, runs the app initialization and
 * version tasks, and asks the city service for provinces. When the stored app version differs from
 * the version_name resource, it shows a loading dialog and initializes the violation caches. It
 * then shows a five-page guide in a ViewPager, with a click listener on the last page and
 * DelayedStartTask posted after 2000 ms. Otherwise it shows a single start background image.
 * loadStartAd builds AdUtils on the shared handler created in the constructor, and onDestroy hands
 * cleanup to ResourceCleaner.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.utils.AdUtils;
import cn.callalin.sdk.weizhang.service.CityService;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用启动界面,完成一下初始化工作
 */

@SuppressWarnings("deprecation")
public class StartActivity  extends Activity {
    /**
     * Both flags start false, and the constructor sets skipAd to false again.
     */
    boolean adShown = false;
    Handler handler;
    LoadingDialog loadingDialog;
    boolean skipAd;
    ImageView guideImageView;
    AdUtils adUtils;
    CityService weizhangService;

    final void loadStartAd(){
        // The ad helper shares this activity's handler, and the listener is set before loading
        // starts so no callback arrives without one.
        adUtils = new AdUtils(this, handler);
        adUtils.setListener(new StartAdListener(this));
        adUtils.loadStartUpAd();
    }

    public StartActivity(){
        // Created in the constructor so it exists before onCreate posts to it and before
        // loadStartAd uses it.
        handler = new StartHandler(this);
        skipAd = false;
    }
    
    protected void onCreate(Bundle savedInstanceState) {
    	//去掉应用标题栏
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	//去掉状态栏
        Window window = getWindow();
        // requestWindowFeature and the fullscreen flag must be applied before any content view is
        // set; here both also come before super.onCreate.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        //应用初始化
        AppInitializer.execute(new AppInitTask(this));
        
        //判断程序是第一次启动
        String currentVersion = cn.callalin.android.weizhanglib.config.AppSettings.getAppVersion();
        this.weizhangService = cn.callalin.sdk.weizhang.service.CityServiceFactory.getInstance();
        // The returned list is discarded; only the call itself matters at this point.
        this.weizhangService.getProvinces();
        AppInitializer.execute(new VersionTask(this, currentVersion));
        
        // A mismatch covers both a fresh install and an upgrade, since either leaves the stored
        // version different from the built version name.
        if(!currentVersion.equals(getString(R.string.version_name))){
        	//用户第一次启动应用，显示引导图片
        	loadingDialog = new LoadingDialog(this);
        	loadingDialog.setMessage("数据初始化中，请稍后..");
        	loadingDialog.show();
        	//初始化违章缓存
            cn.callalin.android.weizhanglib.cache.store.ViolationCache.init();
            cn.callalin.android.weizhanglib.cache.store.ViolationCacheViewer.init();
            LinearLayout localLinearLayout = new LinearLayout(this);
            // 1 is LinearLayout.VERTICAL; the pager then fills the layout via MATCH_PARENT on both
            // axes.
            localLinearLayout.setOrientation(1);
            ViewPager localViewPager = new ViewPager(this);
            localLinearLayout.addView(localViewPager, new LinearLayout.LayoutParams(-1, -1));
	        List localList = new ArrayList();
	        
	        guideImageView = new ImageView(this);
	        guideImageView.setImageResource(R.drawable.ic_onestart_1);
	        guideImageView.setScaleType(ImageView.ScaleType.FIT_XY);
	        localList.add(guideImageView);
	        // The same field is reused for each page, so it ends up referencing the fifth guide
	        // image.
	        guideImageView = new ImageView(this);
	        guideImageView.setImageResource(R.drawable.ic_onestart_2);
	        guideImageView.setScaleType(ImageView.ScaleType.FIT_XY);
	        localList.add(guideImageView);
	        guideImageView = new ImageView(this);
	        guideImageView.setImageResource(R.drawable.ic_onestart_3);
	        guideImageView.setScaleType(ImageView.ScaleType.FIT_XY);
	        localList.add(guideImageView);
	        guideImageView = new ImageView(this);
	        guideImageView.setImageResource(R.drawable.ic_onestart_4);
	        guideImageView.setScaleType(ImageView.ScaleType.FIT_XY);
	        localList.add(guideImageView);
	        guideImageView = new ImageView(this);
            guideImageView.setImageResource(R.drawable.ic_onestart_5);
            guideImageView.setScaleType(ImageView.ScaleType.FIT_XY);
	        // Only the last page gets a click listener, so the guide can be left only from the
	        // final image.
	        guideImageView.setOnClickListener(new GuideEnterClickListener(this));
	        localList.add(guideImageView);
	
	        localViewPager.setAdapter(new GuidePagerAdapter(this, localList));
	        setContentView(localLinearLayout);
	        // Posted 2000 ms later through the shared handler.
	        handler.postDelayed(new DelayedStartTask(this), 2000L);
        }else{
        	//程序再次启动，显示与进入应用相吻合的图片
	        LinearLayout localLinearLayout = new LinearLayout(this);
	        localLinearLayout.setOrientation(1);
		    localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		    
		    guideImageView = new ImageView(this);
	        guideImageView.setImageResource(R.drawable.ic_app_start_bg1);
	        // CENTER_CROP fills the screen while keeping the image's aspect ratio.
	        guideImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        localLinearLayout.addView(guideImageView,new LinearLayout.LayoutParams(-1, -1));
	        setContentView(localLinearLayout);
        }
	}

    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy so the base class tears down first.
        cn.callalin.android.core.cleanup.ResourceCleaner.release();
    }
    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
}
