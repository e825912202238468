/*
 * Collects the extra documents and photos a ticket order needs, then either hands them to the
 * payment page or submits them to supplement an existing order. The launch intent carries an
 * AddInfoFlag, the selected tickets and an order id. loadIntentData derives two flags from these
 * that decide which fragment is shown first and whether a photo step follows. Results come back
 * through setCarData and addCarFile, which fill carInfos and carFiles and then call submitOrNext.
 * An order id of zero or less means a new order and goes to TicketPayInfoActivity; otherwise the
 * data is sent through TicketApi.supplementOrder.
 */
package cn.callalin.calmetec.ticket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.model.AddCarFile;
import cn.callalin.calmetec.ticket.model.AddCarInfo;
import cn.callalin.calmetec.ticket.model.AddInfoFlag;
import cn.callalin.calmetec.ticket.model.FileInfo;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;
import cn.callalin.calmetec.ticket.util.FileType;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.LocalBroadcastUtil;
import cn.callalin.calmetec.utils.CalmetecToastUtils;
import cn.callalin.calmetec.utils.ToastUtils;
import ticket.api.TicketApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AddTicketInfoActivity extends CallalinActivity {
    private static final String TAG = AddTicketInfoActivity.class.getSimpleName();

    public static final String EXTRA_SELECTED_ROAD_CAMERA_SET = "key_extra_selected_road_camera_set";
    public static final String EXTRA_ADDED_TICKET_INFO = "key_extra_added_ticket_info";
    public static final String EXTRA_ORDER_ID = "key_extra_order_id";
    public static final String EXTRA_CAR_NO = "key_extra_car_no";

    @Nullable
    private TicketAddInfoFragment fileFragment;
    @Nullable
    private TakePhotoFragment infoFragment;

    private boolean hasCarLicenseFront = false; // 是否拥有行驶证正页
    private boolean needsInfoPage = false; // 是否需要打开资料填写页

    private ArrayList<AddCarFile> carFiles = new ArrayList<>();
    private ArrayList<AddCarInfo> carInfos = new ArrayList<>();
    private AddInfoFlag addInfoFlag;
    private HashSet<RoadCameraTicket> selectedRoadCameraSet;
    /**
     * Read from the intent with a default of 0. Any value of 0 or less counts as missing; see
     * isOrderIdMissing.
     */
    private int orderId;

    /**
     * 打开代办资料补充界面
     *
     * @param context       上下文
     * @param addInfoFlag   代办资料所需信息
     * @param roadCameraTicket 车牌号
     * @param orderId        当 orderId ＞ 0 时传递该id；否则不传入
     */
    public static void start(Context context, int orderId, AddInfoFlag addInfoFlag, String roadCameraTicket) {
        // Passes no selected ticket set, so the order id must be above zero; otherwise
        // loadIntentData finishes the screen with an error toast.
        start(context, orderId, addInfoFlag, null, roadCameraTicket);
    }

    /**
     * 打开代办资料补充界面
     *
     * @param context                  上下文
     * @param orderId                  订单id，可以为-1（如果大于0，则说明是在更新订单）
     * @param addInfoFlag              代办资料所需信息
     * @param selectedRoadCameraTickets 上个页面选择的roadCameraTickets
     * @param roadCameraTicket            车牌号
     */
    public static void start(@NonNull Context context, int orderId, @NonNull AddInfoFlag addInfoFlag,
                             @Nullable Set<RoadCameraTicket> selectedRoadCameraTickets, @NonNull String roadCameraTicket) {
        // A null flag is only logged, and nothing is started.
        if (addInfoFlag == null) {
            Logger.w(TAG, "addInfoFlag is null");
            return;
        }
        Intent intent = new Intent(context, AddTicketInfoActivity.class);
        // Starting an activity from a non-Activity context requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_ADDED_TICKET_INFO, addInfoFlag);
        // Cast to HashSet so the set travels as a Serializable extra; loadIntentData reads it back
        // with the same cast.
        intent.putExtra(EXTRA_SELECTED_ROAD_CAMERA_SET, (HashSet) selectedRoadCameraTickets);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_CAR_NO, roadCameraTicket);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView is skipped when loadIntentData has already called finish, so no layout is set
        // on a closing screen.
        if (loadIntentData()) {
            initView();
        }
    }

    private boolean loadIntentData() {
        addInfoFlag = (AddInfoFlag) getIntent().getSerializableExtra(EXTRA_ADDED_TICKET_INFO);
        selectedRoadCameraSet = (HashSet) getIntent().getSerializableExtra(EXTRA_SELECTED_ROAD_CAMERA_SET);
        orderId = getIntent().getIntExtra(EXTRA_ORDER_ID, 0); // 该参数大于0，说明是在补充订单信息
        carFiles = new ArrayList<>();
        carInfos = new ArrayList<>();

        if (addInfoFlag != null) {
            // Runs before the emptiness checks below, so those checks see the lists as this call
            // leaves them.
            addInfoFlag.filterUnsupportedFileds();
        }

        boolean result = true;
        // Both lists empty means there is nothing to collect, so the screen closes.
        if (addInfoFlag == null ||
                (CollectionUtils.isEmpty(addInfoFlag.getFileList()) && CollectionUtils.isEmpty(addInfoFlag.getInfoList()))) {
            ToastUtils.showToast("数据异常，请稍后重试");
            finish();
            result = false;
        } else {
            boolean hasTakePhotoInfo = CollectionUtils.isNotEmpty(addInfoFlag.getInfoList());
            needsInfoPage = hasTakePhotoInfo;
            // Example: files = [licence front] with no info gives needsInfoPage false and
            // hasCarLicenseFront true, so only the photo fragment shows. Files = [licence front,
            // another] sets both flags, so the file fragment comes first and the photo fragment
            // follows.
            for (FileInfo fileInfo : addInfoFlag.getFileList()) {
                if (FileType.CAR_LICENSE_FACE_FRONT.getKeyName().equals(fileInfo.getName())) {
                    hasCarLicenseFront = true;
                } else {
                    needsInfoPage = true;
                }
            }

            // A new order (id ≤ 0) goes on to the pay page with selectedRoadCameraSet, so that set
            // must not be empty. An existing order does not need it.
            if (isOrderIdMissing() && CollectionUtils.isEmpty(selectedRoadCameraSet)) {
                ToastUtils.showToast("数据异常，请稍后重试");
                finish();
                result = false;
            }
        }

        return result;
    }

    private boolean isOrderIdMissing() {
        return orderId <= 0;
    }

    private void initView() {
        setContentView(R.layout.calmetec__activity_ticket_add_info);
        findViewById(R.id.ticket_add_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                EventTracker.CompleteProfilePage.clickBack();
            }
        });

        // After loadIntentData succeeds, one branch always applies. A non-empty info list or any
        // non-licence file sets needsInfoPage, and a file list holding only licence-front entries
        // sets hasCarLicenseFront.
        if (needsInfoPage) {
            showFileFragment();
        } else if (hasCarLicenseFront) {
            showInfoFragment();
        }
    }

    private void showFileFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Copies the intent extras so adding the button text leaves the intent itself unchanged.
        Bundle args = new Bundle(getIntent().getExtras());
        // The button shows the next-step label when another step follows (the photo page or the
        // pay page), and the confirm label when this page submits directly. For example, orderId
        // 12 with no licence front gives the confirm label.
        args.putString("key_extra_button_text", (hasCarLicenseFront || isOrderIdMissing()) ? "下一步" : "确定");
        fileFragment = (TicketAddInfoFragment) Fragment.instantiate(this, TicketAddInfoFragment.class.getName(), args);
        ft.replace(R.id.ticket_add_info_fragment_container, fileFragment);
        // commitAllowingStateLoss lets the swap go through even if it is called after state was
        // saved, for example from setCarData.
        ft.commitAllowingStateLoss();
    }

    private void showInfoFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Receives the original extras unchanged, without the button text.
        infoFragment = (TakePhotoFragment) Fragment.instantiate(this, TakePhotoFragment.class.getName(), getIntent().getExtras());
        ft.replace(R.id.ticket_add_info_fragment_container, infoFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.CompleteProfilePage.clickBack();
    }

    @Override
    public void finish() {
        // Dismisses the soft keyboard on every path that closes this screen, including the delayed
        // close after a successful submit.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    /**
     * Replaces any earlier data rather than merging with it. While a licence front is still
     * required, the next step is the photo fragment instead of submitting.
     */
    public void setCarData(ArrayList<AddCarInfo> carInfos, ArrayList<AddCarFile> carFiles) {
        this.carInfos.clear();
        this.carInfos.addAll(carInfos);
        this.carFiles.clear();
        this.carFiles.addAll(carFiles);
        if (hasCarLicenseFront) {
            showInfoFragment();
        } else {
            submitOrNext();
        }
    }

    public void addCarFile(AddCarFile addCarFile) {
        // 避免重复添加相同的File
        for (int i = carFiles.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(addCarFile.getName(), carFiles.get(i).getName())) {
                carFiles.remove(i);
            }
        }
        carFiles.add(addCarFile);
        submitOrNext();
    }

    private void submitOrNext() {
        // An orderId of -1, as passed from the ticket list, lands here: the data goes to the pay
        // page and this screen closes.
        if (isOrderIdMissing()) {
            goToPayInfo();
            finish();
        } else {
            submitInfo();
        }
    }

    private void goToPayInfo() {
        TicketPayInfoActivity.startWithRoadCameraTickets(this, selectedRoadCameraSet, carFiles, carInfos);
    }

    private void submitInfo() {
        ApiExecutor.execute(new ApiCallback<Void>() {
            @Override
            public Void request() throws Exception {
                // Sends both collected lists for the existing order id, reading carFiles and
                // carInfos as they are when the request runs.
                new TicketApi().supplementOrder(orderId, carFiles, carInfos);
                return null;
            }

            @Override
            public void onApiSuccess(Void buffer) {
                CalmetecToastUtils.showSuccess("代办资料已更新，请耐心等待");
                LocalBroadcastUtil.sendBroadcast3(AddTicketInfoActivity.this, "cn.callalin.calmetec.order.info.complete");
                // The screen closes 1000 ms after the toast and broadcast, not immediately.
                ThreadUtils.postOnUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onApiFailure(Exception ex) {
                CalmetecToastUtils.showError("完善资料出错，请重试");
                stopLoading();
            }

            private void stopLoading() {
                // Mirrors onApiStarted, so the fragment that showed loading is the one that gets
                // reset.
                if (hasCarLicenseFront || fileFragment == null) {
                    if (infoFragment != null) {
                        infoFragment.reset();
                    }
                } else {
                    fileFragment.stopLoading();
                }
            }

            @Override
            public void onApiStarted() {
                // The photo fragment owns the loading state when a licence front is involved or no
                // file fragment exists; otherwise the file fragment does. fileFragment needs no
                // null check here because the condition already rules out null.
                if (hasCarLicenseFront || fileFragment == null) {
                    if (infoFragment != null) {
                        infoFragment.startLoading();
                    }
                } else {
                    fileFragment.startLoading();
                }
            }

            @Override
            public void onApiFinished() {

            }
        });
    }

    @Override
    public String getStatName() {
        return "完善资料";
    }

}
