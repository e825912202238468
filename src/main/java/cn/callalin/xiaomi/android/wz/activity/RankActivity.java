/*
 * Shows two rank boards for the user's vehicles, hero and killer, and switches between them with a
 * radio group in the title bar and 500 ms slide animations. loadHeroRanks and loadKillerRanks walk
 * every vehicle and each of its cities, fetch one rank entity from RankApi for every city equal to
 * RANK_CITY_CODE, and then post message 7 to refreshHandler. renderHeroRanks and renderKillerRanks
 * turn the shared heroRanks and killerRanks lists into rows inside each list's header. Manual
 * refreshes are gated by the refreshing flag and a 3 second throttle, and the add-car broadcast
 * receiver registered in onCreate is unregistered in release.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.weizhanglib.api.RankApi;
import cn.callalin.android.weizhanglib.data.VehicleDataManager;
import cn.callalin.android.weizhanglib.entity.MyHeroRankEntity;
import cn.callalin.android.weizhanglib.entity.MyKillerRankEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.weizhanglib.manager.VehicleCityManager;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.HeroRankAdapter;
import cn.callalin.xiaomi.android.wz.adapter.KillerRankAdapter;
import cn.callalin.xiaomi.android.wz.config.CityCodes;
import cn.callalin.xiaomi.android.wz.util.GeoUtils;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseTitleActivity {

    /**
     * Holds 0 for the hero board and 1 for the killer board; it comes from the Intent in onCreate
     * and decides which board is shown, titled and refreshed by hand.
     */
    int rankType;

    // 显示排行榜的基本信息
    private TextView killerRankName;
    private TextView killerCreateTime;
    private TextView heroRankName;
    private TextView heroCreateTime;

    /**
     * These are raw lists of entities that the loaders clear and refill; the render methods cast
     * each element to the matching rank entity type.
     */
    List heroRanks = new ArrayList();
    List killerRanks = new ArrayList();

    // 车辆列表
    List vehicles;

    // 添加车辆按钮
    Button heroAddCarButton;
    Button killerAddCarButton;

    private LinearLayout heroRankLayout;
    private LinearLayout killerRankLayout;

    ListView heroListView;
    ListView killerListView;

    HeroRankAdapter heroAdapter;
    KillerRankAdapter killerAdapter;

    private LinearLayout heroHeaderLayout;
    private LinearLayout killerHeaderLayout;

    List pendingHeroRanks = null;
    List pendingKillerRanks = null;

    private AddCarReceiver addCarReceiver;

    /************* Hero Section ************/
    LinearLayout heroTitleLayout;
    TextView heroRankLabel;

    private LinearLayout heroNoRankLayout;

    /************* Killer Section ************/
    RelativeLayout killerTitleLayout;
    TextView killerRankLabel;

    private LinearLayout killerNoRankLayout;

    /************* Rank Tips ************/
    RelativeLayout killerTipsLayout;
    RelativeLayout rankTipsLayout;

    // 用于显示 NoNetwork View
    View noNetView;

    /**
     * Starts at 0, so the first manual refresh always passes canRefresh.
     */
    private long lastRefreshTime;

    /**
     * This is the minimum gap in milliseconds between manual refreshes.
     */
    private static final long REFRESH_INTV = 3 * 1000;

    /**
     * A true value blocks any further manual refresh in onClick, whatever the elapsed time.
     */
    boolean refreshing;

    boolean refreshRequested = false;

    /**
     * Stays true only during initRankSwitch, so the first board appears without a slide animation.
     */
    private boolean firstShow = true;

    /**
     * 加载追魂榜的数据
     *
     * @param refresh 是否刷新
     */
    final void loadKillerRanks(boolean refresh) {
        // The vehicle list is fetched again on every call; when it is null, killerRanks stays
        // empty and no message is posted.
        vehicles = VehicleDataManager.getVehicles();
        killerRanks.clear();
        if (vehicles != null) {
            int count = vehicles.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    VehicleEntity entity = (VehicleEntity) vehicles.get(i);
                    // A vehicle can add zero, one or several entries, one for each of its cities
                    // whose code equals RANK_CITY_CODE.
                    List<VehicleCityEntity> cities = VehicleCityManager.getInstance().getVehicleCities(entity.getCarno(), entity.getCarType());
                    for (VehicleCityEntity city : cities) {
                        if (CityCodes.RANK_CITY_CODE.equals(city.getCityCode())) {
                            MyKillerRankEntity rank = RankApi.getKillerRank(
                                    CityCodes.RANK_CITY_CODE,
                                    entity, refresh);
                            killerRanks.add(rank);
                        }
                    }
                }
            }
            // 通知界面刷新
            if (vehicles.size() > 0)
                refreshHandler.sendEmptyMessage(7);
        }
    }

    /**
     * 加载英雄榜的数据
     *
     * @param refresh 是否刷新
     */
    final void loadHeroRanks(boolean refresh) {
        // This mirrors loadKillerRanks but asks RankApi for hero ranks and fills heroRanks.
        vehicles = VehicleDataManager.getVehicles();
        heroRanks.clear();
        if (vehicles != null) {
            int count = vehicles.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    VehicleEntity entity = (VehicleEntity) vehicles.get(i);
                    List<VehicleCityEntity> cities = VehicleCityManager.getInstance().getVehicleCities(entity.getCarno(), entity.getCarType());
                    for (VehicleCityEntity city : cities) {
                        if (CityCodes.RANK_CITY_CODE.equals(city.getCityCode())) {
                            MyHeroRankEntity rank = RankApi.getHeroRank(
                                    CityCodes.RANK_CITY_CODE,
                                    entity, refresh);
                            heroRanks.add(rank);
                        }
                    }
                }
            }
            // 通知界面刷新
            if (vehicles.size() > 0)
                refreshHandler.sendEmptyMessage(7);
        }
    }

    private void refreshHeroRanks() {
        showLoading();
        // The loading view is shown before the task is handed to AppInitializer.execute.
        AppInitializer.execute(new RefreshHeroTask(this));
    }

    private void refreshKillerRanks() {
        showLoading();
        AppInitializer.execute(new RefreshKillerTask(this));
    }

    /**
     * 加载排行榜的数据
     *
     * @param rankType 0 为英雄榜，1 为追魂榜，其他值两者都加载
     */
    private void loadRanks(int rankType) {
        // For example, initData passes 7, which is neither 0 nor 1, so both boards load with the
        // current board first; if this.rankType is neither 0 nor 1 as well, nothing loads.
        if (rankType == 1) {
            refreshKillerRanks();
        } else if (rankType == 0) {
            refreshHeroRanks();
        } else {
            if (this.rankType == 1) {
                refreshKillerRanks();
                refreshHeroRanks();
            }
            if (this.rankType == 0) {
                refreshHeroRanks();
                refreshKillerRanks();
            }
        }
    }

    RankHandler refreshHandler = new RankHandler(this);

    private boolean canRefresh() {
        // For example, a click 2000 ms after the last accepted one gives 2000 < 3000 and is
        // refused, while one at 3000 ms passes.
        return System.currentTimeMillis() - lastRefreshTime >= REFRESH_INTV;
    }

    final void update() {
        // Runs RefreshAllTask through AppInitializer.execute, the same way the single-board
        // refreshes are run.
        AppInitializer.execute(new RefreshAllTask(this));
    }

    private void initRankSwitch() {
        // This runs from onCreate after rankType is read, because the initial check depends on it.
        rankSwitch = (RadioGroup) View.inflate(this, R.layout.view_rank_switch, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addTitleView(rankSwitch, params);
        // The listener is attached before check() is called, so the first check already notifies
        // it.
        rankSwitch.setOnCheckedChangeListener(new RankSwitchListener(this));
        if (rankType == 0) {
            rankSwitch.check(R.id.rb_rank_hero);
            showHeroView();
        } else if (rankType == 1) {
            rankSwitch.check(R.id.rb_rank_killer);
            showKillerView();
        }
        firstShow = false;
    }

    private RadioGroup rankSwitch;

    final void showKillerView() {
        LogUtils.debug("RankActivity", "showViewKiller");
        // The killer board slides in from the right edge (x from 1.0 to 0 of its own width) while
        // the hero board slides out to the left (0 to -1).
        TranslateAnimation showAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        showAnim.setDuration(500);
        TranslateAnimation hideAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        hideAnim.setDuration(500);
        // On the first display only the visibility changes, with no animation.
        if (!firstShow) {
            heroRankLayout.setAnimation(hideAnim);
            killerRankLayout.setAnimation(showAnim);
        }
        heroRankLayout.setVisibility(View.GONE);
        killerRankLayout.setVisibility(View.VISIBLE);
    }

    final void showHeroView() {
        LogUtils.debug("RankActivity", "showViewHero");
        // This mirrors showKillerView: the hero board enters from the left and the killer board
        // leaves to the right.
        TranslateAnimation showAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        showAnim.setDuration(500);
        TranslateAnimation hideAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        hideAnim.setDuration(500);//设置动画持续时间
        if (!firstShow) {
            heroRankLayout.setAnimation(showAnim);
            killerRankLayout.setAnimation(hideAnim);
        }
        heroRankLayout.setVisibility(View.VISIBLE);
        killerRankLayout.setVisibility(View.GONE);
    }

    private void initHeroView() {
        heroRankLayout = (LinearLayout) findViewById(R.id.rank_hero_rank);
        heroTitleLayout = (LinearLayout) findViewById(R.id.rank_hero_title);
        heroListView = (ListView) findViewById(R.id.rank_hero_listview);
        // The type argument 0 tells the shared click listener which board it serves.
        heroListView.setOnItemClickListener(new RankItemClickListener(this, 0));

        View heroListHeader = View.inflate(this, R.layout.view_rank_hero_header, null);
        // Passing false makes the header unselectable; the header still takes position 0, so list
        // item positions are offset by one.
        heroListView.addHeaderView(heroListHeader, null, false);
        heroHeaderLayout = (LinearLayout) heroListHeader.findViewById(R.id.view_rank_hero_herder_lv_hero);
        // Both headers use the same button id, which is how onClick handles either button in one
        // branch.
        heroAddCarButton = (Button) heroListHeader.findViewById(R.id.rank_header_btn_addcar);
        heroAddCarButton.setOnClickListener(this);
        heroNoRankLayout = (LinearLayout) heroListHeader.findViewById(R.id.view_rank_hero_header_no_rank);
        heroRankLabel = (TextView) heroListHeader.findViewById(R.id.view_rank_hero_rankname);

        heroListView.setOnScrollListener(new HeroScrollListener(this));
    }

    /**
     * 初始化Killer的 UI
     */
    private void initKillerView() {
        killerRankLayout = (LinearLayout) findViewById(R.id.rank_killer_rank);
        killerTitleLayout = (RelativeLayout) findViewById(R.id.rank_killer_title);
        killerListView = (ListView) findViewById(R.id.rank_killer_listview);
        // The type argument 1 marks the killer board for the shared listener.
        killerListView.setOnItemClickListener(new RankItemClickListener(this, 1));

        View killerListHeader = View.inflate(this, R.layout.view_rank_killer_header, null);
        killerListView.addHeaderView(killerListHeader, null, false);
        killerHeaderLayout = (LinearLayout) killerListHeader.findViewById(R.id.view_rank_killer_herder_lv_killer);
        killerAddCarButton = (Button) killerListHeader.findViewById(R.id.rank_header_btn_addcar);
        killerAddCarButton.setOnClickListener(this);
        killerNoRankLayout = (LinearLayout) killerListHeader.findViewById(R.id.view_rank_killer_header_no_rank);
        killerRankLabel = (TextView) killerListHeader.findViewById(R.id.view_rank_killer_rankname);

        killerListView.setOnScrollListener(new KillerScrollListener(this));
    }

    /**
     * 渲染「追魂榜」的排名情况
     */
    final void renderKillerRanks() {
        // 先清空列表
        int size = killerRanks.size();
        // With no entries, the header rows are cleared and the "no rank" view is shown.
        if (size <= 0) {
            // Rows from any earlier render are removed in both branches, so repeated renders never
            // stack duplicates.
            killerHeaderLayout.removeAllViews();
            killerNoRankLayout.setVisibility(View.VISIBLE);
        } else {
            killerHeaderLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                MyKillerRankEntity entity = (MyKillerRankEntity) killerRanks.get(i);
                // Entries whose rank is 0 or less get no row.
                if (entity.getRank() > 0) {
                    View killCar = View.inflate(getApplicationContext(), R.layout.item_list_rank_killer, null);
                    killerHeaderLayout.addView(killCar);
                    TextView rank = (TextView) killCar.findViewById(R.id.rank);
                    TextView number = (TextView) killCar.findViewById(R.id.number_plate);
                    TextView times = (TextView) killCar.findViewById(R.id.broken_rules_times);
                    TextView score = (TextView) killCar.findViewById(R.id.cut_score);
                    TextView fine = (TextView) killCar.findViewById(R.id.fakuan);
                    rank.setBackgroundResource(R.color.transparent);
                    LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The text size and wrap-content layout are set per row, overriding the
                    // inflated layout.
                    rank.setTextSize(13);

                    number.setTextSize(13);
                    rank.setLayoutParams(textLayoutParams);
                    rank.setTextColor(getColorValue(R.color.rank_first));

                    rank.setText(GeoUtils.formatRank(entity.getRank()));
                    number.setText(entity.getCarno());
                    // Concatenating with the empty string turns the numeric values into text.
                    times.setText("" + entity.getWeizhangCount());
                    score.setText("" + entity.getScore());
                    fine.setText("" + entity.getFine());

                    // Each row gets its own listener that carries that row's entity.
                    killCar.setOnClickListener(new KillerItemClickListener(this, entity));

                    // For example, three entries that all have positive ranks give three rows and
                    // two dividers, five children in total.
                    if (i != killerRanks.size() - 1) {
                        ImageView diver = new ImageView(getApplicationContext());
                        RelativeLayout.LayoutParams divLayoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        diver.setLayoutParams(divLayoutParams);
                        diver.setBackgroundResource(R.drawable.divider);
                        killerHeaderLayout.addView(diver);
                    }
                }
            }
            // The decision uses the child count rather than the list size, so a list whose entries
            // all have rank 0 or less still shows the no-rank view.
            if (killerHeaderLayout.getChildCount() > 0) {
                killerNoRankLayout.setVisibility(View.GONE);
            } else {
                killerNoRankLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 渲染「交规英雄榜」的排名情况
     */
    final void renderHeroRanks() {

        // This follows renderKillerRanks, but each row shows only the rank, the plate number and
        // the days count.
        int size = heroRanks.size();
        if (size <= 0) {
            heroHeaderLayout.removeAllViews();
            heroNoRankLayout.setVisibility(View.VISIBLE);
        } else {
            heroHeaderLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                MyHeroRankEntity entity = (MyHeroRankEntity) heroRanks.get(i);
                if (entity.getRank() > 0) {
                    View heroCar = View.inflate(getApplicationContext(), R.layout.item_list_rank_hero, null);
                    heroHeaderLayout.addView(heroCar);
                    TextView rank = (TextView) heroCar.findViewById(R.id.rank_hero);
                    TextView plateNumber = (TextView) heroCar.findViewById(R.id.rank_hero_number_plate);
                    TextView days = (TextView) heroCar.findViewById(R.id.continue_days);

                    LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    rank.setTextSize(13);
                    plateNumber.setTextSize(13);
                    rank.setLayoutParams(textLayoutParams);
                    rank.setBackgroundResource(R.color.transparent);
                    rank.setTextColor(getColorValue(R.color.rank_first));

                    rank.setText(GeoUtils.formatRank(entity.getRank()));
                    plateNumber.setText(entity.getCarno());
                    days.setText("" + entity.getDays());


                    heroCar.setOnClickListener(new HeroItemClickListener(this, entity));

                    // A divider follows every shown row except the one for the last list element.
                    if (i != heroRanks.size() - 1) {
                        ImageView diver = new ImageView(getApplicationContext());
                        RelativeLayout.LayoutParams divLayoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        diver.setLayoutParams(divLayoutParams);
                        diver.setBackgroundResource(R.drawable.divider);
                        heroHeaderLayout.addView(diver);
                    }
                }
            }
            // As on the killer board, only rows actually added hide the no-rank view.
            if (heroHeaderLayout.getChildCount() > 0) {
                heroNoRankLayout.setVisibility(View.GONE);
            } else {
                heroNoRankLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initView() {
        rankTipsLayout = (RelativeLayout) findViewById(R.id.rank_tips);
        killerTipsLayout = (RelativeLayout) findViewById(R.id.killer_rank_tips);
        heroRankName = (TextView) findViewById(R.id.rank_name);
        heroCreateTime = (TextView) findViewById(R.id.rank_create_time);
        killerRankName = (TextView) findViewById(R.id.killer_rank_name);
        killerCreateTime = (TextView) findViewById(R.id.killer_rank_create_time);
        noNetView = findViewById(R.id.rank_no_net);

        // Refresh view setup comes before the two boards are built.
        initRefreshView();

        initKillerView();
        initHeroView();
    }

    @Override
    protected void initData() {
        initLoadingView();
        showLoading();
        // The value 7 selects the branch of loadRanks that loads both boards.
        loadRanks(7);
    }

    @Override
    public String getStatName() {
        return "";
    }

    private String heroTitle;
    private String killerTitle;
    String createTime;

    /**
     * When hideName is true the current board shows a generic label instead of its stored title;
     * only the current board's name changes.
     */
    final void updateTitles(boolean hideName) {
        if (rankType == 0) {
            if (hideName) {
                heroRankName.setText("我的违章排行");
            } else {
                heroRankName.setText(heroTitle);
            }
        } else if (rankType == 1) {
            if (hideName) {
                killerRankName.setText("我的违章排行");
            } else {
                killerRankName.setText(killerTitle);
            }
        }
        // Both create-time labels are always updated; if createTime is still null, the text ends
        // in "null".
        heroCreateTime.setText("制榜时间：" + createTime);
        killerCreateTime.setText("制榜时间：" + createTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Intent must carry extras with a Bundle under "bundle", or this throws; a missing
        // "rank_type" key reads as 0, the hero board.
        rankType = getIntent().getExtras().getBundle("bundle").getInt("rank_type");
        setContentView(R.layout.activity_rank);
        initRankSwitch();
        addCarReceiver = new AddCarReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // AddCarReceiver is built with this activity and reacts only to broadcasts with this
        // action; release unregisters it.
        intentFilter.addAction("content://callalin.action.addcar");
        registerReceiver(addCarReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // This branch serves the add-car buttons in both list headers.
        if (viewId == R.id.rank_header_btn_addcar) {
            StatisticsUtils.onEvent(this, "click", "排行榜界面添加车辆");
            launchActivity(EditCarsActivity.class, null);
        } else if (v == refreshView) {
            // A manual refresh needs both refreshing to be false and the 3 second throttle to have
            // passed; refused clicks only show a toast.
            if (!refreshing && canRefresh()) {
                StatisticsUtils.onEvent(this, "click", "排行榜界面刷新");
                refreshing = true;
                refreshRequested = true;
                // The throttle time is set when the click is accepted, not when the refresh
                // finishes.
                lastRefreshTime = System.currentTimeMillis();
                // Only the board currently shown is refreshed by hand.
                if (rankType == 1)
                    refreshKillerRanks();
                else if (rankType == 0)
                    refreshHeroRanks();
            } else
                showToast("您的刷新过于频繁，请稍后再试。");
        } else
            super.onClick(v);
    }

    @Override
    protected void release() {
        // This balances the registerReceiver call in onCreate; the field is cleared afterwards.
        unregisterReceiver(addCarReceiver);
        addCarReceiver = null;
    }
}
