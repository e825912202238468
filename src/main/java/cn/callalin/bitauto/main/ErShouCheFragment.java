/*
 * Embeds a used-car list fragment as a child, with its top bar turned off, and filters it by the
 * price range stored in the user's profile prefs. initData builds the child, applies the filter,
 * and commits it into the container. A price-change broadcast applies the filter again to the same
 * child instance.
 */
package cn.callalin.bitauto.main;

import android.os.Bundle;
import android.text.TextUtils;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.main.event.UserInfoPriceChangedBroadcastEvent;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.rendavik.android.model.CarFilter;
import cn.callalin.rendavik.android.ui.buycar.CarListFragment;

import java.util.List;

public class ErShouCheFragment extends BitautoBaseFragment {

    private CarListFragment carListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__fragment_second_hand_car;
    }

    @Override
    public void initExtras(Bundle extras) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        carListFragment = new CarListFragment();

        Bundle bundle = new Bundle();
        // The flag turns off the child list's own top bar inside this tab.
        bundle.putBoolean("__show_top_Bar", false);
        carListFragment.setArguments(bundle);

        loadPriceRange(UserDnaInfoPrefs.from(), carListFragment);

        getChildFragmentManager().beginTransaction().replace(R.id.container_ly, carListFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> broadcastEvents) {
        super.registerBroadcastEvents(broadcastEvents);
        broadcastEvents.add(UserInfoPriceChangedBroadcastEvent.class);
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E broadcastEvent) {
        super.handleBroadcastEvent(broadcastEvent);
        if (broadcastEvent instanceof UserInfoPriceChangedBroadcastEvent) {
            loadPriceRange(UserDnaInfoPrefs.from(), carListFragment);
        }
    }

    @Override
    public String getStatName() {
        return "二手车页";
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    /**
     * Reads the stored range as "min-max" and applies it only when it is non-empty and contains a
     * dash; otherwise the filter is left unchanged. A "0" on either side leaves that bound unset.
     * For example, "10-20" sets both bounds, "0-20" sets only the maximum, and "10-" splits into
     * one part and sets only the minimum. Parts that are not numbers throw NumberFormatException.
     */
    private void loadPriceRange(UserDnaInfoPrefs prefs, CarListFragment listFragment) {
        if (!TextUtils.isEmpty(prefs.getPriceRange())
                && prefs.getPriceRange().contains("-")) {
            String[] prices = prefs.getPriceRange().split("-");
            CarFilter carFilter = new CarFilter();
            if (!"0".equals(prices[0])) {
                carFilter.setMinPrice(Integer.parseInt(prices[0]));
            }
            if (prices.length > 1 && !"0".equals(prices[1])) {
                carFilter.setMaxPrice(Integer.parseInt(prices[1]));
            }
            listFragment.setCarFilter(carFilter);
        }
    }
}
