/*
 * Shows one car model's detail page: a header with the series name, cover image, model name and
 * price, then a dealer list for the chosen city, a footer of competing series, and bottom buttons
 * that open price-request, group-buy or used-car flows. Data loads as a fixed chain on background
 * work: first the model and series (from the intent or by car id), then the competing series, then
 * the dealers for the current city. When that city has three or fewer dealers, dealers of
 * neighbouring cities are also gathered in parallel behind a CyclicBarrier. The shared
 * dealerEntityList collects every result, and loadDataUi hands it to the adapter, with a marker
 * entry separating local from neighbouring dealers. A failure at any step shows the network-error
 * state, whose retry restarts at the first step that has not yet produced data; picking a new city
 * reruns the same chain.
 */
package cn.callalin.bitauto;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.adapter.DealersAdapter2;
import cn.callalin.bitauto.api.BitAutoApiData;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.CompeteSerialEntityList;
import cn.callalin.bitauto.data.CompeteSerialResultParser;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.phonereceiver.PhoneReceiver;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.CompeteSerialView;
import cn.callalin.bitauto.view.DialAfterDialog;
import cn.callalin.bitauto.view.ErshoucheDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

/**
 * 车型
 */
public class CarTypeActivity extends BaseCustomActionBarFragmentActivity implements PhoneReceiver.OnAction {
    /**
     * Filled either from the intent extras or from the brief-data response; most later steps
     * dereference this and the series without further checks.
     */
    CarEntity carEntity;
    SerialEntity serialEntity;
    /**
     * Current city, read from the area manager when the header is built and replaced when the user
     * picks another city; its id is the city code for the main dealer request.
     */
    CityEntity cityEntity;
    int carId;
    int serialId;

    LinearLayout llMsgLoading, llMsgNoData, llMsgNetError;
    private ImageView ivSerialImg;
    private TextView tvSerialName, tvCarName, tvPrice, tvImageInfo, tvPriceName, tvMessage;
    ListView dealersList;
    /**
     * Shared list of dealers for the current city plus any neighbouring ones. It is cleared at the
     * start of each main load, appended to under its own lock by parallel neighbour loads, and
     * passed by reference to the adapter.
     */
    List<DealerEntity> dealerEntityList;
    DealersAdapter2 adapter;
    private View headerView, footerView, llBottom;
    View vBlank;
    private RelativeLayout rlImageInfo;
    private FrameLayout flCoverImage;
    private View btnErShouChe, btnXunDiJia, btnZuTuan;
    /**
     * Created once per neighbour round with one party per neighbouring city code; its action
     * publishes the merged list after every neighbour load has called await.
     */
    CyclicBarrier barrier;
    /**
     * City codes returned for neighbours of the current city, excluding empty and "0" codes;
     * cleared before each request.
     */
    List<String> surroundingCityCodeList;
    private CompeteSerialView competeSerialView;
    private Timer timer;

