/*
 * Builds the page for one car model. onStartLoading fetches a model bundle by id, and its callback
 * hands the result to bindData. bindData feeds a summary, a guide and a reputation section in the
 * list header, a dealer list, a footer and a bottom bar, each through its own presenter. It then
 * starts two more fetches, for competing serials and used-car data, and both update the shared
 * footer model. carEntity, serialEntity, adapter and serialFooterModel are all set in bindData and
 * later read by click listeners and the follow-up callbacks. Choosing a new city from the menu
 * reloads the whole page.
 */
package cn.callalin.bitauto.carserial.carmodel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.SimpleDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadViewStatus;
import cn.callalin.bitauto.carserial.carmodel.adapter.ModelDealerAdapter;
import cn.callalin.bitauto.carserial.carmodel.dataservice.ModelDataService;
import cn.callalin.bitauto.carserial.carmodel.model.ModelModel;
import cn.callalin.bitauto.carserial.carmodel.model.ModelSummaryModel;
import cn.callalin.bitauto.carserial.carmodel.presenter.ModelSummaryPresenter;
import cn.callalin.bitauto.carserial.carmodel.view.ModelSummaryView;
import cn.callalin.bitauto.carserial.dataservice.SerialDataService;
import cn.callalin.bitauto.carserial.model.ErshoucheModel;
import cn.callalin.bitauto.carserial.model.ReputationModel;
import cn.callalin.bitauto.carserial.model.SerialBottomBarModel;
import cn.callalin.bitauto.carserial.model.SerialFooterModel;
import cn.callalin.bitauto.carserial.moonguide.MoonGuideModel;
import cn.callalin.bitauto.carserial.moonguide.MoonGuidePresenter;
import cn.callalin.bitauto.carserial.moonguide.MoonGuideView;
import cn.callalin.bitauto.carserial.presenter.ReputationPresenter;
import cn.callalin.bitauto.carserial.presenter.SerialBottomBarPresenter;
import cn.callalin.bitauto.carserial.presenter.SerialFooterPresenter;
import cn.callalin.bitauto.carserial.view.ReputationView;
import cn.callalin.bitauto.carserial.view.SerialBottomBarView;
import cn.callalin.bitauto.carserial.view.SerialFooterView;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.clue.helpbuy.HelpBuyActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;
import cn.callalin.bitauto.jupiter.event.LookOverCarTypeEvent;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.phonereceiver.PhoneReceiver;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.ConfirmDialog;
import cn.callalin.bitauto.view.DialAfterDialog;

import java.util.List;

/**
 * Also acts as the outgoing-call listener for a PhoneReceiver that it registers in initData and
 * unregisters in onDestroyView.
 */
public class ModelFragment extends BitautoBaseFragment implements PhoneReceiver.OnAction {

    /**
     * Argument key for the flag that makes bindData also send a serial-viewed event; initExtras
     * reads it with a default of false.
     */
    public static final String EXTRA_JUPITER_SERIAL = "jupiter_serial";

    /**
     * May first hold an id of another kind when isMcId is true; bindData replaces it with the car
     * id and clears isMcId, so later reloads query by car id.
     */
    int modelId;
    private boolean isMcId;

    /**
     * Both entities stay null until the first successful load, and the click listeners dereference
     * them without checks.
     */
    CarEntity carEntity;
    SerialEntity serialEntity;

    /**
     * A new adapter is created on every bindData. Its item 0 sits at list position 1 because the
     * header view takes position 0.
     */
    ModelDealerAdapter adapter;

    private ListView dealerListView;

    private View helpToBuyView;

    private View headerView;
    private ModelSummaryPresenter modelSummaryPresenter;
    private ModelSummaryView modelSummaryView;
    private MoonGuideView moonGuideView;
    private MoonGuidePresenter moonGuidePresenter;
    private ReputationView reputationView;
    private ReputationPresenter reputationPresenter;
    private SerialFooterPresenter serialFooterPresenter;
    private SerialFooterView serialFooterView;
    private SerialFooterModel serialFooterModel;
    private SerialBottomBarPresenter serialBottomBarPresenter;
    private SerialBottomBarView serialBottomBarView;
    private boolean isJupiterSerial;

