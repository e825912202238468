/*
 * Shows the user's saved car-buying answers, read from UserInfoPrefs, and lets each one be edited
 * on its own. Tapping any of the five rows opens QuaviRexSingleInfoActvity with the field type and
 * a title, expecting a result back. onResume rereads all the preferences, so an edit saved on that
 * screen appears here on return. When the result says a value changed, the activity sends a
 * user-info-changed ordered broadcast and starts a submit through UserInfoSubmitManager.
 */
package cn.callalin.bitauto.buycarguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.model.ParentApp;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.sharepref.UserInfoSubmitManager;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class MyBuyCarInfoActivity extends BaseCustomActionBarFragmentActivity implements View.OnClickListener {

    ImageView ivTop;
    TextView tvHeShi;
    TextView tvDuoShaoQian;
    TextView tvZhiYe;
    TextView tvNianDai;
    TextView tvContactInfo;

    UserInfoPrefs userInfoPrefs;

    /**
     * Request code used for every edit screen, so onActivityResult handles each field the same
     * way.
     */
    public static final int REQUEST_CODE_VALUE_CHANGED = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_buycarguide_activity_my_buy_car_info);
        userInfoPrefs = new UserInfoPrefs(this);
        ivTop = (ImageView) findViewById(R.id.ivTop);
        tvHeShi = (TextView) findViewById(R.id.tvHeShi);
        tvDuoShaoQian = (TextView) findViewById(R.id.tvDuoShaoQian);
        tvZhiYe = (TextView) findViewById(R.id.tvZhiYe);
        tvNianDai = (TextView) findViewById(R.id.tvNianDai);
        tvContactInfo = (TextView) findViewById(R.id.tvContactInfo);
        findViewById(R.id.rlHeShi).setOnClickListener(this);
        findViewById(R.id.rlDuoShaoQian).setOnClickListener(this);
        findViewById(R.id.rlZhiYe).setOnClickListener(this);
        findViewById(R.id.rlNianDai).setOnClickListener(this);
        findViewById(R.id.rlContactInfo).setOnClickListener(this);
        afterViews();
    }

    @Override
    public String getStatName() {
        return "我的买车信息";
    }

    /**
     * Refreshing here rather than once in onCreate picks up values written while the edit screen
     * was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }

    void initViews() {
        tvHeShi.setText(userInfoPrefs.bitAutoPlanMonthText().get());
        tvDuoShaoQian.setText(userInfoPrefs.bitAutoPriceRangeText().get());
        tvZhiYe.setText(userInfoPrefs.bitAutoJobText().get());
        tvNianDai.setText(userInfoPrefs.bitAutoEraText().get());
        // The contact row joins name, gender text and mobile, each separated by a single space.
        tvContactInfo.setText(userInfoPrefs.bitAutoUserName().get() + " " + userInfoPrefs.bitAutoGenderText().get() + " " + userInfoPrefs.bitAutoMobile().get());
    }

    void afterViews() {
        initActionBar();

        // The header image depends on which parent app Constant reports.
        if (Constant.getInstance().getParentApp().equals(ParentApp.JKBD))
            ivTop.setImageResource(R.drawable.bitauto_buy_guide_background_top_1);
        else
            ivTop.setImageResource(R.drawable.bitauto_buy_guide_background_top_2);

        setTitle("我的买车信息");
    }

    @Override
    public void onClick(View view) {

        // One intent serves every row; only the guideInfoType and title2 extras differ between the
        // branches below.
        Intent intent = new Intent(this, QuaviRexSingleInfoActvity.class);

        if (view.getId() == R.id.rlHeShi) {
            StatisticsUtil.onEvent(this, "指导页-点击修改购车时间");
            intent.putExtra("guideInfoType", GuideInfoType.HE_SHI);
            intent.putExtra("title2", "修改购车时间");
        } else if (view.getId() == R.id.rlDuoShaoQian) {
            StatisticsUtil.onEvent(this, "指导页-点击修改购车预算");
            intent.putExtra("guideInfoType", GuideInfoType.DUO_SHAO_QIAN);
            intent.putExtra("title2", "修改购车预算");
        } else if (view.getId() == R.id.rlZhiYe) {
            StatisticsUtil.onEvent(this, "指导页-点击修改职业");
            intent.putExtra("guideInfoType", GuideInfoType.ZHI_YE);
            intent.putExtra("title2", "修改职业");
        } else if (view.getId() == R.id.rlNianDai) {
            StatisticsUtil.onEvent(this, "指导页-点击修改年代");
            intent.putExtra("guideInfoType", GuideInfoType.NIAN_DAI);
            intent.putExtra("title2", "修改年代");
        } else if (view.getId() == R.id.rlContactInfo) {
            StatisticsUtil.onEvent(this, "指导页-点击修改个人信息");
            intent.putExtra("guideInfoType", GuideInfoType.CONTACT_INFO);
            intent.putExtra("title2", "修改个人信息");
        }

        startActivityForResult(intent, REQUEST_CODE_VALUE_CHANGED);
    }

    /**
     * Only the valueChanged extra decides whether to notify. A missing intent or a false flag
     * skips both the broadcast and the submit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_VALUE_CHANGED) {
            if (data != null) {
                if (data.getBooleanExtra("valueChanged", false)) {
                    sendOrderedBroadcast(new Intent("cn.callalin.bitauto.ACTION_USER_INFO_CHANGED"), null);
                    UserInfoSubmitManager.getInstance().beginSubmit();
                }
            }
        }
        // The superclass is called in every case, after any notification.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
