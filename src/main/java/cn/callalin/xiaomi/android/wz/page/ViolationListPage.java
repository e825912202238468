package cn.callalin.xiaomi.android.wz.page;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.xiaomi.android.wz.activity.WeiZhangListInfoActivity;
import cn.callalin.xiaomi.android.wz.query.QueryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A violation list page of WeiZhangListInfoActivity: type 0 lists the violations not yet handled
 * (status 0), type 1 the handled ones (status 1).
 */
public class ViolationListPage {

    private final int type;
    private final ListView listView;
    private final ArrayAdapter<String> adapter;

    public ViolationListPage(WeiZhangListInfoActivity activity, int type) {
        this.type = type;
        listView = new ListView(activity);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
    }

    public View getView() {
        return listView;
    }

    public void showResult(QueryResult result, VehicleEntity vehicle, VehicleCityEntity city) {
        adapter.clear();
        List records = result.getRecords();
        for (int i = 0; records != null && i < records.size(); i++) {
            WeizhangRecordEntity record = (WeizhangRecordEntity) records.get(i);
            if (record.getStatus() == type) {
                adapter.add(record.getTime() + "  " + record.getAddress() + "\n" + record.getReason()
                        + "\n罚款" + record.getFine() + "元  扣" + record.getScore() + "分");
            }
        }
        if (adapter.getCount() == 0) {
            adapter.add(city.getCityName() + "：暂无违章记录");
        }
    }

    /** The list has no pull indicator of its own to stop. */
    public void finishRefresh() {
    }
}