    private PhoneReceiver phoneReceiver;

    /**
     * These argument keys must match the ones read in initExtras, or the fragment loads model id
     * 0.
     */
    public static ModelFragment newInstance(int modelId, boolean isMcId, boolean isJupiterSerial) {
        ModelFragment modelFragment = new ModelFragment();
        Bundle args = new Bundle();
        args.putInt("model_id", modelId);
        args.putBoolean("is_mc_id", isMcId);
        args.putBoolean(EXTRA_JUPITER_SERIAL, isJupiterSerial);
        modelFragment.setArguments(args);
        return modelFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the city menu from onCreateOptionsMenu is shown at all.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onStartLoading() {
        // Called on first load and again after a city change. The fragment is passed twice, as the
        // weak reference and as the load-view source that shows loading and error states.
        ModelDataService service = new ModelDataService();
        service.loadModelModel(modelId, isMcId, new LoadModelModelCallback(this, this));
    }

    @Override
    public void initViews() {
        dealerListView = findCastedViewById(R.id.local_dealer_list_view);

        // Inflated without a parent because bindData attaches it later with addHeaderView, and
        // only once.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bitauto__model_header, null, false);
        modelSummaryView = (ModelSummaryView) headerView.findViewById(R.id.model_summary_view);
        moonGuideView = (MoonGuideView) headerView.findViewById(R.id.serial_guide_view);
        reputationView = (ReputationView) headerView.findViewById(R.id.model_reputation_view);

        // The footer is built in code rather than found in the layout; bindData adds it as a list
        // footer.
        serialFooterView = new SerialFooterView(getActivity());
        serialBottomBarView = findCastedViewById(R.id.serial_model_bottom_bar_view);
        helpToBuyView = findCastedViewById(R.id.help_to_buy_view);
    }

    @Override
    public void initPresenters() {
        modelSummaryPresenter = new ModelSummaryPresenter(modelSummaryView, this);
        moonGuidePresenter = new MoonGuidePresenter(moonGuideView, this);
        reputationPresenter = new ReputationPresenter(reputationView, this);
        serialFooterPresenter = new SerialFooterPresenter(serialFooterView, this);
        serialBottomBarPresenter = new SerialBottomBarPresenter(serialBottomBarView, this);
    }

    @Override
    public void initListeners() {

        dealerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include the header at 0 and the footer after the last dealer.
                // With 3 dealers, positions 1 to 3 map to items 0 to 2 and position 4 (the footer)
                // is rejected.
                if (position <= 0 || position > adapter.getCount()) return;

                DealerEntity dealerEntity = adapter.getItem(position - 1);
                // Rows whose address holds one of these marker strings are section titles or
                // empty-state messages, not real dealers, so a tap on them does nothing.
                if (dealerEntity == null || dealerEntity.getAddress().equals("surround_title") || dealerEntity.getAddress().equals("local_none_message"))
                    return;

                //车型点击经销商
                StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车型-点击经销商"));
                // Relies on bindData having run with a non-null car, which is the only path that
                // creates the adapter the list needs for clicks.
                StatisticsUserBehaviorUtils.onEventClickDealer(ModelFragment.this, OrderType.GET_PRICE,
                        serialEntity.getCsID(), carEntity.getCarID());

                Intent intent = InquiryActivity.newIntent(getActivity(),
                        OrderType.GET_PRICE,
                        serialEntity.getCsID(),
                        carEntity.getCarID(),
                        false, OrderEntrance.CarType_DealerList_Item);
                getActivity().startActivity(intent);
            }
        });

        helpToBuyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击帮买车图标
                StatisticsUserBehaviorUtils.onEvent(ModelFragment.this, "点击帮买车图标");

                // modelId here is the car id once bindData has succeeded.
                startActivity(HelpBuyActivity.newIntent(getActivity(),
                        OrderEntrance.Model_Help_Buy,
                        serialEntity.getCsID(),
                        modelId));
            }
        });
    }

    @Override
    public void initData() {
        // The receiver reacts to outgoing calls, and onActionEnd is its callback. Registering
        // against the activity means the matching unregister in onDestroyView must use that same
        // activity.
        phoneReceiver = new PhoneReceiver();
        phoneReceiver.setOnAction(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        getActivity().registerReceiver(phoneReceiver, intentFilter);

        // The remote flag defaults to false, so the help-to-buy entry stays hidden unless the
        // config turns it on.
        boolean showhelpToBuy = RemoteConfigUtil.getBooleanValue("bitauto_show_help", false);
        if (showhelpToBuy) {
            helpToBuyView.setVisibility(View.VISIBLE);
        } else {
            helpToBuyView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__model_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        // getInt returns 0 when the key is absent, so a fragment created without newInstance loads
        // id 0.
        modelId = bundle.getInt("model_id");
        isMcId = bundle.getBoolean("is_mc_id");
        isJupiterSerial = bundle.getBoolean(EXTRA_JUPITER_SERIAL, false);
    }

    private void bindData(final ModelModel model) {

        // Runs on every successful load, including reloads after a city change, so every
        // view-attaching step below has to tolerate being repeated.
        carEntity = model.getModel();
        serialEntity = model.getSerial();

        // With no car, the bottom bar is hidden and a dialog explains the car is missing. The
        // button and any other dismissal both go through onDismiss, which closes the whole
        // activity.
        if (carEntity == null) {
            serialBottomBarView.setVisibility(View.INVISIBLE);

            final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "提示", "该车信息不存在！");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getActivity().finish();
                }
            });
            dialog.setNegativeButton("确定", new ConfirmDialog.OnClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            }).show();
        } else {
            // Switching to the car id makes a reload from onActivityResult query by car id instead
            // of the id it was opened with.
            modelId = carEntity.getCarID();
            isMcId = false;
            // The title is the car year, then "款 ", then the car name.
            getActivity().setTitle(model.getModel().getCarYear() + "款 " + model.getModel().getCarName());
            BitautoInitializer.getJupiterManager().sendEvent(new LookOverCarTypeEvent(carEntity));

            if (isJupiterSerial) {
                BitautoInitializer.getJupiterManager().sendEvent(new LookOverCarSerialEvent(serialEntity));
            }

            // Records the view in the local browsing history, with the price shown as a range
            // built from the car's minimum and maximum prices.
            BitAutoDB.getInstance()
                    .addHistoryCar(serialEntity.getBsID(),
                            serialEntity.getCBName(),
                            serialEntity.getCsID(),
                            serialEntity.getCsShowName(),
                            carEntity.getCarID(),
                            carEntity.getCarName(),
                            serialEntity.getDescription(),
                            Utils.formatPrice(carEntity.getMinPrice(), carEntity.getMaxPrice()),
                            serialEntity.getCsPic());
            StatisticsUtil.serialClick(serialEntity.getBsID(), serialEntity.getCsID());

            // Fallback JSON passed to getObjectValue below; every flag is false, so with no remote
            // value all advanced features stay off.
            String jsonStr = "{\n" +
                    "\"showDna\": false," +
                    "\"showIconEntrance\": false," +
                    "\"showMoreInquiry\": false," +
                    "\"showTags\": false," +
                    "\"showBrowseHistory\": false," +
                    "\"showBundled\": false," +
                    "\"showPhotoCategories\": false}";
            // The same bean goes to the guide section and to the dealer adapter, so one config
            // value controls both.
            ShowAdvancedFunctionBean showAdvancedFunctionBean = RemoteConfigUtil.getObjectValue("bitauto_show_advanced_function", ShowAdvancedFunctionBean.class, jsonStr);

            // model_summary
            ModelSummaryModel modelSummaryModel = new ModelSummaryModel(model.getSerial(), model.getModel());
            modelSummaryModel.setMcbdModel(model.getMcbdModel());
            modelSummaryPresenter.bind(modelSummaryModel);
            // moon guide
            MoonGuideModel moonGuideModel = new MoonGuideModel(MoonGuideModel.Source.MODEL);
            moonGuideModel.setShowAdvancedFunctionBean(showAdvancedFunctionBean);
            moonGuideModel.setMcbdCarEntity(model.getMcbdModel());
            moonGuideModel.setModelId(modelId);
            moonGuideModel.setSerialId(serialEntity.getCsID());
            moonGuidePresenter.bind(moonGuideModel);
            // reputation
            ReputationModel reputationModel = new ReputationModel();
            reputationModel.setSerialId(serialEntity.getCsID());
            reputationModel.setSerialName(serialEntity.getCsShowName());
            reputationModel.setReputations(model.getReputations());
            // Fixed tag for the reputation section.
            reputationModel.setMoon("moon406");
            reputationPresenter.bind(reputationModel);
            // footer
            serialFooterModel = new SerialFooterModel();
            serialFooterModel.setSerial(model.getSerial());
            serialFooterModel.setMcbdModel(model.getMcbdModel());
            serialFooterPresenter.bind(serialFooterModel);

            // Both checks stop a reload from attaching a second header or footer to the list.
            if (dealerListView.getHeaderViewsCount() == 0) {
                dealerListView.addHeaderView(headerView);
            }

            if (dealerListView.getFooterViewsCount() == 0) {
                dealerListView.addFooterView(serialFooterView);
            }

            adapter = new ModelDealerAdapter(this);

            // Both remote flags default to false, so the dial and loan-calculator options stay off
            // in each dealer row until the config enables them.
            boolean show_yiche_400phone = RemoteConfigUtil.getBooleanValue("show_yiche_400phone", false);
            boolean loan_cal = RemoteConfigUtil.getBooleanValue("bitauto_open_loan_calc", false);

            adapter.setShowDial(show_yiche_400phone);
            adapter.setShowLoanCalc(loan_cal);
            adapter.setShowAdvancedFunctionBean(showAdvancedFunctionBean);
            adapter.setSerialEntity(model.getSerial());
            adapter.setCarEntity(model.getModel());
            adapter.setMcbdCarEntity(model.getMcbdModel());
            adapter.setData(model.getDealers());
            // Replaces any adapter from an earlier load, so the list always shows the dealers for
            // the current city.
            dealerListView.setAdapter(adapter);

            SerialBottomBarModel serialBottomBarModel = new SerialBottomBarModel(model.getSerial());
            serialBottomBarModel.setModel(model.getModel());
            serialBottomBarModel.setMcbdModel(model.getMcbdModel());
            serialBottomBarPresenter.bind(serialBottomBarModel);

            // The competing-serial and used-car sections load only after the main data. Their
            // callbacks write into serialFooterModel, which was set a few lines above.
            if (serialEntity != null) {
                // 同级车
                SerialDataService serialDataService = new SerialDataService();
                serialDataService.loadCompeteSerialMixAd(serialEntity.getCsID(),
                        new LoadCompeteSerialCallback(this));

                // 二手车
                if (RemoteConfigUtil.getBooleanValue("bitauto_show_used_car", false)) {
                    // The used-car data is requested only when this remote flag is on; otherwise
                    // the footer never receives it.
                    serialDataService.loadErshoucheData(serialEntity, new LoadErshoucheCallback(this));
                }
            }
        }
    }

    /**
     * Callbacks are static and reach the fragment through the base class's reference, so a pending
     * request does not hold the fragment strongly. get() may throw WeakRefLostException once the
     * fragment is gone.
     */
    private static class LoadModelModelCallback extends LoadViewDataServiceContextCallback<ModelFragment, ModelModel> {

        public LoadModelModelCallback(ModelFragment ref, LoadViewSource loadViewSource) {
            super(ref, loadViewSource);
        }

        @Override
        public void onSuccessHasData(ModelModel data) {
            get().bindData(data);
        }
    }

    /**
     * Runs when the phone receiver's action ends. If the user has stored neither a name nor a
     * phone number, a follow-up dialog is offered; any exception from showing it is logged instead
     * of thrown.
     */
    @Override
    public void onActionEnd() {
        if (UserDnaInfoPrefs.from().noneUserNamOrPhone()) {
            DialAfterDialog dialog = new DialAfterDialog(getActivity());
            try {
                dialog.show();
            } catch (Exception e) {
                Logger.logException("Exception", e);
            }
        }
    }

    private static class LoadCompeteSerialCallback extends SimpleDataServiceContextCallback<ModelFragment, List<SerialEntity>> {

        public LoadCompeteSerialCallback(ModelFragment ref) {
            super(ref);
        }

        @Override
        public void onSuccess(List<SerialEntity> data) throws WeakRefLostException {
            get().bindCompeteSerialData(data);
        }
    }

    /**
     * Adds the competing serials to the existing footer model and rebinds the whole footer, so
     * sections bound earlier are redrawn with it.
     */
    public void bindCompeteSerialData(List<SerialEntity> list) {
        serialFooterModel.setCompeteSerialList(list);
        serialFooterPresenter.bind(serialFooterModel);
    }

    private static class LoadErshoucheCallback extends SimpleDataServiceContextCallback<ModelFragment, ErshoucheModel> {

        public LoadErshoucheCallback(ModelFragment ref) {
            super(ref);
        }

        @Override
        public void onSuccess(ErshoucheModel data) throws WeakRefLostException {
            get().bindErshoucheData(data);
        }
    }

    /**
     * Used-car data is merged into the same footer model through the presenter, not stored on the
     * fragment.
     */
    public void bindErshoucheData(ErshoucheModel data) {
        serialFooterPresenter.updateErshouche(serialFooterModel, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenters are unbound when the view goes away, so later binds do not touch detached
        // views.
        serialBottomBarPresenter.unbind();
        if (reputationPresenter != null) {
            reputationPresenter.unbind();
        }

        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered; here any such failure is only logged.
        try {
            getActivity().unregisterReceiver(phoneReceiver);
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //配置选择城市的ActionBar
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bitauto__model_fragment_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem locationItem = menu.findItem(R.id.menu_location);
        // The menu item's title shows the name of the city currently selected in the area manager.
        locationItem.setTitle(BitAutoAreaManager.getInstance().getCurrentCity().getName());

        // The city switch appears only once the page has loaded data, so a failed or loading page
        // does not offer it.
        boolean locationItemVisable = getLoadView().getLoadViewStatus().equals(LoadViewStatus.HAS_DATA);
        locationItem.setVisible(locationItemVisable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean pressSwitchCityItem = false;
        if (item.getItemId() == R.id.menu_location) {
            //点击城市
            StatisticsUserBehaviorUtils.onEvent(this, "点击城市");
            // Request code 0 is the one onActivityResult checks to tell that a city was picked.
            startActivityForResult(AreaActivity.newIntent(getActivity(), "车型页"), 0);
            pressSwitchCityItem = true;
        } else {
            pressSwitchCityItem = super.onOptionsItemSelected(item);
        }
        return pressSwitchCityItem;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a city is chosen, the menu is rebuilt so its title shows the new city, and the
        // page reloads. The reload uses modelId, which by then holds the car id.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Activity activity = getActivity();
            // Skips the refresh when the fragment is detached or its activity is closing, since
            // both steps below need a live activity.
            if (activity == null || activity.isFinishing()) return;
            getActivity().supportInvalidateOptionsMenu();
            onStartLoading();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getStatName() {
        // The same page name is passed to AreaActivity when the city picker is opened.
        return "车型页";
    }
}
