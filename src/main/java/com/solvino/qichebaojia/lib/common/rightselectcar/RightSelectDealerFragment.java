/*
 * Shows a right-aligned dialog that lists dealers for one car and reports the tapped dealer to an
 * OnDealerSelectedListener. The dealers are fetched through PriceGetDealerPriceByCarApi. onCreate
 * configures the API object from the arguments. onCreateView wires the views and starts the fetch,
 * and the success callback builds the adapter that the item-click handler later reads. onResume
 * sizes and anchors the window, and a fixed "Other" entry is appended after the fetched dealers.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.PriceGetDealerPriceByCarApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.data.DealerEntity;
import com.solvino.qichebaojia.lib.common.rightselectcar.adapter.DealerAdapter;
import com.solvino.qichebaojia.lib.widget.RightSelectView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 侧边经销商选择
 */
public class RightSelectDealerFragment extends DialogFragment {

    /**
     * Built in onCreate and called only from the request() of the async context, so car id and
     * location are already set when onCreateView starts the fetch.
     */
    PriceGetDealerPriceByCarApi priceGetDealerPriceByCarApi;
    /**
     * Stays null until the fetch succeeds, so the item-click handler checks it before use.
     */
    DealerAdapter dealerAdapter;
    private TextView tvTitle;
    private TextView tvClose;
    ListView lvDealer;


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvClose){
                getDialog().dismiss();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.rightDialogWindowAnim);
        // Height is the screen height minus the status bar, and also minus the action bar when
        // PublicConstant.hasFlymeSmartBar is set; width is three quarters of the screen, e.g. 1080
        // px wide gives (int) 810.0 = 810 px.
        int heightPixels = DisplayUtils.getDisplayMetrics().heightPixels - PublicConstant.statusBarHeight;
        int height = PublicConstant.hasFlymeSmartBar ? (heightPixels - PublicConstant.actionBarHeight) : heightPixels;
        window.setLayout((int) (DisplayUtils.getDisplayMetrics().widthPixels * 0.75), height);
        // Top-right gravity with the reduced height keeps the panel below the status bar and flush
        // with the right edge.
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the no-title style and the theme
        // to take effect.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RrightSelectDialog);
        priceGetDealerPriceByCarApi = new PriceGetDealerPriceByCarApi();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the API object keeps its own defaults for car id and location.
            priceGetDealerPriceByCarApi.setCarId(bundle.getString("carId"));
            priceGetDealerPriceByCarApi.setLocation(bundle.getString("location"));
        }
    }

    /**
     * 经销商选择接口
     */
    public interface OnDealerSelectedListener {
        void onDealerSelected(DealerEntity dealerEntity);
    }


    public OnDealerSelectedListener getOnDealerSelectedListener() {
        return onDealerSelectedListener;
    }

    public void setOnDealerSelectedListener(OnDealerSelectedListener onDealerSelectedListener) {
        this.onDealerSelectedListener = onDealerSelectedListener;
    }

    /**
     * Optional; when it is null a tap still dismisses the dialog but reports nothing.
     */
    OnDealerSelectedListener onDealerSelectedListener;

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RightSelectView contentView = (RightSelectView) inflater.inflate(R.layout.bj__comm_right_select_dealer_layout, null);
        // A weak reference lets the view reach this fragment without keeping it alive after it is
        // gone.
        contentView.setDialog(new WeakReference<DialogFragment>(this));

        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvTitle.setText("选择经销商");

        tvClose = (TextView) contentView.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(onClickListener);


        lvDealer = (ListView) contentView.findViewById(R.id.lvDealers);
        lvDealer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on a negative position, or before any data has arrived, are ignored.
                if (position < 0 || dealerAdapter == null) {
                    return;
                }
                if (position < dealerAdapter.getCount()) {
                    DealerEntity dealerEntity = dealerAdapter.getItem(position);

                    if (onDealerSelectedListener != null){
                        // The appended "Other" entry is reported like any dealer, so listeners
                        // receive dealerId -1 for it.
                        onDealerSelectedListener.onDealerSelected(dealerEntity);
                    }

                    // Dismisses after every accepted tap, whether or not a listener is set.
                    RightSelectDealerFragment.this.dismiss();
                }
            }
        });


        ApiExecutor.execute(new McbdBaseApiContext<RightSelectDealerFragment, List<DealerEntity>>(this) {
            @Override
            public List<DealerEntity> request() throws Exception {
                return priceGetDealerPriceByCarApi.request();
            }

            @Override
            public void onApiSuccess(List<DealerEntity> result) {
                if (result == null){
                    // A null result still becomes a list, so "Other" is offered even when the API
                    // returns nothing.
                    result = new ArrayList<>();
                }
                // 末尾追加“其他”选项
                DealerEntity other = new DealerEntity();
                other.setShortName("其他");
                other.setDealerId(-1);
                result.add(other);

                // Each successful fetch installs a new adapter whose positions follow the list
                // order, with "Other" last.
                dealerAdapter = new DealerAdapter(result, RightSelectDealerFragment.this.getContext());
                lvDealer.setAdapter(dealerAdapter);
            }
        });
        return contentView;
    }
}
