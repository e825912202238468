/*
 * Lists the competing serials of one serial id. The id arrives in the fragment arguments, and
 * onStartLoading asks SerialDataService for the list. The static callback passes a successful
 * result to bindData, which fills the adapter created in initData. Tapping a row opens the serial
 * page, or a web view for ad rows. The adapter's buttons start a free inquiry or open an ad page.
 */
package cn.callalin.bitauto;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.bitauto.adapter.CompeteSerialListAdapter;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.carserial.dataservice.SerialDataService;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.ListViewSimple;

import java.util.List;

public class CompeteSerialListFragment extends BitautoBaseFragment {
    private ListViewSimple listView;
    /**
     * Created in initData. The row click listener and bindData both use it.
     */
    CompeteSerialListAdapter adapter;

    private int serialId;

    public static CompeteSerialListFragment newInstance(int serialId) {
        CompeteSerialListFragment fragment = new CompeteSerialListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("serial_id", serialId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onStartLoading() {
        // The fragment is passed twice: as the target the callback delivers data to, and as its
        // LoadViewSource.
        new SerialDataService().loadCompeteSerial(serialId, new LoadDataCallback(this, this));
    }

    @Override
    public void initViews() {
        listView = findCastedViewById(R.id.list_view);
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SerialEntity item = adapter.getItem(position);
                StatisticsUtil.onEvent(getActivity(), "竞争车列表-点击车系");
                // A row counts as an ad only when both its ad type and its ad URL are non-empty.
                // Any other row opens SerialActivity for its csID.
                if (TextUtils.isEmpty(item.getAdvertType()) || TextUtils.isEmpty(item.getAdvertUrl())) {
                    // 非广告车系点击,统计车系行为事件
                    StatisticsUserBehaviorUtils.onEventClickSeries(CompeteSerialListFragment.this, item.getCsID());
                    Intent intent = SerialActivity.newIntent(getActivity(), item.getCsID(), false);
                    startActivity(intent);
                } else {
                    // Unlike the adapter's ad button, this path also sets useHashConnectParams to
                    // false and uses the item's CBName as the page title.
                    Intent intent = new Intent(getActivity(), HTML5WebView2.class);
                    intent.putExtra("baseURL", item.getAdvertUrl());
                    intent.putExtra("useHashConnectParams", false);
                    intent.putExtra("defaultTitle", item.getCBName());
                    intent.putExtra("showProgress", true);
                    intent.putExtra("hideRightButton", false);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        adapter = new CompeteSerialListAdapter(getActivity());
        adapter.setOnButtonClickListener(new CompeteSerialListAdapter.OnButtonClickListener() {
            @Override
            public void onClickInquiry(SerialEntity serialEntity) {
                // 点击免费询价
                StatisticsUserBehaviorUtils.onEventClickInquiry(CompeteSerialListFragment.this, "点击免费询价", OrderType.GET_PRICE_SERIAL, serialEntity.getCsID(), 0);
                // The inquiry carries the serial's csID with 0 as the second id and
                // OrderEntrance.CarSerial_Bottom as its entrance; the stat event above records the
                // same values.
                Intent intent = InquiryActivity.newIntent(getContext(), OrderType.GET_PRICE_SERIAL, serialEntity.getCsID(), 0, false, OrderEntrance.CarSerial_Bottom);
                getContext().startActivity(intent);
            }

            @Override
            public void onClickAd(String advertUrl, String advertTitle) {
                Intent intent = new Intent(getContext(), HTML5WebView2.class);
                intent.putExtra("baseURL", advertUrl);
                intent.putExtra("defaultTitle", advertTitle);
                intent.putExtra("showProgress", true);
                intent.putExtra("hideRightButton", false);
                getContext().startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
        // The list is not paged: the footer is hidden and the list is marked as having no more
        // items.
        listView.setShowFooter(false);
        listView.noMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__compete_serial_list_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
        serialId = extras.getInt("serial_id");
    }

    /**
     * Being static, it holds no implicit reference to the fragment; it reaches the fragment
     * through get() from its base class.
     */
    private static class LoadDataCallback extends LoadViewDataServiceContextCallback<CompeteSerialListFragment, List<SerialEntity>> {

        public LoadDataCallback(CompeteSerialListFragment competeSerialListFragment, LoadViewSource viewSource) {
            super(competeSerialListFragment, viewSource);
        }

        @Override
        public void onSuccessHasData(List<SerialEntity> data) {
            get().bindData(data);
        }
    }

    private void bindData(List<SerialEntity> data) {
        // Replaces the adapter's data and refreshes the list.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getStatName() {
        return "感兴趣的车列表页";
    }
}
