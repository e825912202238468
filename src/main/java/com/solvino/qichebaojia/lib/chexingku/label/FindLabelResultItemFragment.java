/*
 * Shows the car series that belong to one label, under a banner image. The banner drawable id and
 * the label arrive as fragment arguments through newInstance and are read back in onCreate.
 * onCreateView builds a ListView whose position 0 is the banner header. onViewCreated then calls
 * loadData, which requests the label's series through ApiExecutor and switches the loading, error
 * and no-data panels through Utils. Results go into the list shared by the adapter and the click
 * handler. A tap opens SerialMainActivity for that series, and an error panel click runs loadData
 * again.
 */
package com.solvino.qichebaojia.lib.chexingku.label;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarLabelSerialByLabelApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.LabelEntity;
import com.solvino.qichebaojia.lib.api.data.LabelSerialEntity;
import com.solvino.qichebaojia.lib.chexingku.data.SerialListTabType;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class FindLabelResultItemFragment extends Fragment {
    /**
     * Loading, network-error and no-data panels; each Utils state call receives all three.
     */
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    /**
     * Label whose id is sent to CarLabelSerialByLabelApi.
     */
    LabelEntity entity;
    private int bannerId;
    /**
     * Backs the adapter; row positions map to index position - 1 because of the header.
     */
    List<LabelSerialEntity> list;
    XuanchelLabelAdapter adapter;
    /**
     * Stores both values as arguments under the keys "banner" and "label", which onCreate reads
     * back; fragment arguments are kept when the system recreates the fragment.
     */
    public static FindLabelResultItemFragment newInstance(int bannerId,LabelEntity entity){
        FindLabelResultItemFragment fragment = new FindLabelResultItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("banner", bannerId);
        bundle.putParcelable("label", entity);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is only non-null when the fragment was built through newInstance.
        entity = bundle.getParcelable("label");
        bannerId = bundle.getInt("banner");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.bj__xuanche_label_detail_fragment,container,false);
        // Inflated without a parent because addHeaderView attaches it, not a ViewGroup.
        View headerView = inflater.inflate(R.layout.bj__find_label_detail_header,null);
        ImageView ivBanner = (ImageView) headerView.findViewById(R.id.ivBanner);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        ViewGroup.LayoutParams layoutParams = ivBanner.getLayoutParams();
        // The banner spans the full screen width and its height wraps, capped at 0.34 of the
        // width; for example, 1080 px wide gives a cap of (int) 367.2 = 367 px.
        layoutParams.width=width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivBanner.setLayoutParams(layoutParams);
        ivBanner.setMaxWidth(width);
        ivBanner.setMaxHeight((int) (0.34f * width));
        ImageUtils.getImageLoader().displayImage("drawable://"+bannerId,ivBanner,
                PublicConstant.displayImageOptions);

        ListView listView = (ListView)rootView.findViewById(R.id.listView);
        llMsgLoading = (LinearLayout) rootView.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) rootView.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) rootView.findViewById(R.id.llMsgNoData);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // Image loading pauses while the list is scrolled or flung (both flags true).
        listView.setOnScrollListener(new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true));
        // A fresh list is created on each view creation, so the loadData that follows starts from
        // empty.
        list = new ArrayList<>();
        adapter = new XuanchelLabelAdapter(list, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第 0 项是头部 banner
                if (position != 0) {
                    StatisticsUtil.onEvent(getActivity(),"热门类别进入车系");
                    // The header takes position 0, so tapping position 3 reads list index 2.
                    LabelSerialEntity e = list.get(position-1);
                    Intent intent = new Intent(getActivity(), SerialMainActivity.class);
                    intent.putExtra("serialId", e.getSerialId());
                    intent.putExtra("serialName", e.getSerialName());
                    intent.putExtra("serialListTabType", SerialListTabType.ZS);
                    SerialMainActivity.launch(getActivity(),e.getSerialId());
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only here, after onCreateView has assigned the panels that its callbacks
        // touch.
        loadData();
    }
    final void loadData(){

        // Shows the loading panel before the asynchronous request starts.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        // The context wraps this fragment, and request() runs the API call while the on… callbacks
        // report its outcome.
        ApiExecutor.execute(new McbdBaseApiContext<FindLabelResultItemFragment, PageModel<LabelSerialEntity>>(this) {
            @Override
            public PageModel<LabelSerialEntity> request() throws Exception {
                CarLabelSerialByLabelApi carLabelSerialByLabelApi = new CarLabelSerialByLabelApi();
                carLabelSerialByLabelApi.setLabelId(entity.getId());
                return carLabelSerialByLabelApi.request();
            }

            @Override
            public void onApiSuccess(PageModel<LabelSerialEntity> result) {
                // Clears all panels first; a null or empty result leaves the list unchanged.
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                if (result != null && !CollectionUtils.isEmpty(result.getData())) {
                    // Appends rather than replaces, then tells the adapter so the rows redraw.
                    list.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                // The error panel's click handler re-enters loadData, which shows the loading
                // panel again.
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                // A server-reported failure gets the same retry panel as a network error.
                super.onFailLoaded(errorCode, message);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }
}
