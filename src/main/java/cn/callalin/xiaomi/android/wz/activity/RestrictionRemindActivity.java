/*
 * Shows today's tail-number driving restriction for the user's saved vehicles in one city, plus a
 * five-day outlook and a rule page. initData loads the city's XianxingEntity rules, builds one
 * swipeable card per vehicle with a matching dot indicator, then calls showRules to fill the
 * title, today's restricted numbers and the day cards. Background tasks report back through
 * handler, whose messages land in handleMessage: what 1 carries a fresh rule list and redraws the
 * cards and day cards, what 2 hands off to RestrictionNoActivity, and the other codes show toasts.
 * Choosing another city goes through RestrictionsCityActivity and onActivityResult, and
 * onNewIntent clears the built views before rerunning initData.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.calmetec.activities.EditCarActivity;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.xiaomi.android.wz.entity.XianxingEntity;
import cn.callalin.xiaomi.android.wz.data.XianxingData;
import cn.callalin.calmetec.entity.VehicleEntity;
import vehicle.VehicleManager;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.calmetec.utils.DateUtils;
import cn.callalin.xiaomi.android.wz.util.LinkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RestrictionRemindActivity extends BaseTitleActivity {
    /**
     * Rule entries for the current city as XianxingEntity objects, each with a date string, a
     * restricted-number string and a type; replaced by the list carried in a what 1 message.
     */
    List rules;
    /**
     * One card view per vehicle, built by createVehicleCard; updateCardStatus reads their children
     * by position.
     */
    List vehicleCards = new ArrayList();
    /**
     * One dot per card, in the same order as vehicleCards, so the dot at the current page index
     * matches the card shown.
     */
    List indicatorViews = new ArrayList();
    /**
     * Comes from the intent extras, falling back to CityConfig's default when blank; the rules are
     * looked up by it.
     */
    String cityCode = null;
    Handler handler;
    private ViewPager viewPager;
    private Button refreshButton;
    private LinearLayout indicatorLayout;
    private TextView cityNameView;
    private TextView cardLeftView;
    private TextView cardRightView;
    /**
     * Last character of the first vehicle's plate, or "0" when it is not a digit; set only while
     * null and used to mark the five day cards.
     */
    private String tailNumber;

    /**
     * Spins from 0 to 350 degrees about the view's own center, since both pivots are half of the
     * view's own size; initView makes it last one second and repeat until handleMessage clears it.
     */
    private RotateAnimation rotateAnimation = new RotateAnimation(
            0F, 350F, 1, 0.5F, 1, 0.5F);
    /**
     * Set once the rule page has been loaded into the WebView, so showRules loads it at most once
     * per data load; initData and onActivityResult reset it.
     */
    private boolean guidingShown = false;

    /**
     * Builds the placeholder shown when no vehicle is saved: a centered vertical column with a
     * message and an add button whose id 0x80001 is routed by onClick to the vehicle editor.
     */
    private LinearLayout createEmptyView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(1);
        layout.setGravity(17);
        layout.setPadding(10, 0, 10, 0);
        layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bg_rr_title_right));
        TextView textView = new TextView(this);
        textView.setText("你还没有添加车辆信息");
        textView.setGravity(17);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        layout.addView(textView);
        Button button = new Button(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = 20;
        button.setText("去添加>>");
        button.setId(0x80001);
        button.setTextSize(14);
        button.setTextColor(Color.WHITE);
        button.setGravity(17);
        button.setPadding(15, 6, 15, 6);
        button.setOnClickListener(this);
        createStateBackground(button, R.color.color_btn_restriction_remind_default,
                R.color.color_btn_restriction_remind_pressed, -1, -1);
        layout.addView(button, layoutParams);
        return layout;
    }

    /**
     * Builds one vertical card whose children always sit in a fixed order: nickname at 0, plate at
     * 1, status at 2, icon at 3. The nickname view is added even when blank so the later indices
     * never shift, which updateCardStatus depends on. cardNo 1 picks the not-restricted icon and
     * any other value the restricted one.
     */
    public View createVehicleCard(String carNo, String nickName, String status, int cardNo) {
        LinearLayout cardLayout = new LinearLayout(this);
        cardLayout.setOrientation(1);
        cardLayout.setGravity(17);
        TextView textView = new TextView(this);
        if (CommonUtils.isNotBlank(nickName)) {
            textView.setText(nickName);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(18);
            textView.setGravity(17);
            textView.setSingleLine(true);
            textView.setEms(6);
        }
        cardLayout.addView(textView, new LinearLayout.LayoutParams(-1, -2));
        TextView textView2 = new TextView(this);
        textView2.setText(carNo);
        textView2.setTextColor(Color.WHITE);
        textView2.setTextSize(16);
        // Without a nickname the plate takes the larger size of 18 and becomes the main line.
        if (CommonUtils.isBlank(nickName)) {
            textView2.setTextSize(18);
        }
        textView2.setGravity(17);
        cardLayout.addView(textView2, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dimen_5_dip);
        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.dimen_5_dip);
        TextView textView3 = new TextView(this);
        textView3.setText(status);
        textView3.setTextColor(Color.WHITE);
        textView3.setTextSize(18);
        textView3.setGravity(17);
        cardLayout.addView(textView3, layoutParams);
        ImageView imageView = new ImageView(this);
        if (cardNo == 1) {
            imageView.setImageResource(R.drawable.ic_tailnumber_yes_tip);
        } else {
            imageView.setImageResource(R.drawable.ic_tailnumber_not_tip);
        }
        cardLayout.addView(imageView, new LinearLayout.LayoutParams(-2, -2));
        return cardLayout;
    }

    @Override
    protected void initView() {
        setTitleText("限行提醒");
        setRightButtonText("切换城市");
        // A negative repeat count repeats without end, so the spin only stops when handleMessage
        // calls clearAnimation.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(-1);
        refreshButton = new Button(this);
        refreshButton.setId(0x80002);

        refreshButton.setWidth((int) getResources().getDimension(R.dimen.layout_height_50));
        refreshButton.setHeight((int) getResources().getDimension(R.dimen.layout_height_50));
        refreshButton.setOnClickListener(this);
        refreshButton.setBackgroundResource(R.drawable.ic_refresh);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 85 is bottom plus right, pinning the refresh button to the lower right corner
        // over the content.
        layoutParams.gravity = 85;
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.marginBottom_10);
        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.marginRight_10);
        getWindow().addContentView(refreshButton, layoutParams);
        // Messages posted to this handler reach handleMessage on the main thread, where background
        // results update the views.
        handler = new Handler(this);
        cityNameView = (TextView) findViewById(R.id.tv_city);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_view);
        // Both card views live inside the same included layout, so they are looked up through it
        // rather than from the window.
        cardLeftView = (TextView) findViewById(R.id.include_card).findViewById(R.id.tv_card_left);
        cardRightView = (TextView) findViewById(R.id.include_card).findViewById(R.id.tv_card_rigth);
        viewPager.setOnPageChangeListener(new IndicatorPageListener(this));
    }

    public PagerAdapter pagerAdapter = new CardPagerAdapter(this);

    /**
     * Builds one 10 by 10 indicator dot with a margin of 5 at the sides and 10 above and below,
     * created disabled so only the dot for the current page is switched on.
     */
    public View dian() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
        View view = new View(this);
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.vp_indicator));
        layoutParams.leftMargin = 5;
        layoutParams.topMargin = 10;
        layoutParams.rightMargin = 5;
        layoutParams.bottomMargin = 10;
        view.setEnabled(false);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public String getStatName() {
        return "限行界面";
    }

    @Override
    protected void onSetupViews() {

    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                rules = (List) message.obj;
                viewPager.setCurrentItem(0);
                updateCardStatus();
                showRules(tailNumber, rules);
                break;
            case 2:
                XianxingEntity xianxingEntity = (XianxingEntity) message.obj;
                Intent intent = new Intent(this, RestrictionNoActivity.class);
                intent.putExtra("cityName", xianxingEntity.getCityName());
                intent.putExtra("rule", xianxingEntity.getRule());
                startActivity(intent);
                finish();
                break;
            case 0:
                showToast("此城市不限行！");
                break;
            case 3:
                showToast("刷新成功");
                break;
            case 4:
                showToast("刷新失败！！");
                break;
        }
        refreshButton.clearAnimation();
        return false;
    }

    public void startRulesRefresh() {
        AppInitializer.execute(new RulesRefreshTask(this));
    }

    /**
     * Recomputes each card's status text and icon from rules. For each card it takes the plate's
     * last character, then looks at the rules in order and acts only on the first one dated today:
     * if that rule's restricted string contains the digit the card reads restricted, otherwise not
     * restricted. With no rule dated today the card is left as it was. Unlike initData, this does
     * not filter by rule type.
     */
    public void updateCardStatus() {
        // This local holds today's date string, which is compared with each rule's date.
        String cityCode = DateUtils.getTodayDateString();
        TextView textView;
        Iterator iterator;
        for (Iterator iterator1 = vehicleCards.iterator();
             iterator1.hasNext(); ) {
            LinearLayout vehicleCard = (LinearLayout) iterator1.next();
            textView = (TextView) vehicleCard.getChildAt(1);
            TextView textView2 = (TextView) vehicleCard.getChildAt(2);
            ImageView imageView = (ImageView) vehicleCard.getChildAt(3);
            // Child 1 is the plate view set by createVehicleCard. Example: a plate ending in 5
            // gives "5", and a today rule whose restricted string contains "5" marks the card
            // restricted; the match is a substring check.
            String carNo = textView.getText().toString();
            // A plate ending in a letter counts as tail number 0
            char c = carNo.charAt(carNo.length() - 1);
            if (!Character.isDigit(c)) {
                c = '0';
            }
            String s = String.valueOf(c);
            for (iterator = rules.iterator(); iterator.hasNext(); ) {
                XianxingEntity xianxingEntity = (XianxingEntity) iterator.next();
                if (!cityCode.equals(xianxingEntity.getDate())) {
                    continue;
                }
                if (xianxingEntity.getXianxing().contains(s)) {
                    textView2.setText("今日限行 ");
                    imageView.setImageResource(R.drawable.ic_tailnumber_not_tip);
                    break;
                }
                textView2.setText("今日不限行");
                imageView.setImageResource(R.drawable.ic_tailnumber_yes_tip);
                break;
            }
        }
    }

    @Override
    protected void initData() {
        guidingShown = false;
        Intent intent = getIntent();
        String carNo = "";
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("carno")) {
                    carNo = extras.getString("carno");
                }
                if (extras.containsKey("cityCode")) {
                    cityCode = extras.getString("cityCode");
                }
            }
            // The default city is applied only when an intent is present.
            if (CommonUtils.isBlank(cityCode)) {
                cityCode = CityConfig.getDefaultCityCode();
            }
        }
        rules = XianxingData.getInstance().getXianxingList(cityCode);
        // An empty or missing rule list ends the screen here, so nothing below runs.
        if (CommonUtils.isEmpty(rules)) {
            finish();
            showToast("没有找到限行信息...");
        } else {
            List vehicles = VehicleManager.getInstance().getVehicles();
            int index = 0;
            int count;
            // With no saved vehicle the pager's container is swapped for the add-vehicle
            // placeholder; no cards are built, so no dots are made and the pager gets no adapter.
            if (CommonUtils.isEmpty(vehicles)) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_layout);
                frameLayout.removeView(findViewById(R.id.ll_layout));
                frameLayout.addView(createEmptyView());
            } else {
                // Again today's date string, not a city code.
                String cityCode = DateUtils.getTodayDateString();
                count = vehicles.size();
                int vehicleIndex = 0;
                while (true) {
                    if (vehicleIndex >= count) {
                        break;
                    }
                    VehicleEntity vehicleEntity = (VehicleEntity) vehicles.get(vehicleIndex);
                    String carno = vehicleEntity.getCarno();
                    // Remembers the position of the vehicle whose plate equals the carno extra;
                    // when none matches, position 0 stays selected.
                    index = carno.equals(carNo) ? vehicleIndex : index;
                    char lastChar = carno.charAt(carno.length() - 1);
                    if (!Character.isDigit(lastChar)) {
                        lastChar = '0';
                    }
                    String currentNumber = String.valueOf(lastChar);
                    // Only the first vehicle sets tailNumber, so the day cards follow that
                    // vehicle's plate.
                    if (tailNumber == null) {
                        tailNumber = currentNumber;
                    }
                    Iterator iterator = rules.iterator();
                    // This flag only ends the scan: it turns false just before a break, and a
                    // continue re-checks it while still true, so a skipped rule moves on to the
                    // next one.
                    boolean cardNo = true;
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        XianxingEntity xianx = (XianxingEntity) iterator.next();
                        // Only type 1 rules decide a card's status.
                        if (xianx.getType() != 1)
                            continue;
                        // The first type 1 rule dated today adds exactly one card for this vehicle
                        // and ends the scan; if no such rule is reached, the vehicle gets no card.
                        if (cityCode.equals(xianx.getDate())) {
                            if (xianx.getXianxing().contains(currentNumber)) {
                                cardNo = false;
                                vehicleCards.add(createVehicleCard(carno, vehicleEntity.getNickName(), "今日限行 ", 0));
                                break;
                            }
                            vehicleCards.add(createVehicleCard(carno, vehicleEntity.getNickName(), "今日不限行", 1));
                            break;
                        }
                        // A type 1 rule for another date without restriction hides the pager area
                        // and the day cards and ends the scan, so a today rule further down is not
                        // reached.
                        if (!xianx.hasRestriction()) {
                            findViewById(R.id.fl_layout).setVisibility(View.GONE);
                            findViewById(R.id.ll_five_cards).setVisibility(View.GONE);
                            break;
                        }
                    }
                    while (cardNo);
                    ++vehicleIndex;
                }
                viewPager.setAdapter(pagerAdapter);
            }
            // One dot per built card, so dots and cards stay aligned by position.
            count = vehicleCards.size();

            int i;
            for (i = 0; i < count; ++i) {
                View dotView = dian();
                indicatorViews.add(dotView);
                indicatorLayout.addView(dotView);
            }
            // Lights the dot at the preselected position and turns the pager to it.
            if (CommonUtils.isNotEmpty(indicatorViews)) {
                ((View) indicatorViews.get(index)).setEnabled(true);
                viewPager.setCurrentItem(index);
            }
            // Example: a list holding only one type 2 entry opens RestrictionNoActivity with that
            // entry's city name and rule; a single entry of any other type only shows the toast.
            // Both end this screen.
            if (rules.size() == 1) {
                XianxingEntity xianxingEntity = (XianxingEntity) rules.get(0);
                if (xianxingEntity.getType() == 2) {
                    intent = new Intent(this, RestrictionNoActivity.class);
                    intent.putExtra("cityName", xianxingEntity.getCityName());
                    intent.putExtra("rule", xianxingEntity.getRule());
                    startActivity(intent);
                } else {
                    showToast("此城市不限行");
                }
                finish();
            } else if (rules.size() > 1 && index == 0) {
                showRules(tailNumber, rules);
            }
        }
    }

    /**
     * Fills the header and the five day cards from the entities in list order. The entity dated
     * today sets the title to its city name and, when getCardNumbers has at least two characters,
     * puts its first two into the left and right card views. Entities dated today or earlier fill
     * no day card; each later one fills the next of the five cards in turn. When a sixth later
     * entity is reached the rule page is loaded once and the walk stops; if the list runs out
     * first, the page is not loaded.
     */
    public void showRules(String tailNumber, List xianxingEntities) {
        String cityCode = DateUtils.getTodayDateString();
        // Today's date as millis, the bound that each entity's date is compared against.
        long date = DateUtils.parseDateToMillis(cityCode);
        int[] arrayViewId = {R.id.include_restriction_one, R.id.include_restriction_two, R.id.include_restriction_three, R.id.include_restriction_four, R.id.include_restriction_five};
        // Labels for the first two day cards, tomorrow and the day after; cards from the third on
        // show the day of the month instead.
        String[] dates = {"明天", "后天", "", "", ""};
        int index = 0;
        Iterator iterator = xianxingEntities.iterator();
        label111:
        while (true) {
            XianxingEntity xianxingEntity;
            TextView textView;
            // The outer loop exists for the labeled continue; continuing it re-enters this loop on
            // the same iterator, so the effect is to move on to the next entity.
            while (iterator.hasNext()) {
                xianxingEntity = (XianxingEntity) iterator.next();
                if (cityCode.equals(xianxingEntity.getDate())) {
                    cityNameView.setText(xianxingEntity.getCityName() + " 尾号限行");
                    char[] numbers = xianxingEntity.getCardNumbers().toCharArray();
                    if (numbers.length > 1) {
                        cardLeftView.setText(String.valueOf(numbers[0]));
                        cardRightView.setText(String.valueOf(numbers[1]));
                    }
                }
                // Only days after today fill the five day cards
                if (DateUtils.parseDateToMillis(xianxingEntity.getDate()) <= date) {
                    continue label111;
                }
                // index counts filled cards from 0 to 4; at 5 all cards are full and the entity
                // goes to the rule page branch.
                if (index != 5) {
                    textView = (TextView) findViewById(arrayViewId[index]).findViewById(R.id.tv_date);
                    // The text after the first dash is split at the next dash into month and day;
                    // only the day is shown, parsed as an int so a leading zero drops, for example
                    // a day part "09" shows as "9日".
                    if (index >= 2) {
                        String currentDate = xianxingEntity.getDate();
                        String substring = currentDate.substring(currentDate.indexOf("-") + 1);
                        String[] monthAndDate = substring.split("-");
                        int month = Integer.parseInt(monthAndDate[0]);
                        textView.setText(Integer.parseInt(monthAndDate[1]) + "日");
                    } else {
                        textView.setText(dates[index]);
                    }
                    ImageView imageView = (ImageView) findViewById(arrayViewId[index]).findViewById(R.id.iv_state);
                    // Without a single-character tail number every card shows the not-restricted
                    // icon.
                    if (tailNumber != null && tailNumber.length() == 1) {
                        if (xianxingEntity.getXianxing().contains(tailNumber)) {
                            imageView.setImageResource(R.drawable.ic_tailnumber_not_tip);
                        } else {
                            imageView.setImageResource(R.drawable.ic_tailnumber_yes_tip);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.ic_tailnumber_yes_tip);
                    }
                    ((TextView) findViewById(arrayViewId[index]).findViewById(R.id.tv_number)).setText(xianxingEntity.getXianxing());
                    // Moves to the next card; continue goes on with the next entity.
                    ++index;
                    continue;
                }
                // The rule text is formatted into LinkUtils.RULE_HTML_TEMPLATE and loaded as HTML
                // into the guiding WebView, and the pager area and day cards are shown or hidden
                // by this entity's hasRestriction.
                if (!guidingShown) {
                    guidingShown = true;
                    ((WebView) findViewById(R.id.guiding)).loadDataWithBaseURL("www.loaclhost.html", String.format(LinkUtils.RULE_HTML_TEMPLATE, xianxingEntity.getRule()), "text/html", "utf-8", null);
                    if (!xianxingEntity.hasRestriction()) {
                        findViewById(R.id.fl_layout).setVisibility(View.GONE);
                        findViewById(R.id.ll_five_cards).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.fl_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_five_cards).setVisibility(View.VISIBLE);
                    }
                }
                // Ends both loops, so entities after this one are never read.
                break label111;
            }
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        guidingShown = false;
        String cityCode;
        City city;
        if (requestCode == 100 && resultCode == -1 && intent != null) {
            if (!CommonUtils.isNetworkAvailable()) {
                showToast("没有网络连接...");
            } else {
                Bundle bundle = intent.getExtras();
                city = bundle.getParcelable("city");
                if (city != null) {
                    cityCode = city.getCode();
                    AppInitializer.execute(new CityRulesLoadTask(this, cityCode));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                if (!CommonUtils.isNetworkAvailable()) {
                    showToast("无网路连接...");
                    // Without a network the city list is not opened.
                    return;
                }
                startActivityForResult(new Intent(this, RestrictionsCityActivity.class), 100);
                break;
            case R.id.btn_left:
                finish();
                break;
            case 0x80002:
                view.startAnimation(rotateAnimation);
                startRulesRefresh();
                break;
            case 0x80001:
                startActivityWithBundle(EditCarActivity.class, null);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restriction_remind);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            cityCode = bundle.getString("cityCode");
        }
        // An intent with extras but no cityCode key sets null above, which falls back to the
        // default here; an intent without extras keeps the previous city.
        if (cityCode == null) {
            cityCode = CityConfig.getDefaultCityCode();
        }
        vehicleCards.clear();
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        initData();
    }
}
