/*
 * Picks one of the user's vehicles, queries its violations without the cache, and shows the result
 * in a sliding banner on the home fragment. queryAllCars runs the choice on a background executor.
 * selectVehicleToQuery takes the vehicle whose later of last-query time and data-update time is
 * oldest. queryVehicle sends the request and handles the reply. showResult updates the per-plate
 * carStates map, the fragment's list item and the banner views. A local broadcast receiver,
 * registered in the constructor and removed by unregister, updates the showFlag of plates that
 * already have an entry.
 */
package app.calmetec.count;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.activities.WeiZhangListActivity;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;
import cn.callalin.calmetec.weizhang.request.RequestCallback;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.home.WeiZhangFragment;
import cn.callalin.xiaomi.android.wz.utils.QueryTimeHelper;
import app.heartbeat.HeartBeat;
import vehicle.VehicleManager;
import dataservice.WeiZhangDataService;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CalmetecCountQueryManager {
    private static final String TAG = "CalmetecCountQueryManager";

    public static final String ACTION_CLICK_CAR = "action_click_car";
    public static final String EXTRA_CAR_NO = "key_extra_car_no";
    public static final String EXTRA_SHOW_FLAG = "key_extra_show_flag";

    /**
     * Guards updateCarState so that its lookup and insert act as one step when several threads
     * call it; the broadcast receiver writes showFlag without taking it.
     */
    private Object lock = new Object();

    /**
     * Keyed by plate number and filled through updateCarState; getCarStates hands out this same
     * live map, so callers see later writes.
     */
    private ConcurrentHashMap<String, CarStatus> carStates = new ConcurrentHashMap<>();

    /**
     * Is true from the moment a request is sent until its callback runs or 15 seconds pass,
     * whichever comes first; queryAllCars skips querying while it is set.
     */
    private volatile boolean querying; // 请求是否进行中

    /**
     * Incremented each time a request is sent, so a timer only resets the flag of its own request.
     */
    private volatile int queryGeneration;

    /**
     * Holds the mutable count and showFlag of one plate; instances are changed in place, never
     * replaced.
     */
    public static class CarStatus {
        public int count;
        public boolean showFlag;

        public CarStatus(int count, boolean showFlag) {
            this.count = count;
            this.showFlag = showFlag;
        }
    }

    private WeiZhangFragment fragment;
    /**
     * Handles ACTION_CLICK_CAR by copying the boolean extra, which defaults to false, into the
     * existing status for the plate in EXTRA_CAR_NO.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ACTION_CLICK_CAR)) {
                String carNo = intent.getStringExtra(EXTRA_CAR_NO);
                boolean showFlag = intent.getBooleanExtra(EXTRA_SHOW_FLAG, false);

                // Plates with no entry yet are ignored; entries are created only by
                // updateCarState.
                CarStatus status = carStates.get(carNo);
                if (status != null) {
                    status.showFlag = showFlag;
                }
            }
        }
    };

    /**
     * Registers the receiver with the fragment context's LocalBroadcastManager; each instance must
     * be paired with one unregister call, or the receiver keeps this manager and its fragment
     * reachable.
     */
    public CalmetecCountQueryManager(WeiZhangFragment fragment) {
        this.fragment = fragment;
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(fragment.getContext());
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(ACTION_CLICK_CAR));
    }

    public void unregister() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(fragment.getContext());
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Returns the shared map itself, not a copy.
     */
    public ConcurrentHashMap<String, CarStatus> getCarStates() {
        return carStates;
    }

    /**
     * Overwrites both fields of an existing entry or inserts a new one, so a repeated call for the
     * same plate keeps one entry.
     */
    public void updateCarState(String carNo, int count, boolean showFlag) {
        synchronized (lock) {
            CarStatus status = carStates.get(carNo);
            if (status != null) {
                status.count = count;
                status.showFlag = showFlag;
            } else {
                status = new CarStatus(count, showFlag);
                carStates.put(carNo, status);
            }
        }
    }

    /**
     * 在后台选出一辆车并查询其违章
     */
    public void queryAllCars() {
        // Vehicle lookup and data-service reads run on the background executor, not on the UI
        // thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<VehicleEntity> vehicleList = VehicleManager.getInstance().getVehicles();
                if (CollectionUtils.isNotEmpty(vehicleList)) {
                    VehicleEntity vehicle = selectVehicleToQuery(vehicleList);
                    // If there are no vehicles, or a request is already in flight, the call does
                    // nothing.
                    if (vehicle != null && !querying) {
                        queryVehicle(vehicle);
                    }
                }
            }
        });
    }

    /**
     * 选出查询时间与更新时间中较晚者最早的车辆
     */
    private VehicleEntity selectVehicleToQuery(List<VehicleEntity> vehicleList) {
        // Each vehicle scores the later of its last query time and its update time, using the
        // query time alone when the update time is null. The lowest score wins, and on a tie the
        // earlier vehicle wins because the comparison is strict. Example: A has query 100 and
        // update 300, so it scores 300. B has query 200 and no update, so it scores 200. B is
        // returned.
        long tick = 0;
        VehicleEntity vehicleEntity = null;

        int index = 0;
        for (VehicleEntity vehicle : vehicleList) {
            Date updateTime = WeiZhangDataService.getInstance().getSummary(vehicle.getCarno(), vehicle.getCarType()).getUpdateTime();
            long queryTime = QueryTimeHelper.getCarQueryTime(vehicle.getCarno());
            if (updateTime != null) {
                if (index == 0) {
                    // Both nested ternaries reduce to the larger of queryTime and the update time.
                    tick = queryTime > updateTime.getTime() ? queryTime : (updateTime.getTime() > queryTime ? updateTime.getTime() : queryTime);
                    vehicleEntity = vehicle;
                } else {
                    long t = queryTime > updateTime.getTime() ? queryTime : updateTime.getTime();
                    if (tick > t) {
                        tick = t;
                        vehicleEntity = vehicle;
                    }
                }
            } else if (tick > queryTime || index == 0) {
                tick = queryTime;
                vehicleEntity = vehicle;
            }
            index++;
        }
        return vehicleEntity;
    }

    /**
     * 查询vehicle, 并展示查询到的违章数据
     */
    private void queryVehicle(@NonNull final VehicleEntity vehicle) {

        WeiZhangDataService service = WeiZhangDataService.getInstance();
        // Bypasses cached results and builds a step query model for this plate and car type; the
        // callback is bound to the fragment.
        service.queryUncached(service.buildStepQueryModel(vehicle.getCarno(), vehicle.getCarType()), new RequestCallback(fragment) {
            @Override
            public void onDataCallback(Object model) {
                handleModel((WeiZhangQueryModel) model);
            }

            public void handleModel(WeiZhangQueryModel model) {
                // Clears the in-flight flag before any checks, so a failed or discarded reply also
                // allows the next query.
                querying = false;

                // The banner and statistics refresh only when the reply succeeded and the fragment
                // is alive and resumed; otherwise the fragment list is just told to refresh.
                if (model != null && ContextUtils.isFragmentAlive(fragment) && fragment.isResumed() && model.isSuccess()) {
                    showResult(vehicle, model);
                    fragment.loadDealStatistics(false);
                } else {
                    Logger.d(TAG, "onDataCallback data is error");
                    fragment.notifyListChanged();
                }
            }
        });
        // The 15-second reset clears the flag even if the callback never arrives, so one lost
        // reply cannot block later queries.
        querying = true;
        final int generation = ++queryGeneration;
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation == queryGeneration) {
                    querying = false;
                }
            }
        }, 15 * 1000);

        // 标记已经进行过查询
        markQueried(vehicle);
    }

    /**
     * Stores the current time as the plate's last query time, which raises its score in
     * selectVehicleToQuery. It also saves the plate and car type as the most recent query. This
     * runs as soon as the request is sent, whatever its result.
     */
    private void markQueried(@NonNull VehicleEntity vehicle) {
        long nowTicks = System.currentTimeMillis();
        QueryTimeHelper.saveCarQueryTime(vehicle.getCarno(), nowTicks);
        CalmetecPrefs.saveRecentQueryCarInfo(vehicle.getCarno(), vehicle.getCarType());
    }

    private void showResult(@NonNull final VehicleEntity vehicle, final WeiZhangQueryModel model) {
        // The displayed count comes from getWzCount, not from the record list, while fine and
        // score are summed over the records; an empty or null list leaves both at 0.
        int uncount = model.getWzCount();
        int totalFine = 0;
        int totalScore = 0;
        if (CollectionUtils.isNotEmpty(model.getRecordList())) {
            for (WeizhangRecordModel recordModel : model.getRecordList()) {
                totalScore += recordModel.getScore();
                totalFine += recordModel.getFine();
            }
        }
        // Marks the plate's flag true together with the new count, before the list item is redrawn
        // with the count, fine and score.
        updateCarState(vehicle.getCarno(), uncount, true);
        fragment.updateCarItem(uncount, totalFine, totalScore, vehicle.getCarno());

        View rootView = fragment.getContentView();
        // These views come from the fragment's content view and are shared by every call, so a
        // later result overwrites the earlier banner.
        final View countLayout = rootView.findViewById(R.id.wz__home_count_layout);
        final TextView carNoView = (TextView) rootView.findViewById(R.id.wz__home_count_car_no);
        TextView countView = (TextView) rootView.findViewById(R.id.wz__home_count_title);

        showCarNo(carNoView, vehicle);
        setCountText(uncount, countView);

        // Only a zero count fires the two HeartBeat page triggers, 2 seconds later, and only if
        // the activity still exists and is not finishing.
        if (uncount == 0) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null && !ActivityUtils.isActivityFinished(activity)) {
                        HeartBeat.getInstance().triggerPage(2, null, activity);
                        HeartBeat.getInstance().triggerPage(3, null, activity);
                    } else {
                        Logger.e(TAG, "界面已经关闭不再弹出");
                    }
                }
            }, 2000);
        }

        // The banner moves from translationY 0 to 90dp. It returns to 0 either when tapped or
        // after 3.5 seconds, and both can happen for one result.
        slideOut(countLayout);

        countLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the violation list for this vehicle with the application context, then
                // tracks the click and slides the banner back.
                WeiZhangListActivity.launch(CallalinConfig.getContext(), vehicle.getCarno(), vehicle.getCarType());
                EventTracker.HomePage.clickTopViolationMsg();
                slideIn(countLayout);
            }
        });
        // 滑入，滑出
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideIn(countLayout);
            }
        }, 3500);
    }

    private void slideIn(View view) {
        // Animates translationY from 90dp to 0 over 600 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{DisplayUtils.dip2px(90), 0});
        animator.setDuration(600);
        animator.start();
    }

    private void slideOut(View view) {
        // Animates translationY from 0 to 90dp over 600 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0, DisplayUtils.dip2px(90)});
        animator.setDuration(600);
        animator.start();
    }

    private void setCountText(int uncount, TextView countView) {
        // Positive counts get the tap-for-details text; zero or negative counts get the
        // no-violations text.
        if (uncount > 0) {
            countView.setText(String.format("未处理违章 %d 条,  点击查看详情  >", uncount));
        } else {
            countView.setText(String.format("没有未处理违章", uncount));
        }
    }

    private void showCarNo(TextView carNoView, VehicleEntity vehicle) {
        final String displayCarNo = formatCarNo(vehicle.getCarno());
        // An empty formatted plate, which happens when formatting failed, hides the plate view.
        if (TextUtils.isEmpty(displayCarNo)) {
            carNoView.setVisibility(View.GONE);
        } else {
            carNoView.setVisibility(View.VISIBLE);
            carNoView.setText(displayCarNo);

            // A formatted length of 8 means a 7-character plate plus the inserted space. It gets
            // the yellow or default plate background at 13sp; any other length gets the green
            // background at 10sp.
            if (displayCarNo.length() == 8) {
                if (vehicle.needUseSpecialYellowStyle()) {
                    carNoView.setBackgroundResource(R.drawable.wz__bg_home_car_number_yellow);
                    carNoView.setTextColor(Color.BLACK);
                } else {
                    carNoView.setBackgroundResource(R.drawable.wz__bg_home_car_number);
                    carNoView.setTextColor(Color.WHITE);
                }

                carNoView.setTextSize(13);
            } else {
                carNoView.setBackgroundResource(R.drawable.wz__bg_home_car_number_green);
                carNoView.setTextColor(Color.BLACK);
                carNoView.setTextSize(10);
            }
        }
    }

    /**
     * Inserts a space after the first two characters; a 7-character plate becomes 8 characters. A
     * null or one-character plate throws inside the try and yields an empty string.
     */
    private String formatCarNo(String carno) {
        String displayCarNo = "";
        try {
            displayCarNo = carno.substring(0, 2) + " " + carno.substring(2);
        } catch (Exception e) {
            Logger.w(TAG, "getDisplayCarNo exception=" + e);
        }
        return displayCarNo;
    }
}
