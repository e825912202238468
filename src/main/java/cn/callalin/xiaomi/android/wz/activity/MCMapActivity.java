/*
 * Shows one location on a map, marked with a flag icon picked from a level string, where the
 * coordinates and the level come from the launching Intent. onCreate reads the extras before it
 * sets the layout, so latitude, longitude and level are already in place for the view setup that
 * follows. initMap, reached through initView, configures the map and adds the marker. The resume,
 * pause and destroy callbacks pass the lifecycle on to the MapView, and onDestroy also recycles
 * the three icons.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Bundle;

import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.util.GeoUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

public class MCMapActivity extends BaseTitleActivity {

    private MapView mapView;
    private UiSettings uiSettings;
    private BaiduMap baiduMap;

    private double latitude;
    private double longitude;
    private String level;

    /**
     * Each instance creates all three icons up front, even though the map uses only one of them,
     * and onDestroy recycles them all.
     */
    private BitmapDescriptor flagLow = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_low);
    private BitmapDescriptor flagMedium = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_m);
    private BitmapDescriptor flagHigh = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_high);

    private void initMap() {
        mapView = (MapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();

        uiSettings = baiduMap.getUiSettings();
        // Gesture rotation is turned off, so the user cannot change the map's bearing.
        uiSettings.setRotateGesturesEnabled(false);
        // Zoom 14 is set first; the later newLatLng update only moves the center, so the zoom is
        // kept.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14);
        baiduMap.setMapStatus(mapStatusUpdate);
        //定义Maker坐标点
        BitmapDescriptor bitmapDescriptor = flagMedium;
        // Putting the constant on the left means a null or unmatched level falls through to the
        // medium flag without throwing.
        if("High".equals(level)){
            bitmapDescriptor = flagHigh;
        }else if("Low".equals(level)){
            bitmapDescriptor = flagLow;
        }
        // The marker is added and centered only when GeoUtils accepts the pair; otherwise the map
        // gets no marker and a toast is shown instead.
        if (GeoUtils.isValidLocation(latitude, longitude)) {
            LatLng point = new LatLng(latitude, longitude);
//构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmapDescriptor);
//在地图上添加Marker，并显示
            baiduMap.addOverlay(option);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        } else {
            showToast("暂时无法定此位违章地点");
        }
    }

    @Override
    protected void initView() {
        initMap();
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These defaults apply only when the Intent carries no such extra.
        longitude = getIntent().getDoubleExtra("longitude", 116.313468);
        latitude = getIntent().getDoubleExtra("latitude", 39.983578);
        // level stays null when the extra is absent, which selects the medium flag.
        level = getIntent().getStringExtra("fuck");
        setContentView(R.layout.activity_map);
        setTitleText("地图详情");
    }

    @Override
    protected void release() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        if (mapView != null) {
            // mapView is null if initMap never ran, so the guard skips the call.
            mapView.onDestroy();
        }
        flagLow.recycle();
        flagMedium.recycle();
        flagHigh.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onPause();
        }
    }


}
