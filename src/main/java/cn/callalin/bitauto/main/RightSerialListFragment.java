/*
 * Shows the car series of one brand as a list grouped under section headers, for the city that is
 * current when the data is initialised. The brand comes from the fragment arguments or later from
 * loadData, and onStartLoading requests a RightSerialListModel for that brand and city;
 * LoadSerialListModelCallback hands the result to showSerialList. showSerialList fills the
 * adapter, marks the recommended series stored in OtherPrefs, and, when the remote flag
 * bitauto_show_used_car is on, fills a used-car header row. The two registered broadcast events
 * only refresh those recommendation marks. Each time a brand is shown, notifyRecommendChanged
 * takes that brand out of the stored recommended-brand list and broadcasts the removal.
 */
package cn.callalin.bitauto.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.moon.AppManager;
import cn.callalin.android.moon.model.MoonRequest;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.RightSerialListAdapter;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.main.dataservice.BrandIndexDataService;
import cn.callalin.bitauto.main.event.RecommendBrandRemovedBroadcastEvent;
import cn.callalin.bitauto.main.event.RecommendSerialRemovedBroadcastEvent;
import cn.callalin.bitauto.main.event.UserInfoPriceChangedBroadcastEvent;
import cn.callalin.bitauto.main.model.RightSerialListModel;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StringUtil;
import cn.callalin.bitauto.utils.Utils;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RightSerialListFragment extends BitautoBaseFragment {
    /**
     * Argument key read back in initExtras, so newInstance and initExtras must use the same key.
     */
    public final static String EXTRA_BRAND = "brand";

    private PinnedHeaderListView serialListView;
    private View headerView;
    /**
     * Part of headerView; hiding it keeps the header row in the list while showing no content.
     */
    private View headerContainer;
    RightSerialListAdapter adapter;

    /**
     * Read once in initData, so later city changes do not affect requests until the data is
     * initialised again.
     */
    private CityEntity cityEntity;
    BrandEntity currentBrandEntity = null;

    public static RightSerialListFragment newInstance(BrandEntity brand) {
        RightSerialListFragment rightSerialListFragment = new RightSerialListFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_BRAND, brand);
        rightSerialListFragment.setArguments(arguments);
        return rightSerialListFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__main_right_serial_list_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        currentBrandEntity = bundle.getParcelable(EXTRA_BRAND);
    }

    @Override
    public void initViews() {
        serialListView = findCastedViewById(R.id.serial_list_view);
        // Inflated without a parent; it joins the list only when the used-car flag is on in
        // initData.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bitauto__main_right_serial_fragment_header, null);
        headerContainer = headerView.findViewById(R.id.header_container);
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
        // 滑动图片停止加载
        serialListView.setOnScrollListener(new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true));
    }

    @Override
    public void initData() {
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();

        // The header is added before setAdapter. The listener offset of 1 stops the header row
        // from shifting the item positions passed to onItemClick.
        if (RemoteConfigUtil.getBooleanValue("bitauto_show_used_car", false)) {
            headerContainer.setVisibility(View.GONE);
            serialListView.addHeaderView(headerView);
            onItemClickListener.setPositionOffset(1);
        }

        serialListView.setOnItemClickListener(onItemClickListener);

        adapter = new RightSerialListAdapter(getActivity(), new ArrayList<>());
        serialListView.setAdapter(adapter);

        // Runs for the brand taken from the arguments; it needs currentBrandEntity to be set,
        // because it reads its id.
        notifyRecommendChanged();
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> broadcastEventList) {
        super.registerBroadcastEvents(broadcastEventList);
        broadcastEventList.add(RecommendSerialRemovedBroadcastEvent.class);
        broadcastEventList.add(UserInfoPriceChangedBroadcastEvent.class);
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E event) {
        super.handleBroadcastEvent(event);
        if (adapter != null) {
            adapter.setRecommendSerials(OtherPrefs.from().getRecommendSerials());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleBroadcastEvent(Intent intent) {
        super.handleBroadcastEvent(intent);
        if (adapter != null) {
            adapter.setRecommendSerials(OtherPrefs.from().getRecommendSerials());
            adapter.notifyDataSetChanged();
        }
    }

    private void showSerialList(final RightSerialListModel model) {
        adapter.setData(model.getFactoryEntityList());
        adapter.setRecommendSerials(OtherPrefs.from().getRecommendSerials());
        adapter.notifyDataSetChanged();
        // Returns to the top, so switching brands does not keep the previous brand's scroll
        // offset.
        serialListView.setSelection(0);

        // The flag is read again here; when it is on, the header is shown only if the model
        // carries a used-car brand.
        if (RemoteConfigUtil.getBooleanValue("bitauto_show_used_car", false)) {
            headerContainer.setVisibility(model.getErshoucheBrandEntity() == null ? View.GONE : View.VISIBLE);
            if (model.getErshoucheBrandEntity() != null) {

                headerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requires the parent fragment to implement UserBehaviorStatProvider,
                        // otherwise the cast throws ClassCastException.
                        StatisticsUserBehaviorUtils.onEventClickEscBrand(((UserBehaviorStatProvider) getParentFragment()), currentBrandEntity.getBsID());
                        // Brand and city names are URL encoded before being joined into the
                        // query string.
                        UrlOpener.open("http://esc.nav.example/car/list?brand="
                                + model.getErshoucheBrandEntity().getBrandCode()
                                + "&brandName=" + Uri.encode(model.getErshoucheBrandEntity().getBrandName())
                                + "&cityCode=" + BitAutoAreaManager.getInstance().getCurrentCityCallalinId()
                                + "&cityName=" + Uri.encode(CityNameCodeMapping.getCityName(BitAutoAreaManager.getInstance().getCurrentCityCallalinId())));
                        AppManager.getInstance().handleRequest(getActivity(), new MoonRequest("yiche-ershou"));
                    }
                });

                TextView nameTextView = (TextView) headerView.findViewById(R.id.name_text_view);
                nameTextView.setText(model.getErshoucheBrandEntity().getBrandName() + "二手车");
                TextView priceTextView = (TextView) headerView.findViewById(R.id.price_text_view);
                // The minimum price is divided by 10000 before formatting, for example 85000
                // becomes 8.5f, then Utils.formatPrice formats it and the suffix is added.
                priceTextView.setText(Utils.formatPrice(model.getErshoucheBrandEntity().getMinPrice() / 10000f) + "起");
            }
        }
    }

    @Override
    protected void onStartLoading() {
        // Uses currentBrandEntity and cityEntity, so it must not run before initExtras or loadData
        // has set the brand, or before initData has set the city.
        new BrandIndexDataService().loadRightSerialListModel(
                currentBrandEntity.getBsID(),
                cityEntity.getId(),
                new LoadSerialListModelCallback(this, this));
    }

    @Override
    public boolean isStatistic() {
        // Returning false opts this child list out of the base statistics, while its click events
        // report through the parent fragment.
        return false;
    }

    /**
     * Reloads only when the hosting activity is alive and the brand id differs from the current
     * one, so tapping the same brand twice sends no second request.
     */
    public void loadData(BrandEntity brandEntity) {
        if (getActivity() != null && !getActivity().isFinishing()
                && (currentBrandEntity == null || currentBrandEntity.getBsID() != brandEntity.getBsID())) {
            currentBrandEntity = brandEntity;
            onStartLoading();
            notifyRecommendChanged();
        }
    }

    private void notifyRecommendChanged() {
        String recommendBrands = OtherPrefs.from().getRecommendBrands();
        if (!TextUtils.isEmpty(recommendBrands)) {
            // Example: a stored value of "12,34,56" with current id 34 becomes [12, 56], which is
            // saved through StringUtil.arrayListJoin before the broadcast is sent. The list is
            // copied out of Arrays.asList because that list cannot shrink.
            List<String> brands = new ArrayList<>(Arrays.asList(recommendBrands.split(",")));
            if (brands.contains("" + currentBrandEntity.getBsID())) {
                // The String argument selects remove(Object), which drops only the first matching
                // entry, not an entry at an index.
                brands.remove("" + currentBrandEntity.getBsID());
                OtherPrefs.from().setRecommendBrands(StringUtil.arrayListJoin(brands)).save();
                sendBroadcastEvent(new RecommendBrandRemovedBroadcastEvent());
            }
        }
    }

    @Override
    public LoadView getLoadView() {
        return findCastedViewById(R.id.load_view);
    }

    /**
     * Calls showSerialList on success and reports the result as empty when its factory list is
     * empty according to CollectionUtils.isEmpty.
     */
    private static class LoadSerialListModelCallback extends LoadViewDataServiceContextCallback<RightSerialListFragment, RightSerialListModel> {

        public LoadSerialListModelCallback(RightSerialListFragment contactFragment, LoadViewDataServiceContextCallback.LoadViewSource loadViewSource) {
            super(contactFragment, loadViewSource);
        }

        @Override
        public void onSuccessHasData(RightSerialListModel model) {
            get().showSerialList(model);
        }

        @Override
        protected boolean isDataEmpty(RightSerialListModel result) {
            return CollectionUtils.isEmpty(result.getFactoryEntityList());
        }
    }

    /**
     * Declared as a field so initData can set its position offset before attaching it to the list.
     */
    private PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            // no-op
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                int section, long id) {

            // Looks up the row by section and position within that section; a null entry ignores
            // the tap.
            SerialEntity serialEntity = adapter.getItem(position, section);

            if (serialEntity != null) {
                StatisticsUserBehaviorUtils.onEventClickSeries(
                        (UserBehaviorStatProvider) getParentFragment(),
                        "车系列表",
                        serialEntity.getCsID());

                Intent intent = SerialActivity.newIntent(
                        getActivity(),
                        serialEntity.getCsID(),
                        false);
                startActivity(intent);
            }
        }
    };
}
