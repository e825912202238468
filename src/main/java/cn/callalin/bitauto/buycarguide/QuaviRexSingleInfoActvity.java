/*
 * Hosts one guide page in single-edit mode, chosen by the "guideInfoType" intent extra. onCreate
 * sets the layout, creates prefs, reads "title2", binds the header image and close button, then
 * calls afterViews. afterViews sets bitAutoQuaviRex to true, loads the header image for the parent
 * app and attaches the chosen fragment with "forSingle" true. The overridden finish sets a
 * valueChanged result from the fragment and logs a stat event when it is true. That override runs
 * both when the close button is tapped and when the fragment finishes the activity after a choice.
 */
package cn.callalin.bitauto.buycarguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.model.ParentApp;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class QuaviRexSingleInfoActvity extends BaseCustomActionBarFragmentActivity {

    UserInfoPrefs userInfoPrefs;
    ImageView ivTop;
    private String title2;
    /**
     * Stays null until afterViews assigns it; finish reads it to get the change flag.
     */
    private GuideFragment tabFragment = null;
    private GuideInfoType guideInfoType;

    void afterViews() {

        // Marks in prefs that the guide has been opened through this screen.
        userInfoPrefs.edit().bitAutoQuaviRex().put(true).apply();

        // 加载头图
        if (Constant.getInstance().getParentApp().equals(ParentApp.JKBD)) {
            // The image loads asynchronously and is set on ivTop only when loading completes.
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

        guideInfoType = (GuideInfoType) getIntent().getSerializableExtra("guideInfoType");
        // Each of the five GuideInfoType values maps to one page here.
        if (guideInfoType.equals(GuideInfoType.HE_SHI)) {
            tabFragment = new HeShiFragment();
        } else if (guideInfoType.equals(GuideInfoType.DUO_SHAO_QIAN)) {
            tabFragment = new DuoShaoQianFragment();
        } else if (guideInfoType.equals(GuideInfoType.ZHI_YE)) {
            tabFragment = new ZhiYeFragment();
        } else if (guideInfoType.equals(GuideInfoType.NIAN_DAI)) {
            tabFragment = new NianDaiFragment();
        } else if (guideInfoType.equals(GuideInfoType.CONTACT_INFO)) {
            tabFragment = new PersonInfoFragment();
        }

        // 告诉Fragment当前为单个信息填写
        Bundle bundle = new Bundle();
        // With this flag the fragment finishes this activity after a choice instead of calling
        // arrowScroll.
        bundle.putBoolean("forSingle", true);
        tabFragment.setArguments(bundle);

        // replace clears any fragment already in layoutFragment; commit schedules the change
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutFragment, tabFragment).commit();
    }

    @Override
    public String getStatName() {
        return "买车指导-单个信息填写";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_buycarguide_activity_buy_car_guide_single_info);
        userInfoPrefs = new UserInfoPrefs(this);
        // title2 stays null when the intent has no extras and then appears as "null" in the stat
        // event name.
        if (getIntent().getExtras() != null) {
            title2 = getIntent().getExtras().getString("title2");
        }
        ivTop = (ImageView) findViewById(R.id.ivTop);
        findViewById(R.id.ibtnClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        afterViews();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The fragment compares its current value with the one stored when it opened; both exit
        // paths report this same flag.
        boolean valueChanged = tabFragment.hasChanged();
        intent.putExtra("valueChanged", valueChanged);
        setResult(Activity.RESULT_OK, intent);

        if (valueChanged) {
            // The event is logged only on a real change, and its name is "指导页-" followed by
            // title2.
            StatisticsUtil.onEvent(this, "指导页-" + title2);
        }
        super.finish();
    }
}
