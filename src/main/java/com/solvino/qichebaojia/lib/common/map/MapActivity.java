/*
 * Shows one address on a Baidu map, with a marker and an info window. onCreate reads the city,
 * address, coordinates and display name from the launching intent and builds the info-window view,
 * which includes a navigate link when a map app is installed. Each onResume posts a task, delayed
 * one second, that geocodes the city and address text. onGetGeoCodeResult then places the marker
 * and info window at the location found and zooms in, or shows a toast if the lookup failed. The
 * intent's coordinates are used only for the navigate link. onPause cancels a task that has not
 * run yet and destroys the geocoder.
 */
package com.solvino.qichebaojia.lib.common.map;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.chexingku.chexing.MapUtil;

import java.lang.ref.WeakReference;

public class MapActivity extends BaseCustomActionBarFragmentActivity implements OnGetGeoCoderResultListener {
    /**
     * Holds a new geocoder created by each resumed task; onPause destroys it.
     */
    WeakReference<GeoCoder> mSearch = null;// 地理编码搜索
    /**
     * Acts as an identity token: a posted task runs only while it is still the value stored here.
     */
    private Runnable mGeoTask;
    private MapView bmapView;
    private BaiduMap mBaiduMap = null;

    String cityName;
    String address;
    double longitude;
    double latitude;
    private String addrName;
    private View popView;
    private InfoWindow infoWindow;
    private TextView addrNameTv;
    private TextView addrDetailTv;
    private TextView naviTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__comm_map);

        setTitle(R.string.map_lable);

        bmapView = (MapView) findViewById(R.id.bmapView);

        // The launching intent must carry extras. Missing doubles read as 0 and missing strings as
        // null.
        cityName = getIntent().getExtras().getString("cityName");
        address = getIntent().getExtras().getString("address");

        longitude = getIntent().getExtras().getDouble("longitude");
        latitude = getIntent().getExtras().getDouble("latitude");
        addrName = getIntent().getExtras().getString("addrName");

        // 地图初始化
        mBaiduMap = bmapView.getMap();
        mBaiduMap.clear();
        // With no network the user only gets a toast; setup continues and geocoding is still
        // attempted later.
        if (!NetworkUtils.isNetworkConnected()) {
            ThreadUtils.toast("网络错误，请检查网络设置");
        }
        // Inflated once and reused by every info window that a geocode result shows.
        popView = LayoutInflater.from(this).inflate(R.layout.bj__map_info_pop, null);
        addrNameTv = (TextView) popView.findViewById(R.id.addrNameTv);
        addrNameTv.setText(addrName);
        addrDetailTv = (TextView) popView.findViewById(R.id.addrDetailTv);
        addrDetailTv.setText(address);
        naviTv = (TextView) popView.findViewById(R.id.naviTv);
        if (!MapUtil.ifInstallMap(this)) {
            naviTv.setVisibility(View.GONE);
        } else {
            naviTv.setVisibility(View.VISIBLE);
            naviTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a geo URI from the intent coordinates with the address as the query;
                    // for example 39.9, 116.4 and "X" give "geo:39.9,116.4?q=X".
                    Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + address);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        bmapView.onPause();
        // Clearing the token makes any task still waiting in the delay return at its identity
        // check without geocoding.
        mGeoTask = null;
        if (mSearch != null && mSearch.get() != null) {
            mSearch.get().destroy();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        bmapView.onResume();
        // Geocoding starts one second after resume; if the activity pauses inside that second, the
        // task is no longer current when it runs and creates no geocoder.
        mGeoTask = new Runnable() {
            @Override
            public void run() {
                if (mGeoTask != this) {
                    return;
                }
                try {
                    // Each run creates its own geocoder and registers this activity as its
                    // listener.
                    mSearch = new WeakReference<GeoCoder>(GeoCoder.newInstance());
                    if (mSearch != null && mSearch.get() != null) {
                        mSearch.get().setOnGetGeoCodeResultListener(MapActivity.this);
                    }
                    GeoCodeOption option = new GeoCodeOption();
                    // An empty city or address is left out of the option rather than set to empty
                    // text.
                    if (!TextUtils.isEmpty(cityName)) {
                        option = option.city(cityName);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        option = option.address(address);
                    }
                    if (option != null && mSearch != null && mSearch.get() != null) {
                        mSearch.get().geocode(option);
                    }
                } catch (NullPointerException e) {
                    Logger.d("MapActivity", e.getMessage());
                } catch (Exception e) {
                    Logger.d("MapActivity", e.getMessage());
                }
            }
        };
        CallalinConfig.postDelayed(mGeoTask, 1000);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
        try {
            // A NullPointerException thrown while tearing down the map is ignored, so
            // super.onDestroy still runs.
            bmapView.onDestroy();
        } catch (NullPointerException e) {

        }
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result, an error code, a missing location or a missing map all lead to the same
        // toast.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getLocation() == null || mBaiduMap == null) {
            Toast.makeText(this, R.string.can_not_location_address, Toast.LENGTH_LONG).show();
        } else {
            try {
                mBaiduMap.clear();
                MarkerOptions option = new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.bj__icon_marka));
                LatLng ll = option.getPosition();
                // The shared popView is anchored at the marker position with a y offset of -25.
                infoWindow = new InfoWindow(popView, ll, -25);
                mBaiduMap.showInfoWindow(infoWindow);
                mBaiduMap.addOverlay(option);

                // Centres the map on the result at zoom level 14.
                if (MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), 14f) != null) {
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), 14f));// 设置地图中心点
                }
            } catch (Exception e) {
                Logger.e(getClass().getSimpleName(), e.getMessage());
            }
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    @Override
    public String getStatName() {
        return "地图";
    }
}
