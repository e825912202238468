/*
 * Screen listing the car series of one brand. launch passes the brand as a serializable extra,
 * parseExtras reads it back, and canStart closes the screen when it is missing. initViews builds
 * the list and attaches a SerialListPresenter, and initData asks it for the series of the brand
 * id. The presenter answers through onSerialsLoaded, onLoadError or onLoadNoNetwork, which set the
 * LoadView status, and tapping a series logs an event and opens SerialActivity.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import adapter.SerialListAdapter;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import util.EventStatistics;
import contract.SerialListView;
import presenter.SerialListPresenter;

import java.util.List;

/**
 * 品牌下的车系列表页
 */
public class BrandActivity extends BaseActivity implements SerialListView {

    private static final String EXTRA_BRAND = "brand";

    /**
     * Does nothing for a null brand; from a non-activity context the intent needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void launch(Context context, BrandEntity brand) {
        if (brand != null) {
            Intent intent = new Intent(context, BrandActivity.class);
            intent.putExtra(EXTRA_BRAND, brand);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private ListView mListView;
    private SerialListAdapter serialAdapter;
    private SerialListPresenter presenter;
    private BrandEntity brand;

    @Override
    protected int getLayoutId() {
        return R.layout.piv__single_list;
    }

    @Override
    protected void parseExtras(Bundle savedInstanceState) {
        // Receives the intent's extras bundle, which BaseActivity passes only when it is
        // non-empty.
        Bundle bundle = savedInstanceState;
        brand = (BrandEntity) bundle.getSerializable(EXTRA_BRAND);
    }

    @Override
    protected boolean canStart() {
        // Checked in BaseActivity.onCreate after parseExtras; a missing brand makes the screen
        // finish before initViews, which relies on brand.
        return brand != null;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        setTitle(brand.getName());
        mListView = (ListView) findViewById(R.id.list_single_list);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        serialAdapter = new SerialListAdapter(this, null);
        mListView.setAdapter(serialAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the adapter and a null item is ignored; the series id is logged
                // before the series screen opens.
                SerialEntity serial = (SerialEntity) parent.getItemAtPosition(position);
                if (serial != null) {
                    EventStatistics.onEventWithProperties("车系列表-点击-车系", new Pair<Object, Object>("double2", serial.getId()));
                    SerialActivity.launch(parent.getContext(), serial);
                }
            }
        });

        // The presenter is attached here so that initData, which runs right after, can use it.
        presenter = new SerialListPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        presenter.loadSerials(brand.getId());
    }

    @Override
    protected void onRefresh2() {
        // Called from the load view's refresh action: it shows the loading state again and repeats
        // the request.
        showLoadingState();
        initData();
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return true;
    }

    @Override
    public String getStatName() {
        return "平行进口车车系列表页";
    }

    @Override
    public boolean isStatEnabled() {
        return true;
    }

    @Override
    public void onLoadNoNetwork(String info) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadError(int errorCode, String info) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onSerialsLoaded(List<SerialEntity> serialEntities) {
        serialAdapter.setData(serialEntities);
        // An empty list shows NO_DATA, and any other list shows HAS_DATA.
        getLoadView().setStatus(CollectionUtils.isEmpty(serialEntities) ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
    }
}
