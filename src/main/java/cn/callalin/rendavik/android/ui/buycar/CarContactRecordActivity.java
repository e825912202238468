/*
 * Shows the locally stored car contact history as an editable list, newest first, and lets the
 * user open a car's details or call its seller again. Each time the screen resumes, loadData reads
 * every record from ContactHistoryManager, wraps each one in a CarContactHistoryEntityStatistic
 * that carries the record's time as lastPhoneTime, sorts them and hands them to the adapter, which
 * it creates on first use. Buttons inside each row report clicks through contactRecordListener.
 * Deletes remove records by car id from the manager, and then the list is rebuilt from the
 * manager.
 */
package cn.callalin.rendavik.android.ui.buycar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.android.optimus.lib.fragment.ConfirmDialogFragment;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.rendavik.android.adapter.CarContactRecordAdapter;
import cn.callalin.rendavik.android.adapter.CarContactRecordAdapter.CarContactHistoryEntityStatistic;
import cn.callalin.rendavik.android.model.CarContactHistoryEntity;
import cn.callalin.rendavik.android.ui.ContactHistoryManager;
import cn.callalin.rendavik.android.ui.details.CarDetailsActivity;
import cn.callalin.rendavik.android.ui.sellcar.BaseEditActivity;
import cn.callalin.rendavik.android.utils.OnItemViewClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarContactRecordActivity extends BaseEditActivity<CarContactHistoryEntityStatistic> implements AdapterView.OnItemClickListener {

    /**
     * Handles clicks on the two buttons inside a row. The position indexes the adapter's current
     * data, so it must match the list that loadData last set.
     */
    private OnItemViewClickListener contactRecordListener = new OnItemViewClickListener() {
        @Override
        public void onViewClick(int position, View view) {
            final CarContactHistoryEntity carEntity =
                    adapter.getData().get(position);
            // The two id checks are independent ifs, but a view has only one id, so at most one
            // branch runs per click.
            if (view.getId() == R.id.car_details) {
                StatisticsUtils.onEvent(CarContactRecordActivity.this, "optimus", "我的-联系记录-点击车源");
                Intent intent = new Intent(CarContactRecordActivity.this, CarDetailsActivity.class);
                intent.putExtra("EXTRA_PARCELABLE_CAR_INFO", carEntity.toCarInfo());
                startActivity(intent);
            }

            if (view.getId() == R.id.contact_vendor) {

                final String phone;
                // An empty or null phone falls back to a fixed number, so a call can still be
                // offered for every record.
                if (TextUtils.isEmpty(carEntity.phone)) {
                    phone = "4000000000";
                } else {
                    phone = carEntity.phone;
                }
                final String title = "确认拨打" + phone + "？";

                // The dialog title shows the number as stored, while the dialed string replaces
                // each 转 with a comma. For example, "010123转88" becomes "010123,88", and a dialer
                // treats the comma as a pause before the extension.
                final String phoneNumber = phone.replace("转", ",");
                // The request is queued with confirmation required. The same replaced phoneNumber
                // is later passed to confirm or cancel, so all three calls must use this one
                // string.
                PhoneCallRequest request = new PhoneCallRequest(phoneNumber, "YOUR_CALL_PHONE_ID","联系记录", carEntity.carid);
                request.setTryCallFirst(true);
                request.setNeedConfirm(true	);
                CallPhoneManager.getInstance().callPhone(request);

                // Button 0 cancels and button 1 confirms the pending call, matching the switch in
                // the listener below.
                final ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(title, "取消", "确定");
                dialog.show(getSupportFragmentManager(), "consultVendor");

                ConfirmDialogFragment.OnButtonClickListener onActionSheetSelected = new ConfirmDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                CallPhoneManager.getInstance().cancel(phoneNumber);
                                break;
                            case 1:
                                StatisticsUtils.onEvent(CarContactRecordActivity.this, "optimus", "我的-联系记录-点击联系卖家-确定");

                                CallPhoneManager.getInstance().confirm(phoneNumber);
                                // Confirming also passes the car to
                                // ContactHistoryManager.addRecord, which is the same store that
                                // loadData reads its list from.
                                ContactHistoryManager.getInstance().addRecord(carEntity.toCarInfo(), 1, null);
                                break;
                            default:
                                break;
                        }
                    }
                };
                dialog.setOnButtonClickListener(onActionSheetSelected);
            }
        }

        @Override
        public void onViewLongClick(View view) {
            // A long press on a child view inside a row is forwarded as a long click on the whole
            // list view.
            mListView.performLongClick();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setTitle("我的联系记录");

        TextView footerTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.optimus__my_footer_more_info, mListView, false);

        footerTextView.setText("没有更多联系记录了");

        // The footer is added as not selectable, so it sits after the last record and never counts
        // as an item click.
        mListView.addFooterView(footerTextView, null, false);

        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the list match the manager's current records each time
        // the screen returns to the foreground.
        loadData();
    }

    @Override
    public void loadData() {


        // The empty-state image and text are set before any showEmpty call below can display them.
        loadingView.setEmptyImage(R.drawable.optimuslib__loadingview_contact_empty_icon);

        loadingView.setEmptyInfo("亲，你还没有添加联系记录哦");

        List<CarContactHistoryEntity> carContactHistoryEntities = ContactHistoryManager.getInstance().getRecordList();
        List<CarContactHistoryEntityStatistic> carContactHistoryEntityStatisticList = new ArrayList<CarContactHistoryEntityStatistic>();

        for (CarContactHistoryEntity carContactHistoryEntity : carContactHistoryEntities) {
            CarContactHistoryEntityStatistic carContactHistoryEntityStatistic =
                    new CarContactHistoryEntityStatistic(carContactHistoryEntity);
            // Only lastPhoneTime is filled from the record's time; lastSmsTime keeps whatever
            // value the wrapper's constructor gives it.
            carContactHistoryEntityStatistic.lastPhoneTime = carContactHistoryEntity.time;
            carContactHistoryEntityStatisticList.add(carContactHistoryEntityStatistic);
        }

        // newest contact first
        Collections.sort(carContactHistoryEntityStatisticList,
                new Comparator<CarContactHistoryEntityStatistic>() {
                    @Override
                    public int compare(CarContactHistoryEntityStatistic lhs,
                                       CarContactHistoryEntityStatistic rhs) {
                        // Each entry's sort key is the later of its phone and SMS times. Comparing
                        // rt against lt orders descending: keys 100 and 300 put the 300 entry
                        // first. Equal keys return 0, and since Collections.sort is stable, those
                        // entries keep their original order.
                        long lt = Math.max(lhs.lastPhoneTime, lhs.lastSmsTime);
                        long rt = Math.max(rhs.lastPhoneTime, rhs.lastSmsTime);
                        return rt > lt ? 1 : (rt < lt ? -1 : 0);
                    }
                });


        // The loading view switches to the empty or content state only while the base reports
        // loading.
        if (loading) {

            if (CollectionUtils.isEmpty(carContactHistoryEntityStatisticList)) {
                loadingView.showEmpty();
            } else {
                loadingView.showContent();
            }
        }

        if (loading) {
            if (CollectionUtils.isEmpty(carContactHistoryEntityStatisticList)) {
                loadingView.showEmpty();
            } else {
                loadingView.showContent();
            }
        }

        // The adapter is created once, wired to the row listener. Later loads swap in the new list
        // and notify, so mListView keeps the same adapter.
        if (adapter == null) {
            adapter = new CarContactRecordAdapter(this, carContactHistoryEntityStatisticList, contactRecordListener);
            mListView.setAdapter(adapter);
        } else {
            adapter.setData(carContactHistoryEntityStatisticList);
            adapter.notifyDataSetChanged();
        }
        refreshState();
    }

    /**
     * Row clicks do nothing; every action comes from the row buttons through
     * contactRecordListener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void deleteItem(int position) {
        // The record is removed from the manager first, and the list is then rebuilt, because the
        // adapter data changes only in loadData.
        deleteRecord(position);
        loadData();
    }

    @Override
    public void clearData() {
        // Positions stay valid through the loop because deleteRecord removes only from the
        // manager. The adapter's list is untouched until loadData runs once at the end. With zero
        // items, nothing is reloaded.
        int count = adapter.getData().size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                deleteRecord(i);
            }
            loadData();
        }
    }

    /**
     * Looks up the row's carid and asks the manager to remove that record; the adapter is not
     * changed here.
     */
    private void deleteRecord(int position) {
        CarContactHistoryEntityStatistic carInfo = adapter.getData().get(position);
        String carId = carInfo.carid;
        ContactHistoryManager.getInstance().removeRecord(carId);
    }

    @Override
    public String getStatName() {
        return "页面：我的－联系记录";
    }
}
