/*
 * Shows a swipeable series of recommended cars, fetched for the user's saved price range and
 * current city. onCreate wires the views, puts the status panels into the loading state and calls
 * loadData. A successful response goes to loadDataUi, which builds one page per car plus a closing
 * page. Network and HTTP failures both go to netErrorUi, whose retry click runs loadData again. A
 * page listener keeps the furthest page index reached in lastMaxPostion, and finish reports that
 * index as an analytics event.
 */
package cn.callalin.bitauto.buycarguide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;
import cn.callalin.android.wuhan.widget.viewpagerindicator.ItemPagerAdapter;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.RecommendSerialParser;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SwitchBodyRecommandActivity extends BaseCustomActionBarFragmentActivity {
    FrameLayout flContent;
    UserInfoPrefs userInfoPrefs;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    ViewPager vpBodyRecommand;
    CirclePageIndicator cpiBodyRecommand;
    /**
     * Highest page index the user has selected. It starts at 0 because the first page shows
     * without a selection event, and it only grows.
     */
    int lastMaxPostion = 0;

    @Override
    public void finish() {
        super.finish();
        // Turns the furthest index into a count: index 0 logs viewing 1 car and index 2 logs 3.
        // Any index of 3 or more, including reaching the trailing no-more page after three cars,
        // logs the "more than 3" event instead.
        if (lastMaxPostion < 3) {
            StatisticsUtil.onEvent(SwitchBodyRecommandActivity.this, "量身推荐页-查看" + (lastMaxPostion + 1) + "辆车");
        } else {
            StatisticsUtil.onEvent(SwitchBodyRecommandActivity.this, "量身推荐页-查看大于3辆车");
        }
    }

    @Override
    public String getStatName() {
        return "量身推荐页";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_buycarguide_activity_switch_body_recommand);

        userInfoPrefs = new UserInfoPrefs(SwitchBodyRecommandActivity.this);
        flContent = (FrameLayout) findViewById(R.id.flContent);
        ImageLoader.getInstance().loadImage("drawable://" + R.drawable.bitauto_buy_car_guide_12, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                BitmapDrawable drawable = new BitmapDrawable(loadedImage);
                flContent.setBackgroundDrawable(drawable);
            }
        });

        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        vpBodyRecommand = (ViewPager) findViewById(R.id.vpBodyRecommand);
        cpiBodyRecommand = (CirclePageIndicator) findViewById(R.id.cpiBodyRecommand);

        findViewById(R.id.ibtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(SwitchBodyRecommandActivity.this, "量身推荐页-点击关闭");
                finish();
            }
        });

        // The listener goes on the indicator, which loadDataUi later binds to the pager.
        cpiBodyRecommand.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only forward progress is kept, so swiping back never lowers the count that
                // finish reports.
                if (position > lastMaxPostion) {
                    lastMaxPostion = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The loading panel stays up until one of the request callbacks replaces it.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadData();
    }

    void loadData() {
        // A new client and request are built on every call, so a retry from netErrorUi starts from
        // scratch.
        ApiClient reqClient = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest apiReq = new ApiRequest("api/open/bitauto/recommend/get-label-recommend-serial.htm");

        UrlParamMap param = new UrlParamMap();
        param.put("labelGroupId", "6");
        // The stored range is expected as "low-high" text; for example, "5-8" splits into "5" and
        // "8" and matches the labelId "35" branch. If no pair matches, the request goes out with
        // no labelId.
        String[] range = userInfoPrefs.bitAutoPriceRange().get().split("-");

        // map the selected price range to its recommendation label
        if (range[0].equals("0") && range[1].equals("0")) {
            param.put("labelId", "33");
        } else if (range[0].equals("0") && range[1].equals("5")) {
            param.put("labelId", "34");
        } else if (range[0].equals("5") && range[1].equals("8")) {
            param.put("labelId", "35");
        } else if (range[0].equals("8") && range[1].equals("12")) {
            param.put("labelId", "36");
        } else if (range[0].equals("12") && range[1].equals("18")) {
            param.put("labelId", "39");
        } else if (range[0].equals("18") && range[1].equals("25")) {
            param.put("labelId", "41");
        } else if (range[0].equals("25") && range[1].equals("40")) {
            param.put("labelId", "43");
        } else if (range[0].equals("40") && range[1].equals("80")) {
            param.put("labelId", "46");
        } else if (range[0].equals("80") && range[1].equals("0")) {
            param.put("labelId", "49");
        }
        // The city comes from the area manager at request time, so a retry picks up a city change.
        param.put("cityId", BitAutoAreaManager.getInstance().getCurrentCity().getId());

        apiReq.setParams(param);
        apiReq.setParserClass(RecommendSerialParser.class);

        reqClient.setRequest(apiReq);
        // RecommendSerialParser, set just above, turns the response into the SerialEntity list
        // this callback receives.
        reqClient.execute(new ApiCallback<List<SerialEntity>>() {

            @Override
            public void onSuccessLoaded(ApiResponse apiRsp, List<SerialEntity> list) {
                loadDataUi(list);
            }

            @Override
            public void onNetError(String errorMsg) {
                // Both failure paths call the base handler first and then show the same error
                // panel with a retry action.
                super.onNetError(errorMsg);
                netErrorUi();
            }

            @Override
            public void onFailLoaded(int httpStatus, String errorMsg) {
                super.onFailLoaded(httpStatus, errorMsg);
                netErrorUi();
            }
        });
    }

    void loadDataUi(List<SerialEntity> list) {
        // If the activity is already finishing when the response arrives, the UI is left untouched
        // and no fragments are created.
        if (!isFinishing()) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        } else {
            return;
        }

        ItemPagerAdapter adapter = new ItemPagerAdapter(getSupportFragmentManager());
        List<TabFragment> items = new ArrayList<TabFragment>();
        int size = list.size();
        // The first car always scores 5, and each later car drops by a random amount in [0,1) from
        // the previous score, floored at 3. For example, draws of 0.4, 0.9, 0.8 and 0.5 give 5,
        // 4.6, 3.7, 3 (2.9 clamped) and 3.
        float score = 5f;
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            Bundle bundle = new Bundle();

            SerialEntity serialEntity = list.get(i);

            // The label is 1-based, so index 0 shows "No.1".
            bundle.putString("no", "No." + (i + 1));
            bundle.putSerializable("serial", serialEntity);

            if (i > 0) {
                // One generator serves the whole loop, so each car draws its own amount.
                float rf = random.nextFloat();
                score -= rf;
                if (score <= 3) {
                    score = 3;
                }
            } else {
                score = 5f;
            }

            bundle.putFloat("score", score);
            bundle.putSerializable("orderEntrance", OrderEntrance.SwitchBodyRecommend);

            TabFragment f = new BodyRecommandFragment();
            f.setArguments(bundle);
            items.add(f);
        }
        // The closing page is always appended, so an empty list still yields one page.
        items.add(new BodyNoMoreRecommandFragment());

        adapter.setItems(items);
        // Setting the offscreen limit to the page count keeps every page's fragment alive once it
        // is created.
        vpBodyRecommand.setOffscreenPageLimit(items.size());
        vpBodyRecommand.canScrollHorizontally(-1);
        vpBodyRecommand.setAdapter(adapter);
        // The indicator is bound only after the adapter is set, so it sees the final page count.
        cpiBodyRecommand.setViewPager(vpBodyRecommand);
    }

    void netErrorUi() {
        // A retry first switches the panels back to loading, then requests again.
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }
        });
    }
}
