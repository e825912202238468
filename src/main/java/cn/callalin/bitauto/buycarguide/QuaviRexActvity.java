/*
 * Hosts a five-page guide in a horizontal pager with a circle indicator. onCreate binds the views
 * and the close button, then calls afterViews. afterViews sets the bitAutoQuaviRex user pref to
 * true and loads a top image chosen by parent app. It then builds the page fragments, giving each
 * its own copy of the launch intent's extras plus forSingle=false. The close button logs one
 * statistics event on the last page and a different one on earlier pages before finishing. A page
 * listener shows the extra info block only on the first page.
 */
package cn.callalin.bitauto.buycarguide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.wuhan.widget.CustomDirectionViewPager;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;
import cn.callalin.android.wuhan.widget.viewpagerindicator.ItemPagerAdapter;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.model.ParentApp;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class QuaviRexActvity extends BaseCustomActionBarFragmentActivity {

    CustomDirectionViewPager pager;
    CirclePageIndicator indicator;
    ItemPagerAdapter tabFragmentPagerAdapter;
    ImageView ivTop;
    LinearLayout llAttachInfo;
    UserInfoPrefs userInfoPrefs;

    @Override
    public String getStatName() {
        return "买车引导页";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_buycarguide_activity_buy_car_guide);
        userInfoPrefs = new UserInfoPrefs(this);
        ivTop = (ImageView) findViewById(R.id.ivTop);
        pager = (CustomDirectionViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        llAttachInfo = (LinearLayout) findViewById(R.id.llAttachInfo);
        findViewById(R.id.ibtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With five pages, items 0 to 3 log the middle-page event and item 4 logs the
                // finished-page event. The count comes from the adapter, so this split follows any
                // change to the fragment list.
                if (pager.getCurrentItem() < tabFragmentPagerAdapter.getCount()-1 ) {
                    StatisticsUtil.onEvent(QuaviRexActvity.this, "买车引导页-中间页面-点击关闭");
                } else if (pager.getCurrentItem() == tabFragmentPagerAdapter.getCount()-1 ) {
                    StatisticsUtil.onEvent(QuaviRexActvity.this, "买车引导页-完成页面-点击关闭");
                }
                finish();
            }
        });
        // Runs after the views are bound because afterViews uses ivTop, pager, indicator and
        // llAttachInfo.
        afterViews();
    }

    void afterViews() {
        // Sets the flag to true every time the guide is built.
        userInfoPrefs.edit().bitAutoQuaviRex().put(true).apply();
        // Only the JKBD parent app gets the first top image, and every other parent app gets the
        // second. Both are loaded in the background and set in the callback.
        if(Constant.getInstance().getParentApp().equals(ParentApp.JKBD)) {
            ImageLoader.getInstance().loadImage("drawable://" + R.drawable.bitauto_buy_guide_background_top_1, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ivTop.setImageBitmap(loadedImage);
                }
            });
        } else {
            ImageLoader.getInstance().loadImage("drawable://" + R.drawable.bitauto_buy_guide_background_top_2, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ivTop.setImageBitmap(loadedImage);
                }
            });
        }


        tabFragmentPagerAdapter  = new ItemPagerAdapter(getSupportFragmentManager());
        List<TabFragment> fragments = new ArrayList<TabFragment>();
        GuideFragment heShiFragment = new HeShiFragment();
        Bundle he = new Bundle();
        // Extras are copied before forSingle is written, so the false set below overrides any
        // forSingle the caller passed. A fresh Bundle per page keeps each fragment's arguments
        // separate.
        if(getIntent().getExtras() != null) {
            he.putAll(getIntent().getExtras());
        }
        he.putBoolean("forSingle", false);
        heShiFragment.setArguments(he);
        fragments.add(heShiFragment);

        GuideFragment duoShaoQianFragment = new DuoShaoQianFragment();
        Bundle duo = new Bundle();
        if(getIntent().getExtras() != null) {
            duo.putAll(getIntent().getExtras());
        }
        duo.putBoolean("forSingle", false);
        duoShaoQianFragment.setArguments(duo);
        fragments.add(duoShaoQianFragment);

        GuideFragment zhiYeFragment = new ZhiYeFragment();
        Bundle zhi = new Bundle();
        if(getIntent().getExtras() != null) {
            zhi.putAll(getIntent().getExtras());
        }
        zhi.putBoolean("forSingle", false);
        zhiYeFragment.setArguments(zhi);
        fragments.add(zhiYeFragment);

        GuideFragment nianDaiFragment = new NianDaiFragment();
        Bundle nian = new Bundle();
        if(getIntent().getExtras() != null) {
            nian.putAll(getIntent().getExtras());
        }
        nian.putBoolean("forSingle", false);
        nianDaiFragment.setArguments(nian);
        fragments.add(nianDaiFragment);

        GuideFragment personInfoFragment = new PersonInfoFragment();
        Bundle per = new Bundle();
        if(getIntent().getExtras() != null) {
            per.putAll(getIntent().getExtras());
        }
        per.putBoolean("forSingle", false);
        personInfoFragment.setArguments(per);
        fragments.add(personInfoFragment);

        tabFragmentPagerAdapter.setItems(fragments);
        pager.setOffscreenPageLimit(fragments.size()); // 最大开启的fragment数量

        pager.canScrollHorizontally(-1);
        pager.setAdapter(tabFragmentPagerAdapter);
        indicator.setViewPager(pager);
        // The listener is registered on the indicator rather than the pager. It shows llAttachInfo
        // on page 0 and hides it on every other page.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                if (position == 0) {
                    llAttachInfo.setVisibility(View.VISIBLE);
                } else {
                    llAttachInfo.setVisibility(View.GONE);
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * The parameter is passed straight to the indicator as a page index, so callers jump to that
     * page.
     */
    public void arrowScroll(int direction) {
        indicator.setCurrentItem(direction);
    }
}
