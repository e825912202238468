/*
 * Shows one traffic violation record with its fine, points, place, time, danger rating and rule
 * text, plus statistics, an ad page, a comment section and action buttons. onCreate takes the
 * record, its type and the vehicle city from the intent's nested "bundle" extra. initView and
 * initData both dereference weizhangRecord, so they depend on that step having run first. initView
 * binds the views and fills in the record's fields. initData starts a map preview and runs
 * LoadDataTask in the background. onClick sends each button to its action by comparing view
 * identity, and buildReportJson packs the record and city into the feedback payload.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.comment.view.MCCommentView;
import cn.callalin.android.common.chexianjisuan.CheXianJiSuanStep1;
import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.UrlParamUtils;
import cn.callalin.android.feedback.EditFeedbackActivity;
import cn.callalin.android.weizhanglib.data.DataManager;
import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.android.weizhanglib.manager.CityInputManager;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.ViolationTypeAdapter;
import cn.callalin.xiaomi.android.wz.config.CityCodes;
import cn.callalin.xiaomi.android.wz.util.LinkUtils;
import cn.callalin.xiaomi.android.wz.utils.SpanUtils;
import cn.callalin.xiaomi.android.wz.view.LocationImageView;
import cn.callalin.xiaomi.android.wz.view.MCWebView;
import cn.callalin.xiaomi.android.wz.view.MyScrollView;
import cn.callalin.xiaomi.android.wz.view.NonScrollListView;
import cn.callalin.xiaomi.android.wz.view.OnSizeChangedListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 违章详情Activity
 */
public class ViolationInfoActivity extends BaseTitleActivity implements OnSizeChangedListener {
    private Button btnAddress;
    private Button btnFeedback;
    Button btnChexian;

    private ImageView noNetImage;
    private ImageView noNetImage1;
    private TextView tvForfeit;
    private TextView tvScoreCut;
    private ImageView ivState;
    private TextView tvAddress;
    private TextView tvTime;
    private RatingBar ratingStar;
    private LocationImageView mapImage;

    TextView tvMyCount;
    TextView tvMyPercent;
    TextView tvCheyouCount;
    TextView tvCheyouPercent;
    NonScrollListView listViolationType;
    Button btnMore;

    private TextView tvRules;
    private MCWebView webAd;

    private EditText etContent;
    private Button btnSubmit;
    private TableLayout tableTongji;
    MCCommentView commentView;
    MyScrollView scrollView;

    WeizhangRecordEntity weizhangRecord;
    VehicleEntity vehicle;
    DataManager dataManager;
    List violationList;
    VehicleCityEntity city;

    /**
     * Handed to LinkUtils.share when the title's right button is used for sharing.
     */
    ShareCallback shareCallback = new ShareCallback(this);

    /**
     * Read from the launch bundle; the value 1 switches the state icon to the disposed image in
     * initView.
     */
    private int weizhangType;
    ViolationTypeAdapter violationAdapter;
    /**
     * Together with lastRefreshTime, this gates refresh clicks in onClick; refreshing is set to
     * true there and is not reset in this file.
     */
    boolean refreshing;
    private long lastRefreshTime;
    LinearLayout noDataView;

    /**
     * Swaps the statistics table for the two no-network images; showTableInfo does the reverse.
     */
    final void showNoNetState() {
        tableTongji.setVisibility(View.GONE);
        noNetImage.setVisibility(View.VISIBLE);
        noNetImage1.setVisibility(View.VISIBLE);
    }

