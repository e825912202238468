/*
 * Loads and lists the reputation ranking of the car series competing with one series, whose id and
 * name arrive as intent extras. onCreate binds the views and calls afterViews, which shows the
 * loading state and starts loadData. loadData runs the ranking API through ApiExecutor. A result
 * goes to searchPariseDataUi, which shows either the no-data state or the list. Network and server
 * failures both go to netErrorUi, whose retry button returns to the loading state and calls
 * loadData again. Tapping a row opens that series' main page.
 */
package com.solvino.qichebaojia.lib.serials;

import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarSerialReputationCompeteCarSerialReputationRankingApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.PariseCompeteRankEntity;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.serials.adapter.PariseCompeteRankAdapter;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewSimple;

import java.util.List;

/**
 * 竞争车系口碑排行Activity
 */
public class PariseCompeteSeriseActivity extends BaseCustomActionBarFragmentActivity{


	/**
	 * Starts as an empty entity and is replaced by the ranking entry whose series id equals
	 * serialId.
	 */
	private PariseCompeteRankEntity headCarPariseInfo = new PariseCompeteRankEntity(); //头部车系 的详细信息

    private ListViewSimple lvPariseCompete;

	/**
	 * Container of the list; it stays hidden during the loading, error and no-data states and is
	 * shown only when data arrives.
	 */
	LinearLayout llWholeView;
	
	LinearLayout llMsgLoading;
	LinearLayout llMsgNetError;
	LinearLayout llMsgNoData;
	
	PariseCompeteRankAdapter pariseCompeteRankAdapter;
	
	int serialId;

    private String serialName;
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__cxk_praise_compete_serise_list_activity);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        lvPariseCompete = (ListViewSimple) findViewById(R.id.lvPariseCompete);
        llWholeView = (LinearLayout) findViewById(R.id.llWholeView);
        afterViews();
    }

	void afterViews() {
        setTitle(R.string.jing_zheng_che_xi_kou_bei_pai_hang);
        // serialId is both sent to the API and passed to the adapter with the data.
        serialId = getIntent().getExtras().getInt("serialId");
        serialName = getIntent().getExtras().getString("serialName");
		lvPariseCompete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long arg3) {
				// The tap position is passed straight to the adapter, and the entry's own series
				// id, not serialId, decides which page opens.
				PariseCompeteRankEntity info = pariseCompeteRankAdapter.getItem(pos);
                SerialMainActivity.launch(PariseCompeteSeriseActivity.this, info.getSerialId());
			}
		});
		// Loading state is set and the list hidden before the first request.
		Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
		llWholeView.setVisibility(View.GONE);
		loadData();
	}

	void loadData() {
		// Success and both kinds of failure each reach exactly one UI method; the failure
		// overrides call super first and then switch to the error state.
		ApiExecutor.execute(new McbdBaseApiContext<PariseCompeteSeriseActivity, PageModel<PariseCompeteRankEntity>>(PariseCompeteSeriseActivity.this) {

			@Override
			public PageModel<PariseCompeteRankEntity> request() throws Exception {
				CarSerialReputationCompeteCarSerialReputationRankingApi api = new CarSerialReputationCompeteCarSerialReputationRankingApi();
                api.setSerialId(serialId);
				return api.request();
			}

			@Override
			public void onApiSuccess(PageModel<PariseCompeteRankEntity> result) {
				searchPariseDataUi(result.getPaging(), result.getData());
			}
			
			@Override
			public void onNetError(String message) {
				super.onNetError(message);
				netErrorUi(message);
			}
			
			@Override
			public void onFailLoaded(int errorCode, String errorMsg) {
				super.onFailLoaded(errorCode, errorMsg);
				netErrorUi(errorMsg);
			}
		});
	}

	void searchPariseDataUi(Paging paging,List<PariseCompeteRankEntity> pariseCompeteRankItems) {
		// The response can arrive after the activity has started finishing, so no views are
		// touched in that case.
		if(!isFinishing()){
			// A null list and an empty list are both treated as no data.
			if(pariseCompeteRankItems == null || pariseCompeteRankItems.size() == 0) {
				llWholeView.setVisibility(View.GONE);
				Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
				return;
			} else {
				Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
				llWholeView.setVisibility(View.VISIBLE);
			}
			
			// A linear scan where the first entry with the same series id wins; if none matches,
			// headCarPariseInfo keeps its previous value.
			for(PariseCompeteRankEntity item : pariseCompeteRankItems){
				if(item.getSerialId()==serialId){
					headCarPariseInfo =item;
					break;
				}
			}
			// The first successful load creates and attaches the adapter; later loads reuse it,
			// replace its data and refresh the list.
			if(pariseCompeteRankAdapter == null){
				//列表
				pariseCompeteRankAdapter = new PariseCompeteRankAdapter(this, serialId);
				pariseCompeteRankAdapter.setData(pariseCompeteRankItems);
				lvPariseCompete.setAdapter(pariseCompeteRankAdapter);
				// The whole ranking is set at once, and noMore is called only here, when the
				// adapter is first attached.
				lvPariseCompete.noMore();

			} else {
				pariseCompeteRankAdapter.setData(pariseCompeteRankItems);
				pariseCompeteRankAdapter.notifyDataSetChanged();
			}

		}
	}
	
	void netErrorUi(String errMsg) {
		llWholeView.setVisibility(View.GONE);
		// Clicking the error view puts the screen back into the loading state and sends the
		// request again.
		Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
				llWholeView.setVisibility(View.GONE);
				loadData();
			}
		});
	}

    @Override
    public String getStatName() {
        return "竞争车系口碑排行";
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.e("qinqun+memory", " onTrimMemory ... ");

        // Only TRIM_MEMORY_RUNNING_CRITICAL closes the screen; any other level is just logged
        // after the super call.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            this.finish();
        }
    }
}
