/*
 * Shows a list of cut-price dealers in a dialog anchored to the bottom of the screen at 80% of its
 * height, with a title passed in arguments. Tapping a row opens that dealer's detail screen. A
 * row's inquiry button opens an inquiry form for a result, and its dial button starts a call.
 * initData needs the views from initViews and the title and list from initExtras to be set
 * already. initData registers an outgoing-call receiver that onDestroyView unregisters. When a
 * call ends and the user has no saved name or phone, it shows a follow-up dialog.
 */
package cn.callalin.bitauto.cutprice;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseDialogFragment;
import cn.callalin.bitauto.clue.InquirySingleDealerActivity;
import cn.callalin.bitauto.cutprice.adapter.BottomDealerAdapter;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.phonereceiver.PhoneReceiver;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.view.DialAfterDialog;

import java.util.ArrayList;

public class BottomDealerDialogFragment extends BitautoBaseDialogFragment implements View.OnClickListener, PhoneReceiver.OnAction {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DEALERS = "dealers";

    private View closeView;
    private TextView titleTextView;
    private ListView listView;

    private PhoneReceiver phoneReceiver;

    private String title;
    private ArrayList<CutPriceDealersResultEntity> data;

    BottomDealerAdapter adapter;

    /**
     * Title and dealer list travel in the arguments Bundle, so they are read back in initExtras
     * rather than held by the constructor.
     */
    public static BottomDealerDialogFragment newInstance(String title, ArrayList<CutPriceDealersResultEntity> data) {
        BottomDealerDialogFragment fragment = new BottomDealerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putParcelableArrayList(EXTRA_DEALERS, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void initViews() {
        titleTextView = findCastedViewById(R.id.title_text_view);
        listView = findCastedViewById(R.id.listView);
        closeView = findCastedViewById(R.id.close_view);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        closeView.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored until the adapter exists and holds data; position then
                // indexes directly into the adapter's items.
                if (adapter != null && CollectionUtils.isNotEmpty(adapter.getData())) {
                    StatisticsUserBehaviorUtils.onEvent(BottomDealerDialogFragment.this, "点击推荐经销商");
                    startActivity(CutPriceDetailActivity.newIntent(getActivity(), adapter.getItem(position)));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering a receiver that was never registered throws, for example if initData did
        // not run, so the error is caught and logged instead of crashing teardown.
        try {
            getActivity().unregisterReceiver(phoneReceiver);
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
    }

    @Override
    public void initData() {
        titleTextView.setText(title);
        // The receiver calls back into onActionEnd, since this fragment is set as its action
        // listener.
        phoneReceiver = new PhoneReceiver();
        phoneReceiver.setOnAction(this);
        IntentFilter filter = new IntentFilter();
        // Only outgoing-call broadcasts reach the receiver.
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        getActivity().registerReceiver(phoneReceiver, filter);
        adapter = new BottomDealerAdapter(getActivity());
        adapter.setOnButtonClickListener(new BottomDealerAdapter.OnButtonClickListener() {
            @Override
            public void onInquiryClick(CutPriceDealersResultEntity data) {
                StatisticsUserBehaviorUtils.onEventClickInquiry(BottomDealerDialogFragment.this, "点击我要优惠", OrderType.PREFERENTIAL, data.getSerialId(), data.getCarId());
                // The list entity is copied into a new Dealer because the inquiry screen takes a
                // Dealer.
                Dealer dealer = new Dealer();
                OrderSubmitManager.dealerToDealer2(dealer, data);
                BottomDealerDialogFragment.this.startActivityForResult(
                        InquirySingleDealerActivity.newIntent(getContext(), OrderType.PREFERENTIAL, data.getSerialId(), data.getCarId(), dealer, false, OrderEntrance.CutPriceList_DealerList),
                        1984);
            }

            @Override
            public void onDialClick(CutPriceDealersResultEntity data) {
                StatisticsUserBehaviorUtils.onEvent(BottomDealerDialogFragment.this, "点击电话");
                // Dialing is handled by the adapter's static helper, which is given this fragment.
                BottomDealerAdapter.commit(data, BottomDealerDialogFragment.this);
            }
        });
        // The list comes straight from the arguments and may be whatever initExtras read,
        // including null.
        adapter.setData(data);
        listView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__bottom_dealer_dialog_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        title = bundle.getString(EXTRA_TITLE);
        data = bundle.getParcelableArrayList(EXTRA_DEALERS);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the close view is wired to this listener; other ids fall through and do nothing.
        if (i == R.id.close_view) {
            StatisticsUserBehaviorUtils.onEvent(this, "点击关闭");
            dismiss();

        }
    }

    @Override
    public int getHeight(int screenHeight) {
        // For example, a 2000-pixel screen gives 2000 × 0.80 = 1600 pixels.
        return (int) (screenHeight * 0.80f);
    }

    @Override
    protected DisplayPosition getDisplayPosition() {
        return DisplayPosition.BOTTOM;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the inquiry started above closes the dialog; other codes and
        // results are passed on unchanged.
        if (requestCode == 1984 && resultCode == Activity.RESULT_OK) {
            dismiss();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActionEnd() {
        // The follow-up dialog appears only when the user has no saved name or phone.
        if (UserDnaInfoPrefs.from().noneUserNamOrPhone()) {
            DialAfterDialog dialAfterDialog = new DialAfterDialog(getActivity());
            try {
                // A failure to show the dialog is logged rather than thrown.
                dialAfterDialog.show();
            } catch (Exception e) {
                Logger.logException("Exception", e);
            }
        }
    }

    @Override
    public String getStatName() {
        return "查看更多经销商页";
    }
}
