package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;

import cn.callalin.android.weizhanglib.data.DataManager;
import cn.callalin.android.weizhanglib.entity.AddressStatEntity;
import cn.callalin.sdk.weizhang.manager.CityManager;
import cn.callalin.xiaomi.android.wz.adapter.ViolationTypeAdapter;
import cn.callalin.xiaomi.android.wz.config.CityCodes;

import vehicle.VehicleManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Off the main thread, the data a screen loads when it opens: for the car form the table from a
 * plate's first two characters ("京A") to the query city added for it; for a violation's page
 * and for a ranked or frequent place's page the statistics of its place, shown on the main thread.
 */
class LoadDataTask implements Runnable {

    private final EditCarsActivity editActivity;
    private final ViolationInfoActivity infoActivity;
    private AddressInfoActivity addressActivity;

    LoadDataTask(EditCarsActivity activity) {
        this.editActivity = activity;
        this.infoActivity = null;
    }

    LoadDataTask(ViolationInfoActivity activity) {
        this.editActivity = null;
        this.infoActivity = activity;
    }

    LoadDataTask(AddressInfoActivity activity) {
        this.editActivity = null;
        this.infoActivity = null;
        this.addressActivity = activity;
    }

    @Override
    public void run() {
        if (addressActivity != null) {
            loadAddressStats(addressActivity);
            return;
        }
        if (editActivity != null) {
            Map<String, String> map = new HashMap<String, String>();
            for (int i = 11; i <= 65; i++) {
                String prefix = CityManager.getInstance().getPlatePrefix(i + "0000");
                for (char c = 'A'; prefix != null && c <= 'Z'; c++) {
                    map.put(prefix + c, VehicleManager.getInstance().getCityCodeByPrefix(prefix + c));
                }
            }
            editActivity.cityCodeMap = map;
            return;
        }
        final ViolationInfoActivity a = infoActivity;
        if (a.dataManager == null) {
            a.dataManager = new DataManager();
        }
        String cityCode = a.city != null ? a.city.getCityCode() : CityCodes.currentCityCode;
        final List<AddressStatEntity> stats = a.dataManager.getAddressStats(cityCode, a.weizhangRecord.getToken());
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a.hideLoading();
                a.refreshing = false;
                if (stats == null) {
                    a.showNoNetState();
                    return;
                }
                a.showTableInfo();
                a.violationList = stats;
                a.noDataView.setVisibility(stats.isEmpty() ? View.VISIBLE : View.GONE);
                a.violationAdapter = new ViolationTypeAdapter(a, stats, 3);
                a.listViolationType.setAdapter(a.violationAdapter);
                a.btnMore.setVisibility(stats.size() > 3 ? View.VISIBLE : View.GONE);
                int total = 0;
                AddressStatEntity mine = null;
                for (AddressStatEntity stat : stats) {
                    total += stat.getCount();
                    if (stat.getRule() != null && stat.getRule().equals(a.weizhangRecord.getReason())) {
                        mine = stat;
                    }
                }
                a.tvMyCount.setText((mine == null ? 0 : mine.getCount()) + "次");
                a.tvMyPercent.setText((mine == null ? 0 : Math.round(mine.getRate())) + "%");
                a.tvCheyouCount.setText(total + "次");
                a.tvCheyouPercent.setText("100%");
            }
        });
    }

    private static void loadAddressStats(final AddressInfoActivity a) {
        String token = a.cityRank != null ? a.cityRank.getToken() : a.weizhang != null ? a.weizhang.getToken() : null;
        final List<AddressStatEntity> stats = new DataManager().getAddressStats(CityCodes.currentCityCode, token);
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (a.destroyed) {
                    return;
                }
                a.hideLoading();
                a.refreshing = false;
                if (stats == null) {
                    a.showNoNet();
                    return;
                }
                a.hideNoNet();
                a.dataList.clear();
                a.dataList.addAll(stats);
                a.noDataView.setVisibility(stats.isEmpty() ? View.VISIBLE : View.GONE);
                a.adapter = new ViolationTypeAdapter(a, a.dataList, 3);
                a.violationList.setAdapter(a.adapter);
                a.moreButton.setText("查看更多 >");
                a.moreButton.setVisibility(stats.size() > 3 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
