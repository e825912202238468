package cn.callalin.calmetec.sollarel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.station.StationPriceView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.calmetec.sollarel.model.GasStationModel;

public class GasStationDetailActivity extends WeizhangActivity {
    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_STATION = "station";

    public static void start(Context context, String sourceTag, GasStationModel station) {
        if (context == null) return;
        Intent intent = new Intent(context, GasStationDetailActivity.class);
        intent.putExtra(EXTRA_SOURCE, sourceTag);
        intent.putExtra(EXTRA_STATION, station);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getPageTitle() {
        return "加油站详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.calmetec__activity_gas_station_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GasStationModel station = (GasStationModel) getIntent().getSerializableExtra(EXTRA_STATION);
        if (station == null) {
            finish();
            return;
        }
        new StationPriceView(this).showStation(station);
    }
}
