/*
 * Shows a paged list of price-cut cars for the current city, filtered by price range, brand or
 * serial, and sort order, with a rotating "recent inquiry" ticker and a dialog shown after an
 * outgoing call. Each filter change writes the filter fields and calls onStartLoading, which bumps
 * loadGeneration and requests page 1. bindData then rebuilds the list adapter, resets the page
 * counter and starts the recent-inquiry request. Scrolling requests the next page through a
 * callback that remembers the generation it started under, so rows from an older filter are
 * dropped. The ticker runs on a java.util.Timer that posts each step to the main thread every 5
 * seconds and alternates two text views.
 */
package cn.callalin.bitauto.cutprice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.wuhan.widget.OnLoadMoreListener;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.StaticData;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.area.LocationChangedBroadcastEvent;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.SimpleDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.carserial.carmodel.ModelActivity;
import cn.callalin.bitauto.clue.InquirySingleDealerActivity;
import cn.callalin.bitauto.clue.bargain.BargainActivity;
import cn.callalin.bitauto.cutprice.adapter.BottomDealerAdapter;
import cn.callalin.bitauto.cutprice.adapter.CutPriceAdapter;
import cn.callalin.bitauto.cutprice.dataservice.CutPriceDataService;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.data.CutPriceResultEntity;
import cn.callalin.bitauto.data.RecentInquiryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.main.SearchCarFragment;
import cn.callalin.bitauto.main.event.UserInfoPriceChangedBroadcastEvent;
import cn.callalin.bitauto.model.SelectItem;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.phonereceiver.PhoneReceiver;
import cn.callalin.bitauto.selectcar.SelectDepth;
import cn.callalin.bitauto.selectcar.SelectDialogFragment;
import cn.callalin.bitauto.selectcar.SelectStart;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.PropertiesBuilder;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.AutoLoadMoreListView;
import cn.callalin.bitauto.view.DialAfterDialog;
import cn.callalin.bitauto.view.dropdowncondition.ConditionItem;
import cn.callalin.bitauto.view.dropdowncondition.DropDownConditionAdapter;
import cn.callalin.bitauto.view.dropdowncondition.DropDownConditionView;
import cn.callalin.bitauto.view.dropdowncondition.DropDownContentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 降价列表fragment
 */
public class CutPriceFragment extends BitautoBaseFragment implements View.OnClickListener, PhoneReceiver.OnAction {

    /** 条件 价格按钮 position */
    private static final int CON_POSITION_PRICE = 0;
    /** 条件 品牌车系按钮 position */
    private static final int CON_POSITION_BRAND_SERIAL = 1;
    /** 条件 排序按钮 position */
    private static final int CON_POSITION_TYPE = 2;
    /** 最近咨询计时器定时频率 */
    private static final long TIMER_PERIOD = 5000;
    /** 条件选择栏 */
    DropDownConditionView dropDownConditionView;
    /** 内容列表 */
    RecyclerView dropDownContentView;
    /** 内容列表数据 */
    DropDownContentAdapter dropDownContentAdapter;
    /** 遮罩层 */
    View maskView;
    /** 降价数据列表 */
    private AutoLoadMoreListView resultListView;
    /**
     * Replaced by a new instance on every first-page load in bindData; bindMoreData appends to
     * whichever instance is current.
     */
    private CutPriceAdapter adapter;
    /** 最近咨询文本 */
    private TextView recentInquiryTextView1;
    /**
     * Second half of the ticker pair: even indices are shown in recentInquiryTextView1 and odd
     * indices here.
     */
    private TextView recentInquiryTextView2;
    /** 最近咨询计时器 */
    private Timer timer;
    /**
     * Stays in its layout state until a non-empty recent-inquiry list arrives, then is made
     * visible.
     */
    private View recentInquiryLayout;
    /**
     * Index of the next ticker message, not the one on screen; timerShowRecentInquiry wraps it to
     * 0 once it reaches the list size.
     */
    private int recentInquiryIdx = 0;
    /**
     * Assigned only when a non-empty list arrives, so the ticker never indexes into an empty list.
     */
    private List<RecentInquiryEntity> recentInquiryEntityList;
    /** 拨打电话接收器 */
    private PhoneReceiver phoneReceiver;
    /** 底部按钮 */
    private View getPreferentialView;

