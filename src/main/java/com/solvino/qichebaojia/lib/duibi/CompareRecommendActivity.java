/*
 * Shows a list of cars recommended for comparison against the car ids passed in "carIds", and
 * sends the tapped car's id back to the caller as the activity result. Setup runs in order: the
 * views are bound first, then the id check, the click handler, the loading state and the request.
 * The request's outcome goes either to loadDataUi, which fills the list or shows the empty state,
 * or to netErrorUi, whose retry button runs the same load again. The adapter field is set only
 * once data has arrived, and the click handler reads it.
 */
package com.solvino.qichebaojia.lib.duibi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.PropertyGetCompareCarsApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.CompeteTypeEntity;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.chexingku.chexing.adapter.CompeteTypeListAdapter;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

/**
 * 对比大推荐页面
 */
public class CompareRecommendActivity extends BaseCustomActionBarFragmentActivity {

    /**
     * Hidden whenever the no-data or network-error panel is shown, and visible again only after a
     * non-empty result.
     */
    private ListView lvRecommentCars;
    /**
     * These three panels are switched together by the Utils state helpers, so exactly which one
     * shows depends on the helper called.
     */
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;

    CompeteTypeListAdapter competeTypeListAdapter;

    /**
     * Raw id string from the launching intent, forwarded unchanged to the compare-cars API on
     * every load and retry.
     */
    String carIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__compare_recommend_activity);

        initView();
        afterView();
    }

    private void initView() {
        lvRecommentCars = (ListView) findViewById(R.id.lvRecommentCars);

        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
    }


    /**
     * Runs after initView because it uses the bound list and panels.
     */
    private void afterView() {
        carIds = getIntent().getStringExtra("carIds");
        // Without ids there is nothing to query, so the screen closes before any listener or
        // request is set up.
        if (TextUtils.isEmpty(carIds)) {
            finish();
            return;
        }

        lvRecommentCars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    CompeteTypeEntity competeTypeEntity = competeTypeListAdapter.getItem(position);
                    // The result reuses the launching intent, so the caller gets back the original
                    // "carIds" extra plus the chosen "carId".
                    Intent intent = CompareRecommendActivity.this.getIntent();
                    if (null != intent) {
                        intent.putExtra("carId", competeTypeEntity.getCarId());
                    }
                    CompareRecommendActivity.this.setResult(RESULT_OK, intent);
                    CompareRecommendActivity.this.finish();
                } catch (Exception e) {
                    Logger.i("CompareRecommendActivity", e.getMessage());
                }
            }
        });

        // The loading panel is shown before the request starts, so the list area is never blank
        // while waiting.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);

        loadData();

    }


    final void loadData() {
        // request() builds and sends the API call; each callback then updates the screen. The
        // three failure paths all end in netErrorUi after the base class handling runs.
        ApiExecutor.execute(new McbdBaseApiContext<CompareRecommendActivity, PageModel<CompeteTypeEntity>>(this) {
            @Override
            public PageModel<CompeteTypeEntity> request() throws Exception {
                PropertyGetCompareCarsApi api = new PropertyGetCompareCarsApi();
                api.setCarIds(carIds);
                return api.request();
            }

            @Override
            public void onApiSuccess(PageModel<CompeteTypeEntity> result) {
                loadDataUi(result.getPaging(), result.getData());
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                netErrorUi(exception.getMessage());
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                super.onFailLoaded(errorCode, errorMsg);
                netErrorUi(errorMsg);
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                netErrorUi(message);
            }
        });
    }

    final void loadDataUi(Paging paging, List<CompeteTypeEntity> competeTypeEntityList) {
        // A response can arrive after the user has already left; touching the views of a finishing
        // activity is skipped.
        if (isFinishing() == true) {
            return;
        }

        // Both a null list and an empty list count as "no data". Either one hides the list and
        // shows the empty panel instead of an empty ListView.
        if (null == competeTypeEntityList || competeTypeEntityList.isEmpty()) {
            lvRecommentCars.setVisibility(View.GONE);
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
            return;
        }

        lvRecommentCars.setVisibility(View.VISIBLE);
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);

        // A fresh adapter is made on each successful load, including after a retry, which replaces
        // any earlier one.
        competeTypeListAdapter = new CompeteTypeListAdapter(this);
        competeTypeListAdapter.setData(competeTypeEntityList);
        lvRecommentCars.setAdapter(competeTypeListAdapter);


    }


    void netErrorUi(String msg) {
        lvRecommentCars.setVisibility(View.GONE);
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry first switches back to the loading panel, then repeats the same request
                // with the same carIds.
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }
        });
    }

    @Override
    public String getStatName() {
        return "对比推荐页";
    }

    /**
     * The request code 900 goes through the fragment, so the fragment's onActivityResult receives
     * the chosen "carId".
     */
    public static void startMeForResult(Context context, String carIds, Fragment fragment) {
        Intent intent = new Intent(context, CompareRecommendActivity.class);
        intent.putExtra("carIds", carIds);

        fragment.startActivityForResult(intent, 900);
    }
}
