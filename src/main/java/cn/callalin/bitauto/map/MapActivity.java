/*
 * Shows a dealer's location on a Baidu map by forward-geocoding the city and address passed as
 * intent extras. After the layout loads, a task delayed by 600 ms fetches the map, creates the
 * GeoCoder, registers this activity as its listener and starts the lookup. The result callback
 * places a marker and zooms in, or shows a toast on failure. The MapView is driven through pause,
 * resume and destroy, and pending delayed work is cancelled on destroy.
 */
package cn.callalin.bitauto.map;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class MapActivity extends BaseCustomActionBarFragmentActivity implements OnGetGeoCoderResultListener {

    MapView bmapView;

    /**
     * Created only inside the delayed task, so it stays null until that task runs; onDestroy
     * checks for this.
     */
    GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
    Handler mHandler = new Handler();
    /**
     * Also assigned inside the delayed task, before the geocode request, so it is set by the time
     * a result arrives.
     */
    BaiduMap mBaiduMap = null;

    String cityName;
    String dealerAddress;

    @Override
    public String getStatName() {
        return "地图";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_comm_map);
        bmapView = (MapView) findViewById(R.id.bmapView);
        afterViews();
    }

    void afterViews() {
        initActionBar();
        setTitle(R.string.map_lable);
        // Both extras are needed: getExtras() returns null when the intent carries no extras, and
        // this line then throws.
        cityName = getIntent().getExtras().getString("cityName");
        dealerAddress = getIntent().getExtras().getString("dealerAddress");
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mBaiduMap = bmapView.getMap();
                // 初始化搜索模块，注册事件监听
                mSearch = GeoCoder.newInstance();
                mSearch.setOnGetGeoCodeResultListener(MapActivity.this);
                getDealerAddressMap(cityName, dealerAddress);
            }

        }, 600);
    }

    /**
     * Needs mSearch, so it works only after the delayed task has run; the answer comes back
     * asynchronously through onGetGeoCodeResult.
     */
    public void getDealerAddressMap(String city, String address) {
        mSearch.geocode(new GeoCodeOption().city(city).address(address));
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 600 ms task so it cannot touch the map or create a GeoCoder after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (bmapView != null)
            bmapView.onDestroy();
        if (mSearch != null)
            mSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        bmapView.onResume();
        super.onResume();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or any error code falls through to the toast.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Clearing first leaves a single marker even when several results arrive.
            mBaiduMap.clear();
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(result.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bitauto_ic_marker));
            mBaiduMap.addOverlay(markerOptions);
            // Centers the map on the found point at zoom level 14.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), 14));
        } else {
            Toast.makeText(MapActivity.this, R.string.can_not_location_address, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Required by the listener interface; only forward geocoding is requested here, so this stays
     * empty.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }
}
