/*
 * Shows one car series: a header with summary, guide, reputation block and year tabs above a
 * pinned-header list of car models, then a footer and a bottom bar. The base fragment's hooks read
 * the arguments, find the views, build one presenter per view and wire the listeners;
 * initPresenters needs the views that initViews found. onStartLoading asks SerialDataService for
 * the series, and LoadSerialModelCallback passes the result to bindData. bindData fills every
 * presenter, creates the adapter and the footer model, and only then starts two follow-up loads
 * whose callbacks write into that footer model. The year-tab listener and the item click handler
 * both read the adapter that bindData creates.
 */
package cn.callalin.bitauto.carserial;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.SimpleDataServiceContextCallback;
import cn.callalin.bitauto.carserial.adapter.YearCarAdapter;
import cn.callalin.bitauto.carserial.carmodel.ModelActivity;
import cn.callalin.bitauto.carserial.dataservice.SerialDataService;
import cn.callalin.bitauto.carserial.model.ErshoucheModel;
import cn.callalin.bitauto.carserial.model.ReputationModel;
import cn.callalin.bitauto.carserial.model.SerialBottomBarModel;
import cn.callalin.bitauto.carserial.model.SerialFooterModel;
import cn.callalin.bitauto.carserial.model.SerialModel;
import cn.callalin.bitauto.carserial.model.SerialSummaryModel;
import cn.callalin.bitauto.carserial.moonguide.MoonGuideModel;
import cn.callalin.bitauto.carserial.moonguide.MoonGuidePresenter;
import cn.callalin.bitauto.carserial.moonguide.MoonGuideView;
import cn.callalin.bitauto.carserial.presenter.ReputationPresenter;
import cn.callalin.bitauto.carserial.presenter.SerialBottomBarPresenter;
import cn.callalin.bitauto.carserial.presenter.SerialFooterPresenter;
import cn.callalin.bitauto.carserial.presenter.SerialSummaryPresenter;
import cn.callalin.bitauto.carserial.presenter.YearTabLayoutPresenter;
import cn.callalin.bitauto.carserial.view.ReputationView;
import cn.callalin.bitauto.carserial.view.SerialBottomBarView;
import cn.callalin.bitauto.carserial.view.SerialFooterView;
import cn.callalin.bitauto.carserial.view.SerialSummaryView;
import cn.callalin.bitauto.clue.helpbuy.HelpBuyActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarTypeYearListEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;
import cn.callalin.bitauto.main.event.RecommendSerialRemovedBroadcastEvent;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.StringUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialFragment extends BitautoBaseFragment {
    private YearTabLayoutPresenter yearTabLayoutPresenter;
    private TabLayout yearTabLayout;
    private ReputationPresenter reputationPresenter;
    private ReputationView reputationView;
    private MoonGuidePresenter moonGuidePresenter;
    private MoonGuideView moonGuideView;
    private View headerView;
    /**
     * Null until bindData runs; bindData creates it, and selecting a year replaces its data.
     */
    YearCarAdapter adapter;
    private PinnedHeaderListView modelListView;
    private SerialEntity serialEntity;
    private SerialSummaryView serialSummaryView;
    private SerialSummaryPresenter serialSummaryPresenter;
    private SerialFooterView serialFooterView;
    private SerialBottomBarView serialBottomBarView;
    private SerialFooterPresenter serialFooterPresenter;
    private SerialBottomBarPresenter serialBottomBarPresenter;
    /**
     * Created in bindData and kept, so the compete-series and used-car callbacks can add to the
     * same model and rebind the footer.
     */
    private SerialFooterModel serialFooterModel;
    /**
     * Starts as the argument value; bindData overwrites it with the loaded series' CsID.
     */
    int serialId;
    /**
     * Passed unchanged to loadSerialModel alongside serialId.
     */
    private boolean isMcId;
    private View helpToBuyView;

    /**
     * The bundle keys here must match the ones initExtras reads.
     */
    public static SerialFragment newInstance(int serialId, boolean isMcId) {
        SerialFragment fragment = new SerialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("serial_id", serialId);
        bundle.putBoolean("is_mc_id", isMcId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__serial_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is absent.
        serialId = bundle.getInt("serial_id");
        isMcId = bundle.getBoolean("is_mc_id");
    }

    @Override
    public void initViews() {
        modelListView = (PinnedHeaderListView) findCastedViewById(R.id.model_list_view);
        // Inflated without a parent; it becomes the list header only when bindData adds it.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bitauto__serial_header, null);
        serialSummaryView = (SerialSummaryView) headerView.findViewById(R.id.serial_summary_view);
        moonGuideView = (MoonGuideView) headerView.findViewById(R.id.serial_guide_view);
        reputationView = (ReputationView) headerView.findViewById(R.id.serial_reputation_view);
        yearTabLayout = (TabLayout) headerView.findViewById(R.id.year_tab_layout);
        // Built in code rather than found in the layout, and attached as the list footer in
        // bindData.
        serialFooterView = new SerialFooterView(getActivity());
        serialBottomBarView = (SerialBottomBarView) findCastedViewById(R.id.serial_model_bottom_bar_view);
        helpToBuyView = findCastedViewById(R.id.help_to_buy_view);
    }

    @Override
    public void initPresenters() {
        serialSummaryPresenter = new SerialSummaryPresenter(serialSummaryView, this);
        moonGuidePresenter = new MoonGuidePresenter(moonGuideView, this);
        reputationPresenter = new ReputationPresenter(reputationView, this);
        // Unlike the other presenters, this one gets no fragment reference, only the tab layout.
        yearTabLayoutPresenter = new YearTabLayoutPresenter(yearTabLayout);
        serialFooterPresenter = new SerialFooterPresenter(serialFooterView, this);
        serialBottomBarPresenter = new SerialBottomBarPresenter(serialBottomBarView, this);
    }

    @Override
    public void initListeners() {
        // The offset is set on the shared listener before the list uses it.
        onItemClickListener.setPositionOffset(1);
        yearTabLayoutPresenter.setOnYearSelectedListener(new YearTabLayoutPresenter.OnYearSelectedListener() {
            @Override
            public void onYearSelected(List<CarTypeYearListEntity> yearCars) {
                // A year can be selected before bindData has created the adapter, so a null
                // adapter skips the update.
                if (adapter != null) {
                    adapter.setData(yearCars);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        modelListView.setOnItemClickListener(onItemClickListener);
        // Opens the help-buy screen for the current serialId; after bindData this is the loaded
        // series' CsID.
        helpToBuyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEvent(SerialFragment.this, "点击帮买车图标");
                startActivity(HelpBuyActivity.newIntent(
                        getActivity(),
                        OrderEntrance.Model_Help_Buy,
                        serialId,
                        0));
            }
        });
    }

    @Override
    public void initData() {
        // The remote flag defaults to false, so the button stays hidden when the config has no
        // value.
        if (RemoteConfigUtil.getBooleanValue("bitauto_show_help", false)) {
            helpToBuyView.setVisibility(View.VISIBLE);
        } else {
            helpToBuyView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getStatName() {
        return "车系页";
    }

    PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
            // Only non-negative sections are handled; the model is read from the adapter by
            // section and position, and its car id opens ModelActivity with both flags false.
            if (section > -1) {
                StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车系-点击车型"));
                CarEntity carEntity = adapter.getItem(section, position);
                Intent intent = ModelActivity.newIntent(
                        getActivity(),
                        carEntity.getCarID(),
                        false,
                        false);
                startActivity(intent);
                StatisticsUserBehaviorUtils.onEventClickModel(SerialFragment.this, carEntity.getCarID());
            }
        }

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

        }
    };

    @Override
    protected void onStartLoading() {
        // The fragment is passed twice, as the callback target and as the load view source.
        SerialDataService serialDataService = new SerialDataService();
        serialDataService.loadSerialModel(serialId,
                isMcId, new LoadSerialModelCallback(this, this));
    }

    /**
     * Handles both outcomes of the series load. With no series it hides the bottom bar and shows a
     * dialog; dismissing the dialog, by its button or any other way, finishes the host activity.
     * Otherwise it records the visit, binds every presenter and starts the follow-up loads.
     */
    private void bindData(final SerialModel serialModel) {
        if (serialModel.getSerial() == null) {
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
            serialEntity = serialModel.getSerial();
            // From here serialId is the loaded CsID, which the moon guide, reputation model,
            // help-buy button and follow-up loads all use.
            serialId = serialEntity.getCsID();
            getActivity().setTitle(serialModel.getSerial().getCsShowName());
            // 通知车系被浏览
            LookOverCarSerialEvent lookOverCarSerialEvent = new LookOverCarSerialEvent(serialModel.getSerial());
            BitautoInitializer.getJupiterManager().sendEvent(lookOverCarSerialEvent);
            // 将车系添加到浏览历史
            BitAutoDB.getInstance().addHistorySerial(
                    serialModel.getSerial().getBsID(),
                    serialModel.getSerial().getCBName(),
                    serialModel.getSerial().getCsID(),
                    serialModel.getSerial().getCsShowName(),
                    serialModel.getSerial().getDescription(),
                    Utils.formatPrice(serialModel.getSerial().getMinPrice(),
                            serialModel.getSerial().getMaxPrice()),
                    serialModel.getSerial().getCsPic(), serialModel.getSerial().getCoverImage()
            );
            // 车系点击行为统计
            StatisticsUtil.serialClick(serialModel.getSerial().getBsID(), serialModel.getSerial().getCsID());
            // The stored recommendation list is one comma-separated string. For example, with
            // "12,34,56" and CsID 34, the split gives ["12","34","56"]. Removing "34" leaves
            // ["12","56"], which is joined, saved and followed by a removal broadcast.
            // ArrayList.remove drops only the first match, so a duplicate id would stay.
            String recommendSerials = OtherPrefs.from().getRecommendSerials();
            if (!TextUtils.isEmpty(recommendSerials)) {
                ArrayList<String> serialArray = new ArrayList<>(Arrays.asList(recommendSerials.split(",")));
                if (serialArray.contains("" + serialEntity.getCsID())) {
                    serialArray.remove("" + serialEntity.getCsID());
                    OtherPrefs.from().setRecommendSerials(StringUtil.arrayListJoin(serialArray)).save();
                    sendBroadcastEvent(new RecommendSerialRemovedBroadcastEvent());
                }
            }
            // 头部
            SerialSummaryModel serialSummaryModel = new SerialSummaryModel(serialModel.getSerial());
            serialSummaryModel.setSerial(serialModel.getSerial());
            serialSummaryModel.setMcbdModel(serialModel.getMcbdModel());
            serialSummaryPresenter.bind(serialSummaryModel);

            // 头部
            ShowAdvancedFunctionBean showAdvancedFunctionBean = RemoteConfigUtil.getObjectValue("bitauto_show_advanced_function",
                    ShowAdvancedFunctionBean.class,
                    "{\n\"showDna\": false,\"showIconEntrance\": false,\"showMoreInquiry\": false,\"showTags\": false,\"showBrowseHistory\": false,\"showBundled\": false,\"showPhotoCategories\": false}");
            MoonGuideModel moonGuideModel = new MoonGuideModel(MoonGuideModel.Source.SERIAL);
            moonGuideModel.setShowAdvancedFunctionBean(showAdvancedFunctionBean);
            moonGuideModel.setMcbdCarEntity(serialModel.getMcbdModel());
            moonGuideModel.setSerialId(serialId);
            moonGuidePresenter.bind(moonGuideModel);
            ReputationModel reputationModel = new ReputationModel();
            reputationModel.setSerialId(serialId);
            reputationModel.setSerialName(serialEntity.getCsShowName());
            reputationModel.setReputations(serialModel.getReputations());
            reputationModel.setMoon("moon405");
            reputationPresenter.bind(reputationModel);
            // 底部
            serialFooterModel = new SerialFooterModel();
            serialFooterModel.setSerial(serialModel.getSerial());
            serialFooterModel.setMcbdModel(serialModel.getMcbdModel());
            serialFooterPresenter.bind(serialFooterModel);
            // Header and footer are added before setAdapter, which ListView on older Android
            // versions requires.
            modelListView.addHeaderView(headerView);
            modelListView.addFooterView(serialFooterView);
            adapter = new YearCarAdapter(this);
            adapter.setData(serialModel.getGroupedCarTypeListResultEntity().getList());
            adapter.setShowAdvancedFunctionBean(showAdvancedFunctionBean);
            adapter.setSerialEntity(serialModel.getSerial());
            adapter.setMcbdCarEntity(serialModel.getMcbdModel());
            modelListView.setAdapter(adapter);
            // The tabs get the same grouped list the adapter starts with; picking a tab replaces
            // the adapter's data through the listener.
            yearTabLayoutPresenter.bind(serialModel.getGroupedCarTypeListResultEntity().getList());
            SerialBottomBarModel serialModelBottomModel = new SerialBottomBarModel(
                    serialModel.getSerial());
            serialModelBottomModel.setMcbdModel(serialModel.getMcbdModel());
            serialBottomBarPresenter.bind(serialModelBottomModel);

            // 数据异步化
            if (serialEntity != null) {
                SerialDataService serialDataService = new SerialDataService();
                serialDataService.loadCompeteSerialMixAd(serialId, new LoadCompeteSerialCallback(this));
                // The used-car load runs only when its remote flag is on; the default is false.
                if (RemoteConfigUtil.getBooleanValue("bitauto_show_used_car", false)) {
                    serialDataService.loadErshoucheData(serialEntity, new LoadErshoucheCallback(this));
                }
            }
        }
    }

    /**
     * Only the bottom bar and reputation presenters are unbound here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (serialBottomBarPresenter != null) {
            serialBottomBarPresenter.unbind();
        }
        if (reputationPresenter != null) {
            reputationPresenter.unbind();
        }
    }

    /**
     * A null or empty list leaves the footer as it is; otherwise the list is stored on the shared
     * model and the whole footer is rebound.
     */
    public void bindCompeteSerialData(List<SerialEntity> competeSerialList) {
        if (CollectionUtils.isNotEmpty(competeSerialList)) {
            serialFooterModel.setCompeteSerialList(competeSerialList);
            serialFooterPresenter.bind(serialFooterModel);
        }
    }

    /**
     * A null result is ignored; otherwise the presenter updates the footer from the shared model
     * and the used-car data.
     */
    public void bindErshoucheData(ErshoucheModel model) {
        if (model != null) {
            serialFooterPresenter.updateErshouche(serialFooterModel, model);
        }
    }

    /**
     * The class is static, so it holds the fragment only through its base class. get() may throw
     * WeakRefLostException, which onSuccess declares and passes on.
     */
    private static class LoadErshoucheCallback extends SimpleDataServiceContextCallback<SerialFragment, ErshoucheModel> {
        public LoadErshoucheCallback(SerialFragment target) {
            super(target);
        }

        @Override
        public void onSuccess(ErshoucheModel result) throws WeakRefLostException {
            get().bindErshoucheData(result);
        }
    }


    private static class LoadCompeteSerialCallback extends SimpleDataServiceContextCallback<SerialFragment, List<SerialEntity>> {
        public LoadCompeteSerialCallback(SerialFragment target) {
            super(target);
        }

        @Override
        public void onSuccess(List<SerialEntity> result) throws WeakRefLostException {
            get().bindCompeteSerialData(result);
        }
    }

    /**
     * Overrides only onSuccessHasData; other outcomes are handled by the base class, using the
     * fragment as the load view source.
     */
    private static class LoadSerialModelCallback extends LoadViewDataServiceContextCallback<SerialFragment, SerialModel> {

        public LoadSerialModelCallback(SerialFragment target, LoadViewSource loadViewSource) {
            super(target, loadViewSource);
        }

        @Override
        public void onSuccessHasData(SerialModel result) {
            get().bindData(result);

        }
    }
}
