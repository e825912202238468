/*
 * Loads and lists competing cars' values for one parameter of a car, and opens a car's model page
 * when a row is tapped. The arguments from the activity supply the car id, two category ids, the
 * parameter name and the unit. afterViews reads them, builds the adapter, shows the loading panel
 * and calls loadData. loadData sends the request through ApiExecutor and routes success to
 * loadDataUi and failures to netErrorUi. The retry click in netErrorUi shows loading again and
 * reloads. The adapter is set on the list only once data arrives.
 */
package com.solvino.qichebaojia.lib.serials;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.PropertyGetCompeteCarPropertiesApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.CanPeiCompeteEntity;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.serials.adapter.CanPeiCompeteListAdapter;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.ListViewSimple2;

import java.util.List;

public class CanPeiCompeteFragment extends TabFragment {
    /**
     * These are filled from the arguments in afterViews. They stay 0 when the arguments are null
     * or a key is absent.
     */
    int carId;
    int firstCategoryId;
    int secondCategoryId;

    private View contentView;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    private View pdLoading;
    private TextView titleView;

    CanPeiCompeteListAdapter canPeiCompeteListAdapter;
    private ListViewSimple2 lvCanPeiCompete;

    /**
     * The parameter name. When it is empty, the title view keeps its layout text.
     */
    private String rowCategory;

    private int serialId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The TabFragment base may supply a view. This fragment's own layout is inflated only when
        // the base returns null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);

        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__cxk_cx_can_pei_compete, container, false);
        }

        // initViews must run here because afterViews, called from onViewCreated, uses these
        // references.
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        afterViews();

    }

    private void initViews() {
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        pdLoading = contentView.findViewById(R.id.pbLoading);
        titleView = (TextView) contentView.findViewById(R.id.title);
        lvCanPeiCompete = (ListViewSimple2) contentView.findViewById(R.id.lvCanPeiCompete);
    }

    void afterViews() {

        // setPadding takes pixels, so the 48 is not scaled by screen density.
        llMsgLoading.setPadding(0,48,0,0);

        Bundle b = getArguments();
        if (b != null) {
            carId = b.getInt("carId");
            firstCategoryId = b.getInt("firstCategoryId");
            secondCategoryId = b.getInt("secondCategoryId");
            rowCategory = b.getString("paramName");
            serialId = b.getInt("serialId");
        }

        if (!StringUtils.isEmpty(rowCategory)) {
            titleView.setText("竞争车" + rowCategory + "对比");
        }

        lvCanPeiCompete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Taps can only arrive after loadDataUi has set this adapter, so
                // canPeiCompeteListAdapter is already built when this runs.
                CanPeiCompeteEntity entity = canPeiCompeteListAdapter.getItem(position);

                Intent intent = new Intent(getActivity(), ModelMainActivity.class);
                intent.putExtra("serialId",entity.getSerialId());
                intent.putExtra("cartypeId", entity.getCarId());
                intent.putExtra("title", entity.getCarName());

                ModelMainActivity.launch(getActivity(), intent);
            }
        });
        // This call reads getArguments() without the null check used above, so the fragment needs
        // arguments here. The unit and the current carId go to the adapter.
        canPeiCompeteListAdapter = new CanPeiCompeteListAdapter(getActivity().getApplicationContext(),getArguments().getString("unit"),carId);


        // The loading panel shows until loadDataUi or netErrorUi replaces it.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadData();
    }



    void loadData() {
        ApiExecutor.execute(new McbdBaseApiContext<CanPeiCompeteFragment, PageModel<CanPeiCompeteEntity>>(this){
            @Override
            public PageModel<CanPeiCompeteEntity> request() throws Exception {
                // The API is built from the current ids on every call, so a retry sends the same
                // request.
                PropertyGetCompeteCarPropertiesApi api =new PropertyGetCompeteCarPropertiesApi();
                api.setCarId(carId);
                api.setFirstCategoryId(firstCategoryId);
                api.setSecondCategoryId(secondCategoryId);

                return api.request();
            }

            @Override
            public void onApiSuccess(PageModel<CanPeiCompeteEntity> result) {
                loadDataUi(result.getPaging(), result.getData());
            }

            @Override
            public void onNetError(String message) {
                // Both failure paths call the base handler first and then show the same retry
                // panel.
                super.onNetError(message);
                netErrorUi(message);
            }

            @Override
            public void onFailLoaded(int code, String message) {
                super.onFailLoaded(code, message);
                netErrorUi(message);
            }
        });

    }

    void loadDataUi(Paging paging, Object data) {
        // The response can arrive after the activity is gone or finishing. In that case the views
        // are left untouched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        lvCanPeiCompete.setVisibility(View.VISIBLE);
        // This is an unchecked cast, so data must be the entity list taken from the PageModel.
        List<CanPeiCompeteEntity> list = (List<CanPeiCompeteEntity>) data;
        canPeiCompeteListAdapter.setData(list);
        lvCanPeiCompete.setAdapter(canPeiCompeteListAdapter);
        // Marks the list as having nothing more to load, since this fragment requests no further
        // pages.
        lvCanPeiCompete.noMore();
    }


    void netErrorUi(String errorMessage){
        lvCanPeiCompete.setVisibility(View.GONE);
        // Hides the list and shows the error panel. Clicking it starts over from the loading state
        // and calls loadData again.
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
        return "竞争参配";
    }
}
