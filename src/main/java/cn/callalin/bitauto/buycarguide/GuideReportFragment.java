/*
 * Shows a buy-car guide tab that reads the user's saved purchase preferences and either asks the
 * user to fill them in or fetches two recommendation lists. onCreateView inflates and binds the
 * views, then onViewCreated wires click handlers and a broadcast receiver and calls refreshViews,
 * which chooses between the prompt and loadData. loadData sends two requests in one ApiClient
 * batch, one keyed by price range and one by era, both with the current city. loadDataUi fills two
 * horizontal lists with at most three entries each, and failures switch to an error state whose
 * retry runs loadData again. setUserVisibleHint records statistics when the tab is shown,
 * including a delayed check of whether it stayed shown.
 */
package cn.callalin.bitauto.buycarguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.main.BitautoMainActivity;
import cn.callalin.bitauto.main.dataservice.BrandIndexDataService;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.CarSerialActivity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.LabelRecommendSerialAdapter;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.data.RecommendSerialParser;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 指导首页功能
 */
public class GuideReportFragment extends TabFragment implements View.OnClickListener {

    /**
     * Root view of the fragment; initViews looks up every widget from it, so it must be assigned
     * before initViews runs.
     */
    private View contentView;

    Button btnViewCars;

    LinearLayout llMsgNoData;

    LinearLayout llMsgLoading;

    LinearLayout llMsgNetError;

    LinearLayout llMainContent;

    LinearLayout llMainContentContainer;

    Button btnSubmitInfo;

    TextView tvMessage;

    RelativeLayout rlMyBuyCarInfo;

    TextView tvEra;

    TextView llMoreTailRecommend;

    TextView tvMoreLabelRecommend;

    LinearLayoutHAverageWListView lvRecommendCar;

    LinearLayoutHAverageWListView lvLabelRecommend;

    /**
     * Full tailored list from the first response; assigned only in loadDataUi and null until a
     * load succeeds.
     */
    private List<SerialEntity> listTailored = null;

    /**
     * Full era list from the second response; besides feeding the three-item adapter, it is passed
     * whole to the "more" screen, so it stays null there if no load has succeeded yet.
     */
    List<SerialEntity> listLabel = null;

    /**
     * Held so that the same instance can be unregistered in afterViews and onDestroy.
     */
    private BroadcastReceiver receiver = null;

