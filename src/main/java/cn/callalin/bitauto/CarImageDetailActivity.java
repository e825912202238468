/*
 * Shows a swipeable full-screen gallery of car images that the list screen passes in, one fragment
 * per page, with a page counter and two actions: asking for the lowest price, and opening the
 * current image's link in a web view. onCreate binds the views and click handlers, afterViews
 * reads the intent extras, and dataUi builds the pager adapter and jumps to the starting index.
 * The current page lives in the static mPosition. The page-change listener writes it, and the
 * fragments read it through getPostion to decide whether their loading events should touch the
 * shared link button and toasts. Fragments also call setViewPagerScrollable to lock swiping while
 * an image is zoomed.
 */
package cn.callalin.bitauto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.wuhan.widget.CustomScrollViewPager;
import cn.callalin.bitauto.base.BaseFragmentActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarImageEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** 图片详情 */

public class CarImageDetailActivity extends BaseFragmentActivity
{

    FrameLayout mainContentLayout;
    TextView tvGuidePrice;
    TextView tvLink;
    CustomScrollViewPager viewPager;

    RelativeLayout rlBottom;

    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;

    ProgressBar progressBar;
    TextView tvCons;

    List<CarImageEntity> imageLists;
    private int currentImageIdx;

    private SerialEntity serialEntity;
    private CarEntity carEntity;

    private ArrayList<Integer> carIds;
    private int orderType = OrderType.GET_PRICE.getId();

    private CarImageDetailPagerAdapter mAdapter;

    TextView tvGetPrice;

    /**
     * Static, so one value is shared by every instance of this screen and by its fragments; it
     * holds the index of the page being viewed and decides which image tvLink opens.
     */
    static int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_cxk_cx_activity_image_detail);

        mainContentLayout = (FrameLayout) findViewById(R.id.mainContentLayout);
        rlBottom = (RelativeLayout) findViewById(R.id.rlBottom);
        tvGetPrice = (TextView) findViewById(R.id.tvGetPrice);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvLink = (TextView) findViewById(R.id.tvLink);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        tvCons = (TextView) findViewById(R.id.tvCons);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        viewPager = (CustomScrollViewPager) findViewById(R.id.viewPager);
        tvGuidePrice = (TextView) findViewById(R.id.tvGuidePrice);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);

        // findViewById returns null when the layout lacks the id, so each click handler is
        // attached only if its view exists.
        if (tvGuidePrice != null)
        {
            tvGuidePrice.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    tvGuidePrice();
                }
            });
        }
        if (tvLink != null)
        {
            tvLink.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    tvLink();
                }
            });
        }

        afterViews();
    }

    void afterViews()
    {
        // The extras bundle must be present, because it is dereferenced directly; getInt gives 0
        // when "currentImageIdx" is absent, so the gallery then starts on the first image.
        Bundle bundle = getIntent().getExtras();
        currentImageIdx = bundle.getInt("currentImageIdx");

        serialEntity = (SerialEntity) getIntent().getExtras().getSerializable("serial");
        carEntity = (CarEntity) getIntent().getExtras().getSerializable("car");
        carIds = getIntent().getIntegerArrayListExtra("carIds");
        // Falls back to the GET_PRICE id when the caller omits it; the value is forwarded
        // unchanged to the price screen in tvGuidePrice.
        orderType = getIntent().getIntExtra("orderType", OrderType.GET_PRICE.getId());

        // dataUi calls size() on this list without a check, so the caller must supply "imageList".
        imageLists = (List<CarImageEntity>) bundle.getSerializable("imageList");

        // The listener is registered before dataUi sets the adapter and current item, so
        // selections made from then on keep the counter and mPosition current.
        viewPager.setOnPageChangeListener(onPageChangeListener);

        dataUi();
    }


    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()
    {

        @Override
        public void onPageSelected(int position)
        {
            // The counter is 1-based: selecting position 2 of a 10-image list shows "3/10".
            mPosition = position;

            if (imageLists != null) tvCons.setText((position + 1) + "/" + imageLists.size());

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }
    };

    /**
     * Returns the shared static page index; each fragment compares it with its own page to decide
     * whether its load events concern the visible image.
     */
    public int getPostion()
    {
        return mPosition;
    }

    /**
     * Called by the fragments on zoom and edge events, so a zoomed image can be panned instead of
     * swiping to the next page.
     */
    public void setViewPagerScrollable(boolean scrollable)
    {
        viewPager.setScrollable(scrollable);
    }

    public void clickImage()
    {
        finish();
    }

    void tvGuidePrice()
    {
        // Records the analytics event, then opens the price screen for this serial with the
        // forwarded orderType and the CarImageDetail entrance.
        StatisticsUtil.onEvent(this, Utils.buildEventName("图片大图-点击询最低价"));

        Intent intent;

        intent = new Intent(this, GetRealPriceSerial2Activity.class);
        intent.putExtra("serial", serialEntity);

        intent.putExtra("orderType", orderType);
        intent.putExtra("title", "询最低价");

        // The entrance goes in a separate Bundle that putExtras merges with the extras already set
        // on the intent.
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("orderEntrance", OrderEntrance.CarImageDetail);

        intent.putExtras(mBundle);

        startActivity(intent);
    }

    void tvLink()
    {
        StatisticsUtil.onEvent(this, Utils.buildEventName("图片大图-点击查看原图"));

        Intent intent = new Intent(this, HTML5WebView2.class);
        // Uses mPosition, so it opens the link of the page currently selected; fragments disable
        // tvLink while that page's image is still loading.
        intent.putExtra("baseURL", imageLists.get(mPosition).getLink());
        intent.putExtra("defaultTitle", "原图");
        intent.putExtra("showToolBar", true);
        intent.putExtra("showProgress", true);
        startActivity(intent);
    }

    public void setTvLinkEnabled(boolean enabled)
    {
        tvLink.setEnabled(enabled);
    }

    @Override
    public String getStatName()
    {
        return "图片详情";
    }

    /**
     * Shows the content, hides the progress bar, then wraps imageLists in the pager adapter before
     * positioning the pager at the starting image.
     */
    protected void dataUi()
    {
        mainContentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        mAdapter = new CarImageDetailPagerAdapter(getSupportFragmentManager(), imageLists);
        viewPager.setAdapter(mAdapter);

        // Starting counter, for example currentImageIdx 4 in a 12-image list gives "5/12".
        tvCons.setText((currentImageIdx + 1) + "/" + imageLists.size());

        // the static position may still hold a previous screen's page
        mPosition = currentImageIdx;
        viewPager.setCurrentItem(currentImageIdx);
    }

}
