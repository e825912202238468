/*
 * Shows the image URIs passed in the Intent as pages of a swipeable pager, opening on the page
 * whose URI matches the clicked URL. initParams reads the extras and picks the start index, and
 * initView binds the views and builds the pager. Each page change goes through onPageSelected,
 * which updates the shared currentIndex, refreshes the "current" counter and then calls the
 * overridable onPageIndexChanged hook. The back button finishes the activity, and
 * sendDownloadBroadcast asks any registered receiver to download one image URL.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.FavorManager;
import cn.callalin.android.qichetoutiao.lib.widget.MyViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图显示Activity
 */

public class PhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	// 分享界面布局
	private LinearLayout bottomView;

	// 返回
	private ImageView btnBack;
	
	// 保存
	private Button saveButton;
	
	// 分享
	private Button shareButton;
	
	// 当前图片索引
	private TextView currentCountView;
	
	// 图片总数
	private TextView totalCountView;
	
	// 描述
	private TextView descView;
	
	// 作者
	private TextView authorView;
	
	// 时间
	private TextView timeView;
	
	// 显示图片
	private MyViewPager viewPager;
	
	// 图片显示配置
	DisplayImageOptions options;
	
	// 统计工具
	FavorManager statistics;
	
	// 传过来的参数
	String[] imageUris;
	
	/**
	 * URL of the image that was tapped to open this screen; it only chooses the starting page.
	 */
	private String clickUrl;
	
	/**
	 * Zero-based index of the visible page, first set by findClickedIndex and then by
	 * onPageSelected.
	 */
	private int currentIndex;
	
	// 适配器
	private PhotoPagerAdapter adapter;
	
	/**
	 * Each animation moves the view by its own height on the Y axis only: from -1.0 (one height
	 * above) to 0, from 0 to -1.0, from 1.0 (one height below) to 0, and from 0 to 1.0.
	 */
	private TranslateAnimation slideInFromTop=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
    private TranslateAnimation slideOutToTop=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.0f);
    private TranslateAnimation slideInFromBottom=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
    private TranslateAnimation slideOutToBottom=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f);
    
    @Override
	public String getStatName() {
		return "照片详情";
	}
	
    /** 全部图片 */
    private List<Image> imageList = new ArrayList<Image>();

    @Override
	public void releaseResources() {}
    
    // 页面切换后的回调，默认不做处理
    public void onPageIndexChanged(int currentIndex){}
        
    private void showPageNumber(int currentIndex){
    	// Shows the index as 1-based, so index 0 reads "1"; the + "" makes a String, so
    	// setText(CharSequence) is called rather than the setText(int) overload that treats the
    	// number as a resource id.
    	currentCountView.setText((currentIndex + 1) + "");
    }
   

	/**
	 * 从Intent中获取参数
	 */
	@Override
	public void initParams() {
		// These extra keys must match the ones the caller puts in the Intent.
		imageUris = getIntent().getStringArrayExtra("__extra_image_uri__");
		clickUrl = getIntent().getStringExtra("__extra_click_url__");
		// Must come after the two reads above, because findClickedIndex compares clickUrl against
		// imageUris.
		currentIndex = findClickedIndex();
		// Caches in memory and on disk, follows EXIF orientation, shows the failure drawable on
		// error and decodes as RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(R.drawable.toutiao__img_load_failure)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		statistics = new FavorManager();
		
		// Each slide runs for 500 ms.
		slideInFromTop.setDuration(500);
        slideOutToTop.setDuration(500);
        slideInFromBottom.setDuration(500);
        slideOutToBottom.setDuration(500);
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void initView() {
		bottomView = (LinearLayout) findViewById(R.id.school_picture_bottom_view);
		currentCountView = (TextView) findViewById(R.id.school_picture_tv_photo_current_count);
		totalCountView = (TextView) findViewById(R.id.school_picture_tv_photo_total_count);
		descView = (TextView) findViewById(R.id.school_picture_tv_desc);
		authorView = (TextView) findViewById(R.id.school_picture_tv_author);
		timeView = (TextView) findViewById(R.id.school_picture_tv_time);
		btnBack = (ImageView) findViewById(R.id.school_picture_btn_back);
		btnBack.setOnClickListener(this);
		shareButton = (Button) findViewById(R.id.school_picture_btn_share);
		shareButton.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.school_picture_btn_save);
		saveButton.setOnClickListener(this);
		viewPager = (MyViewPager) findViewById(R.id.school_picture_vp_photo);			
		viewPager.setOnPageChangeListener(this);
		// initPager reads the count views and the pager, so it has to run after all findViewById
		// calls above.
		initPager();
	}
	
	// ---------------------------------------------------------------------- Click event handler
	
	/**
	 * 发送下载单张图片的广播
	 */
	final void sendDownloadBroadcast(String clickUrl){
        
        // Receivers must register this exact action string and read the URL under the extra key
        // below.
        Intent i = new Intent("cn.callalin.android.qichetoutiao.download_one_image");
        i.putExtra("__toutiao_extra_url__", clickUrl);
        
        sendBroadcast(i);
    }
	
	//----------------------------------------------------------------------------
    private int findClickedIndex() {
		// Linear search in which the first match wins when URIs repeat; for {a, b, c} with
		// clickUrl b the result is 1. Either value being null, or no match, falls back to page 0.
		if(imageUris != null && clickUrl != null){
			for(int i = 0; i < imageUris.length; i++){
				if(clickUrl.equals(imageUris[i])){
					return i;
				}
			}
		}
		return 0;
	}
	
	
	/**
	 * 保存当前图片（暂无实现）
	 */
	private void saveCurrentImage(){

	}
	
	private void initPager() {
		// The "" + prefix passes a String, so the count is not read as a resource id.
		totalCountView.setText("" + imageUris.length);
		showPageNumber(currentIndex);
		adapter = new PhotoPagerAdapter(this);
		// The adapter is set before setCurrentItem so the pager has pages to move to.
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
	}

	/**
	 * 处理 分享 保存 等按钮的点击事件以及对父类的回调
	 */
	@Override
	public void onClick(View view) {
		// Views are matched by identity against the stored fields, and any other clicked view goes
		// to the base class handler.
		if(view == btnBack){
			finish();
		}else if(view == saveButton){
			saveCurrentImage();
		}else if(view == shareButton){
			// 分享按钮不做处理
		}else{
			super.onClick(view);
		}
	}

	// ---------------------------------------------------------------------- Base method
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarVisible(false);
		setContentView(R.layout.toutiao__activity_school_picture_new);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(final int position) {
		// The index is stored before the counter and the hook run, so both see the new page.
		currentIndex = position;
		showPageNumber(currentIndex);
		onPageIndexChanged(currentIndex);
	}
}