    /** 价格区间条件选项 */
    private List<SelectItem> priceConditions;
    /** 排序条件选项 */
    private List<SelectItem> typeConditions;
    /** 城市id */
    private String cityId;
    /** 价格最低价 */
    private String min;
    /** 价格最高价 */
    private String max;
    /** 品牌id */
    int bsId;
    /** 车系id */
    int serialId;
    /** 排序类型 */
    private int type = 4;
    /** 首页加载次数 */
    private int loadGeneration;

    /**
     * Takes no arguments; the filters start from defaults and the stored DNA price range in
     * initData.
     */
    public static CutPriceFragment newInstance() {
        return new CutPriceFragment();
    }

    @Override
    protected void onStartLoading() {
        // Incrementing first makes any load-more callback created earlier see a different
        // generation and discard its page.
        loadGeneration++;
        // Always page 1 with the current filter fields; the fragment is passed as both the owner
        // and the load-view source, whose getLoadView returns R.id.my_load_view.
        new CutPriceDataService().loadCutPrice(cityId, type, min, max, bsId, serialId, 1,
                new LoadDataCallback(this, this));
    }

    @Override
    public void initViews() {
        dropDownConditionView =(DropDownConditionView) findCastedViewById(R.id.condition_view);
        resultListView = (AutoLoadMoreListView) findCastedViewById(R.id.result_list_view);
        recentInquiryTextView1 = (TextView) findCastedViewById(R.id.recent_inquiry_text_view_1);
        recentInquiryTextView2 = (TextView) findCastedViewById(R.id.recent_inquiry_text_view_2);
        recentInquiryLayout = findCastedViewById(R.id.recent_inquiry_layout);
        getPreferentialView = findCastedViewById(R.id.get_preferential_view);
        maskView = findCastedViewById(R.id.cut_price_mask_view);
        dropDownContentView = (RecyclerView) findCastedViewById(R.id.drop_down_content_view);
        // Drop-down options for price and sort are laid out three per row.
        dropDownContentView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
        dropDownConditionView.setOnItemClickListener(new DropDownConditionView.OnItemClickListener() {
            @Override
            public void onExpandContent(int idx, ConditionItem conditionItem) {
                // The brand/serial slot has no inline options; it opens the selection dialog, so
                // the mask and grid stay hidden for it.
                if (idx == CON_POSITION_BRAND_SERIAL) {
                    StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("降价列表-切换品牌"));
                    StatisticsUserBehaviorUtils.onEvent(CutPriceFragment.this, "点击不限品牌");
                    conditionBrandSerialChanged();
                } else {
                    maskView.setVisibility(View.VISIBLE);
                    dropDownContentView.setVisibility(View.VISIBLE);
                    // Options are replaced only when the condition has some; otherwise the grid
                    // keeps whatever it held.
                    if (CollectionUtils.isNotEmpty(conditionItem.getSelectItems())) {
                        dropDownContentAdapter.setData(conditionItem.getSelectItems());
                        dropDownContentAdapter.notifyDataSetChanged();
                    }
                    if (idx == CON_POSITION_PRICE) {
                        StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("降价列表-切换价格"));
                        StatisticsUserBehaviorUtils.onEvent(CutPriceFragment.this, "点击价格区间");
                    } else if (idx == CON_POSITION_TYPE) {
                        StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("降价列表-切换排序"));
                        StatisticsUserBehaviorUtils.onEvent(CutPriceFragment.this, "点击状态排序");
                    }
                }
            }

