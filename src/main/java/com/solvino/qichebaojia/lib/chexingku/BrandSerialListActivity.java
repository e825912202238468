/*
 * Brand detail screen with a header of logo and brand story, and three tabs (series list,
 * competing brands, community), each given its own copy of the intent extras. initViews resolves
 * the brand from the "brand" extra, or for "qichetoutiao" callers builds it from separate string
 * extras and writes it back into the intent so that the tabs see it. After the views are set up,
 * onCreate asks for the brand's article id, registers an event receiver if a subclass names
 * events, and binds the bottom PK bar to the count of stored PK car ids. The logo arrives either
 * synchronously or through the image-loader callbacks, and onDestroy unregisters the receiver and
 * unbinds the presenter.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.qichetoutiao.lib.activity.NewsDetailsActivity;
import cn.callalin.android.wuhan.widget.viewpagerindicator.ItemPagerAdapter;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.base.BaseActionBarActivity;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.baseapi.BjBaseApiContext;
import com.solvino.qichebaojia.lib.baseapi.BjBrandMapToToutiaoArticleApi;
import com.solvino.qichebaojia.lib.recycle.SimpleImageLoadingActivity;
import com.solvino.qichebaojia.lib.recycle.UnleakSimpleImageLoadingListener;
import com.solvino.qichebaojia.lib.serials.overview.PkService;
import com.solvino.qichebaojia.lib.serials.overview.model.PkModel;
import com.solvino.qichebaojia.lib.serials.overview.presenter.PkAndGoTopPresenter;
import com.solvino.qichebaojia.lib.serials.overview.view.PkAndGoTopView;
import com.solvino.qichebaojia.lib.utils.PictureUtil;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StringUtil;
import com.solvino.qichebaojia.lib.utils.ToastUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 车系列表
 * <p/>
 */
public class BrandSerialListActivity extends BaseActionBarActivity implements StatNameProvider, SimpleImageLoadingActivity {
    private final static String url = "http://webapp.app.example/html/r-brand-story.html";

    private TabLayout tabLayout;
    private TextView btnBrandStory;
    private ViewPager pager;
    private ImageView ivBack;

    private BrandEntity brandEntity = null;

