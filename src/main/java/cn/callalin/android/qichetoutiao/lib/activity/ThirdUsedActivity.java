/*
 * Hosts a CategoryFragment for the category id passed in the Intent, and uses fallbacks when the
 * title or product name is empty. onCreate inlays the layout and starts adverts. releaseResources
 * releases the advert manager and clears AppGlobals.sharedData. Each onResume picks the day or
 * night background for the root view.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.advert.AdvertManager;
import cn.callalin.android.qichetoutiao.lib.util.AppConfig;
import cn.callalin.android.qichetoutiao.lib.util.AppGlobals;
import cn.callalin.android.qichetoutiao.lib.fragment.CategoryFragment;

public class ThirdUsedActivity extends BaseActivity {

	private long categoryId;

	private String productName;

	private String title;
	
	private CategoryFragment categoryFragment;
	
	private View rootView;
	
	@Override
	public void releaseResources() {
		AdvertManager.getInstance().release();
		AppGlobals.sharedData = null;
	}

	@Override
	public String getStatName() {
		return productName;
	}

	@Override
	public void initParams() {
		// Falls back to 0L when the extra is absent.
		categoryId = getIntent().getLongExtra("__top_extra_category_id__", 0L);
		productName = getIntent().getStringExtra("__top_extra_product_name__");
		title = getIntent().getStringExtra("__top_extra_title__");
		// The product name is also the statistics name, so an empty value is replaced with a fixed
		// one.
		if(CheckUtils.isEmpty(productName)){
			productName = "等罚钱吧";
		}
		if(CheckUtils.isEmpty(title)){
			title = "汽车资讯";
		}
		setTitleText(title);
		// Reuses a fragment already in the container, for example one restored after the activity
		// is recreated, so a second copy is not added on top of it.
		Fragment existing = getSupportFragmentManager().findFragmentById(R.id.third_used_content);
		categoryFragment = existing instanceof CategoryFragment ? (CategoryFragment) existing : new CategoryFragment();
		// The category id is set on both a reused fragment and a new one.
		categoryFragment.setCategoryId(categoryId);
		if (categoryFragment != existing) {
			FragmentTransaction f = getSupportFragmentManager()
					.beginTransaction();
			f.add(R.id.third_used_content, categoryFragment);
			f.commit();
		}
	}

	@Override
	public void initView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toutiao__activity_third_used);
		// Looked up after setContentView, because applyThemeBackground uses it on every resume.
		rootView = findViewById(R.id.third_used_root);
		AdvertManager.getInstance().initAdvert();
	}

	private void applyThemeBackground(){
	    if(AppConfig.isNightMode()){
	        rootView.setBackgroundResource(R.drawable.toutiao__bg_item_list_night);
        }else{
        	rootView.setBackgroundResource(R.drawable.toutiao__bg_item_list_day);
        }
	}
	
	@Override
	protected void onResume() {	
	    super.onResume();
	    // Runs on each resume, so a night-mode change made elsewhere is shown when the user comes
	    // back.
	    applyThemeBackground();
	}
}
