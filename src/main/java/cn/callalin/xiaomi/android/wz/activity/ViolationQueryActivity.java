/*
 * Shows the violation records of one vehicle on two pages: records with status 0 on the first and
 * records with status 1 on the second. Each page can be swapped for a map of flag markers.
 * initData starts a ViolationQueryTask on a new thread. handleResult splits the returned records
 * by status into the page lists and the marker lists, then posts a message to messageHandler. The
 * tab buttons, the ViewPager and onPageSelected keep currentTab and tabType in step and redraw the
 * summary texts from two ExtraWeizhangInfo objects. The loading, firstLoad, forceRefresh and
 * lastRefreshTime fields decide when a new query may start and whether the views are reset first.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.weizhanglib.data.ExtraWeizhangInfo;
import cn.callalin.android.weizhanglib.data.VehicleDataHelper;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.WeizhangRecordAdapter;
import cn.callalin.xiaomi.android.wz.query.QueryResult;
import cn.callalin.xiaomi.android.wz.query.ViolationQueryHelper;
import cn.callalin.xiaomi.android.wz.utils.DisplayUtils;
import cn.callalin.xiaomi.android.wz.util.GeoUtils;
import cn.callalin.xiaomi.android.wz.view.ViewSwitcher;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

import vehicle.VehicleManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViolationQueryActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener {
    /**
     * Message code for a successful query. A failed query uses the result's error code as the
     * message code instead.
     */
    private static final int MSG_SUCCESS = 7;

    BaiduMap baiduMap;
    private MapView mapView;
    private UiSettings uiSettings;
    /**
     * Record list of the last successful result. clearAllData empties it before the next result
     * replaces it.
     */
    List records;
    /**
     * Records with status 0. updateViews hands this list to the first page's adapter. The list is
     * cleared and refilled in place and is never reassigned in this class.
     */
    List noDisposeList = new ArrayList();
    /**
     * Records with status 1, handled the same way for the second page.
     */
    List historyList = new ArrayList();
    VehicleEntity vehicle;
    VehicleCityEntity mainCity;
    /**
     * Filled by loadCities. cityNames holds their names plus one fixed entry, in the order
     * described there.
     */
    List cities = new ArrayList();
    List cityNames = new ArrayList();
    String carno, cityName, carType;

    Button cityButton, plateButton;
    private Button noDisposeButton;
    private Button historyButton;
    /**
     * The tab selection methods set this to whether the chosen tab's list has records. Each press
     * of the title right button flips it.
     */
    boolean noRecords = false;
    /**
     * Set true before each query started by refresh or onNewIntent.
     */
    boolean forceRefresh;
    ViewSwitcher firstSwitcher;
    ViewSwitcher secondSwitcher;
    private List pageViews;
    /**
     * Page index taken from the intent extra "weizhang_type", default 0. onPageSelected keeps it
     * equal to currentTab.
     */
    private int tabType;
    private ListView firstList;
    private ListView secondList;
    private View view;
    private ViewPager viewPager;
    private ImageView indicator;
    /**
     * Indicator width and offset are in pixels, computed by initIndicator.
     */
    private int indicatorWidth;
    private int offset;
    private int currentTab;
    private LinearLayout extraInfoLayout;
    private TextView totalText;
    private TextView forfeitText;
    private TextView scoreCutText;
    private ExtraWeizhangInfo firstInfo;
    private ExtraWeizhangInfo secondInfo;
    private TextView addressText;
    private TextView violationTypeText;
    private RatingBar starRating;
    private Button heroButton;
    private Button heroButtonSecond;
    private InfoWindow infoWindow;
    /**
     * Pixel height of the high flag bitmap. onMarkerClick uses it to lift the info window above a
     * flag.
     */
    private int flagHeight;
    private int weizhangCount;
    private int fine;
    private int score;
    /**
     * True from the moment initData starts a query thread. While it is true, initData and refresh
     * start nothing.
     */
    boolean loading;
    /**
     * Time of the last manual refresh in milliseconds, used by canRefresh's two second throttle.
     */
    private long lastRefreshTime;
    /**
     * While true, the next initData clears the views and data before querying.
     */
    boolean firstLoad = true;
    ViolationQueryHelper dataHelper;
    ViolationQueryHandler messageHandler = new ViolationQueryHandler(this);

    /**
     * Marker icons are built once per activity. drawMarkers picks one per record, and
     * recycleBitmaps releases them.
     */
    BitmapDescriptor flagLow = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_low);
    BitmapDescriptor flagMedium = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_m);
    BitmapDescriptor flagHigh = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_high);
    boolean destroyed;
    /**
     * Filled in handleResult before GeoUtils.processRecords runs on the page lists. drawMarkers
     * draws from these, not from the page lists.
     */
    private List noDisposeAll = new ArrayList();
    private List historyAll = new ArrayList();

    /**
     * True when the list has at least one item, or when the title right button shows one fixed
     * label. With that label showing, the button stays enabled even for an empty list.
     */
    private boolean hasItems(List paramList) {
        return (CommonUtils.isNotEmpty(paramList)) || (this.titleRightButton.getText().equals("\u5217\u8868"));
    }

    /**
     * Puts both pages on the same switcher child: 2 for true, 1 for false. It also hides the
     * summary row.
     */
    final void setSwitcherState(boolean paramBoolean) {
        if (paramBoolean) {
            this.firstSwitcher.setDisplayedChild(2);
            this.secondSwitcher.setDisplayedChild(2);
        } else {
            this.firstSwitcher.setDisplayedChild(1);
            this.secondSwitcher.setDisplayedChild(1);
        }
        this.extraInfoLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * ViolationQueryTask hands the result over on the main thread, so the lists that the adapters
     * hold are cleared and refilled there; this then posts a message, and the views are updated
     * on the handler.
     */
    final void handleResult(QueryResult paramResult) {
        if (paramResult.isSuccess()) {
            clearAllData();
            clearAllRecords();
            this.records = paramResult.getRecords();
            this.secondInfo = this.dataHelper.getSecondExtraInfo(paramResult);
            this.firstInfo = this.dataHelper.getFirstExtraInfo(paramResult);
            if (CommonUtils.isNotEmpty(this.records)) {
                int i = this.records.size();
                for (int j = 0; j < i; j++) {
                    WeizhangRecordEntity localWeizhangRecordEntity = (WeizhangRecordEntity) this.records.get(j);
                    // Status 0 goes to the first list and 1 to the second. A record with any other
                    // status reaches neither list, so the pages can hold fewer records than the
                    // result.
                    if (localWeizhangRecordEntity.getStatus() == 0) {
                        this.noDisposeList.add(localWeizhangRecordEntity);
                    } else if (localWeizhangRecordEntity.getStatus() == 1) {
                        this.historyList.add(localWeizhangRecordEntity);
                    }
                }
                // Copies the lists as the loop built them, before processRecords is applied to the
                // page lists.
                this.noDisposeAll.addAll(this.noDisposeList);
                this.historyAll.addAll(this.historyList);
                GeoUtils.processRecords(this.noDisposeList);
                GeoUtils.processRecords(this.historyList);
            }
            // A silent result posts MSG_SUCCESS with obj left null, so the handler receives no
            // result object. Otherwise the result travels in obj.
            Message localMessage = Message.obtain();
            localMessage.what = MSG_SUCCESS;
            if (!paramResult.isSilent()) {
                localMessage.obj = paramResult;
            }
            this.messageHandler.sendMessage(localMessage);
        } else {
            // On failure the message code is the result's error code, and obj always carries the
            // result.
            int k = paramResult.getErrorCode();
            Message localMessage = Message.obtain();
            localMessage.obj = paramResult;
            localMessage.what = k;
            this.messageHandler.sendMessage(localMessage);
        }
    }

    /**
     * Tab 0 reads firstInfo and tab 1 reads secondInfo. If that info is null, or the tab is
     * neither, the previous counts stay and are drawn again.
     */
    private void updateSummary(int paramInt) {
        if (paramInt == 0) {
            if (this.firstInfo != null) {
                this.weizhangCount = this.firstInfo.getWeizhangCount();
                this.score = this.firstInfo.getScore();
                this.fine = this.firstInfo.getFine();
            }
        } else if ((paramInt == 1) &&
                (this.secondInfo != null)) {
            this.weizhangCount = this.secondInfo.getWeizhangCount();
            this.score = this.secondInfo.getScore();
            this.fine = this.secondInfo.getFine();
        }
        String total = String.format(getResString(R.string.format_violation_total_count), new Object[]{Integer.valueOf(this.weizhangCount)});
        // A fine or score of -1 prints a fixed placeholder. Otherwise the unit is appended; for
        // example, a fine of 200 puts "200元" into the format_forfeit string.
        String forfeit = this.fine != -1 ? String.format(getResString(R.string.format_forfeit), new Object[]{this.fine + "元"}) :
                String.format(getResString(R.string.format_forfeit), new Object[]{"未知"});
        String scoreCut = this.score != -1 ? String.format(getResString(R.string.format_score_cut), new Object[]{this.score + "分"}) :
                String.format(getResString(R.string.format_score_cut), new Object[]{"未知"});
        this.totalText.setText(total);
        this.forfeitText.setText(forfeit);
        this.scoreCutText.setText(scoreCut);
    }

    /**
     * Which list is drawn and centred follows currentTab. Markers come from the matching All list,
     * while centring uses the matching page list. If no record there has a nonzero latitude, the
     * map keeps its position.
     */
    private void centerMapOnRecords(int paramInt) {
        Object localObject = null;
        if (this.currentTab == 0) {
            drawMarkers(this.noDisposeAll);
            if ((this.noDisposeList != null) && (this.noDisposeList.size() > 0)) {
                // keeps the last record whose latitude is known
                Iterator localIterator = this.noDisposeList.iterator();
                while (localIterator.hasNext()) {
                    WeizhangRecordEntity localWeizhangRecordEntity = (WeizhangRecordEntity) localIterator.next();
                    // A latitude of exactly 0.0 discards this record and restores the previous
                    // pick. For example, latitudes 31.2, 0, 0 leave the first record chosen.
                    if (localWeizhangRecordEntity.getLatitude() == 0.0F) {
                        localWeizhangRecordEntity = (WeizhangRecordEntity) localObject;
                    }
                    localObject = localWeizhangRecordEntity;
                }
                if (localObject != null) {
                    LatLng localLatLng1 = new LatLng(((WeizhangRecordEntity) localObject).getLatitude(), ((WeizhangRecordEntity) localObject).getLongitude());
                    MapStatusUpdate localMapStatusUpdate1 = MapStatusUpdateFactory.newLatLng(localLatLng1);
                    this.baiduMap.setMapStatus(localMapStatusUpdate1);
                }
            }
        } else if (this.currentTab == 1) {
            drawMarkers(this.historyAll);
            // Same rule as for the first tab, applied to the history records.
            if ((this.historyList != null) && (this.historyList.size() > 0)) {
                Iterator localIterator = this.historyList.iterator();
                while (localIterator.hasNext()) {
                    WeizhangRecordEntity localWeizhangRecordEntity = (WeizhangRecordEntity) localIterator.next();
                    if (localWeizhangRecordEntity.getLatitude() == 0.0F) {
                        localWeizhangRecordEntity = (WeizhangRecordEntity) localObject;
                    }
                    localObject = localWeizhangRecordEntity;
                }
                if (localObject != null) {
                    LatLng localLatLng2 = new LatLng(((WeizhangRecordEntity) localObject).getLatitude(), ((WeizhangRecordEntity) localObject).getLongitude());
                    MapStatusUpdate localMapStatusUpdate2 = MapStatusUpdateFactory.newLatLng(localLatLng2);
                    this.baiduMap.setMapStatus(localMapStatusUpdate2);
                }
            }
        }
    }

    /**
     * Both pages inflate the same layout, so each page's list, switcher and button are looked up
     * inside its own inflated view. The activity listens to both lists and both buttons.
     */
    private void initViewPager() {
        View localView1 = View.inflate(getApplicationContext(), R.layout.view_weizhang_info, null);
        View localView2 = View.inflate(getApplicationContext(), R.layout.view_weizhang_info, null);
        this.secondList = ((ListView) localView2.findViewById(R.id.view_weizhang_list));
        this.firstList = ((ListView) localView1.findViewById(R.id.view_weizhang_list));
        this.secondList.setOnItemClickListener(this);
        this.firstList.setOnItemClickListener(this);
        this.firstSwitcher = ((ViewSwitcher) localView1.findViewById(R.id.view_weizhang_info_switcher));
        this.secondSwitcher = ((ViewSwitcher) localView2.findViewById(R.id.view_weizhang_info_switcher));
        this.heroButton = ((Button) localView1.findViewById(R.id.view_weizhang_btn_hero));
        this.heroButtonSecond = ((Button) localView2.findViewById(R.id.view_weizhang_btn_hero));
        this.heroButton.setOnClickListener(this);
        this.heroButtonSecond.setOnClickListener(this);
        this.pageViews = new ArrayList(2);
        this.pageViews.add(localView1);
        this.pageViews.add(localView2);
        this.viewPager = ((ViewPager) findViewById(R.id.vq_viewpager));
        this.viewPager.setAdapter(new ViolationPagerAdapter(this, this.pageViews));
        this.viewPager.setOnPageChangeListener(this);
        // Opens the page named by the intent.
        this.viewPager.setCurrentItem(this.tabType);
    }

    private boolean canRefresh() {
        // Example: with the last refresh at 10000 ms, a press at 11500 is refused (1500 < 2000)
        // and one at 12000 is allowed.
        return System.currentTimeMillis() - this.lastRefreshTime >= 2000L;
    }

    /**
     * The info window view is built once and reused. onMarkerClick rewrites its texts for each
     * marker.
     */
    private void initMarkerView() {
        this.view = View.inflate(getApplicationContext(), R.layout.view_popwin_map_marker, null);
        this.addressText = ((TextView) this.view.findViewById(R.id.view_pw_map_marker_tv_address));
        this.violationTypeText = ((TextView) this.view.findViewById(R.id.view_pw_map_marker_tv_violation_type));
        this.starRating = ((RatingBar) this.view.findViewById(R.id.view_pw_map_marker_star));
        this.view.findViewById(R.id.view_pw_map_marker_tv_my_address).setVisibility(View.GONE);
        this.view.findViewById(R.id.view_popwin_map_marker_arrow).setVisibility(View.VISIBLE);
    }

    private void initPlateButton() {
        this.plateButton = ((Button) View.inflate(getApplicationContext(), R.layout.view_violation_query_set_number_plate, null));
        // -2 is WRAP_CONTENT, the height is 35dp in pixels, and rule 13 is CENTER_IN_PARENT, which
        // centres the plate button in the title bar.
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, DisplayUtils.dip2px(getApplicationContext(), 35.0F));
        localLayoutParams.addRule(13);
        setTitleView(this.plateButton, localLayoutParams);
        this.plateButton.setOnClickListener(this);
    }

    private void hideExtraAndReset() {
        this.extraInfoLayout.setVisibility(View.INVISIBLE);
        resetSummary();
    }

    /**
     * Needs vehicle to be non-null, since its car number and type select the cities.
     */
    final void loadCities() {
        if (this.cities != null) {
            this.cities.clear();
        }
        // If getVehicleCities returns null, cities becomes null while cityNames, cityName and
        // mainCity keep their old values.
        this.cities = VehicleManager.getInstance().getVehicleCities(this.vehicle.getCarno(), this.vehicle.getCarType());
        if (this.cities != null) {
            this.cityNames.clear();
            this.cityNames.add("\u7f16\u8f91\u57ce\u5e02 ");
            Iterator localIterator = this.cities.iterator();
            while (localIterator.hasNext()) {
                VehicleCityEntity localVehicleCityEntity = (VehicleCityEntity) localIterator.next();
                // If several cities are flagged as main, the last one wins. If none is, cityName
                // and mainCity keep their old values.
                if (localVehicleCityEntity.isMainCity()) {
                    this.cityName = localVehicleCityEntity.getCityName();
                    this.mainCity = localVehicleCityEntity;
                }
                // Each name is inserted at the front, so the fixed entry ends up last and the
                // cities come out reversed: A then B gives B, A, fixed entry.
                this.cityNames.add(0, localVehicleCityEntity.getCityName());
            }
        }
    }

    /**
     * handleResult calls this before refilling, so markers from an older result do not remain.
     */
    private void clearAllRecords() {
        if (this.noDisposeAll != null) {
            this.noDisposeAll.clear();
        }
        if (this.historyAll != null) {
            this.historyAll.clear();
        }
    }

    /**
     * After this, updateSummary shows zeros until a new result supplies the infos.
     */
    private void resetSummary() {
        this.weizhangCount = 0;
        this.score = 0;
        this.fine = 0;
        this.secondInfo = null;
        this.firstInfo = null;
    }

    private void initButtons() {
        this.cityButton = ((Button) findViewById(R.id.vq_btn_choose_city));
        this.cityButton.setText(this.cityName);
        this.cityButton.setOnClickListener(this);
        this.noDisposeButton = ((Button) findViewById(R.id.vq_btn_no_dispose));
        this.historyButton = ((Button) findViewById(R.id.vq_btn_histroy));
        this.noDisposeButton.setOnClickListener(this);
        this.historyButton.setOnClickListener(this);
    }

    final void hideMap() {
        this.mapView.setVisibility(View.GONE);
        this.titleRightButton.setText("地图");
    }

    private void toggleMapList() {
        // 8 is View.GONE. Only a GONE map is shown; an INVISIBLE map counts as shown and is
        // hidden.
        if (8 == this.mapView.getVisibility()) {
            this.mapView.setVisibility(View.VISIBLE);
            this.titleRightButton.setText("列表");
            centerMapOnRecords(this.tabType);
        } else {
            this.mapView.setVisibility(View.GONE);
            this.titleRightButton.setText("地图");
        }
    }

    /**
     * Places the indicator image under the first tab, using a matrix shift of offset pixels.
     */
    private void initIndicator() {
        this.indicator = ((ImageView) findViewById(R.id.vq_indicator));
        this.indicatorWidth = DisplayUtils.dip2px(getApplicationContext(), 120.0F);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        // Example: a 1080 px wide screen with indicatorWidth 360 px (120dp at density 3) gives
        // (540 - 360) / 2 = 90, which centres the indicator in the left half.
        this.offset = ((localDisplayMetrics.widthPixels / 2 - this.indicatorWidth) / 2);
        LogUtils.debug("ViolationQueryActivity", "offset:" + this.offset);
        Matrix localMatrix = new Matrix();
        localMatrix.postTranslate(this.offset, 0.0F);
        this.indicator.setImageMatrix(localMatrix);
    }

    private void initMap() {
        this.mapView = ((MapView) findViewById(R.id.violation_query_map));
        this.baiduMap = this.mapView.getMap();
        this.baiduMap.setOnMapClickListener(this);
        this.uiSettings = this.baiduMap.getUiSettings();
        this.uiSettings.setRotateGesturesEnabled(false);
        MapStatusUpdate localMapStatusUpdate = MapStatusUpdateFactory.zoomTo(14.0F);
        this.baiduMap.setMapStatus(localMapStatusUpdate);
        this.baiduMap.setOnMarkerClickListener(this);
        // The bitmap is decoded only to read its height and is recycled at once. Markers use the
        // descriptor fields instead.
        Bitmap localBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flag_high);
        this.flagHeight = localBitmap.getHeight();
        localBitmap.recycle();
        // The map starts hidden. toggleMapList shows it.
        hideMap();
    }

    /**
     * Unlike clearAllData, leaves records and the All lists untouched.
     */
    private void clearLists() {
        if (this.noDisposeList != null) {
            this.noDisposeList.clear();
        }
        if (this.historyList != null) {
            this.historyList.clear();
        }
    }

    /**
     * Refused both while a query is loading and within two seconds of the last refresh.
     */
    private void refresh() {
        if ((!this.loading) && (canRefresh())) {
            this.lastRefreshTime = System.currentTimeMillis();
            this.forceRefresh = true;
            // With firstLoad false, initData skips its reset, so the current lists stay on screen
            // while the query runs.
            this.firstLoad = false;
            initData();
        } else {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(getApplicationContext(), "您的刷新过于频繁，请稍后再试。", 0).show();
        }
    }

    /**
     * Chooses the second page and updates the button styles, the map and the summary for it.
     */
    private void selectHistoryTab() {
        this.viewPager.setCurrentItem(1);
        updateHistoryTabStyle();
        // noRecords becomes true when the list has records. An empty list hides the map and the
        // title button; a non-empty one redraws and recentres the map.
        this.noRecords = CommonUtils.isNotEmpty(this.historyList);
        if (!this.noRecords) {
            hideMap();
            this.titleRightButton.setEnabled(false);
            this.titleRightButton.setVisibility(View.INVISIBLE);
        }
        if (this.noRecords) {
            centerMapOnRecords(1);
        }
        updateSummary(1);
    }

    /**
     * Same steps as selectHistoryTab, for the first page and its list.
     */
    private void selectNoDisposeTab() {
        this.viewPager.setCurrentItem(0);
        updateNoDisposeTabStyle();
        this.noRecords = CommonUtils.isNotEmpty(this.noDisposeList);
        if (!this.noRecords) {
            hideMap();
            this.titleRightButton.setEnabled(false);
            this.titleRightButton.setVisibility(View.INVISIBLE);
        }
        if (this.noRecords) {
            centerMapOnRecords(0);
        }
        updateSummary(0);
    }

    /**
     * The title button is shown and enabled according to hasItems. The selected tab's text turns
     * vq_blue and the other gets a fixed colour.
     */
    private void updateHistoryTabStyle() {
        if (hasItems(this.historyList)) {
            this.titleRightButton.setVisibility(View.VISIBLE);
        } else {
            this.titleRightButton.setVisibility(View.INVISIBLE);
        }
        this.titleRightButton.setEnabled(hasItems(this.historyList));
        this.noDisposeButton.setTextColor(-7829368);
        this.historyButton.setTextColor(getResColor(R.color.vq_blue));
    }

    private void updateNoDisposeTabStyle() {
        if (hasItems(this.noDisposeList)) {
            this.titleRightButton.setVisibility(View.VISIBLE);
        } else {
            this.titleRightButton.setVisibility(View.INVISIBLE);
        }
        this.titleRightButton.setEnabled(hasItems(this.noDisposeList));
        this.noDisposeButton.setTextColor(getResColor(R.color.vq_blue));
        this.historyButton.setTextColor(-7829368);
    }

    /**
     * Unlike clearLists, also empties the result's record list.
     */
    private void clearAllData() {
        if (this.noDisposeList != null) {
            this.noDisposeList.clear();
        }
        if (this.historyList != null) {
            this.historyList.clear();
        }
        if (this.records != null) {
            this.records.clear();
        }
    }

    /**
     * Builds a new popup on each call. A background drawable together with focusable and
     * outside-touchable lets a touch outside close a PopupWindow.
     */
    private void showCityPopup() {
        View localView = View.inflate(getApplicationContext(), R.layout.view_popwin_choose_city, null);
        PopupWindow localPopupWindow = new PopupWindow(localView, -2, -2);
        ListView localListView = (ListView) localView.findViewById(R.id.view_pop_choose_city_list);
        localListView.setAdapter(new CityListAdapter(this));
        // The listener receives the popup so it can act on the window after a city is picked.
        localListView.setOnItemClickListener(new CityItemClickListener(this, localPopupWindow));
        localPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        localPopupWindow.setFocusable(true);
        localPopupWindow.setOutsideTouchable(true);
        localPopupWindow.showAsDropDown(this.cityButton);
    }

    /**
     * Each page independently shows switcher child 3 for an empty list and 0 otherwise. The title
     * button is changed only for the list of the current tab.
     */
    final void updateViews() {
        hideLoading();
        this.extraInfoLayout.setVisibility(View.VISIBLE);
        updateSummary(this.currentTab);
        if (CommonUtils.isEmpty(this.noDisposeList)) {
            if (this.currentTab == 0) {
                this.titleRightButton.setEnabled(false);
                this.titleRightButton.setVisibility(View.INVISIBLE);
            }
            this.firstSwitcher.setDisplayedChild(3);
        } else {
            if (this.currentTab == 0) {
                this.titleRightButton.setEnabled(true);
                this.titleRightButton.setVisibility(View.VISIBLE);
            }
            this.firstSwitcher.setDisplayedChild(0);
        }
        if (CommonUtils.isEmpty(this.historyList)) {
            if (this.currentTab == 1) {
                this.titleRightButton.setEnabled(false);
                this.titleRightButton.setVisibility(View.INVISIBLE);
            }
            this.secondSwitcher.setDisplayedChild(3);
        } else {
            if (this.currentTab == 1) {
                this.titleRightButton.setEnabled(true);
                this.titleRightButton.setVisibility(View.VISIBLE);
            }
            this.secondSwitcher.setDisplayedChild(0);
        }
        // The adapters are created on the first call and receive the same list objects through
        // setData afterwards.
        if (this.firstAdapter == null) {
            this.firstAdapter = new WeizhangRecordAdapter(getApplicationContext(), this.noDisposeList);
            this.firstList.setAdapter(this.firstAdapter);
        } else {
            this.firstAdapter.setData(this.noDisposeList);
        }
        if (this.secondAdapter == null) {
            this.secondAdapter = new WeizhangRecordAdapter(getApplicationContext(), this.historyList);
            this.secondList.setAdapter(this.secondAdapter);
        } else {
            this.secondAdapter.setData(this.historyList);
        }
    }

    private WeizhangRecordAdapter firstAdapter;
    private WeizhangRecordAdapter secondAdapter;

    /**
     * Clears every overlay first, so each call replaces the previous markers.
     */
    public void drawMarkers(List paramList) {
        this.baiduMap.clear();
        if ((paramList != null) && (paramList.size() > 0)) {
            int i = paramList.size();
            GeoUtils.prepareForMap(paramList);
            for (int j = 0; j < i; j++) {
                WeizhangRecordEntity localWeizhangRecordEntity = (WeizhangRecordEntity) paramList.get(j);
                // Records that fail isValidLocation get no marker.
                if (GeoUtils.isValidLocation(localWeizhangRecordEntity.getLatitude(), localWeizhangRecordEntity.getLongitude())) {
                    LatLng localLatLng = new LatLng(localWeizhangRecordEntity.getLatitude(), localWeizhangRecordEntity.getLongitude());
                    // "High" and "Low" pick their flags. Any other value, null included, gives the
                    // medium flag.
                    String str = localWeizhangRecordEntity.getFrequency();
                    BitmapDescriptor localBitmapDescriptor = null;
                    if ("High".equals(str)) {
                        localBitmapDescriptor = this.flagHigh;
                    } else if ("Low".equals(str)) {
                        localBitmapDescriptor = this.flagLow;
                    } else {
                        localBitmapDescriptor = this.flagMedium;
                    }
                    // zIndex j draws later records above earlier ones where flags overlap.
                    MarkerOptions localMarkerOptions = new MarkerOptions().position(localLatLng).icon(localBitmapDescriptor).zIndex(j);
                    Marker localMarker = this.baiduMap.addOverlay(localMarkerOptions);
                    Bundle localBundle = new Bundle();
                    // Stored under "weizhang_record" so onMarkerClick can read the record back
                    // from the marker.
                    localBundle.putSerializable("weizhang_record", localWeizhangRecordEntity);
                    localMarker.setExtraInfo(localBundle);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        initMap();
        this.totalText = ((TextView) findViewById(R.id.violation_query_tv_total));
        this.forfeitText = ((TextView) findViewById(R.id.violation_query_tv_forfeit));
        this.scoreCutText = ((TextView) findViewById(R.id.violation_query_tv_score_cut));
        this.extraInfoLayout = ((LinearLayout) findViewById(R.id.vquery_view_extra_info));
        this.extraInfoLayout.setVisibility(View.INVISIBLE);
        initButtons();
        initIndicator();
        initViewPager();
        initMarkerView();
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    protected void recycleBitmaps() {
        if (this.flagLow != null) {
            this.flagLow.recycle();
        }
        if (this.flagHigh != null) {
            this.flagHigh.recycle();
        }
        if (this.flagMedium != null) {
            this.flagMedium.recycle();
        }
        clearLists();
    }

    @Override
    protected void initData() {
        // The firstLoad branch clears the summary, views, lists and adapters before the query, so
        // no earlier vehicle's data stays visible.
        if (!this.loading) {
            if (this.firstLoad) {
                hideExtraAndReset();
                resetViews();
                clearAllData();
                if (this.secondAdapter != null) {
                    this.secondAdapter.reset();
                }
                if (this.firstAdapter != null) {
                    this.firstAdapter.reset();
                }
                this.firstLoad = false;
            }
            showLoading();
            this.loading = true;
            // Each query runs on its own new thread, off the UI thread.
            new Thread(new ViolationQueryTask(this)).start();
        }
    }

    @Override
    public void onClick(View paramView) {
        if (paramView == this.plateButton) {
            StatisticsUtils.onEvent(this, "click", "违章界面标题编辑车辆");
            Intent localIntent = new Intent(this, EditCarsActivity.class);
            // Passes the car under the keys "carno" and "carType".
            localIntent.putExtra("carno", this.carno);
            localIntent.putExtra("carType", this.carType);
            startActivity(localIntent);
        } else if (paramView == this.cityButton) {
            StatisticsUtils.onEvent(this, "click", "违章界面选择城市");
            showCityPopup();
        } else if (paramView == this.titleRightButton) {
            // Re-evaluates the title button from the list of tabType, flips noRecords and swaps
            // between map and list.
            boolean bool2;
            if (this.tabType == 0) {
                bool2 = CommonUtils.isNotEmpty(this.noDisposeList);
                this.titleRightButton.setEnabled(bool2);
                if (bool2) {
                    this.titleRightButton.setVisibility(View.VISIBLE);
                } else {
                    this.titleRightButton.setVisibility(View.INVISIBLE);
                }
            } else if (this.tabType == 1) {
                bool2 = CommonUtils.isNotEmpty(this.historyList);
                this.titleRightButton.setEnabled(bool2);
                if (bool2) {
                    this.titleRightButton.setVisibility(View.VISIBLE);
                } else {
                    this.titleRightButton.setVisibility(View.INVISIBLE);
                }
            }
            boolean bool1;
            if (this.noRecords) {
                bool1 = false;
            } else {
                bool1 = true;
            }
            this.noRecords = bool1;
            toggleMapList();
        } else if ((paramView == this.heroButton) || (paramView == this.heroButtonSecond)) {
            StatisticsUtils.onEvent(this, "click", "违章界面英雄榜按钮");
            Bundle localBundle = new Bundle();
            localBundle.putInt("rank_type", 0);
            openActivity(RanksActivity.class, localBundle);
        } else if (paramView == this.noDisposeButton) {
            selectNoDisposeTab();
        } else if (paramView == this.historyButton) {
            selectHistoryTab();
        } else if (paramView == this.refreshButton) {
            // Refresh runs only when a network is available; otherwise a toast is shown.
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showToast("请连接网络后在刷新！");
            } else {
                StatisticsUtils.onEvent(this, "click", "违章界面刷新按钮");
                refresh();
            }
        } else {
            super.onClick(paramView);
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        Intent localIntent = getIntent();
        this.carno = localIntent.getStringExtra("carno");
        this.carType = localIntent.getStringExtra("car_type");
        this.tabType = localIntent.getIntExtra("weizhang_type", 0);
        this.vehicle = VehicleDataHelper.getVehicle(this.carno, this.carType);
        setContentView(R.layout.activity_violation_query);
        setRightButtonText(getResString(R.string.map));
        initTitleButtons();
        initPlateButton();
        this.dataHelper = new ViolationQueryHelper(this);
        this.titleRightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // destroyed is set before teardown begins. The map view is destroyed after the base class.
        this.destroyed = true;
        super.onDestroy();
        if (this.mapView != null) {
            this.mapView.onDestroy();
        }
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        Bundle localBundle = new Bundle();
        if (this.currentTab == 0) {
            localBundle.putInt("weizhang_type", 0);
            localBundle.putSerializable("weizhang_record", (Serializable) this.noDisposeList.get(paramInt));
            localBundle.putSerializable("vehicle_city", this.mainCity);
        } else if (this.currentTab == 1) {
            localBundle.putInt("weizhang_type", 1);
            localBundle.putSerializable("weizhang_record", (Serializable) this.historyList.get(paramInt));
            localBundle.putSerializable("vehicle_city", this.mainCity);
        }
        openActivity(ViolationInfoActivity.class, localBundle);
    }

    @Override
    public void onMapClick(LatLng paramLatLng) {
        // Tapping the map closes any open info window.
        this.baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi paramMapPoi) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker paramMarker) {
        Bundle localBundle = paramMarker.getExtraInfo();
        if (localBundle != null) {
            WeizhangRecordEntity localWeizhangRecordEntity = (WeizhangRecordEntity) localBundle.getSerializable("weizhang_record");
            if (localWeizhangRecordEntity == null) {
                return false;
            }
            this.addressText.setText(localWeizhangRecordEntity.getAddress());
            this.violationTypeText.setText(localWeizhangRecordEntity.getReason());
            this.starRating.setRating(localWeizhangRecordEntity.getDanger());
        }
        LatLng localLatLng1 = paramMarker.getPosition();
        MapStatusUpdate localMapStatusUpdate = MapStatusUpdateFactory.newLatLng(localLatLng1);
        this.baiduMap.setMapStatus(localMapStatusUpdate);
        // The marker's screen point is moved up by flagHeight - 30 pixels and converted back to a
        // LatLng. For example, a flagHeight of 80 places the window 50 px above the marker point.
        Point localPoint = this.baiduMap.getProjection().toScreenLocation(localLatLng1);
        localPoint.y -= this.flagHeight - 30;
        LatLng localLatLng2 = this.baiduMap.getProjection().fromScreenLocation(localPoint);
        MarkerInfoWindowClickListener clickListener = new MarkerInfoWindowClickListener(this, localBundle);
        this.infoWindow = new InfoWindow(this.view, localLatLng2, clickListener);
        this.baiduMap.showInfoWindow(this.infoWindow);
        return true;
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        if (this.dataHelper == null) {
            this.dataHelper = new ViolationQueryHelper(this);
        }
        if (this.noRecords) {
            hideMap();
        }
        // Both pages switch to child 4 while the new vehicle is queried.
        this.firstSwitcher.setDisplayedChild(4);
        this.secondSwitcher.setDisplayedChild(4);
        this.carno = paramIntent.getStringExtra("carno");
        this.carType = paramIntent.getStringExtra("car_type");
        this.vehicle = VehicleDataHelper.getVehicle(this.carno, this.carType);
        // A query already running leaves initData idle here; its task then drops its result and
        // queries this vehicle.
        this.forceRefresh = true;
        this.firstLoad = true;
        initData();
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public void onPageSelected(int paramInt) {
        int i = this.offset * 2 + this.indicatorWidth;
        Animation localTranslateAnimation = new TranslateAnimation(i * this.currentTab, i * paramInt, 0.0F, 0.0F);
        localTranslateAnimation.setFillAfter(true);
        localTranslateAnimation.setDuration(300L);
        this.indicator.startAnimation(localTranslateAnimation);
        if (paramInt == 0) {
            updateNoDisposeTabStyle();
        } else if (paramInt == 1) {
            updateHistoryTabStyle();
        }
        updateSummary(paramInt);
        // currentTab is updated only after the animation is built, because the start x uses the
        // old value.
        this.currentTab = paramInt;
        this.tabType = paramInt;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.mapView != null) {
            this.mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.mapView != null) {
            this.mapView.onResume();
        }
    }
}