    /**
     * The comment view is keyed by the record's token. Any exception is printed and swallowed, so
     * the rest of the page still loads.
     */
    private void loadComments(){
        commentView=(MCCommentView) findViewById(R.id.vinfo_commentview);
        String token=weizhangRecord.getToken();
        try {
            commentView.initialize2("车友吐嘈","YOUR_COMMENT_APP_ID",token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showTableInfo() {
        noNetImage.setVisibility(View.GONE);
        noNetImage1.setVisibility(View.GONE);
        tableTongji.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the record's coordinates and frequency to the map screen as intent extras.
     */
    private void openMap() {
        double latitude = weizhangRecord.getLatitude();//纬度
        double longitude = weizhangRecord.getLongitude();//经度
        String frequency = weizhangRecord.getFrequency();
        Intent intent = new Intent(this, MCMapActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("fuck",frequency);
        startActivity(intent);
    }

    /**
     * The city code comes from the global CityCodes.currentCityCode (WeatherActivity writes it),
     * not from this record's city.
     */
    private String getShareUrl() {
        return "http://share.example/address/index.html?cityCode=" + CityCodes.currentCityCode
                + "&token=" + weizhangRecord.getToken();
    }

    /**
     * lastRefreshTime starts at 0, so the first click passes. Example: a refresh at 10,000 ms
     * followed by a click at 12,500 gives 2,500 < 3,000, which is false; a click at 13,000 gives
     * true.
     */
    private boolean canRefresh(){
        // 两次刷新至少间隔3秒
        return System.currentTimeMillis() - lastRefreshTime >= 3 * 1000;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // If the "bundle" extra is absent, weizhangType stays 0 and record and city stay null.
        Bundle bd = extras.getBundle("bundle");
        if(bd != null){
            weizhangType = bd.getInt("weizhang_type");
            weizhangRecord = (WeizhangRecordEntity) bd.getSerializable("weizhang_record");
            city=(VehicleCityEntity) bd.getSerializable("vehicle_city");

        }

        setContentView(R.layout.activity_violation_info);
        setTitleText(getResString(R.string.text_violation_info));
        initPage();
    }

    /**
     * A negative fine or score means unknown and is shown as "未知"; otherwise the unit is appended,
     * e.g. fine 200 becomes "200元". The value is coloured red inside the format string.
     */
    private void fillViolationInfo() {
        SpannableStringBuilder forfeit = null;
        forfeit = SpanUtils.buildColoredText(getResString(R.string.format_forfeit),
                getResColor(R.color.red),
                ((weizhangRecord.getFine() < 0) ? "未知" : weizhangRecord.getFine() + "元"));

        SpannableStringBuilder scoreCut = SpanUtils.buildColoredText(getResString(R.string.format_score_cut), getResColor(R.color.red),
                ((weizhangRecord.getScore() < 0) ? "未知" : weizhangRecord.getScore() + "分"));

        tvForfeit.setText(forfeit);
        tvScoreCut.setText(scoreCut);

        tvAddress.setText(weizhangRecord.getAddress());
        tvTime.setText(weizhangRecord.getTime());
        // The danger level of the record drives the star rating.
        ratingStar.setRating(weizhangRecord.getDanger());


        tvRules.setText(weizhangRecord.getReason());
    }

    /**
     * Binds every view and registers this activity as click listener. It finishes with
     * fillViolationInfo and loadComments, which read the text views bound above, so those two
     * calls must stay last.
     */
    @Override
    protected void initView() {
        setRightButtonText("分享");

        // 点击按钮监听
        btnAddress = (Button) findViewById(R.id.vinfo_btn_address);
        btnFeedback = (Button) findViewById(R.id.vinfo_btn_feedback);
        btnChexian = (Button) findViewById(R.id.vinfo_btn_chexian);

        btnAddress.setOnClickListener(this);
        btnFeedback.setOnClickListener(this);
        btnChexian.setOnClickListener(this);

        scrollView=(MyScrollView) findViewById(R.id.scrollview);
        scrollView.setOnSizeChangedListener(this);
        scrollView.setOnTouchListener(new ScrollTouchListener(this));

        // 违章信息
        tvForfeit = (TextView) findViewById(R.id.violation_info_tv_forfeit);
        tvScoreCut = (TextView) findViewById(R.id.violation_info_tv_score_cut);
        ivState = (ImageView) findViewById(R.id.vinfo_iv_state);
        // Only type 1 changes the icon; any other type keeps the layout's default image.
        if(weizhangType == 1){
            ivState.setImageResource(R.drawable.ic_disposed);
        }
        tvAddress = (TextView) findViewById(R.id.vinfo_tv_address);
        tvTime = (TextView) findViewById(R.id.vinfo_tv_time);
        ratingStar = (RatingBar) findViewById(R.id.vinfo_star);
        mapImage = (LocationImageView) findViewById(R.id.vinfo_iv_map);
        mapImage.setOnClickListener(this);

        // 交通违章
        tvMyCount = (TextView) findViewById(R.id.vinfo_tv_my_count);
        tvCheyouCount = (TextView) findViewById(R.id.vinfo_tv_cheyou_count);
        tvMyPercent = (TextView) findViewById(R.id.vinfo_tv_my_percent);
        tvCheyouPercent = (TextView) findViewById(R.id.vinfo_tv_cheyou_percent);
        listViolationType = (NonScrollListView) findViewById(R.id.vinfo_lv_violation_type);
        btnMore = (Button) findViewById(R.id.vinfo_btn_more);
        btnMore.setOnClickListener(this);

        // 法律规则
        tvRules = (TextView) findViewById(R.id.vinfo_tv_weizhang_rules);

        webAd = (MCWebView) findViewById(R.id.vinfo_web_ad);
        StringBuilder builder = new StringBuilder(
                "http://static.example/asserts/javascript/advert-sdk/v1/#adid=26");
        UrlParamUtils.appendParams(builder, "4.3", null, false, null);

        webAd.loadUrl(builder.toString());

        // 发表评论
        btnSubmit = (Button) findViewById(R.id.view_input_btn_submit);
        btnSubmit.setOnClickListener(this);
        btnSubmit.setText("发表");
        etContent = (EditText) findViewById(R.id.view_input_dt_content);

        tableTongji = (TableLayout) findViewById(R.id.vinfo_table_tongji_info);
        noNetImage = (ImageView) findViewById(R.id.vinfo_iv_no_net);
        noNetImage1 = (ImageView) findViewById(R.id.vinfo_iv_no_net1);
        noDataView = (LinearLayout) findViewById(R.id.vinfo_iv_no_data);

        // Must follow all findViewById calls, because fillViolationInfo writes into tvForfeit,
        // tvRules and the other views.
        fillViolationInfo();
        loadComments();
    }


    @Override
    protected void clearData() {
        if(violationList != null){
            violationList.clear();
            violationList = null;
        }
    }

    @Override
    protected void initData() {
        showLoading();

        // 高发路段
        String log = weizhangRecord.getLongitude() + "," + weizhangRecord.getLatitude();
        mapImage.setMapView(log);

        AppInitializer.execute(new LoadDataTask(this));
    }

    @Override
    public void onClick(View v) {
        if (v == btnRight) {
            // 分享
            LinkUtils.share(this,shareCallback,R.id.share_btn_more, getShareUrl());
        } else if (v == btnMore) {
            // 更多违章
            if(btnMore.getText().equals("查看更多 >")){
                violationAdapter.setCount(violationList.size());
                btnMore.setText("收起 >");
            }else {
                violationAdapter.setCount(3);
                btnMore.setText("查看更多 >");
            }
        } else if (v == btnAddress) {
            // 交管局
            Bundle bd = new Bundle();
            // Without a known city the bureau screen gets an empty bundle.
            if(city != null){
                bd.putString("city_code", city.getCityCode());
            }
            launchActivity(JiaoGuanJuActivity.class, bd);
        } else if (v == btnChexian) {
            // 车险试算
            goToInsurance();
        } else if(v == btnFeedback){
            Intent intent = new Intent(this, EditFeedbackActivity.class);
            // The city's own name is used as the user's city name in the report.
            String report = buildReportJson(city, weizhangRecord, city != null ? city.getCityName() : null);
            // The extra is attached only when the report string is non-blank.
            if(CommonUtils.isNotBlank(report)){
                intent.putExtra("other_info", report);
            }
            startActivity(intent);
        }else if(v == btnSubmit) {
            // Content is trimmed first, so whitespace-only input gets the toast instead of a
            // submission.
            if(TextUtils.isEmpty(etContent.getText().toString().trim())){
                showToast("请输入评论内容");
            }else {
                try {
                    commentView.submitComment(etContent.getText().toString().trim(), null, new SubmitCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The input is cleared as soon as submission is attempted, even if submitComment
                // threw.
                etContent.setText("");
            }
        }else if(v == btnRefresh){
            // 刷新
            if(!refreshing && canRefresh()){
                refreshing = true;

                lastRefreshTime = System.currentTimeMillis();

                initData();
                commentView.refresh();
            }else{
                Toast.makeText(getApplicationContext(), "您的刷新过于频繁，请稍后再试。", Toast.LENGTH_SHORT).show();
            }
        } else if(v == mapImage) {
            openMap();
        }else {
            super.onClick(v);
        }
    }

    /**
     * Needs both city and vehicle. A buy year that is present and not the literal text "null" goes
     * straight to the calculation step with price, year and expiry passed as strings. Otherwise
     * the car's insurance details open in "edit" mode.
     */
    private void goToInsurance() {
        if(city != null && vehicle != null){
            if (!CommonUtils.isBlank(vehicle.getBuyYear()) && !"null".equals(vehicle.getBuyYear())) {
                Intent intent = new Intent(this,CheXianJiSuanStep1.class);
                intent.putExtra("intent_real_carno", vehicle.getCarno());
                intent.putExtra("carPrice",""+vehicle.getBuyPrice());
                intent.putExtra("chexianByeYear",vehicle.getBuyYear());
                intent.putExtra("fromCordova", true);
                intent.putExtra("expiredMonth", ""+vehicle.getExpiredMonth());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AddCarInsuranceActivity.class);
                intent.putExtra("carno", vehicle.getCarno());
                intent.putExtra("carType", vehicle.getCarType());
                intent.putExtra("type", "edit");
                startActivity(intent);
            }
        }else {
            showToast("车辆信息有误");
        }
    }

    @Override
    public void onScrollChanged(View v, int scrollX, int scrollY, int oldX, int oldY) {
    }

    @Override
    public void scrollToComment() {
        int [] location=new int[2];
        commentView.getLocationInWindow(location);
        final int top=location[1];
        scrollView.scrollTo(0, top + scrollView.getScrollY() - CommonUtils.dipToPx(100));
        etContent.requestFocus();
    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public String getStatName() {
        // An empty name is returned for statistics.
        return "";
    }

    @Override
    protected void onResume() {
        if(commentView!=null){
            commentView.refreshAdapter();
        }
        if(city != null){
            AppInitializer.execute(new ResumeTask(this));
        }
        super.onResume();
    }

    /**
     * Builds {"carInfo":…, "userInfo":…, "weizhangInfo":…}, and each section's exceptions are
     * caught separately, so a partial report is still returned. Per org.json, putting a null value
     * removes the key, so a null userCityName leaves userInfo as {}.
     */
    public String buildReportJson(VehicleCityEntity carInfo, WeizhangRecordEntity weizhangInfo, String userCityName){
        JSONObject carInfoJson = new JSONObject();
        if(carInfo != null){
            try {
                JSONObject carInfoInput = new JSONObject();
                // Inputs are looked up for the city field, which is the same object onClick passes
                // as carInfo.
                List<CityInputEntity> inputs = CityInputManager.getInstance().getCityInputs(city);
                for(CityInputEntity input : inputs){
                    carInfoInput.put(input.getInputName(), input.getInputValue());
                }

                carInfoJson.put("carNumber", carInfo.getCarno());
                carInfoJson.put("cityCode", carInfo.getCityCode());
                carInfoJson.put("cityName", carInfo.getCityName());
                // The input map is stored as a JSON string, not as a nested object.
                carInfoJson.put("carInfo", carInfoInput.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        JSONObject userInfoJson = new JSONObject();
        try {
            userInfoJson.put("cityName", userCityName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject weizhangInfoJson = new JSONObject();
        if(weizhangInfo != null){
            try {
                weizhangInfoJson.put("time", weizhangInfo.getTime());
                weizhangInfoJson.put("address", weizhangInfo.getAddress());
                weizhangInfoJson.put("score", weizhangInfo.getScore());
                weizhangInfoJson.put("fine", weizhangInfo.getFine());
                weizhangInfoJson.put("result", weizhangInfo.getResult());
                weizhangInfoJson.put("reason", weizhangInfo.getReason());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JSONObject reportJson = new JSONObject();
        try {
            reportJson.put("carInfo", carInfoJson);
            reportJson.put("userInfo", userInfoJson);
            reportJson.put("weizhangInfo", weizhangInfoJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.log("Sevn", reportJson.toString());
        return reportJson.toString();
    }

    @Override
    protected void onDestroy() {
        if(commentView != null){
            commentView.destroy();
        }

        super.onDestroy();
    }
}