    /**
     * Caller tag; initViews replaces it with the intent value, and it decides how the brand is
     * read there and how displayLogo loads the logo.
     */
    String from = "maichebaodian";
    /**
     * Brand-story article id; it stays -1 until the intent or loadToutiaoArticleId supplies one,
     * and any value at or below zero makes the story button show a toast instead of opening the
     * article.
     */
    int articleId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__cxk_brand_serial_list_activity);

        // initViews must run first because it resolves brandEntity, which the article lookup below
        // needs.
        initViews();

        // The API object is always created, but the request is sent only when a brand was
        // resolved.
        brandMapToToutiaoArticleApi = new BjBrandMapToToutiaoArticleApi();
        if(brandEntity != null) {
            brandMapToToutiaoArticleApi.setBrandId(String.valueOf(brandEntity.getId()));
            loadToutiaoArticleId();
        }

        //注册广播接收器
        List<Class<? extends Event>> events = new ArrayList<>();
        onPrepareEvents(events);
        // The empty onPrepareEvents here lists no events, so a receiver is created and registered
        // only for subclasses that add events.
        if (events.size() > 0) {
            eventBroadcastReceiver = new EventBroadcastReceiver() {
                @Override
                public void handleEvent(Event event) {
                    BrandSerialListActivity.this.handleEvent(event);
                }
            };
            EventUtils.registerReceiver(this, eventBroadcastReceiver, events.toArray(new Class[events.size()]));
        }

        //底部pk栏
        pkAndGoTopView = (PkAndGoTopView) findViewById(R.id.pk_and_go_top);
        pkAndGoTopPresenter = new PkAndGoTopPresenter(pkAndGoTopView);
        // The presenter starts observing here and is released by unbind in onDestroy.
        pkAndGoTopPresenter.addObserver();

        PkService pkService = new PkService();
        // The callback holds the activity weakly, so a slow lookup does not keep a closed screen
        // alive.
        pkService.getPkCarIds(new LoadPkCallback(this));
    }

    private EventBroadcastReceiver eventBroadcastReceiver;

    /**
     * 你可以重写本方法，实现自己的广播接收器都关注那些事件
     *
     * @param events
     */
    public void onPrepareEvents(List<Class<? extends Event>> events) {
    }

    /**
     * 你可以重写本方法，实现对不同事件的处理
     *
     * @param event
     * @param <E>
     */
    public <E extends Event> void handleEvent(E event) {
    }

    private void bindPkData(Set<Integer> pkIds) {
        // A null id set is shown as a count of zero; otherwise the bar gets the number of ids,
        // e.g. three stored ids give PkModel(3).
        pkAndGoTopPresenter.bind(new PkModel(pkIds == null ? 0 : pkIds.size()));
    }

    private PkAndGoTopView pkAndGoTopView;
    private PkAndGoTopPresenter pkAndGoTopPresenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (eventBroadcastReceiver != null) {
            EventUtils.unregisterReceiver(this, eventBroadcastReceiver);
        }

        if (pkAndGoTopPresenter != null) {
            pkAndGoTopPresenter.unbind();
        }
    }

    private static class LoadPkCallback implements DataServiceCallback<Set<Integer>> {

        private WeakReference<BrandSerialListActivity> wefActivity;

        public LoadPkCallback(BrandSerialListActivity activity) {
            this.wefActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() throws WeakRefLostException {
        }

        @Override
        public void onFinish() throws WeakRefLostException {
        }

        @Override
        public void onSuccess(Set<Integer> result) throws WeakRefLostException {
            final BrandSerialListActivity activity = wefActivity.get();
            // The activity may be collected or closing by the time the result arrives; the PK bar
            // is then left alone.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.bindPkData(result);
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {

        }
    }

    void initViews() {
        setTitle(R.string.che_xi_lie_biao);

        ivBack = (ImageView)findViewById(R.id.ibtnBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        // Any caller other than "qichetoutiao", including one with no tag, must pass a serialized
        // "brand" in the extras.
        if(StringUtils.isEmpty(from) || !from.equals("qichetoutiao")) {
            brandEntity = (BrandEntity)getIntent().getExtras().getSerializable("brand");
        }
        else {
            brandEntity = (BrandEntity)intent.getSerializableExtra("brand");
            // Without a serialized brand, one is assembled from string extras; brandId and
            // articleId must be numeric when present, since Integer.parseInt throws on other text,
            // and articleId is read only on this path.
            if(brandEntity == null) {
                brandEntity = new BrandEntity();
                brandEntity.setImgUrl(intent.getStringExtra("brandImgUrl"));
                String brandId = intent.getStringExtra("brandId");
                if(!StringUtils.isEmpty(brandId)) {
                    brandEntity.setId(Integer.parseInt(brandId));
                }
                brandEntity.setName(intent.getStringExtra("brandName"));

                String articleId0 = intent.getStringExtra("articleId");
                if(!StringUtils.isEmpty(articleId0)) {
                    articleId = Integer.parseInt(articleId0);
                }
            }

            // Storing the brand in the intent lets the read below, and the tab fragments that copy
            // these extras, find it under "brand".
            intent.putExtra("brand", brandEntity);
        }
        // Both branches end by reading the brand back from the intent extras, so brandEntity
        // matches what the fragments will receive.
        brandEntity = (BrandEntity)getIntent().getExtras().getSerializable("brand");

        tabLayout = (TabLayout)findViewById(R.id.indicator);
        btnBrandStory = (TextView)findViewById(R.id.btnBrandStory);
        pager = (ViewPager) findViewById(R.id.pager);

        btnBrandStory.setText(brandEntity.getName() + " 品牌故事");
        btnBrandStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // articleId can still be -1 if loadToutiaoArticleId has not returned yet or found
                // no article.
                if(articleId <= 0) {
                    ToastUtils.showToastOnce("暂无品牌文章");
                }
                else {
                    NewsDetailsActivity.open(articleId, "品牌故事");
                }
            }
        });

        displayLogo();

        //add fragment
        ItemPagerAdapter pagerAdapter = new ItemPagerAdapter(getSupportFragmentManager());
        List<TabFragment> fragments = new ArrayList<>();

        // Each tab gets its own Bundle copy of the extras, so changes a fragment makes to its
        // arguments stay local; tabs appear in the order they are added.
        BrandSerialListFragment brandSerialListFragment = new BrandSerialListFragment();
        brandSerialListFragment.setTitle("车系列表");
        Bundle bundle1 = new Bundle();
        bundle1.putAll(getIntent().getExtras());
        brandSerialListFragment.setArguments(bundle1);
        fragments.add(brandSerialListFragment);

        BrandCompeteFragment brandCompeteFragment = new BrandCompeteFragment();
        brandCompeteFragment.setTitle("竞争品牌");
        Bundle bundle2 = new Bundle();
        bundle2.putAll(getIntent().getExtras());
        brandCompeteFragment.setArguments(bundle2);
        fragments.add(brandCompeteFragment);

        BrandCommunityFragment brandCommunityFragment = new BrandCommunityFragment();
        brandCommunityFragment.setTitle("买车交流");
        Bundle bundle3 = new Bundle();
        bundle3.putAll(getIntent().getExtras());
        brandCommunityFragment.setArguments(bundle3);
        fragments.add(brandCommunityFragment);

        pagerAdapter.setFragments(fragments);
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);

        // Opening a brand removes it from the stored comma-separated recommended list, e.g.
        // "3,15,7" for brand 15 loses "15"; the result is saved and announced by an ordered
        // broadcast. List.remove drops only the first match, and nothing is written when the id is
        // absent.
        String bjRecomandBrandString = PreferencePriceUtil.getUserInfoPrefs().bjRecommendBrands().get();
        if (!TextUtils.isEmpty(bjRecomandBrandString)) {
            List<String> bjRecommendBrands = new ArrayList<String>(Arrays.asList(bjRecomandBrandString.split(",")));
            boolean ifContains = bjRecommendBrands.contains("" + brandEntity.getId());
            if (ifContains) {
                bjRecommendBrands.remove("" + brandEntity.getId());
                PreferencePriceUtil.getUserInfoPrefs().edit().bjRecommendBrands().put(StringUtil.arrayListJoin(bjRecommendBrands)).apply();
                sendOrderedBroadcast(new Intent("com.solvino.qichebaojia.ACTION_REMOVE_RECOMMEND_BRAND"), null);
            }
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap from the asynchronous load started in displayLogo arrives here.
        if (loadedImage != null) {
            displayLogo(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    void displayLogo() {
        // With no image URL, the button keeps the drawables from its layout.
        if(brandEntity.getImgUrl() == null) {
            return;
        }

        String imgUrl = brandEntity.getImgUrl();

        {//嵌入其他应用时使用映射后的品牌图片
            // When the screen is embedded in another app, a mapped logo URL for the brand id
            // replaces the entity's own URL whenever the mapping has a non-empty value.
            if(PublicConstant.isForOtherApp() && PublicConstant.brandBToMMaping != null) {
                String url = PublicConstant.brandBToMMaping.get(brandEntity.getId());
                if(!TextUtils.isEmpty(url)) {
                    imgUrl = url;
                }
            }
        }

        // "maichebaodian" callers get the logo loaded synchronously on this thread; all others,
        // including callers with a missing tag, go through the image loader, whose result comes
        // back through onLoadingComplete.
        if(!TextUtils.isEmpty(from) && from.equals("maichebaodian")) {
            Bitmap bitmap = PictureUtil.getInstance().loaderFromAssetsOrUrlSync(imgUrl);
            displayLogo(bitmap);
        }
        else {
            cn.callalin.android.core.utils.ImageUtils.getImageLoader().loadImage(imgUrl, new UnleakSimpleImageLoadingListener(this));
        }
    }

    void displayLogo(Bitmap loadedImage) {
        // Nothing happens when the bitmap is null or the screen is finishing.
        if(loadedImage != null && !isFinishing()) {
            Drawable leftDrawable = new BitmapDrawable(loadedImage);
            // The logo is drawn as a 45dp square on the left.
            leftDrawable.setBounds(0, 0, DisplayUtils.dip2px(45f), DisplayUtils.dip2px(45f));

            // Index 2 of the compound drawables is the right one; it keeps its own minimum size
            // because setCompoundDrawables needs explicit bounds to show it.
            Drawable rightDrawable = btnBrandStory.getCompoundDrawables()[2];
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

            btnBrandStory.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
            btnBrandStory.postInvalidate();
        }
    }

    @Override
    public String getStatName() {
        return "车系列表";
    }

    BjBrandMapToToutiaoArticleApi brandMapToToutiaoArticleApi;
    private void loadToutiaoArticleId() {
        // On success, an integer under the "data" key becomes the article id; a missing key or a
        // null value leaves articleId unchanged, and no failure handler is overridden here.
        ApiExecutor.execute(new BjBaseApiContext<BrandSerialListActivity, JSONObject>(this) {
            @Override
            public JSONObject request() throws Exception {
                return brandMapToToutiaoArticleApi.request();
            }

            @Override
            public void onApiSuccess(JSONObject data) {
                if(data == null || !data.containsKey("data")) {
                    return;
                }

                Integer id = data.getInteger("data");
                if(id != null) {
                    articleId = id;
                }
            }
        });
    }
}