            @Override
            public void onCollapseContent() {
                // Hiding and clearing the grid here keeps the options of one condition from
                // showing when another is expanded next.
                maskView.setVisibility(View.INVISIBLE);
                dropDownContentView.setVisibility(View.INVISIBLE);
                dropDownContentAdapter.clearData();
                dropDownContentAdapter.notifyDataSetChanged();
            }
        });

        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap outside the grid closes the open condition through the condition view
                // rather than hiding the views directly.
                dropDownConditionView.collapse();
            }
        });

        resultListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Runs when the list asks for more rows; the page number comes from the list's own
                // counter.
                loadMoreData();
            }
        });
        // Handled in onClick by comparing the view reference.
        getPreferentialView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 注册拨打电话接收器
        phoneReceiver = new PhoneReceiver();
        // The fragment receives onActionEnd from the receiver after a dialed call.
        phoneReceiver.setOnAction(this);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        // Registered on the activity here and unregistered in onDestroyView; the two must stay
        // paired.
        getActivity().registerReceiver(phoneReceiver, localIntentFilter);

        // 价格区间默认改为不限
        priceConditions = StaticData.copySelectItems(StaticData.priceRange);
        // The first price entry becomes the default "no limit" choice and starts selected.
        priceConditions.get(0).setName("不限价格");
        priceConditions.get(0).setSelected(true);
        // 如果已经设置了DNA信息则改为DNA的价格
        if (!TextUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange())) {
            SelectItem selectItem = SearchCarFragment.getSelectItemByValueRange(
                    UserDnaInfoPrefs.from().getPriceRange(), priceConditions, StaticData.priceRangeMapping);
            // A bound of "0" becomes an empty string, meaning no limit on that side; for an item
            // with min "0" and max "10", min becomes "" and max becomes "10".
            if (!"0".equals(selectItem.getMinValue())) {
                min = selectItem.getMinValue();
            } else {
                min = "";
            }
            if (!"0".equals(selectItem.getMaxValue())) {
                max = selectItem.getMaxValue();
            } else {
                max = "";
            }
            // Selection is matched by name, so after this loop only entries whose name equals the
            // DNA item's name are selected.
            for (SelectItem item : priceConditions) {
                item.setSelected(false);
                if (item.getName().equals(selectItem.getName())) {
                    item.setSelected(true);
                }
            }
        }
        // Built with "销量最多" (value 4) selected, matching the initial type field.
        typeConditions = initTypeConditions();

        // The first load and every later reload use this field; it changes only through the
        // location broadcast.
        cityId = BitAutoAreaManager.getInstance().getCurrentCity().getId();

        // Items are added in the order 0, 1, 2 to match the CON_POSITION_* constants that the
        // listeners compare against.
        List<ConditionItem> conditionItemList = new ArrayList<>();
        ConditionItem conditionItem = new ConditionItem();
        conditionItem.setText("不限价格");
        conditionItem.setSelectItems(priceConditions);
        conditionItemList.add(conditionItem);

        ConditionItem conditionItem2 = new ConditionItem();
        conditionItem2.setText("不限品牌");
        // No select items are set, which is why onExpandContent routes this slot to the dialog.
        conditionItemList.add(conditionItem2);

        ConditionItem conditionItem3 = new ConditionItem();
        conditionItem3.setText("销量最多");
        conditionItem3.setSelectItems(typeConditions);
        conditionItemList.add(conditionItem3);

        DropDownConditionAdapter adapter = new DropDownConditionAdapter();
        adapter.setData(conditionItemList);
        dropDownConditionView.setAdapter(adapter);

        dropDownContentAdapter = new DropDownContentAdapter();
        dropDownContentAdapter.setOnItemClickListener(new DropDownContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, SelectItem item) {
                // The literals 0 and 2 are the same positions as CON_POSITION_PRICE and
                // CON_POSITION_TYPE.
                if (dropDownConditionView.getCurrentShowIdx() == 0) {
                    PropertiesBuilder properties = new PropertiesBuilder();
                    properties.putIfNotEmpty("priceRange", item.getName());
                    StatisticsUserBehaviorUtils.onEvent(CutPriceFragment.this, "选择价格区间", properties.buildProperties());
                    conditionPriceChanged(item);
                } else if (dropDownConditionView.getCurrentShowIdx() == 2) {
                    PropertiesBuilder properties = new PropertiesBuilder();
                    properties.putIfNotEmpty("priceRange", item.getName());
                    StatisticsUserBehaviorUtils.onEvent(CutPriceFragment.this, "选择状态类型", properties.buildProperties());
                    conditionTypeChanged(item);
                }
                // Runs for any tapped option, so the condition view records the choice even when
                // the open slot is neither price nor sort.
                dropDownConditionView.setSelectedItem(item);
            }
        });
        dropDownContentView.setAdapter(dropDownContentAdapter);
    }

    /**
     * Requests the page after the current one with the filters in effect now. If a filter changed
     * while this request was pending, its rows are dropped.
     */
    final void loadMoreData() {
        // The page number is the list's current page plus one; bindData resets that counter to 1,
        // so the first scroll after a reload asks for page 2.
        new CutPriceDataService().loadCutPrice(cityId, type, min, max, bsId, serialId,
                resultListView.getCurrPage() + 1, new LoadMoreDataCallback(this));
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> list) {
        super.registerBroadcastEvents(list);
        // Both events lead to a fresh first-page load in handleBroadcastEvent.
        list.add(LocationChangedBroadcastEvent.class);
        list.add(UserInfoPriceChangedBroadcastEvent.class);
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E event) {
        super.handleBroadcastEvent(event);
        if (event instanceof LocationChangedBroadcastEvent) {
            // The new city id is stored before reloading, so later load-more requests also use it.
            cityId = ((LocationChangedBroadcastEvent) event).getCityEntity().getId();
            onStartLoading();
        } else if (event instanceof UserInfoPriceChangedBroadcastEvent) {
            // Recomputes min and max from the stored DNA price range before the reload.
            loadMyPriceRange();
            onStartLoading();
        }
    }

    /**
     * Does nothing when no DNA price range is stored, leaving min and max as they were.
     */
    private void loadMyPriceRange() {
        if (!TextUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange())) {
            SelectItem selectItem = SearchCarFragment.getSelectItemByValueRange(UserDnaInfoPrefs.from().getPriceRange(), priceConditions, StaticData.priceRangeMapping);
            // Same "0"-to-empty mapping as initData: "0" means no bound on that side.
            if (!"0".equals(selectItem.getMinValue())) {
                min = selectItem.getMinValue();
            } else {
                min = "";
            }
            if (!"0".equals(selectItem.getMaxValue())) {
                max = selectItem.getMaxValue();
            } else {
                max = "";
            }
        }
    }

    /**
     * Applies the "0"-to-empty mapping to the chosen option and reloads page 1; an option with min
     * "10" and max "0" gives min "10" and max "".
     */
    final void conditionPriceChanged(SelectItem item) {
        if (!"0".equals(item.getMinValue())) {
            min = item.getMinValue();
        } else {
            min = "";
        }
        if (!"0".equals(item.getMaxValue())) {
            max = item.getMaxValue();
        } else {
            max = "";
        }
        onStartLoading();
    }

    final void conditionBrandSerialChanged() {
        // The dialog starts at brands and may go down to serials, so either listener below can
        // fire.
        SelectDialogFragment fragment = SelectDialogFragment.newInstance(
                SelectStart.BRAND, SelectDepth.SERIAL, null, true);
        fragment.setOnBrandSelectedListener(new SelectDialogFragment.OnBrandSelectedListener() {
            @Override
            public void onBrandSelected(BrandEntity brand) {
                // A brand id of 0 stands for the "no brand" choice, which clears both brand and
                // serial filters.
                if (brand.getBsID() != 0) {
                    dropDownConditionView.updateConditionItem(CON_POSITION_BRAND_SERIAL, brand.getBsName(), false);
                    bsId = brand.getBsID();
                    // Choosing a brand clears any earlier serial so the two filters do not
                    // conflict.
                    serialId = 0;
                } else {
                    dropDownConditionView.updateConditionItem(CON_POSITION_BRAND_SERIAL, "不限品牌", false);
                    bsId = 0;
                    serialId = 0;
                }
                onStartLoading();
            }
        });
        fragment.setOnSerialSelectedListener(new SelectDialogFragment.OnSerialSelectedListener() {
            @Override
            public void onSerialSelected(SerialEntity serial) {
                // Only serialId changes here; bsId keeps the brand chosen before it.
                dropDownConditionView.updateConditionItem(CON_POSITION_BRAND_SERIAL, serial.getCsShowName(), false);
                serialId = serial.getCsID();
                onStartLoading();
            }
        });
        fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Calls the two-argument update with false and no label, so the label set by the
                // listeners above is not passed again here.
                dropDownConditionView.updateConditionItem(CON_POSITION_BRAND_SERIAL, false);
            }
        });
        fragment.show(getChildFragmentManager(), "dialog");
    }

    final void conditionTypeChanged(SelectItem selectItem) {
        // The option value must be a numeric string ("0" to "4" from initTypeConditions); anything
        // else throws NumberFormatException.
        type = Integer.parseInt(selectItem.getValue());
        onStartLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__cut_price_fragment;
    }

    @Override
    public void initExtras(Bundle params) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and the city item below are called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bitauto__cut_price_fragment_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Shows the current city name; onActivityResult calls supportInvalidateOptionsMenu so this
        // runs again after a city change.
        menu.findItem(R.id.menu_location).setTitle(BitAutoAreaManager.getInstance().getCurrentCity().getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.menu_location) {
            StatisticsUserBehaviorUtils.onEvent(this, "点击城市");
            // Request code 0 is the one onActivityResult checks for.
            startActivityForResult(AreaActivity.newIntent(getActivity(), "降价列表"), 0);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload here uses the cityId field, which this method does not change; that field is
        // updated by the location broadcast handler.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            getActivity().supportInvalidateOptionsMenu();
            onStartLoading();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The fragment listens only to this view, so other clicks fall through with no action.
        if (v == getPreferentialView) {
            StatisticsUserBehaviorUtils.onEventClickInquiry(this, "点击找优惠按钮", OrderType.PREFERENTIAL, 0, 0);
            startActivity(BargainActivity.newIntent(getContext(), OrderType.PREFERENTIAL,
                    OrderEntrance.CutPriceList_Bottom));
        }
    }

    private void bindData(PageModel<CutPriceResultEntity> pageModel) {
        // The total lets the list tell when no more pages remain.
        resultListView.setTotal(pageModel.getPaging().getTotal());
        adapter = new CutPriceAdapter(getActivity());
        adapter.setOnClickListener(new CutPriceAdapter.OnClickListener() {
            @Override
            public void onClickDial(CutPriceDealersResultEntity dealer) {
                StatisticsUserBehaviorUtils.onEvent(CutPriceFragment.this, "点击电话");
                // The dial action is delegated with this fragment passed in.
                BottomDealerAdapter.commit(dealer, CutPriceFragment.this);
            }

            @Override
            public void onClickGetCut(CutPriceDealersResultEntity dealer) {
                StatisticsUserBehaviorUtils.onEventClickInquiry(CutPriceFragment.this, "点击我要优惠", OrderType.PREFERENTIAL,
                        dealer.getSerialId(), dealer.getCarId());
                Dealer dealer2 = new Dealer();
                // Copies the price-cut dealer fields into the Dealer type that the inquiry screen
                // takes.
                OrderSubmitManager.dealerToDealer2(dealer2, dealer);
                startActivity(InquirySingleDealerActivity.newIntent(getContext(), OrderType.PREFERENTIAL,
                                dealer.getSerialId(), dealer.getCarId(), dealer2, false, OrderEntrance.CutPriceList)
                );
            }

            @Override
            public void onShowBottomDealers(CutPriceResultEntity cutPriceResultEntity) {
                StatisticsUserBehaviorUtils.onEvent(CutPriceFragment.this, "点击查看更多经销商优惠");
                // The dialog title joins serial name, year and car name, e.g. name "A", year
                // "2016", car "B" gives "A 2016款 B"; getDealers must return an ArrayList or the
                // cast throws ClassCastException.
                BottomDealerDialogFragment
                        .newInstance(cutPriceResultEntity.getCsShowName() + " " + cutPriceResultEntity.getCarYear()
                                + "款 " + cutPriceResultEntity.getCarName(), (ArrayList<CutPriceDealersResultEntity>)
                                cutPriceResultEntity.getDealers())
                        .show(getChildFragmentManager(), "bottom_dialog");
            }

            @Override
            public void onClickToModel(CutPriceResultEntity cutPriceResultEntity) {
                StatisticsUserBehaviorUtils.onEventClickModel(CutPriceFragment.this, cutPriceResultEntity.getCarId());
                getContext().startActivity(ModelActivity.newIntent(getContext(),
                        cutPriceResultEntity.getCarId(), false, true));
            }
        });
        adapter.setData(pageModel.getData());
        resultListView.setAdapter(adapter);
        // Resets the page counter so loadMoreData asks for page 2 next.
        resultListView.setCurrPage(1);

        // 加载最近咨询
        new CutPriceDataService().loadRecentInquriy(new LoadRecentInquiryDataCallback(this));
    }

    /**
     * Adds a further page to the current adapter and tells the list that loading finished, so it
     * can request another page.
     */
    private void bindMoreData(PageModel<CutPriceResultEntity> pageModel) {
        adapter.appendData(pageModel.getData());
        adapter.notifyDataSetChanged();
        resultListView.onLoadMoreComplete();
    }

    /**
     * Lets the list leave its loading state in the network-error form when a next-page request
     * fails.
     */
    void moreNetErrorUi() {
        resultListView.onLoadMoreCompleteForNetError();
    }

    /**
     * Static so it holds no implicit fragment reference; it reaches the fragment through get(),
     * and only the success-with-data case binds rows.
     */
    private static class LoadDataCallback
            extends LoadViewDataServiceContextCallback<CutPriceFragment, PageModel<CutPriceResultEntity>> {

        public LoadDataCallback(CutPriceFragment ui, LoadViewSource loadViewSource) {
            super(ui, loadViewSource);
        }

        @Override
        public void onSuccessHasData(PageModel<CutPriceResultEntity> data) {
            get().bindData(data);
        }
    }

    private static class LoadMoreDataCallback
            extends SimpleDataServiceContextCallback<CutPriceFragment, PageModel<CutPriceResultEntity>> {

        /**
         * Captured at construction, i.e. when the request is sent, so it reflects the filters of
         * that moment.
         */
        private final int generation;

        public LoadMoreDataCallback(CutPriceFragment ui) {
            super(ui);
            generation = ui.loadGeneration;
        }

        @Override
        public void onSuccess(PageModel<CutPriceResultEntity> data) throws WeakRefLostException {
            CutPriceFragment ui = get();
            // Rows are bound only if no reload happened in between; e.g. captured 3, a price
            // change makes loadGeneration 4, so the page is dropped.
            if (generation == ui.loadGeneration) {
                ui.bindMoreData(data);
            } else {
                // Even a dropped page must end the loading state, or the list would not ask for
                // more again.
                ui.resultListView.onLoadMoreComplete();
            }
        }

        @Override
        public void onFailure(Exception exception) {
            // The base failure handling runs before the list is switched to its error state.
            super.onFailure(exception);
            get().moreNetErrorUi();
        }
    }

    /**
     * Static like the other callbacks; only success is handled, so a failed request leaves the
     * ticker as it was.
     */
    private static class LoadRecentInquiryDataCallback
            extends SimpleDataServiceContextCallback<CutPriceFragment, List<RecentInquiryEntity>> {

        public LoadRecentInquiryDataCallback(CutPriceFragment ui) {
            super(ui);
        }

        @Override
        public void onSuccess(List<RecentInquiryEntity> data) throws WeakRefLostException {
            get().bindRecentInquiryData(data);
        }
    }

    private void bindRecentInquiryData(List<RecentInquiryEntity> recentInquiryEntityList) {
        // An empty or null list leaves the layout, the stored list and any running timer
        // untouched.
        if (!CollectionUtils.isEmpty(recentInquiryEntityList)) {
            this.recentInquiryEntityList = recentInquiryEntityList;
            recentInquiryLayout.setVisibility(View.VISIBLE);
            if (timer != null) {
                // Cancelling first keeps two timers from driving the same text views.
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer runs on its own thread, so the view updates are posted to the main
                    // thread.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            timerShowRecentInquiry();
                        }
                    });
                }
            }, 0, TIMER_PERIOD);
        }
    }

    final void timerShowRecentInquiry() {
        // A post can arrive after the activity is gone or finishing, so such ticks are ignored.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Wraps before reading, so the index never goes past the list end.
        if (recentInquiryIdx >= recentInquiryEntityList.size()) {
            recentInquiryIdx = 0;
        }

        // Parity picks the view: with three messages the order is view 1, view 2, view 1, then the
        // index wraps to 0 and view 1 shows again.
        if (recentInquiryIdx % 2 == 0) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
            recentInquiryTextView2.setAnimation(animation);
            recentInquiryTextView2.setVisibility(View.GONE);

            // The post-increment moves the index to the next message after this one is read.
            recentInquiryTextView1.setText(recentInquiryEntityList.get(recentInquiryIdx++).getMessage());
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bitauto__push_bottom_in);
            recentInquiryTextView1.setAnimation(animation);
            recentInquiryTextView1.setVisibility(View.VISIBLE);
        } else if (recentInquiryIdx % 2 == 1) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
            recentInquiryTextView1.setAnimation(animation);
            recentInquiryTextView1.setVisibility(View.GONE);

            recentInquiryTextView2.setText(recentInquiryEntityList.get(recentInquiryIdx++).getMessage());
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bitauto__push_bottom_in);
            recentInquiryTextView2.setAnimation(animation);
            recentInquiryTextView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is stopped and cleared so no more posts are queued for the destroyed views.
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so failures are logged rather than thrown.
            getActivity().unregisterReceiver(phoneReceiver);
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
    }

    @Override
    public LoadView getLoadView() {
        // Looked up on each call rather than cached in a field.
        return (LoadView) findCastedViewById(R.id.my_load_view);
    }

    /**
     * The values "0" to "4" are the sort codes sent as type. "销量最多" (value 4) is preselected to
     * match the label of the third condition, and the field type starts at 4 to match it.
     */
    private List<SelectItem> initTypeConditions() {
        // Items are added in value order, so list position equals the sort code.
        List<SelectItem> objectList = new ArrayList<>();

        SelectItem condition = new SelectItem("降幅最大");
        condition.setValue("0");
        objectList.add(condition);

        condition = new SelectItem("最新发布");
        condition.setValue("1");
        objectList.add(condition);

        condition = new SelectItem("最贵");
        condition.setValue("2");
        objectList.add(condition);

        condition = new SelectItem("最便宜");
        condition.setValue("3");
        objectList.add(condition);

        condition = new SelectItem("销量最多");
        condition.setValue("4");
        condition.setSelected(true);
        objectList.add(condition);
        return objectList;
    }

    @Override
    public String getStatName() {
        // Name this screen reports for statistics.
        return "降价页";
    }

    @Override
    public void onActionEnd() {
        // After a call ends, the dialog is shown only when the user's name or phone is missing;
        // show is wrapped because the activity may already be gone.
        if (UserDnaInfoPrefs.from().noneUserNamOrPhone()) {
            DialAfterDialog dialog = new DialAfterDialog(getActivity());
            try {
                dialog.show();
            } catch (Exception e) {
                Logger.logException("Exception", e);
            }
        }
    }
}
