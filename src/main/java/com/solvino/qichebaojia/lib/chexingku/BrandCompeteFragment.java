/*
 * Shows the brands that compete with one brand: the brand comes from the fragment arguments under
 * "brand", one request fetches its competitors, and the list is filled in a single pass. The
 * loading, network-error and no-data panels are switched through Utils, and the error panel offers
 * a retry that runs the request again. Tapping a row opens BrandSerialListActivity for the tapped
 * brand and passes the "from" value on. Views must be bound in onCreateView before onViewCreated
 * starts the load, because the request callbacks use the list and the panels.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarBasicGetCompeteBrandApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.BrandCompeteEntity;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.chexingku.adapter.BrandCompeteAdapter;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewSimple;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

public class BrandCompeteFragment extends TabFragment {

    ListViewSimple listView;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    private View contentView;
    BrandCompeteAdapter adapter;
    BrandEntity brandEntity = null;
    String from = "maichebaodian";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The TabFragment base may already supply a view; the layout is inflated only when it
        // returns null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView == null) {
            contentView = inflater.inflate(R.layout.bj__cxk_brand_compete_fragment, container, false);
        }

        // If arguments exist but hold no "from", the "maichebaodian" default is kept.
        if(getArguments() != null) {
            from = getArguments().getString("from", from);
        }

        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading panel is shown before the request, so the user sees progress until a
        // callback switches to data, no-data or error.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);

        loadData();
    }

    void initViews() {
        llMsgLoading = (LinearLayout)contentView.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout)contentView.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout)contentView.findViewById(R.id.llMsgNoData);

        listView = (ListViewSimple)contentView.findViewById(R.id.listView);

        // The brand read here supplies the id that loadData sends; the arguments are expected to
        // be set, as BrandSerialListActivity does by copying its intent extras into them.
        brandEntity = (BrandEntity)getArguments().getSerializable("brand");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The image-pausing scroll listener is removed before leaving; onResume installs a
                // fresh one when the fragment comes back.
                listView.setOnScrollListener(null);

                BrandCompeteEntity entity0 = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), BrandSerialListActivity.class);

                // A BrandEntity is built from the row's id, name, country and logo, so the next
                // screen gets the same "brand" extra that its other callers pass.
                BrandEntity entity = new BrandEntity();
                entity.setId(entity0.getBrandId());
                entity.setName(entity0.getBrandName());
                entity.setCountry(entity0.getCountry());
                entity.setImgUrl(entity0.getBrandLogo());

                intent.putExtra("brand", entity);
                intent.putExtra("from", from);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Image loading pauses both while the list scrolls and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true));
    }

    void loadData() {
        // All three failure paths (exception, failed status, network error) call their base
        // handler first and then show the error panel; a success with null data changes nothing on
        // screen.
        ApiExecutor.execute(new McbdBaseApiContext<BrandCompeteFragment, PageModel<BrandCompeteEntity>>(this) {
            @Override
            public PageModel<BrandCompeteEntity> request() throws Exception {
                CarBasicGetCompeteBrandApi api = new CarBasicGetCompeteBrandApi();
                api.setBrandId(brandEntity.getId());
                return api.request();
            }

            @Override
            public void onApiSuccess(PageModel<BrandCompeteEntity> data) {
                if(data != null) {
                    loadDataUi(data.getData());
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                netErrorUi();
            }

            @Override
            public void onFailLoaded(int statusCode, String message) {
                super.onFailLoaded(statusCode, message);
                netErrorUi();
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                netErrorUi();
            }
        });
    }

    /**
     * Results that arrive after the activity is gone or finishing are dropped, so no views of a
     * closed screen are touched.
     */
    void loadDataUi(List<BrandCompeteEntity> data) {
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // A null or empty list shows the no-data panel and leaves the list untouched.
        if(data == null || data.size() <= 0) {
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
            return;
        }

        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);

        listView.setVisibility(View.VISIBLE);

        // Every successful load, including one after a retry, replaces any earlier adapter with a
        // new one.
        adapter = new BrandCompeteAdapter(getActivity());
        adapter.setData(data);

        listView.setAdapter(adapter);

        // The whole result arrives in one page, so the list is told there is nothing more to load.
        listView.noMore();
    }

    void netErrorUi() {
        // The list is hidden, and a click on the error panel returns to the loading state and
        // repeats loadData.
        listView.setVisibility(View.GONE);

        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }
        });
    }

    @Override
    public String getStatName() {
        return "竞争品牌";
    }
}