    /**
     * Created in onCreateView before any refresh, because refreshViews, loadData and onClick all
     * read preferences through it.
     */
    UserInfoPrefs userInfoPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent TabFragment may supply a view; the layout is inflated only when it returns
        // null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bitauto_buy_car_guide_report_fragment, container, false);
        }
        // Must exist before onViewCreated, because afterViews calls refreshViews, which reads the
        // preferences at once.
        userInfoPrefs = new UserInfoPrefs(getActivity());
        initViews();
        return contentView;
    }

    void initViews() {
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        tvMessage = (TextView) contentView.findViewById(R.id.tvMessage);
        tvMoreLabelRecommend = (TextView) contentView.findViewById(R.id.tvMoreLabelRecommend);
        llMoreTailRecommend = (TextView) contentView.findViewById(R.id.llMoreTailRecommend);
        lvRecommendCar = (LinearLayoutHAverageWListView) contentView.findViewById(R.id.lvRecommendCar);
        tvEra = (TextView) contentView.findViewById(R.id.tvEra);
        btnViewCars = (Button) contentView.findViewById(R.id.btnViewCars);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        lvLabelRecommend = (LinearLayoutHAverageWListView) contentView.findViewById(R.id.lvLabelRecommend);
        llMainContentContainer = (LinearLayout) contentView.findViewById(R.id.llMainContentContainer);
        btnSubmitInfo = (Button) contentView.findViewById(R.id.btnSubmitInfo);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        rlMyBuyCarInfo = (RelativeLayout) contentView.findViewById(R.id.rlMyBuyCarInfo);
        llMainContent = (LinearLayout) contentView.findViewById(R.id.llMainContent);
        // All three views route to this fragment's onClick, which tells them apart by id.
        contentView.findViewById(R.id.btnViewCars).setOnClickListener(this);
        contentView.findViewById(R.id.rlMyBuyCarInfo).setOnClickListener(this);
        contentView.findViewById(R.id.tvMessage).setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Runs here rather than in onCreateView so that initViews has bound every field that
        // afterViews and refreshViews use.
        afterViews();
    }

    void afterViews() {
        // Starts the first refresh, and possibly the network load, before the list listeners are
        // set; the adapters arrive later in the callback, so the listeners are in place by then.
        refreshViews();


        lvRecommendCar.setOnItemClickListener(new LinearLayoutHAverageWListView.OnItemClickListener() {

            @Override
            public void onItemClick(LinearLayoutHAverageWListView adapterView, View view, int position, Object s) {
                StatisticsUtil.onEvent(getActivity(), "指导页-点击为我推荐车系");
                SerialEntity bitAutoSeriesEntity = (SerialEntity) s;
                Intent intent = new Intent(getActivity(), SwitchBodyRecommandSingleActivity.class);
                // Passes the tapped index as "no" along with the serial, so the target screen gets
                // both the item and its position among the at most three shown.
                intent.putExtra("no", position);
                intent.putExtra("serial", bitAutoSeriesEntity);
                startActivity(intent);
            }
        });

        lvLabelRecommend.setOnItemClickListener(new LinearLayoutHAverageWListView.OnItemClickListener() {

            @Override
            public void onItemClick(LinearLayoutHAverageWListView adapterView, View view, int position, Object s) {
                StatisticsUtil.onEvent(getActivity(), "指导页-点击年代最爱车系");
                SerialEntity bitAutoSeriesEntity = (SerialEntity) s;
                Intent intent = new Intent(getActivity(), CarSerialActivity.class);
                intent.putExtra("serial", bitAutoSeriesEntity);
                startActivity(intent);
            }
        });

        llMoreTailRecommend
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.onEvent(getActivity(), "指导页-点击更多为我推荐");
                        Intent intent = new Intent(getActivity(),
                                SwitchBodyRecommandActivity.class);
                        startActivity(intent);
                    }
                });

        tvMoreLabelRecommend
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.onEvent(getActivity(), "指导页-点击更多年代最爱");
                        Intent intent = new Intent(getActivity(),
                                GenerationFavoriteCarActivity.class);
                        // Hands over the full era list, not the three-item subList shown on this
                        // page.
                        intent.putExtra("listLabel", (Serializable) listLabel);
                        startActivity(intent);
                    }
                });
        // The receiver lives from afterViews until the next afterViews or onDestroy. The info-changed
        // action reloads this page. The price-changed action only triggers
        // BrandIndexDataService.updateAllRecommend.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Two independent checks rather than else-if; an intent carries one action, so at
                // most one branch runs per broadcast.
                if ("cn.callalin.bitauto.ACTION_USER_INFO_CHANGED".equals(intent.getAction())) {
                    refreshViews();
                }
                if ("cn.callalin.bitauto.ACTION_USER_INFO_PRICE_CHANGED".equals(intent.getAction())) {
                    new BrandIndexDataService().updateAllRecommend();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.bitauto.ACTION_USER_INFO_CHANGED");
        filter.addAction("cn.callalin.bitauto.ACTION_USER_INFO_PRICE_CHANGED");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * This assumes the host activity is a BitautoMainActivity; the cast throws otherwise.
     */
    public BitautoMainActivity getMasterActivity() {
        return (BitautoMainActivity) getActivity();
    }

    /**
     * 根据用户个人信息刷新页面
     */
    final void refreshViews() {
        // Read even when other info is missing, because message falls back to a fill-in prompt for
        // any unmatched or empty month.
        String planMonth = userInfoPrefs.bitAutoPlanMonth().get();
        tvMessage.setText(message(planMonth));
        // Every branch starts with these three views hidden, so a refresh never keeps visibility
        // left over from an earlier state.
        llMainContentContainer.setVisibility(View.GONE);
        llMainContent.setVisibility(View.GONE);
        btnViewCars.setVisibility(View.GONE);
        // Incomplete info shows the container with only the submit button; llMainContent stays
        // hidden and no request is made.
        if (noSubmitPersonInfo(userInfoPrefs)) {
            llMainContentContainer.setVisibility(View.VISIBLE);
            rlMyBuyCarInfo.setVisibility(View.GONE);
            btnViewCars.setVisibility(View.GONE);
            btnSubmitInfo.setVisibility(View.VISIBLE);
            // The listener is replaced on every refresh that lands in this branch.
            btnSubmitInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), QuaviRexActvity.class);
                    startActivity(intent);
                }
            });
        } else {
            rlMyBuyCarInfo.setVisibility(View.VISIBLE);
            btnSubmitInfo.setVisibility(View.GONE);
            tvEra.setText(userInfoPrefs.bitAutoEraText().get());
            //显示加载状态
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            loadData();
        }
    }

    @Override
    public String getStatName() {
        return "指导页";
    }

    /**
     * 请求网络数据
     */
    void loadData() {
        // A new client is built for each call, with its cache path and server taken from Constant,
        // so a retry starts a fresh batch.
        ApiClient apiClient = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        //车型库为你推荐
        ApiRequest tailoredRequest = new ApiRequest("api/open/bitauto/recommend/get-label-recommend-serial.htm");
        UrlParamMap tailoredParams = new UrlParamMap();
        // The tailored request uses label group "6" and the era request below uses "5"; both go to
        // the same endpoint.
        tailoredParams.put("labelGroupId", "6");
        String priceRanges = userInfoPrefs.bitAutoPriceRange().get();
        // Expects the stored range in "low-high" form; for example "5-8" splits to ["5","8"] and
        // matches the labelId "35" branch. It is reached only when the range is non-empty, since
        // refreshViews calls loadData only after noSubmitPersonInfo returns false. A pair matching
        // none of the branches adds no labelId.
        String[] prices = priceRanges.split("-");
        if (prices[0].equals("0") && prices[1].equals("0")) {
            tailoredParams.put("labelId", "33");
        } else if (prices[0].equals("0") && prices[1].equals("5")) {
            tailoredParams.put("labelId", "34");
        } else if (prices[0].equals("5") && prices[1].equals("8")) {
            tailoredParams.put("labelId", "35");
        } else if (prices[0].equals("8") && prices[1].equals("12")) {
            tailoredParams.put("labelId", "36");
        } else if (prices[0].equals("12") && prices[1].equals("18")) {
            tailoredParams.put("labelId", "39");
        } else if (prices[0].equals("18") && prices[1].equals("25")) {
            tailoredParams.put("labelId", "41");
        } else if (prices[0].equals("25") && prices[1].equals("40")) {
            tailoredParams.put("labelId", "43");
        } else if (prices[0].equals("40") && prices[1].equals("80")) {
            tailoredParams.put("labelId", "46");
        } else if (prices[0].equals("80") && prices[1].equals("0")) {
            tailoredParams.put("labelId", "49");
        }
        // Both requests use the id of the city that BitAutoAreaManager reports as current when
        // loadData runs.
        tailoredParams.put("cityId", BitAutoAreaManager.getInstance().getCurrentCity().getId());
        tailoredRequest.setParams(tailoredParams);
        tailoredRequest.setParserClass(RecommendSerialParser.class);
        apiClient.addRequest(tailoredRequest);

        //年代最爱数据
        ApiRequest labelRequest = new ApiRequest("api/open/bitauto/recommend/get-label-recommend-serial.htm");
        UrlParamMap labelParams = new UrlParamMap();
        labelParams.put("labelGroupId", "5");
        String era = userInfoPrefs.bitAutoEra().get();
        // Compared as exact strings; "1980" gives labelId "30", and any other value leaves labelId
        // unset.
        if ("1950".equals(era)) {
            labelParams.put("labelId", "27");
        } else if ("1960".equals(era)) {
            labelParams.put("labelId", "28");
        } else if ("1970".equals(era)) {
            labelParams.put("labelId", "29");
        } else if ("1980".equals(era)) {
            labelParams.put("labelId", "30");
        } else if ("1990".equals(era)) {
            labelParams.put("labelId", "31");
        } else if ("2000".equals(era)) {
            labelParams.put("labelId", "32");
        }
        labelParams.put("cityId", BitAutoAreaManager.getInstance().getCurrentCity().getId());
        labelRequest.setParams(labelParams);
        labelRequest.setParserClass(RecommendSerialParser.class);
        apiClient.addRequest(labelRequest);
        // One callback covers the whole batch, and both the server-failure and network-failure
        // paths end in netErrorUi.
        apiClient.execute(new ApiCallback<Object>() {

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                super.onFailLoaded(errorCode, errorMsg);
                netErrorUi();
            }

            @Override
            public void onNetError(String errorMsg) {
                super.onNetError(errorMsg);
                netErrorUi();
            }

            @Override
            public void onSuccessLoaded(List<ApiResponse> results) {
                loadDataUi(results);

            }

        });
    }


    /**
     * 请求数据成功更新页面
     */
    void loadDataUi(List<ApiResponse> results) {
        // The callback can arrive after the fragment has lost its activity or the activity is
        // finishing, so the UI update is skipped then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        llMainContentContainer.setVisibility(View.VISIBLE);
        llMainContent.setVisibility(View.VISIBLE);
        btnViewCars.setVisibility(View.VISIBLE);
        // Reads index 0 as the tailored list and index 1 as the era list, in the same order the
        // two requests were added.
        listTailored = (List<SerialEntity>) results.get(0).getData();
        listLabel = (List<SerialEntity>) results.get(1).getData();
        LabelRecommendSerialAdapter tailAdapter = new LabelRecommendSerialAdapter(getActivity());
        // Shows at most three items: a list of 5 becomes subList(0, 3), and a list of 2 is used as
        // it is.
        tailAdapter.setData(listTailored.size() >= 3 ? listTailored.subList(0, 3) : listTailored);
        lvRecommendCar.setAdapter(tailAdapter);
        LabelRecommendSerialAdapter labelAdapter = new LabelRecommendSerialAdapter(getActivity());
        labelAdapter.setData(listLabel.size() >= 3 ? listLabel.subList(0, 3) : listLabel);
        lvLabelRecommend.setAdapter(labelAdapter);
    }

    /**
     * 网络错误更新UI
     */
    void netErrorUi() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The retry listener shows the loading state again and repeats the whole two-request
        // batch.
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }
        });
    }

    /**
     * 是否未提交完整的用户信息
     */
    public static boolean noSubmitPersonInfo(UserInfoPrefs userInfoPrefs) {
        // TextUtils.isEmpty counts both null and "" as empty, so any of the four preferences
        // missing or blank makes the info incomplete. The method is static and uses only the prefs
        // passed in.
        if (TextUtils.isEmpty(userInfoPrefs.bitAutoPlanMonth().get())
                || TextUtils.isEmpty(userInfoPrefs.bitAutoPriceRange().get())
                || TextUtils.isEmpty(userInfoPrefs.bitAutoJob().get())
                || TextUtils.isEmpty(userInfoPrefs.bitAutoEra().get())) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered in initViews; other ids do nothing.
        if (v.getId() == R.id.btnViewCars) {
            StatisticsUtil.onEvent(getActivity(), "指导页-点击查看车型库");
            getMasterActivity().toCxk();
        } else if (v.getId() == R.id.rlMyBuyCarInfo) {
            StatisticsUtil.onEvent(getActivity(), "指导页-点击修改信息");
            startActivity(new Intent(getActivity(), MyBuyCarInfoActivity.class));
        } else if (v.getId() == R.id.tvMessage) {
            // The message text acts as a shortcut: with incomplete info it opens the guide screen,
            // as btnSubmitInfo does, and otherwise it opens the edit screen, as rlMyBuyCarInfo
            // does.
            if (noSubmitPersonInfo(userInfoPrefs)) {
                StatisticsUtil.onEvent(getActivity(), "指导页-用户信息不全-进入引导页");
                startActivity(new Intent(getActivity(), QuaviRexActvity.class));
            } else {
                StatisticsUtil.onEvent(getActivity(), "指导页-点击修改信息");
                startActivity(new Intent(getActivity(), MyBuyCarInfoActivity.class));
            }

        }

    }

    /**
     * Builds an HTML message for the plan month, with the body text in #3F679A and the highlighted
     * words in #FF6D15. Only "1", "3", "6", "12", "24" and "0" have their own text.
     */
    private Spanned message(String planMonth) {
        StringBuilder stringBuilder = new StringBuilder();
        if ("1".equals(planMonth)) {
            return Html.fromHtml(stringBuilder.append("<font color=\"#3F679A\">建议您尽快</font>").append("<font color=\"#FF6D15\">试驾</font>")
                    .append("<font color=\"#3F679A\">您的心动车型，</font><br/>")
                    .append("<font color=\"#3F679A\">全面了解爱车性能。</font><br/>")
                    .append("<font color=\"#3F679A\">到店前务必</font>").append("<font color=\"#FF6D15\">提前询价预约，</font><br/>")
                    .append("<font color=\"#3F679A\">了解市场行情，方便</font>").append("<font color=\"#FF6D15\">砍价！</font>")
                    .toString());
        } else if ("3".equals(planMonth)) {
            return Html.fromHtml(stringBuilder.append("<font color=\"#3F679A\">三个月内，建议您至少</font><br/>")
                    .append("<font color=\"#3F679A\">试驾</font>").append("<font color=\"#FF6D15\">3款</font>").append("<font color=\"#3F679A\">车型，</font><br/>")
                    .append("<font color=\"#3F679A\">全面</font>").append("<font color=\"#FF6D15\">对比</font>").append("<font color=\"#3F679A\">爱车性能。</font><br/>")
                    .append("<font color=\"#3F679A\">到店前务必</font>").append("<font color=\"#FF6D15\">提前询价预约，</font><br/>")
                    .append("<font color=\"#3F679A\">了解市场行情，方便</font>").append("<font color=\"#FF6D15\">砍价！</font>")
                    .toString());
        } else if ("6".equals(planMonth)) {
            return Html.fromHtml(stringBuilder.append("<font color=\"#3F679A\">半年内，建议您至少</font><br/>").append("<font color=\"#3F679A\">选择</font>").append("<font color=\"#FF6D15\">5款</font>").append("<font color=\"#3F679A\">车型，</font><br/>")
                    .append("<font color=\"#3F679A\">进行</font>").append("<font color=\"#FF6D15\">询价</font>").append("<font color=\"#3F679A\">和</font>").append("<font color=\"#FF6D15\">试驾，</font><br/>")
                    .append("<font color=\"#3F679A\">全面了解市场行情及爱车性能，</font><br/>").append("<font color=\"#3F679A\">为</font>").append("<font color=\"#FF6D15\">砍价</font>").append("<font color=\"#3F679A\">做好准备！</font>")
                    .toString());
        } else if ("12".equals(planMonth)) {
            return Html.fromHtml(stringBuilder.append("<font color=\"#3F679A\">1年内，建议您至少</font><br/>").append("<font color=\"#3F679A\">选定</font>").append("<font color=\"#FF6D15\">6个品牌</font>").append("<font color=\"#3F679A\">车型，</font><br/>")
                    .append("<font color=\"#3F679A\">进行</font>").append("<font color=\"#FF6D15\">询价</font>").append("<font color=\"#3F679A\">和</font>").append("<font color=\"#FF6D15\">试驾，</font>").append("<font color=\"#3F679A\">全面了解市场行情及爱车性能，</font><br/>")
                    .append("<font color=\"#3F679A\">为</font>").append("<font color=\"#FF6D15\">砍价</font>").append("<font color=\"#3F679A\">做好准备！</font>")
                    .toString());
        } else if ("24".equals(planMonth)) {
            return Html.fromHtml(stringBuilder.append("<font color=\"#3F679A\">2年内，建议您</font><br/>")
                    .append("<font color=\"#FF6D15\">广撒网</font>").append("<font color=\"#3F679A\">多</font>").append("<font color=\"#FF6D15\">询价</font>").append("<font color=\"#3F679A\">和</font>")
                    .append("<font color=\"#FF6D15\">试驾，</font><br/>").append("<font color=\"#3F679A\">全面了解市场行情及爱车性能，</font><br/>")
                    .append("<font color=\"#3F679A\">为</font>").append("<font color=\"#FF6D15\">砍价</font>").append("<font color=\"#3F679A\">做好准备！</font>")
                    .toString());
        } else if ("0".equals(planMonth)) {
            return Html.fromHtml(stringBuilder.append("<font color=\"#3F679A\">建议您</font>").append("<font color=\"#FF6D15\">广撒网</font>").append("<font color=\"#3F679A\">多</font>")
                    .append("<font color=\"#FF6D15\">询价</font>").append("<font color=\"#3F679A\">和</font>")
                    .append("<font color=\"#FF6D15\">试驾，</font><br/>").append("<font color=\"#3F679A\">感受</font>")
                    .append("<font color=\"#FF6D15\">不同车型</font>").append("<font color=\"#3F679A\">带给您的快感！</font><br/>")
                    .append("<font color=\"#3F679A\">全面了解市场行情，</font>").append("<font color=\"#3F679A\">从容购车，疯狂</font>").append("<font color=\"#FF6D15\">砍价！</font>")
                    .toString());
        }

        // Any other plan month, including an empty or null one, gets the prompt to fill in buying
        // info.
        return Html.fromHtml("<font color=\"#3F679A\">您还没有填写买车信息哦！</font><br/><font color=\"#3F679A\">填写信息后，</font><br/><font color=\"#3F679A\">我们将为您量身推荐车型，</font><br/><font color=\"#FF6D15\">打造您的专属车库！</font>");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity that afterViews registered with.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * oldIsVisibleToUser marks that a shown period is being timed; clearIsVisibleToUser marks that
     * the tab was hidden after it was last shown.
     */
    boolean oldIsVisibleToUser = false;
    boolean clearIsVisibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab is shown, it logs the plain shown event at once.
        if (isVisibleToUser) {
            StatisticsUtil.onEvent(getActivity(), "易车首页-指导");
            if (!oldIsVisibleToUser) {
                // Schedules the check only if no timing is pending. Example: shown, then hidden 1
                // s later, sets the clear flag, so the run after 3001 ms logs nothing and resets
                // oldIsVisibleToUser. If the tab is shown again before the run fires, nothing new
                // is scheduled and the clear flag is reset, so that pending run logs the "more
                // than 3 seconds" event.
                CallalinConfig.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (oldIsVisibleToUser && !clearIsVisibleToUser) {
                            StatisticsUtil.onEvent(getActivity(), "易车首页-指导（大于3秒）");
                        }

                        oldIsVisibleToUser = false;
                    }
                }, 3001L);
            }
            clearIsVisibleToUser = false;
            oldIsVisibleToUser = true;
        } else {
            // Hiding only sets this flag; the pending check, if any, reads it and
            // oldIsVisibleToUser is reset only by that run.
            clearIsVisibleToUser = true;
        }
    }
}
