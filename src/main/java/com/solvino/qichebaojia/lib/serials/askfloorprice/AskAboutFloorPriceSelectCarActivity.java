/*
 * Shows the car types of one series for a location as a sectioned list, lets the user pick one,
 * and hands the picked id back to the caller as an OK result. Callers start it through launch or
 * launchForResult, which pack the series id, a default car type id and a location code that
 * initExtras reads back. afterViews builds the controller and adapter, seeds the adapter with the
 * default id and requests the list with the shared callback. The callback fills the adapter or
 * shows the no-data or error state, and the error state's retry click repeats the same request.
 * Tapping a row, the close menu item and the back key all set the result from the adapter's
 * current id before the page closes.
 */
package com.solvino.qichebaojia.lib.serials.askfloorprice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.CarCategoryPriceResultEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.base.McbdBaseActivity;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;

/**
 * 车型选择页
 */
public class AskAboutFloorPriceSelectCarActivity extends McbdBaseActivity{
    /**
     * Used both as the extra that carries the incoming default id and as the extra that returns
     * the selected id.
     */
    public final static String SELECT_CAR_TYPE_ID = "defCarTypeId";

    PinnedHeaderListView listView;
    LinearLayout netErrorView;
    LinearLayout loadingView;
    LinearLayout noDataView;

    AskAboutFloorPriceController controller;
    AskAboutFloorPriceSelectCarAdapter adapter;

    /**
     * Stays -1 only when initExtras gets a null bundle; if a bundle lacks the key, getInt returns
     * 0.
     */
    int serialId = -1;
    private int defCarTypeId = -1;
    String locationCode = "";

    public static void launch(Context context, int serialId, int defCarTypeId, String locationCode){
        Intent intent = new Intent(context, AskAboutFloorPriceSelectCarActivity.class);
        intent.putExtra("serialId", serialId);
        intent.putExtra(SELECT_CAR_TYPE_ID, defCarTypeId);
        intent.putExtra("locationCode", locationCode);

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * The caller receives the selected car type id under SELECT_CAR_TYPE_ID in onActivityResult
     * for this requestCode.
     */
    public static void launchForResult(Activity activity, int serialId
            , int defCarTypeId, String locationCode, int requestCode){

        Intent intent = new Intent(activity, AskAboutFloorPriceSelectCarActivity.class);
        intent.putExtra("serialId", serialId);
        intent.putExtra(SELECT_CAR_TYPE_ID, defCarTypeId);
        intent.putExtra("locationCode", locationCode);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initExtras(Bundle b) {
        if(b != null){
            serialId = b.getInt("serialId");
            defCarTypeId = b.getInt(SELECT_CAR_TYPE_ID);
            locationCode = b.getString("locationCode");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mcbd__ask_about_floor_price_select_car_layout;
    }

    @Override
    public void initViews() {
        listView = (PinnedHeaderListView) findViewById(R.id.ask_about_floor_price_select_car_listview);
        netErrorView = (LinearLayout)this.findViewById(R.id.llMsgNetError);
        loadingView = (LinearLayout)this.findViewById(R.id.llMsgLoading);
        noDataView = (LinearLayout)this.findViewById(R.id.llMsgNoData);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // The section and position from the pinned-header list index straight into the
                // adapter's groups and their car types.
                CarEntity car = (CarEntity)adapter.getItem(section, position);
                // The chosen id is stored in the adapter so that setOkResult, which reads it from
                // there, returns this row's id.
                adapter.setCarTypeId(car.getCartypeId());
                setOkResult();
                finish();
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
            }
        });
        // The close menu item also sets an OK result, so closing without a tap returns the current
        // id.
        getTopBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                StatisticsUtil.onEvent(AskAboutFloorPriceSelectCarActivity.this, "询底价-车型-切换车型-点击关闭");
                setOkResult();
                finish();
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, because super finishes the activity.
        setOkResult();
        super.onBackPressed();
    }

    /**
     * This needs afterViews to have run, since it reads the adapter. With no tap, it returns the
     * default id: launched with defCarTypeId 5 and then closed, the result carries 5.
     */
    final void setOkResult() {
        Intent data = new Intent();
        data.putExtra(SELECT_CAR_TYPE_ID, adapter.getCarTypeId());
        setResult(RESULT_OK, data);
    }

    @Override
    public void afterViews() {
        controller = new AskAboutFloorPriceController(this);
        // The adapter must exist before initData, which seeds it with the default id.
        adapter = new AskAboutFloorPriceSelectCarAdapter();
        listView.setAdapter(adapter);
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mcbd__menu_close, menu);
        return true;
    }

    private void initData() {
        getTopBar().setTitle("选择车型");
        adapter.setCarTypeId(defCarTypeId);
        // With the navigation icon and its listener removed, the page can only be left by a row
        // tap, the close item or the back key, and each of these sets the result.
        getTopBar().setNavigationIcon(null);
        getTopBar().setNavigationOnClickListener(null);
        controller.loadSameSerialList(serialId, locationCode, callback);
    }

    @Override
    public String getStatName() {
        return "询底价-选择车型";
    }

    /**
     * This single callback instance is passed again by the retry listeners, so a retry goes
     * through the same success and error handling.
     */
    AskAboutFloorPriceController.Callback callback = new AskAboutFloorPriceController.Callback<CarCategoryPriceResultEntity>() {
        @Override
        public void onLoadSuccess(Paging paging, CarCategoryPriceResultEntity data) {
            // An empty sale-category list hides the list and shows the no-data view instead of an
            // empty list.
            if(CollectionUtils.isEmpty(data.getSaleCategory())){
                listView.setVisibility(View.GONE);
                Utils.noDataState(loadingView, netErrorView, noDataView);
            }else{
                listView.setVisibility(View.VISIBLE);
                Utils.clearState(loadingView, netErrorView, noDataView);
                // The adapter is cleared first so that a reload replaces the groups instead of
                // appending to them.
                adapter.clear();
                adapter.addAll(data.getSaleCategory());
                // addAll does not notify the list itself, so this refresh call is needed.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNetError() {
            listView.setVisibility(View.GONE);
            Utils.netErrrorState(loadingView, netErrorView, noDataView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.loadSameSerialList(serialId, locationCode, callback);
                }
            });
        }

        @Override
        public void onFailLoaded(int errCode, String msg) {
            // A server failure is shown like a network error, with the same retry action, and the
            // error code and message are not shown.
            listView.setVisibility(View.GONE);
            Utils.netErrrorState(loadingView, netErrorView, noDataView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.loadSameSerialList(serialId, locationCode, callback);
                }
            });
        }
    };
}
