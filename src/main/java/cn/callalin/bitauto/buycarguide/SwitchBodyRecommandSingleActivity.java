/*
 * Shows a single recommended car passed in through the launching intent, using the same page
 * fragment and background as the multi-car recommendation screen. onCreate reads the index and
 * entity from the extras and builds the fragment arguments with a fixed score of 5 and the
 * single-recommend order entrance. It then places the fragment in the layoutFragment container.
 * The close button logs an event and finishes.
 */
package cn.callalin.bitauto.buycarguide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class SwitchBodyRecommandSingleActivity extends BaseCustomActionBarFragmentActivity {
    FrameLayout flContent;
    UserInfoPrefs userInfoPrefs;

    @Override
    public String getStatName() {
        return "量身推荐单个页面";
    }

    private SerialEntity serialEntity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_buycarguide_activity_switch_body_recommand_single);

        userInfoPrefs = new UserInfoPrefs(SwitchBodyRecommandSingleActivity.this);
        flContent = (FrameLayout) findViewById(R.id.flContent);
        // The background bitmap loads asynchronously and is applied to flContent when ready, as on
        // the multi-car screen.
        ImageLoader.getInstance().loadImage("drawable://" + R.drawable.bitauto_buy_car_guide_12, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                BitmapDrawable drawable = new BitmapDrawable(loadedImage);
                flContent.setBackgroundDrawable(drawable);
            }
        });

        findViewById(R.id.ibtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(SwitchBodyRecommandSingleActivity.this, "量身推荐单个页面-点击关闭");
                finish();
            }
        });

        // The extras must carry "no" and "serial". "no" is read as a 0-based index, so 0 becomes
        // "No.1".
        int no = getIntent().getExtras().getInt("no");
        serialEntity = (SerialEntity) getIntent().getExtras().getSerializable("serial");

        Bundle items = new Bundle();
        items.putString("no", "No." + (no + 1));
        items.putSerializable("serial", serialEntity);
        items.putFloat("score", 5f);
        items.putFloat("score", 5f);
        // This entrance value marks orders placed from this single-car screen, apart from the
        // swipeable one.
        items.putSerializable("orderEntrance", OrderEntrance.SwitchBodyRecommendSingle);

        TabFragment f = new BodyRecommandFragment();
        f.setArguments(items);

        // replace leaves this fragment as the only content of the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutFragment, f).commit();
    }
}
