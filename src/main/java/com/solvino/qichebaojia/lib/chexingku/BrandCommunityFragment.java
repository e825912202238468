/*
 * Shows the car-owner communities for one brand inside a tab. The brand comes from the "brand"
 * argument, and its id is sent in a block-id request. The parsed response supplies the community
 * id and the recommended ids, which configure the Saturn view before update starts that view's own
 * loading. The view reports back through the DataListener callbacks, which switch the shared
 * loading, error and no-data views on the UI thread. Every error state offers a retry that reruns
 * the whole chain from the block-id request.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.saturn.solvino.view.SaturnSolvinoView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.PlatformRelationGetBlockIdApi;
import com.solvino.qichebaojia.lib.api.PlatformRelationGetBlockIdEntity;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.chexingku.saturn.PlatformRelationGetBlockIdHelper;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

/**
 * 车系列表-车友圈
 */
public class BrandCommunityFragment extends TabFragment implements SaturnSolvinoView.DataListener {

    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    private View contentView;
    private BrandEntity brandEntity;
    private SaturnSolvinoView saturnView;
    /**
     * Created once with the brand id and reused by every retry.
     */
    PlatformRelationGetBlockIdApi clubidsApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView call returns it as it is and
        // neither rereads the arguments nor reloads.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__brandlist_community, null);
            saturnView = (SaturnSolvinoView) contentView.findViewById(R.id.saturnView);
            saturnView.setDataListener(this);
            llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
            llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
            llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);

            clubidsApi = new PlatformRelationGetBlockIdApi();
            Bundle bundle = getArguments();
            if (bundle != null) {
                brandEntity = ((BrandEntity) bundle.getSerializable("brand"));
            }
            // Stays null when no brand argument or brand entity is present; the request is still
            // set up and sent with it.
            String brandId = null;
            if (brandEntity != null) {
                brandId = String.valueOf(brandEntity.getId());
            }
            clubidsApi.setBrandId(brandId);
            loadClubIdData();
        }


        return contentView;
    }

    @Override
    public String getStatName() {
        return "车系列表-车友圈";
    }

    /**
     * Network errors and failed responses both show the error view, whose retry calls this method
     * again with the same clubidsApi.
     */
    final void loadClubIdData() {
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        ApiExecutor.execute(new McbdBaseApiContext<BrandCommunityFragment, JSONObject>(BrandCommunityFragment.this) {
            @Override
            public JSONObject request() throws Exception {
                return clubidsApi.request();
            }

            @Override
            public void onApiSuccess(JSONObject object) {
                clubIdsSuccessLoaded(object);
            }

            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadClubIdData();
                    }
                });
            }

            @Override
            public void onFailLoaded(int msgCore, String msg) {
                super.onFailLoaded(msgCore, msg);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadClubIdData();
                    }
                });
            }
        });

    }

    /**
     * A null parse result changes nothing, so the loading view stays shown. A brand id of zero or
     * below is treated as having no community and shows the no-data view.
     */
    final void clubIdsSuccessLoaded(JSONObject object) {
        PlatformRelationGetBlockIdEntity entity = PlatformRelationGetBlockIdHelper.parseJson(object);
        if (entity != null) {
            if (entity.getBrand() <= 0) {
                Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
                return;
            }

            if (entity.getClubIds() != null && entity.getClubIds().length > 0) {
                saturnView.setRecommendClubIdArray(entity.getClubIds());
            } else {
                // 没有推荐车友圈时传入占位 id
                saturnView.setRecommendClubIdArray(new long[]{-1});
            }

            // The view must be configured before update, which starts its loading; that loading
            // ends in onLoaded or onLoadFail.
            saturnView.setClubId(entity.getBrand());
            saturnView.update();
        }
    }

    @Override
    public void onLoaded(List<ClubListJsonData> clubs) {
        // State changes are posted to the UI thread so they run there whichever thread calls back.
        // A null or empty list shows the no-data view. Any other result clears all three state
        // views and leaves the Saturn view's content visible.
        if (clubs == null || clubs.size() == 0) {
            cn.callalin.android.core.config.CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
                }
            });
            return;
        }
        cn.callalin.android.core.config.CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            }
        });
    }

    @Override
    public void onLoadFail(Exception e) {
        // The retry restarts from the block-id request, not just from the view's own load.
        cn.callalin.android.core.config.CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadClubIdData();
                    }
                });
            }
        });
    }
}
