/*
 * Shows one brand's car series grouped by factory in a pinned-header list. afterViews reads the
 * "type" and "brand" arguments, removes this brand from the stored recommended-brand IDs
 * (broadcasting that change), and loads the grouped series from the server. While the view exists,
 * a registered receiver refreshes the adapter's recommended-serial marks when price or
 * recommendation broadcasts arrive. The receiver is unregistered in onDestroyView. Network
 * failures show a retry layout that reruns the same load.
 */
package cn.callalin.bitauto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.bitauto.utils.StringUtil;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.adapter.RightBrandAdapter;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.SerialFactoryGroupResultParser;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RightBrandContentFragment extends TabFragment {

    LinearLayout llMsgNetError;
    PinnedHeaderListView lvHotCar;
    LinearLayout llMsgNoData;
    LinearLayout llMsgLoading;
    RightBrandAdapter adapter;
    private View contentView;

    private BrandEntity brandEntity = null;
    /**
     * Read from the "type" argument; the adapter receives only whether it equals 1.
     */
    private int type = 0;
    private RightBrandFragment masterFragment;

    @Override
    public String getStatName() {
        return "侧边品牌";
    }

    void initViews() {
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        lvHotCar = (PinnedHeaderListView) contentView.findViewById(R.id.lvHotCar);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
    }

    /**
     * Created both in onCreateView and in afterViews, so it is set before either path reads it.
     */
    UserInfoPrefs userInfoPrefs;

    /**
     * Requires arguments holding an int "type" and a Serializable "brand"; without a brand, the
     * getBsID calls below would throw.
     */
    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(getActivity());
        type = getArguments().getInt("type");
        lvHotCar.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // Section and position index straight into the grouped adapter. Only the display
                // name and ID are passed as extras, not the entity.
                SerialEntity serialEntity = adapter.getItem(section, position);
                final Intent intent = new Intent(getActivity(), CarSerialActivity.class);
                intent.putExtra("CsName", serialEntity.getCsShowName());
                intent.putExtra("CsID", serialEntity.getCsID());
                startActivity(intent);
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

            }
        });
        // Pauses image loading in the image loader both while scrolling and while flinging.
        lvHotCar.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        brandEntity = (BrandEntity) getArguments().getSerializable("brand");
        String brandStr = userInfoPrefs.bitAutoRecommendBrands().get();
        if (!TextUtils.isEmpty(brandStr)) {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
            // remove would throw. Example: a stored value of "12,34,56" with bsID 34 leaves 12 and
            // 56 to be joined back and saved.
            List<String> vList = new ArrayList<>(Arrays.asList(brandStr.split(",")));
            if (vList.contains("" + brandEntity.getBsID())) {
                vList.remove("" + brandEntity.getBsID());
                userInfoPrefs.edit().bitAutoRecommendBrands().put(StringUtil.arrayListJoin(vList)).apply();
                // Sent only when this brand's ID was actually present and removed.
                Intent intent = new Intent("cn.callalin.bitauto.ACTION_REMOVE_RECOMMEND_BRAND");
                getActivity().sendOrderedBroadcast(intent, null);
            }
        }
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadData();

        // Ignores broadcasts until the first successful load has created the adapter.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("cn.callalin.bitauto.ACTION_USER_INFO_PRICE_CHANGED".equals(intent.getAction())
                        || "cn.callalin.bitauto.ACTION_REMOVE_RECOMMEND_SERIAL".equals(intent.getAction())) {
                    if (adapter != null) {
                        adapter.setRecommendSerials(userInfoPrefs.bitAutoRecommendSerials().get());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.bitauto.ACTION_USER_INFO_PRICE_CHANGED");
        intentFilter.addAction("cn.callalin.bitauto.ACTION_REMOVE_RECOMMEND_SERIAL");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private boolean first = true;
    void loadData() {
        ApiClient request = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        // The brand ID is appended directly to the path as the bsID query parameter; the parsed
        // result is a list of factories.
        ApiRequest apiCar = new ApiRequest("api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm?bsID=" + brandEntity.getBsID());
        apiCar.setParserClass(SerialFactoryGroupResultParser.class);
        request.setRequest(apiCar);
        request.setCacheEnabled(true);
        request.execute(new ApiCallback<List<FactoryEntity>>() {

            @Override
            public void onSuccessLoaded(ApiResponse result, List<FactoryEntity> data) {
                loadDataUi(data);
            }

            @Override
            public void onFailLoaded(int code, String errorMessage) {
                super.onFailLoaded(code, errorMessage);
                netErrorUi();
            }

            @Override
            public void onNetError(String errorMessage) {
                super.onNetError(errorMessage);
                netErrorUi();
            }
        });
    }

    void loadDataUi(List<FactoryEntity> factoryEntitys) {
        // The response can arrive after the activity is gone or finishing, so no views are touched
        // in that case.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        if (factoryEntitys != null) {
            if (factoryEntitys.size() > 0) {
                // Each successful load replaces the adapter; type 1 switches the adapter's mode.
                adapter = new RightBrandAdapter(getActivity(), factoryEntitys, type == 1);
                adapter.setRecommendSerials(userInfoPrefs.bitAutoRecommendSerials().get());
                lvHotCar.setAdapter(adapter);
                first = false;
            } else {
                Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
                if (first) {
                    if (type == 0) {
                    }
                }
            }
        } else {
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
            if (first) {
                if (type == 0) {
                }
            }
        }
        first = false;
    }

    /**
     * The retry click shows the loading state again and repeats loadData.
     */
    void netErrorUi() {
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses a view supplied by TabFragment if there is one, before falling back to inflating
        // this fragment's layout.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bitauto_cxk_right_brand_fragment_layout, container, false);
        }
        userInfoPrefs = new UserInfoPrefs(getActivity());
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    public void setMasterFragment(RightBrandFragment masterFragment) {
        this.masterFragment = masterFragment;
    }

    /**
     * Set in afterViews and cleared after unregistering, so onDestroyView unregisters it at most
     * once.
     */
    private BroadcastReceiver receiver = null;

    /**
     * Registration happens in onViewCreated and is undone here, so recreating the view registers
     * a fresh receiver.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