    /**
     * Competing series from the second load step. It stays null until that step succeeds, which is
     * how the retry and city-change paths know whether to redo it.
     */
    List<SerialEntity> serialEntityList;
    private TextView btnLocation;
    private UserInfoPrefs userInfoPrefs;
    PhoneReceiver phoneReceiver;
    private IntentFilter intentFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_activity_car_type);
        surroundingCityCodeList = new ArrayList<String>();
        dealerEntityList = new ArrayList<DealerEntity>();
        userInfoPrefs = new UserInfoPrefs(this);

        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        dealersList = (ListView) findViewById(R.id.dealersList);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llBottom = findViewById(R.id.llBottom);
        afterViews();
        initReceiver();
    }

    /**
     * Listens for phone-state and outgoing-call broadcasts at the highest priority so this
     * activity is notified through onActionEnd; the registration is undone in onDestroy.
     */
    private void initReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        intentFilter.setPriority(Integer.MAX_VALUE);
        phoneReceiver = new PhoneReceiver();
        phoneReceiver.setOnAction(this);

        registerReceiver(phoneReceiver, intentFilter);
    }

    /**
     * The three bottom buttons share this listener and are told apart by view id. Price-request
     * and group-buy differ in target activity and order type, and both are tagged with the
     * bottom-bar entrance.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnXunDiJia) {
                StatisticsUtil.onEvent(CarTypeActivity.this, Utils.buildEventName("车型-点击询最低价"));
                Intent intent = new Intent(CarTypeActivity.this, GetRealPriceActivity.class);
                intent.putExtra("serial", serialEntity);
                intent.putExtra("car", carEntity);
                intent.putExtra("orderType", OrderType.GET_PRICE.getId());
                intent.putExtra("title", "询最低价");
                intent.putExtra("orderEntrance", OrderEntrance.CarType_Bottom);
                startActivity(intent);
            } else if (v.getId() == R.id.btnZuTuan) {
                StatisticsUtil.onEvent(CarTypeActivity.this, Utils.buildEventName("车型-点击组团买车"));
                Intent intent = new Intent(CarTypeActivity.this, GroupBuyActivity.class);
                intent.putExtra("serial", serialEntity);
                intent.putExtra("car", carEntity);
                intent.putExtra("orderType", OrderType.GROUP_BUY.getId());
                intent.putExtra("orderEntrance", OrderEntrance.CarType_Bottom);

                startActivity(intent);
            } else if (v.getId() == R.id.btnErShouChe) {
                StatisticsUtil.onEvent(CarTypeActivity.this, "车型-点击二手车");
                // Maps the series minimum price onto a band string; for example 12.5 falls below
                // 15 and gives "10~15", while 30 gives "25~".
                float minPrice = serialEntity.getMinPrice();
                String minPriceStr = null;
                if (minPrice < 3) {
                    minPriceStr = "~3";
                } else if (minPrice < 5) {
                    minPriceStr = "3~5";
                } else if (minPrice < 10) {
                    minPriceStr = "5~10";
                } else if (minPrice < 15) {
                    minPriceStr = "10~15";
                } else if (minPrice < 20) {
                    minPriceStr = "15~20";
                } else if (minPrice < 25) {
                    minPriceStr = "20~25";
                } else if (minPrice >= 25) {
                    minPriceStr = "25~";
                }
                // The -1 limit keeps empty pieces, so "~3" splits to "" and "3", and "25~" splits
                // to "25" and "". Both ends therefore exist, and band[1] is present for the
                // open-ended bands too.
                String[] band = minPriceStr.split("~", -1);
                ErshoucheDialog.newInstance(band[0], band[1], null, serialEntity.getCsShowName()).show(getSupportFragmentManager(), null);
            }
        }
    };

    /**
     * Fetches the model and its series by carId with caching on. On success it stores both
     * entities, refreshes carId and serialId from them and builds the page; any failure shows the
     * retry state.
     */
    final void loadBriefData() {
        if (!isFinishing()) {
            ApiClient apiServer2 = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
            ApiRequest apiRequest2 = new ApiRequest("api/open/bitauto/safe-car-type-basic/get-cartype-by-id.htm?carId=" + carId);
            apiRequest2.setResultClass(CarSerialTypeEntity.class);
            apiServer2.setRequest(apiRequest2);
            apiServer2.setCacheEnabled(true);
            apiServer2.execute(new ApiCallback<CarSerialTypeEntity>() {

                @Override
                public void onFailLoaded(int requestTag, String errorMsg) {
                    super.onFailLoaded(requestTag, errorMsg);
                    netError();
                }

                @Override
                public void onNetError(String errorMsg) {
                    super.onNetError(errorMsg);
                    netError();
                }

                @Override
                public void onSuccessLoaded(ApiResponse apiServer, CarSerialTypeEntity obj) {
                    carEntity = obj.getCartype();
                    serialEntity = obj.getSerial();
                    carId = carEntity.getCarID();
                    serialId = serialEntity.getCsID();
                    loadBriefDataUI();
                }
            });

        }
    }

    /**
     * Builds everything that depends on the model and series: the city selector, list item clicks,
     * header and footer views, bottom buttons and the price-icon timer. It then shows the loading
     * state and starts the competing-series step in the background. Does nothing if either entity
     * is missing. Header and footer are only inflated here; loadDataUi attaches them to the list.
     */
    final void loadBriefDataUI() {
        if (carEntity != null && serialEntity != null) {
            StatisticsUtil.serialClick(serialEntity.getBsID(), serialEntity.getCsID());

            btnLocation = (TextView) findViewById(R.id.tvLocation);
            cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
            btnLocation.setText(cityEntity.getName());
            btnLocation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(CarTypeActivity.this, AreaActivity.class);
                    i.putExtra("allowQuanGuo", false);
                    i.putExtra("entrance", "车型页");
                    // Request code 0 is the one onActivityResult checks before taking the chosen
                    // city.
                    startActivityForResult(i, 0);
                }
            });

            dealersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List position 0 is the header view, so positions are shifted down by one
                    // into adapter indexes; a position past the adapter count is the footer and is
                    // ignored. Marker entries tagged in their address field are not real dealers
                    // and open nothing.
                    if (position > 0 && position <= adapter.getCount()) {
                        DealerEntity dealerEntity = adapter.getItem(position - 1);
                        if (dealerEntity != null && !dealerEntity.getAddress().equals("vTopSurround") && !dealerEntity.getAddress().equals("llNoDealerHeader")) {
                            StatisticsUtil.onEvent(CarTypeActivity.this, Utils.buildEventName("车型-点击经销商"));
                            Intent intent = new Intent(CarTypeActivity.this, GetRealPriceSingle2Activity.class);
                            intent.putExtra("serial", serialEntity);
                            intent.putExtra("car", carEntity);
                            intent.putExtra("dealer", (Serializable) adapter.getItem(position - 1));
                            intent.putExtra("orderEntrance", OrderEntrance.CarType_DealerList_Item);
                            intent.putExtra("title2", "经销商");
                            startActivity(intent);

                        }
                    }
                }
            });

            footerView = LayoutInflater.from(this).inflate(R.layout.bitauto_activity_car_type_footer, null);
            competeSerialView = (CompeteSerialView) footerView.findViewById(R.id.competeSerialView);

            headerView = LayoutInflater.from(this).inflate(R.layout.bitauto_activity_car_type_header, null);
            vBlank = headerView.findViewById(R.id.vBlank);
            flCoverImage = (FrameLayout) headerView.findViewById(R.id.flCoverImage);
            rlImageInfo = (RelativeLayout) headerView.findViewById(R.id.rlImageInfo);
            tvSerialName = (TextView) headerView.findViewById(R.id.tvSerialName);
            tvSerialName.setText(serialEntity.getCsShowName());
            ivSerialImg = (ImageView) headerView.findViewById(R.id.ivSerialImg);
            // PictureUtil rewrites the cover image URL to size variant 4 before it is loaded.
            String coverImage = PictureUtil.changeImageUrlSize(serialEntity.getCoverImage(), 4);
            ImageLoader.getInstance().displayImage(coverImage, ivSerialImg, Constant.displayImageOptions);
            tvCarName = (TextView) headerView.findViewById(R.id.tvCarName);
            tvCarName.setText(carEntity.getCarYear() + "款 " + carEntity.getCarName());
            tvPriceName = (TextView) headerView.findViewById(R.id.tvPriceName);
            tvPrice = (TextView) headerView.findViewById(R.id.tvPrice);
            // A null or zero minimum price means there is no price, so the label switches to a
            // no-data text and the price value is hidden. A later dealer load may overwrite the
            // price with the local minimum.
            if (carEntity.getMinPrice() != null && carEntity.getMinPrice() != 0) {
                tvPrice.setText(Utils.formatPrice(carEntity.getMinPrice()) + "起");
            } else {
                tvPriceName.setText("暂无数据");
                tvPrice.setVisibility(View.GONE);
            }
            tvImageInfo = (TextView) headerView.findViewById(R.id.tvImageInfo);
            if (serialEntity.getImageCount() > 0) {
                // Counts above 5000 are shown as 5000, so 7200 reads "5000张". With no images the
                // info badge is hidden and the cover is not clickable.
                tvImageInfo.setText((serialEntity.getImageCount() > 5000 ? "5000" : serialEntity.getImageCount() + "") + "张");
                flCoverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticsUtil.onEvent(CarTypeActivity.this, Utils.buildEventName("车型-点击车型图解"));
                        Intent intent = new Intent(CarTypeActivity.this, CarImageListActivity.class);
                        intent.putExtra("serial", serialEntity);
                        intent.putExtra("car", carEntity);
                        startActivity(intent);
                    }
                });
            } else {
                rlImageInfo.setVisibility(View.GONE);
            }

            btnErShouChe = findViewById(R.id.btnErShouChe);
            btnErShouChe.setOnClickListener(onClickListener);
            btnZuTuan = findViewById(R.id.btnZuTuan);
            btnZuTuan.setOnClickListener(onClickListener);
            btnXunDiJia = findViewById(R.id.btnXunDiJia);
            btnXunDiJia.setOnClickListener(onClickListener);
            tvMessage = (TextView) headerView.findViewById(R.id.tvMessage);

            // The used-car button appears only when the remote flag is set and stays hidden when
            // the flag is absent.
            boolean ershouche = RemoteConfigUtil.getBooleanValue("ycbj_show_esc", false);
            if (ershouche) {
                btnErShouChe.setVisibility(View.VISIBLE);
            } else {
                btnErShouChe.setVisibility(View.GONE);
            }


            // Shakes the price icon one second after setup and then every four seconds. The task
            // runs on the timer thread, so the animation is posted to the UI thread; the timer is
            // cancelled in onDestroy.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.ivGetPrice).startAnimation(shakeAnimation(5));
                        }
                    });
                }
            }, 1000, 4000);

            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            showLoadingContent();
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    loadCompeteSerialData();
                }
            });
        }
    }

    @Override
    public String getStatName() {
        return "车型";
    }

    /**
     * Second step: fetches competing series for serialId through CompeteSerialResultParser, with
     * caching on, and passes the list on; failure shows the retry state.
     */
    final void loadCompeteSerialData() {
        if (!isFinishing()) {
            ApiClient apiServer2 = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
            ApiRequest apiRequest2 = new ApiRequest("api/open/bitauto/recommend/get-all-compete-serial.htm?csId=" + serialId);
            apiRequest2.setParserClass(CompeteSerialResultParser.class);
            apiServer2.setRequest(apiRequest2);
            apiServer2.setCacheEnabled(true);
            apiServer2.execute(new ApiCallback<List<SerialEntity>>() {

                @Override
                public void onFailLoaded(int requestTag, String errorMsg) {
                    super.onFailLoaded(requestTag, errorMsg);
                    netError();
                }

                @Override
                public void onNetError(String errorMsg) {
                    super.onNetError(errorMsg);
                    netError();
                }

                @Override
                public void onSuccessLoaded(ApiResponse apiServer, List<SerialEntity> obj) {
                    loadCompeteSerialDataUI(obj);
                }
            });

        }
    }

    /**
     * Stores the competing list, wires the footer view's clicks and data, then starts the dealer
     * load for the current city in the background. Opening a competing series records the second
     * entrance and increments its counter on the shared Constant instance.
     */
    final void loadCompeteSerialDataUI(final List<SerialEntity> list) {
        serialEntityList = list;
        competeSerialView.setOnClickListener(new CompeteSerialView.OnClickListener() {
            @Override
            public void onItemClick(int position, SerialEntity item) {
                StatisticsUtil.onEvent(CarTypeActivity.this, "车型-点击竞争车");
                Constant.getInstance().setSecondEntrance(SecondEntrance.JZC);
                Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);
                Intent intent = new Intent(CarTypeActivity.this, CarSerialActivity.class);
                intent.putExtra("CsID", item.getCsID());
                intent.putExtra("CsName", item.getCsShowName());
                startActivity(intent);
            }

            @Override
            public void onMoreClick() {
                // The full list is wrapped in CompeteSerialEntityList so it can travel in the
                // intent to the list screen.
                CompeteSerialEntityList competeSerialEntityList = new CompeteSerialEntityList();
                competeSerialEntityList.setData(list);
                Intent intent = new Intent(CarTypeActivity.this, CompeteSerialListActivity.class);
                intent.putExtra("compete_serial", competeSerialEntityList);
                intent.putExtra("serial_id", serialEntity.getCsID());
                startActivity(intent);
            }
        });
        competeSerialView.setData(list);
        CallalinConfig.execute(new Runnable() {

            @Override
            public void run() {
                loadData(cityEntity.getId(), carEntity.getCarID(), false);
            }
        });
    }

    /**
     * 请求当前城市的相邻城市
     *
     * @param isLoadDataAfterSuccess 为true时继续请求相邻城市的经销商，否则直接显示已有的经销商
     */
    private void loadSurroundingCities(final boolean isLoadDataAfterSuccess) {
        // Cleared first so codes from an earlier round or an earlier city never mix into this one.
        surroundingCityCodeList.clear();
        ApiClient apiServer2 = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest apiRequest2 = new ApiRequest("api/open/bitauto/recommend/get-recommend-city-list.htm");
        UrlParamMap param = new UrlParamMap();
        param.put("carId", carEntity.getCarID() + "");
        param.put("cityCode", cityEntity.getId() + "");
        apiRequest2.setParams(param);
        apiRequest2.setSignKey("YOUR_SIGN_KEY");
        apiServer2.setRequest(apiRequest2);
        apiServer2.execute(new ApiCallback<Object>() {

            @Override
            public void onFailLoaded(int requestTag, String errorMsg) {
                super.onFailLoaded(requestTag, errorMsg);
                netError();
            }

            @Override
            public void onNetError(String errorMsg) {
                super.onNetError(errorMsg);
                netError();
            }

            @Override
            public void onSuccessLoaded(ApiResponse apiServer, Object data) {
                super.onSuccessLoaded(apiServer, data);
                final String json = data == null ? null : data.toString();
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    if (jsonArray != null) {
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {//保存所有的返回城市代码
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String cityCode = jsonObject.getString("cityCode");
                            // An empty code or "0" is skipped, so a response of three cities with
                            // one "0" code yields two parallel loads.
                            if (!TextUtils.isEmpty(cityCode) && !cityCode.equals("0")) {
                                surroundingCityCodeList.add(cityCode);
                            }
                        }
                        // With at least one neighbour and loading requested, one background load
                        // runs per city code and each waits at the barrier; the last arrival
                        // triggers loadDataUi on the UI thread with the merged list. Otherwise the
                        // list is shown as it stands.
                        if (surroundingCityCodeList.size() > 0 && isLoadDataAfterSuccess) {
                            barrier = new CyclicBarrier(surroundingCityCodeList.size(), new Runnable() {

                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadDataUi(dealerEntityList);
                                        }
                                    });
                                }
                            });
                            for (final String cityCode : surroundingCityCodeList) {

                                CallalinConfig.execute(new Runnable() {
                                    public void run() {
                                        loadData(cityCode, carEntity.getCarID(), true);
                                    }
                                });
                            }
                        } else {
                            loadDataUi(dealerEntityList);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    netError();
                }

            }
        });
    }

    /**
     * Shows the network-error state with a retry that restores the loading state and resumes at
     * the first missing stage. That is brief data if the model or series is absent, competing
     * series if that list is null, and otherwise dealers for the current city.
     */
    final void netError() {
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                showLoadingContent();
                CallalinConfig.execute(new Runnable() {

                    @Override
                    public void run() {
                        if (carEntity == null || serialEntity == null) {
                            loadBriefData();
                        } else {
                            if (serialEntityList == null) {
                                loadCompeteSerialData();
                            } else {
                                loadData(cityEntity.getId(), carEntity.getCarID(), false);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Loads up to 1000 recommended dealers for one city, blocking on the network call, so it runs
     * on a background thread. With isSurrounding false it is the main load, which resets the
     * shared list; with true it is one neighbour load, which appends and then waits at the
     * barrier.
     */
    void loadData(final String cityCode, final int carId, boolean isSurrounding) {
        BitAutoApiUrl apiUrl = new BitAutoApiUrl("recommend_dealers_carid");
        apiUrl.addParam("cityId", cityCode);
        apiUrl.addParam("carid", carId + "");
        apiUrl.addParam("endRecord", "1000");
        String apiStr = apiUrl.toString();
        try {
            final List<DealerEntity> list;
            if (isSurrounding) {
                // A neighbour fetch failure is caught here rather than by the outer handler, so
                // this thread still reaches barrier.await. Otherwise the other parties would wait
                // forever and the merged list would never be shown.
                List<DealerEntity> fetched = null;
                try {
                    fetched = BitAutoApiData.getRecommendDealers(apiStr);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                list = fetched;
                // Dealer statistics are posted separately for every city load, including empty
                // results; the city code must parse as an integer.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        OrderSubmitManager.getInstance().postStaticsOfDealers(serialEntity.getCsID(),carId,Integer.parseInt(cityCode),list);
                    }
                });
                if (list == null || list.size() == 0) {

                } else {
                    // Several neighbour loads append to the same list concurrently, so each append
                    // holds the list's lock.
                    synchronized (dealerEntityList) {
                        dealerEntityList.addAll(list);
                    }
                }

                barrier.await();
            } else {
                // The main load starts from an empty list, so a city change or retry never keeps
                // dealers of the previous city.
                dealerEntityList.clear();
                list = BitAutoApiData.getRecommendDealers(apiStr);
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        OrderSubmitManager.getInstance().postStaticsOfDealers(serialEntity.getCsID(),carId,Integer.parseInt(cityCode),list);
                    }
                });
                dealerEntityList.addAll(list);

                DealerEntity entity = new DealerEntity();
                // Three or fewer local dealers trigger the neighbour search, and a marker entity
                // is appended. With no dealers the marker is tagged as the no-dealer header and
                // the blank view is hidden. Otherwise the last real dealer hides its blank view,
                // the marker is tagged as the neighbour header and the blank view is shown.
                if (dealerEntityList.size() <= 3) {
                    if (dealerEntityList.size() == 0) {
                        entity.setAddress("llNoDealerHeader");
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vBlank.setVisibility(View.GONE);
                            }
                        });

                    } else {
                        dealerEntityList.get(dealerEntityList.size() - 1).setIsHideBlankView(true);
                        entity.setAddress("vTopSurround");
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vBlank.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    dealerEntityList.add(entity);

                    // Records the local count including the marker; for example, two dealers plus
                    // the marker gives 3. If no neighbour dealers arrive, the list stays at 3 and
                    // loadDataUi drops the marker.
                    dealerCountOfTheCity = dealerEntityList.size();
                    loadSurroundingCities(true);
                } else {
                    // Zero means no marker was added, so loadDataUi has nothing to drop.
                    dealerCountOfTheCity = 0;

                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDataUi(dealerEntityList);
                        }
                    });
                }
            }

        } catch (RuntimeException e) {
            // A main-load failure shows the error text and switches to the retry state on the UI
            // thread.
            e.printStackTrace();
            CheckUtils.showMessage(e.getMessage());
            CallalinConfig.postOnUiThread(new Runnable() {

                @Override
                public void run() {
                    netError();
                }
            });

        } catch (InterruptedException e) {
            // An interrupted or broken barrier wait is only logged, and the merged list is then
            // not shown from this thread.
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        }
    }

    /**
     * Size of the local list including the marker when a neighbour search was started, or 0
     * otherwise; loadDataUi uses it to detect that no neighbour dealers were added.
     */
    private int dealerCountOfTheCity;//当前城市的经销商数量

    /**
     * Publishes a dealer list to the screen on the UI thread. It clears the status views, attaches
     * the header and footer once, creates the adapter on first use or refreshes it afterwards, and
     * updates the price from dealer prices. An empty list shows the no-dealer message with no
     * adapter, so the next non-empty load builds a new adapter.
     */
    void loadDataUi(final List<DealerEntity> list) {
        if (!isFinishing()) {
            // Equal sizes mean the neighbours added nothing, so the last entry, the marker, is
            // removed. For example, with one local dealer and none nearby, size 2 equals count 2
            // and index 1 is dropped.
            if (dealerCountOfTheCity == list.size()) {//相邻的城市和当前城市合并时使用，如果数量完全一样，则丢掉最后一个，作为扩展城市的头标志
                list.remove(dealerCountOfTheCity - 1);
            }

            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            showLoadedContent();
            if (list == null || list.size() == 0) {
                adapter = null;
                // Header and footer are added only when absent, because this method runs again on
                // every reload.
                if (dealersList.getHeaderViewsCount() == 0) {
                    dealersList.addHeaderView(headerView);
                }
                if (dealersList.getFooterViewsCount() == 0) {
                    dealersList.addFooterView(footerView);
                }
                dealersList.setAdapter(adapter);
                tvMessage.setVisibility(View.VISIBLE);
            } else {
                tvMessage.setVisibility(View.GONE);
                if (adapter == null) {
                    adapter = new DealersAdapter2(this);
                    adapter.setSerialEntity(serialEntity);
                    adapter.setCarEntity(carEntity);
                    adapter.setData(list);
                    if (dealersList.getHeaderViewsCount() == 0) {
                        dealersList.addHeaderView(headerView);
                    }
                    if (dealersList.getFooterViewsCount() == 0) {
                        dealersList.addFooterView(footerView);
                    }
                    dealersList.setAdapter(adapter);
                } else {
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
                showLocalMinPrice(list);
            }
        }
    }

    /**
     * Uses each dealer's promoted price, or the vendor price when that is empty, and keeps the
     * smallest, with zero meaning no value yet. For example, 12.5, 11.8 and 13 give 11.8 with a
     * "起" suffix. If any dealer has neither price, the method returns without changing the price
     * text.
     */
    private void showLocalMinPrice(List<DealerEntity> list) {
        float localMinPrice = 0;
        for (DealerEntity dealerEntity : list) {
            float p = 0;
            if (TextUtils.isEmpty(dealerEntity.getPromotePrice())) {
                if (TextUtils.isEmpty(dealerEntity.getVendorPrice())) {
                    return;
                } else {
                    p = Float.parseFloat(dealerEntity.getVendorPrice());
                }
            } else {
                p = Float.parseFloat(dealerEntity.getPromotePrice());
            }
            if (localMinPrice == 0 || p < localMinPrice) {//计算本地最低价
                localMinPrice = p;
            }
        }
        tvPrice.setText(Utils.formatPrice(localMinPrice) + "起");
    }

    /**
     * Takes the model and series from intent extras; when both are present, the page is built at
     * once from them. Otherwise the title comes from the intent, and the brief data is fetched in
     * the background by the carId extra, which defaults to 0.
     */
    void afterViews() {
        initActionBar();
        serialEntity = (SerialEntity) getIntent().getSerializableExtra("serial");
        carEntity = (CarEntity) getIntent().getSerializableExtra("car");
        carId = getIntent().getIntExtra("carId", 0);
        serialId = getIntent().getIntExtra("serialId", 0);

        if (serialEntity != null && carEntity != null) {
            carId = carEntity.getCarID();
            serialId = serialEntity.getCsID();
            setTitle(carEntity.getCarYear() + "款 " + carEntity.getCarName());
            loadBriefDataUI();
        } else {
            setTitle(getIntent().getStringExtra("title"));
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    loadBriefData();
                }
            });
        }

    }

    /**
     * Called by the phone receiver. When the stored user name or mobile number is empty, a dialog
     * is shown after the call, and a failure to show it is only logged.
     */
    @Override
    public void onActionEnd() {
        if (TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get()) || TextUtils.isEmpty(userInfoPrefs.bitAutoMobile().get())) {
            DialAfterDialog dialog = new DialAfterDialog(this);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the bottom bar and list while loading; showLoadedContent restores both.
     */
    void showLoadingContent() {
        llBottom.setVisibility(View.GONE);
        dealersList.setVisibility(View.GONE);
    }

    void showLoadedContent() {
        llBottom.setVisibility(View.VISIBLE);
        dealersList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the city picker's result is handled, and only when the returned city differs from
        // the current one by id. The page then reloads from the first missing stage as in
        // netError, and an ordered broadcast announces the location change.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            CityEntity entity = (CityEntity) data.getSerializableExtra("cityEntity");
            if (entity != null && !cityEntity.getId().equals(entity.getId())) {
                cityEntity = entity;
                btnLocation.setText(cityEntity.getName());
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                showLoadingContent();

                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (carEntity == null || serialEntity == null) {
                            loadBriefData();
                        } else {
                            if (serialEntityList == null) {
                                loadCompeteSerialData();
                            } else {
                                loadData(cityEntity.getId(), carEntity.getCarID(), false);
                            }
                        }
                    }
                });

                sendOrderedBroadcast(new Intent("cn.callalin.bitauto.ACTION_LOCATION_CHANGED"), null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Stops the shake timer and unregisters the phone receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (phoneReceiver != null) {
            unregisterReceiver(phoneReceiver);
        }
    }

    /**
     * Moves the view up to 5 pixels right and down and back, with CycleInterpolator repeating the
     * motion CycleTimes times within one second; the timer passes 5.
     */
    public Animation shakeAnimation(int CycleTimes) {
        Animation translateAnimation = new TranslateAnimation(0, 5, 0, 5);
        translateAnimation.setInterpolator(new CycleInterpolator(CycleTimes));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
