/*
 * Shows the user's vehicles in two lists, one read from VehicleManager on the device and one
 * fetched from the account's cloud store, and lets each row be uploaded, downloaded or deleted. A
 * ViewFlipper holds three children: 0 is a status panel filled by showErrorState, 1 is the local
 * ListView and 2 is the cloud ListView, and most branches depend on which one is displayed.
 * Network and storage work runs on CallalinConfig.execute workers and returns to the main thread
 * through the Handler (handleMessage), ThreadUtils.post or runOnUiThread. The two car lists, the
 * two delete-mode flags and authUser are shared by these paths and by the local broadcast
 * receiver. initView must run before initData, because it creates the handler, popup and receiver
 * that loading relies on.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.calmetec.activities.EditCarActivity;
import cn.callalin.calmetec.entity.EditVehicleInfo;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.JifenEventReporter;
import cn.callalin.calmetec.utils.LoginSmsHelper;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.utils.VehicleJsonUtils;
import cn.callalin.calmetec.utils.ViewUtils;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.utils.WzHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vehicle.VehicleManager;
import imageload.HomeDataLoader;
import calmetec.navigation.CalmetecNavigator;

/**
 * Serves as its own Handler.Callback for worker results, as the click listener for the title bar,
 * header and footer buttons, and as the listener for the local/cloud radio toggle.
 */
public class MyCarsActivity extends ABaseActivity implements Handler.Callback, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Both lists are wrapped with Collections.synchronizedList because worker threads in
     * fetchCloudCars and uploadCar write cloudCars while the adapters read on the main thread. The
     * wrapper locks each single call.
     */
    private List<EditVehicleInfo> localCars = Collections.synchronizedList(new ArrayList<EditVehicleInfo>());
    private List<EditVehicleInfo> cloudCars = Collections.synchronizedList(new ArrayList<EditVehicleInfo>());

    private RadioGroup modeGroup;
    private CallalinImageView avatarView;
    private ViewFlipper viewFlipper;
    private ListView localListView;
    private ListView cloudListView;
    private TextView tvName;
    private TextView tvCity;
    private TextView tvText;
    private TextView emptyActionView;

    private PopupWindow progressPopup;
    private TextView progressText;
    private Handler handler;
    /**
     * When true, rows of the matching list show a delete action in place of upload (local) or
     * download (cloud). onClick switches on only the flag of the list currently displayed.
     */
    private boolean localDeleteMode = false;
    private boolean cloudDeleteMode = false;
    private AuthUser authUser;
    private ImageButton addCarButton;
    private ImageView ivImage;
    private LinearLayout errorLayout;
    /**
     * True only between onCreate and the end of initData's first load request. It tells the first
     * load to force the local list into view.
     */
    private boolean firstLoad;
    private Dialog dialog;
    private TextView dialogContent;
    private Button dialogLeftButton;
    private Button dialogRightButton;

    /**
     * Message codes read by handleMessage. Workers send them through handler so view changes
     * happen on the main thread. The field named progress carries a percentage string in msg.obj.
     */
    private int MSG_NEED_LOGIN = 0;
    private int MSG_CLOUD_LOADED = 1;
    private int progress = 2;
    private int MSG_UPLOAD_FAILED = 3;
    private int MSG_UPLOAD_SUCCESS = 4;
    private int MSG_DOWNLOAD_SUCCESS = 5;
    private int MSG_DELETE_CLOUD_SUCCESS = 6;
    private int MSG_DELETE_FAILED = 7;
    private int MSG_CLOUD_EMPTY = 8;

    /**
     * Binds localCars to rows. Position doubles as item id, and getCount reads the live list, so
     * changes appear once notifyDataSetChanged is called.
     */
    private BaseAdapter localAdapter = new BaseAdapter() {
        public Object getItem(int i) {
            return getCarAt(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public int getCount() {
            return localCars.size();
        }

        public EditVehicleInfo getCarAt(int i) {
            return localCars.get(i);
        }

        public View getView(int i, View convertView, ViewGroup vgParent) {

            CarViewHolder holder = null;

            // A row is inflated only when no recycled view is offered. The holder caches its four
            // subviews in the tag, so rebinding skips findViewById.
            if (convertView == null) {

                convertView = View.inflate(MyCarsActivity.this, R.layout.wz__item_list_mycar, null);

                holder = new CarViewHolder();

                holder.carIconView = (CallalinImageView) convertView.findViewById(R.id.iv_car_icon);

                holder.actionButton = (Button) convertView.findViewById(R.id.btn_option);

                holder.tvTop = (TextView) convertView.findViewById(R.id.tv_top);

                holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_bottom);

                // The iv_banshou marker is made visible only here. Cloud rows come from a separate
                // adapter and ListView, so a recycled cloud view never carries it.
                convertView.findViewById(R.id.iv_banshou).setVisibility(View.VISIBLE);

                convertView.setTag(holder);

            } else {
                holder = (MyCarsActivity.CarViewHolder) convertView.getTag();
            }

            final EditVehicleInfo carInfo = localCars.get(i);

            final VehicleEntity vehicle = carInfo.getVehicle();

            holder.tvTop.setText(vehicle.getCarno());

            String carName = vehicle.getCarName();

            // A literal "null" string from the entity counts as no name, so the subtitle falls
            // back to the car type name. For example, carName "null" becomes "" and
            // getCarTypeName() is shown.
            if ("null".equals(carName)) {
                carName = "";
            }

            if (StringUtils.isNotEmpty(carName)) {
                holder.subtitleView.setText(carName);
            } else {
                holder.subtitleView.setText(vehicle.getCarTypeName());
            }

            ViewUtils.loadCarLogo(vehicle, holder.carIconView);

            // The label and background follow localDeleteMode at bind time. That is why toggling
            // the flag is always followed by notifyDataSetChanged.
            if (localDeleteMode) {

                holder.actionButton.setBackgroundResource(R.drawable.wz__selector_mycar_btn_del);

                holder.actionButton.setText("删除");

            } else {
                holder.actionButton.setText("上传");
                holder.actionButton.setBackgroundResource(R.drawable.wz__selector_mycar_btn_tip);
            }

            // The listener is set again on every bind. A recycled view would otherwise keep the
            // carInfo of the row it showed last.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (localDeleteMode) {

                        EventTracker.MyGaragePage.clickDelete();

                        MyCarsActivity.this.showConfirmDialog(
                                "您确定要删除吗？", "取消", "确定", new View.OnClickListener() {
                                    public void onClick(View v) {

                                        // The vehicle is marked in WzHelper, deleted from
                                        // VehicleManager and removed from localCars. The adapter
                                        // is notified at once, and LocalBroadcastManager delivers
                                        // ACTION_ADD_CAR later on the main thread to this
                                        // activity's receiver, which reloads localCars from
                                        // VehicleManager and notifies the adapter.
                                        WzHelper.updateVehicleState(vehicle.getCarno(), vehicle.getCarType(), true);

                                        VehicleManager.getInstance().deleteVehicle(vehicle.getCarno(), vehicle.getCarType());

                                        dialog.dismiss();

                                        localCars.remove(carInfo);

                                        localAdapter.notifyDataSetChanged();

                                        LocalBroadcastManager.getInstance(getApplicationContext()).
                                                sendBroadcast(new Intent("cn.callalin.calmetec.ACTION_ADD_CAR"));

                                        // After the last car is gone, the status panel shows the
                                        // add-car prompt, editing is disabled and delete mode is
                                        // cleared, so the list reopens in normal mode.
                                        if (CollectionUtils.isEmpty(localCars)) {

                                            setEditEnabled(false);

                                            MyCarsActivity.this.showErrorState(
                                                    "您还没有添加自己的车辆",
                                                    "赶快去添加吧！>>",
                                                    R.drawable.wz__ic_sad);

                                            localDeleteMode = false;

                                            emptyActionView.setOnClickListener(addCarClickListener);
                                        }
                                    }
                                });

                    } else {

                        EventTracker.MyGaragePage.clickUpload();

                        // This screen treats a non-null result from AccountManager.getInstance().getCurrentUser() as
                        // logged in. Otherwise the login SMS flow starts instead of an upload.
                        if (AccountManager.getInstance().getCurrentUser() != null) {
                            uploadCar(carInfo);
                        } else {
                            LoginSmsHelper.Companion.sendLoginSms(MyCarsActivity.this, "我的车库");
                        }
                    }

                }
            });

            return convertView;
        }
    };

    /**
     * Mirrors localAdapter over cloudCars. Download replaces upload, and delete goes to the server
     * rather than the device.
     */
    private BaseAdapter cloudAdapter = new BaseAdapter() {

        public Object getItem(int i) {
            return getCarAt(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public int getCount() {
            return cloudCars.size();
        }

        public EditVehicleInfo getCarAt(int i) {
            return cloudCars.get(i);
        }

        public View getView(int i, View convertView, ViewGroup vgParent) {
            CarViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(MyCarsActivity.this, R.layout.wz__item_list_mycar, null);

                holder = new CarViewHolder();

                holder.carIconView = (CallalinImageView)convertView.findViewById(R.id.iv_car_icon);

                holder.actionButton = (Button)convertView.findViewById(R.id.btn_option);

                holder.tvTop = (TextView)convertView.findViewById(R.id.tv_top);

                holder.subtitleView = (TextView)convertView.findViewById(R.id.tv_bottom);

                convertView.setTag(holder);

            } else {
                holder = (MyCarsActivity.CarViewHolder)convertView.getTag();
            }

            final EditVehicleInfo carInfo = cloudCars.get(i);

            final VehicleEntity vehicle = carInfo.getVehicle();

            holder.tvTop.setText(vehicle.getCarno());

            String carName = vehicle.getCarName();

            if ("null".equals(carName)) {
                carName = "";
            }

            if (StringUtils.isNotEmpty(carName)) {
                holder.subtitleView.setText(carName);
            } else {
                holder.subtitleView.setText(vehicle.getCarTypeName());
            }

            ViewUtils.loadCarLogo(vehicle, holder.carIconView);

            if (cloudDeleteMode) {

                holder.actionButton.setBackgroundResource(R.drawable.wz__selector_mycar_btn_del);
                holder.actionButton.setText("删除");

            } else {

                holder.actionButton.setText("下载");
                holder.actionButton.setBackgroundResource(R.drawable.wz__selector_mycar_btn_tip);

            }
            holder.actionButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (cloudDeleteMode) {
                        EventTracker.MyGaragePage.clickDelete();

                        showConfirmDialog("您确定要删除吗？", "取消",
                                "确定", new View.OnClickListener() {

                                    public void onClick(View v) {
                                        dialog.dismiss();

                                        // Removal runs on a worker. Only the exact string "true"
                                        // from removeVehicle counts as success. The car is passed
                                        // as msg.obj so handleMessage removes that same entry from
                                        // cloudCars.
                                        CallalinConfig.execute(new Runnable() {

                                            public void run() {
                                                VehicleEntity vehicle = carInfo.getVehicle();

                                                String str = VehicleJsonUtils.removeVehicle(
                                                        authUser.getAuthToken(), vehicle.getCarno(),
                                                        vehicle.getCarType());

                                                if ("true".equals(str)) {
                                                    handler.obtainMessage(MSG_DELETE_CLOUD_SUCCESS, carInfo).sendToTarget();
                                                } else {
                                                    handler.obtainMessage(MSG_DELETE_FAILED).sendToTarget();
                                                }
                                            }
                                        });
                                    }
                                });

                    } else {

                        // The download path goes through tryCopyToLocal, which checks the local
                        // cap and any existing local copy before copying.
                        MyCarsActivity.this.tryCopyToLocal(carInfo);

                    }

                }
            });

            return convertView;
        }
    };

    /**
     * Action for the empty-state link when there are no local cars. openAddCar applies the
     * 25-vehicle cap.
     */
    private View.OnClickListener addCarClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            MyCarsActivity.this.openAddCar();
        }
    };

    /**
     * Action for the empty-state link when the cloud list needs a login.
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {

        public void onClick(View paramAnonymousView) {
            LoginSmsHelper.sendLoginSms(MyCarsActivity.this, "我的车库");
        }
    };

    /**
     * Checking btn_local fires onCheckedChanged, which shows the local list. Used as the link
     * action when the cloud store is empty, so the user can upload from there.
     */
    private View.OnClickListener switchToLocalListener = new View.OnClickListener() {

        public void onClick(View paramAnonymousView) {
            modeGroup.check(R.id.btn_local);
        }
    };

    /**
     * Handles login and profile broadcasts by refreshing the header and cloud list. Any other
     * registered action, the add-car broadcast, reloads the local list.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String str = intent.getAction();

            // authUser is refreshed for every action, including ACTION_ADD_CAR, so later uploads
            // and cloud loads use the current login.
            authUser = AccountManager.getInstance().getCurrentUser();

            if ((str.equals("cn.callalin.android.account.ACTION_PROFILE_UPDATE"))
                    || (str.equals("cn.callalin.android.account.ACTION_LOGINED"))) {

                if (authUser != null) {
                    tvName.setText(authUser.getNickname());
                    tvCity.setText(authUser.getCityName());

                    loadAvatar(authUser.getAvatar());

                    JifenEventReporter.reportWebQuery();

                    boolean cloudShown = modeGroup.getCheckedRadioButtonId() == R.id.btn_cloud;

                    if (cloudShown && NetworkUtils.isNetworkAvailable()) {
                        loadCloudCars();
                    } else if (cloudShown) {
                        cloudCars.clear();
                        showErrorState("没有网络连接！", null, R.drawable.wz__ic_sad);
                    }

                }

            } else {

                // The device list is reloaded synchronously on the main thread, replacing whatever
                // localCars held.
                localCars.clear();
                localCars.addAll(VehicleManager.getInstance().getEditVehicleList());
                localAdapter.notifyDataSetChanged();

                // Only a displayed status panel (child 0) is switched: an empty list shows the
                // add-car prompt and a non-empty one shows the local list. If the cloud list is in
                // view it stays there and only the local data is refreshed.
                if ((viewFlipper.getDisplayedChild() == 0) && (localAdapter.getCount() == 0)) {

                    setEditEnabled(false);

                    showErrorState("您还没有添加自己的车辆", "赶快去添加吧！>>", R.drawable.wz__ic_sad);

                    emptyActionView.setOnClickListener(addCarClickListener);
                }else if(viewFlipper.getDisplayedChild() == 0) {
                    viewFlipper.setDisplayedChild(1);
                    setEditEnabled(true);
                }

            }
        }
    };

    /**
     * Starts this screen from any Context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCarsActivity.class);

        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before initData, which loads with showList true on this first pass and then clears
        // the flag.
        firstLoad = true;

        setContentView(R.layout.wz__activity_mycars_);

        leftImageButton.setImageResource(R.drawable.core__title_bar_back_icon);

        leftImageButton.setOnClickListener(this);

        // Offsets are given in dp and scaled by display density. At density 3.0 the back icon
        // shifts -30 px, and the right button below gets 30 px on each side.
        leftImageButton.setPadding((int) (-10 * getResources().getDisplayMetrics().density), 0, 0, 0);

        tvTitle.setText("我的车库");

        rightButton.setText("编辑");

        rightButton.setPadding((int) (10 * getResources().getDisplayMetrics().density), 0, (int) (10 * getResources().getDisplayMetrics().density), 0);

        rightButton.setVisibility(View.VISIBLE);

        rightButton.setOnClickListener(this);

        int color = getResources().getColor(R.color.wz__special_title_bar_color);

        titleBarView.setBackgroundColor(color);

        setStatusBarColor(color);

        initView();

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // initData has already cleared firstLoad inside onCreate, so this reload also runs on the
        // first resume. It uses showList false, so it does not force the list over a status panel.
        if(!firstLoad){
            loadLocalCars(false);
        }
    }

    /**
     * Reads the device list off the main thread and applies it on the main thread. showList
     * decides whether a non-empty result switches the flipper to the local list.
     */
    private void loadLocalCars(final boolean showList) {
        CallalinConfig.execute(new Runnable() {

            public void run() {
                // VehicleManager is read on the worker. The result goes to showLocalCars on the
                // main thread, which owns the adapter and views.
                final List<EditVehicleInfo> localCars = VehicleManager.getInstance().getEditVehicleList();
                ThreadUtils.post(new Runnable() {

                    public void run() {
                        showLocalCars(localCars, showList);
                    }
                });
            }
        });
    }

    /**
     * Replaces localCars with the loaded list. With cars present, child 1 is shown only when
     * showList is true; otherwise the current child is kept. With none, the status panel shows the
     * add-car prompt and editing is disabled.
     */
    private void showLocalCars(List<EditVehicleInfo> localCars, boolean showList) {

        this.localCars.clear();

        if (CollectionUtils.isNotEmpty(localCars)) {

            if(showList){
                this.viewFlipper.setDisplayedChild(1);
            }

            this.localCars.addAll(localCars);
            this.localAdapter.notifyDataSetChanged();

        } else {

            this.viewFlipper.setDisplayedChild(0);

            setEditEnabled(false);

            showErrorState("您还没有添加自己的车辆",
                    "赶快去添加吧！>>", R.drawable.wz__ic_sad);

            this.emptyActionView.setOnClickListener(this.addCarClickListener);
        }

    }


    /**
     * Starts the first local load, reads the current user, attaches the add-car footer and both
     * adapters, and fills the header when a user exists.
     */
    private void initData() {

        loadLocalCars(firstLoad);

        firstLoad = false;

        authUser = AccountManager.getInstance().getCurrentUser();

        addCarButton = new ImageButton(this);
        addCarButton.setImageResource(R.drawable.wz__ic_home_add_car_1);
        addCarButton.setBackgroundColor(0xffffffff);
        addCarButton.setPadding(0, 1, 0, 0);
        addCarButton.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.my_car_add_height));
        addCarButton.setOnClickListener(this);
        // The footer is added before setAdapter because older ListView versions accept footer
        // views only before an adapter is set.
        localListView.addFooterView(addCarButton);

        localListView.setAdapter(localAdapter);

        // Tapping a row opens EditCarActivity keyed by car_no and car_type. This is the same pair
        // used throughout this screen to identify a vehicle.
        localListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                Intent intent = new Intent(MyCarsActivity.this, EditCarActivity.class);

                EditVehicleInfo info = (EditVehicleInfo)parent.getItemAtPosition(pos);

                intent.putExtra("car_no", info.getVehicle().getCarno());
                intent.putExtra("car_type", info.getVehicle().getCarType());

                MyCarsActivity.this.startActivity(intent);
            }
        });

        cloudListView.setAdapter(cloudAdapter);


        // With no user, the header keeps its layout defaults until a login broadcast arrives.
        if (this.authUser != null) {
            this.tvName.setText(this.authUser.getNickname());
            this.tvCity.setText(this.authUser.getCityName());

            loadAvatar(this.authUser.getAvatar());
        }

    }

    /**
     * Dispatches by view id, then by identity for the add-car footer, which is created in code.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_img) {
            finish();

            EventTracker.MyGaragePage.clickBack();

        } else if (id == R.id.btn_right) {
            // The button text doubles as the edit state: "编辑" means not editing, and pressing it
            // switches to "完成".
            if ("编辑".equals(this.rightButton.getText().toString())) {
                this.rightButton.setText("完成");
                // Delete mode turns on only for the list currently displayed. On the status panel
                // only the label changes.
                if (this.viewFlipper.getDisplayedChild() == 1) {
                    this.localDeleteMode = true;
                    this.localAdapter.notifyDataSetChanged();
                } else if (this.viewFlipper.getDisplayedChild() == 2) {
                    this.cloudDeleteMode = true;
                    this.cloudAdapter.notifyDataSetChanged();
                }

                // While editing, the add-car footer ignores clicks and shows an alternate icon.
                // Both are restored when editing ends or the tab changes.
                this.addCarButton.setClickable(false);
                this.addCarButton.setImageResource(R.drawable.wz__ic_cheku_add_e);
            } else {

                EventTracker.MyGaragePage.clickEdit();

                this.rightButton.setText("编辑");
                if (this.viewFlipper.getDisplayedChild() == 1) {
                    this.localDeleteMode = false;
                    this.localAdapter.notifyDataSetChanged();
                } else if (this.viewFlipper.getDisplayedChild() == 2) {
                    this.cloudDeleteMode = false;
                    this.cloudAdapter.notifyDataSetChanged();
                }

                this.addCarButton.setClickable(true);
                this.addCarButton.setImageResource(R.drawable.wz__ic_home_add_car_1);
            }

        } else if (id == R.id.layout_user_info) {

            AuthUser user = AccountManager.getInstance().getCurrentUser();

            if (user == null) {
                LoginSmsHelper.sendLoginSms(MyCarsActivity.this, "我的车库");
            } else {
                CalmetecNavigator.openUserDetail(user.getCallalinId(), user.getNickname());
            }

            EventTracker.MyGaragePage.clickAvatar();

        } else if (id == R.id.btn_dialog_left) {
            this.dialog.dismiss();

        } else if (v == this.addCarButton) {

            // The local cap is 25 cars. With 25 cars getCount is 25, 25 > 24 is true and a toast
            // is shown; with 24 the editor opens.
            if (this.localAdapter.getCount() > 24) {
                showToast("已达到添加车辆上限");
            } else {
                startActivity(new Intent(this, EditCarActivity.class));

                EventTracker.MyGaragePage.clickAddCar();
            }
        }
    }

    /**
     * Switches tabs. Cloud triggers a fresh load each time it is selected, and local reuses
     * localCars as already loaded.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.btn_cloud) {

            // Editing stays off until cloud data arrives. MSG_CLOUD_LOADED re-enables it when the
            // list is non-empty.
            this.viewFlipper.setDisplayedChild(2);

            this.setEditEnabled(false);

            // Without a network, cloudCars is cleared so stale rows are not shown later, and the
            // status panel reports no connection.
            if (NetworkUtils.isNetworkAvailable()) {
                this.loadCloudCars();
            } else {
                this.cloudCars.clear();

                this.showErrorState("没有网络连接！", null, R.drawable.wz__ic_sad);
            }

            // Leaving the local list ends its delete mode, so rows show upload again on return.
            if (this.localDeleteMode) {
                this.localDeleteMode = false;
                this.localAdapter.notifyDataSetChanged();
            }

            EventTracker.MyGaragePage.clickCloudGarage();

        } else {

            // The local list is shown even when empty; the showErrorState call below then flips
            // back to the status panel.
            this.viewFlipper.setDisplayedChild(1);

            if (CollectionUtils.isEmpty(localCars)) {

                this.setEditEnabled(false);

                showErrorState("您还没有添加自己的车辆",
                        "赶快去添加吧！>>", R.drawable.wz__ic_sad);

                this.emptyActionView.setOnClickListener(this.addCarClickListener);
            } else {

                this.setEditEnabled(true);

            }

            if (this.cloudDeleteMode) {
                this.cloudDeleteMode = false;
                this.cloudAdapter.notifyDataSetChanged();
            }

            EventTracker.MyGaragePage.clickLocalGarage();
        }

        // Either tab starts out of edit mode with the add-car footer active.
        this.rightButton.setText("编辑");
        this.addCarButton.setImageResource(R.drawable.wz__ic_home_add_car_1);
        this.addCarButton.setClickable(true);
    }

    /**
     * Runs on the main thread for every code sent through handler. Each branch updates views or
     * the popup for one worker outcome.
     */
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_NEED_LOGIN) {

            showErrorState("要先登录才能看到云端的车辆哦~", "立即登录 >>", R.drawable.wz__ic_sad);

            this.emptyActionView.setOnClickListener(loginClickListener);

            this.setEditEnabled(false);

        } else if (msg.what == MSG_CLOUD_LOADED) {

            // A cloud result that arrives after the user switched back to the local list is stored
            // but not shown, so the local view is not replaced.
            if (this.viewFlipper.getDisplayedChild() != 1) {

                this.cloudAdapter.notifyDataSetChanged();

                this.viewFlipper.setDisplayedChild(2);

                if(this.cloudAdapter.getCount() > 0){
                    this.setEditEnabled(true);
                }
            }

        } else if (msg.what == progress) {
            // msg.obj is the percentage string built by uploadWithProgress or copyToLocal, such as
            // "30%".
            progressText.setText(msg.obj.toString());
        } else if (msg.what == MSG_UPLOAD_FAILED) {

            this.progressPopup.dismiss();

            showToast("上传失败！");

        } else if (msg.what == MSG_UPLOAD_SUCCESS) {

            this.progressPopup.dismiss();

            showToast("上传成功！");

            // upsertCloudCar has already changed cloudCars, so this refresh shows the uploaded car
            // in the cloud list.
            cloudAdapter.notifyDataSetChanged();

            if(this.cloudAdapter.getCount() > 0)
                this.setEditEnabled(true);

        } else if (msg.what == MSG_DOWNLOAD_SUCCESS) {

            this.progressPopup.dismiss();

            showToast("下载成功！");

            this.localAdapter.notifyDataSetChanged();

            this.setEditEnabled(true);

        } else if (msg.what == MSG_DELETE_CLOUD_SUCCESS) {

            // Removes the entry passed from the delete worker. List.remove(Object) matches by
            // equals.
            this.cloudCars.remove(msg.obj);

            this.cloudAdapter.notifyDataSetChanged();

            // When the last cloud car is gone, the status panel offers to switch to local for
            // syncing, and cloud delete mode is cleared.
            if (this.cloudAdapter.getCount() == 0) {

                setEditEnabled(false);

                this.showErrorState("云端还没有车辆哦~", "立即同步 >>",R.drawable.wz__ic_sad);

                this.emptyActionView.setOnClickListener(this.switchToLocalListener);

                this.cloudDeleteMode = false;

            }

            showToast("删除成功！");

        } else if (msg.what == MSG_DELETE_FAILED) {

            this.progressPopup.dismiss();

            showToast("删除失败！");

        } else if ((msg.what == MSG_CLOUD_EMPTY) &&
                (this.viewFlipper.getDisplayedChild() == 0)) {

            // The empty-cloud panel appears only while the status panel is displayed, as it is
            // after loadCloudCars puts up its loading text. Its link switches to the local tab.
            this.showErrorState("云端还没有车辆哦~","立即同步 >>",R.drawable.wz__ic_sad);

            this.emptyActionView.setOnClickListener(switchToLocalListener);

            this.setEditEnabled(false);

        }


        // Returning false lets the Handler's own handleMessage run too. This handler is built with
        // only this callback.
        return false;
    }

    /**
     * Sets whether the title-bar right button responds. Disabling also restores its label to "编辑"
     * but leaves both delete-mode flags as they are.
     */
    private void setEditEnabled(boolean clickable){

        rightButton.setClickable(clickable);

        if(clickable){
            rightButton.setTextColor(getResources().
                    getColor(R.color.wz__special_title_text_color));
        }else{
            rightButton.setText("编辑");
            rightButton.setTextColor(getResources().
                    getColor(R.color.wz__special_title_text_color));
        }

    }

    /**
     * Looks up the views, wires the header and tab listeners, then creates the popup, handler and
     * receiver that later loads depend on.
     */
    private void initView() {
        this.modeGroup = (RadioGroup) findViewById(R.id.group);
        this.avatarView = (CallalinImageView) findViewById(R.id.iv_head);
        this.ivImage = (ImageView) findViewById(R.id.iv_image);
        this.viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        this.localListView = (ListView) findViewById(R.id.lv_local_cars);
        this.cloudListView = (ListView) findViewById(R.id.lv_cloud_cars);
        this.tvName = (TextView) findViewById(R.id.tv_name);
        this.tvCity = (TextView) findViewById(R.id.tv_city);
        this.tvText = (TextView) findViewById(R.id.tv_text);
        this.emptyActionView = (TextView) findViewById(R.id.btn_click);
        this.errorLayout = (LinearLayout)findViewById(R.id.layout_error);

        // btn_local is checked before the listener is attached, so onCheckedChanged does not run
        // during setup.
        this.modeGroup.check(R.id.btn_local);
        this.modeGroup.setOnCheckedChangeListener(this);

        this.findViewById(R.id.layout_user_info).setOnClickListener(this);

        initUploadPopup();

        // The handler binds to the looper of the creating thread, the main thread here, and routes
        // messages to handleMessage. It must exist before initData starts any worker that posts to
        // it.
        this.handler = new Handler(this);

        IntentFilter filter = new IntentFilter("cn.callalin.calmetec.ACTION_ADD_CAR");
        filter.addAction("cn.callalin.calmetec.ACTION_ADD_CAR");
        filter.addAction("cn.callalin.android.account.ACTION_PROFILE_UPDATE");
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");

        // Registered on the application context's LocalBroadcastManager and removed in onDestroy,
        // so deliveries stop once the activity is destroyed.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.receiver, filter);
    }

    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.receiver);
    }

    /**
     * Shows a two-button prompt. The left button always dismisses it, and listener runs for the
     * right button.
     */
    private void showConfirmDialog(String content, String cancelButton, String okButton,
                                   View.OnClickListener listener) {
        // The dialog and its views are built once and reused. Every call overwrites the text and
        // the right button's listener, so only the latest callback is active.
        if (this.dialog == null) {
            this.dialog = new Dialog(this, R.style.NotTitle);
            View confirmView = LayoutInflater.from(this).inflate(R.layout.wz__view_mycar_pop_tip_, null, false);
            this.dialog.setContentView(confirmView);
            this.dialogContent = ((TextView) confirmView.findViewById(R.id.tv_dialog_content));
            this.dialogLeftButton = ((Button) confirmView.findViewById(R.id.btn_dialog_left));
            this.dialogRightButton = ((Button) confirmView.findViewById(R.id.btn_dialog_right));
            this.dialogLeftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MyCarsActivity.this.dialog.dismiss();
                }
            });
        }
        this.dialogContent.setText(content);
        this.dialogLeftButton.setText(cancelButton);
        this.dialogRightButton.setText(okButton);
        this.dialogRightButton.setOnClickListener(listener);
        this.dialog.show();
    }

    /**
     * Builds the full-screen progress popup shared by upload and download, whose text shows the
     * percentage.
     */
    private void initUploadPopup() {
        View uploadView = LayoutInflater.from(this).inflate(R.layout.wz__view_mycar_upload_tip, null);
        this.progressText = ((TextView) uploadView.findViewById(R.id.tv_mycar_progress));
        // -1 for width and height is MATCH_PARENT, so the progress view covers the window.
        this.progressPopup = new PopupWindow(uploadView, -1, -1);
        // A background drawable is set so that the outside-touch setting below can take effect on
        // PopupWindow.
        this.progressPopup.setBackgroundDrawable(new BitmapDrawable());
        this.progressPopup.setTouchable(true);
        this.progressPopup.setOutsideTouchable(true);
        this.progressPopup.setFocusable(true);
        this.progressPopup.update();
    }

    /**
     * Loads the cloud list for the current user on a worker, after showing a loading status.
     */
    private void loadCloudCars() {

        // Both a user and a non-empty token are required; otherwise the login prompt is shown
        // through MSG_NEED_LOGIN.
        if (authUser == null || !StringUtils.isNotEmpty(authUser.getAuthToken())) {

            handler.sendMessage(handler.obtainMessage(MSG_NEED_LOGIN));

            return;
        }

        // resId -1 hides the image while the loading text is up. MSG_CLOUD_EMPTY later checks for
        // this status panel.
        showErrorState("正在获取数据，请稍后...", null, -1);

        CallalinConfig.execute(new Runnable() {
            public void run() {
                fetchCloudCars();
            }
        });
    }

    /**
     * Runs on a worker thread. A non-empty result replaces cloudCars before MSG_CLOUD_LOADED is
     * sent; an empty one leaves cloudCars unchanged and sends MSG_CLOUD_EMPTY.
     */
    private void fetchCloudCars(){

        try {

            List<EditVehicleInfo> cars = VehicleJsonUtils.fetchVehicles(authUser.getAuthToken());

            if (CollectionUtils.isEmpty(cars)) {
                handler.sendMessage(handler.obtainMessage(MSG_CLOUD_EMPTY));
            } else {

                synchronized (cloudCars) {
                    cloudCars.clear();

                    cloudCars.addAll(cars);
                }

                handler.sendMessage(handler.obtainMessage(MSG_CLOUD_LOADED));
            }

        } catch (InternalException | ApiException e) {

            // API and internal errors show the exception's own message, and HTTP failures show a
            // fixed network message. Both go through showStatusOnUi because this runs off the main
            // thread.
            Logger.logException("默认替换", e);

            showStatusOnUi(e.getMessage(), null, R.drawable.wz__ic_sad);

        } catch (HttpException e) {
            Logger.logException("默认替换", e);

            showStatusOnUi("网络连接失败", null, R.drawable.wz__ic_sad);
        }

    }

    /**
     * Lets worker threads call showErrorState, which touches views and must run on the main
     * thread.
     */
    private void showStatusOnUi(final String statusText, final String buttonText, final int resId){

        runOnUiThread(new Runnable() {
            public void run() {
                showErrorState(statusText, buttonText, resId);
            }
        });

    }

    /**
     * Uploads one local car to the cloud. It asks first when a car with the same carno and carType
     * is already there.
     */
    private void uploadCar(final EditVehicleInfo carInfo) {

        if (!NetworkUtils.isNetworkAvailable()) {
            showToast("请连接网络后再试");
            return;
        }

        if (this.authUser == null || StringUtils.isEmpty(this.authUser.getAuthToken())) {
            handler.sendMessage(handler.obtainMessage(MSG_NEED_LOGIN));
            return;
        }

        // 17 is Gravity.CENTER. rightButton only supplies the window token for the popup.
        this.progressPopup.showAtLocation(this.rightButton, 17, 0, 0);
        this.progressText.setText("0%");

        CallalinConfig.execute(new Runnable() {

            public void run() {

                // When no cloud list has been loaded yet, it is fetched here so duplicates can be
                // detected. A failed fetch is logged, and the upload continues as if the car were
                // not in the cloud.
                if (CollectionUtils.isEmpty(cloudCars)) {
                    try {
                        List<EditVehicleInfo> cars = VehicleJsonUtils.fetchVehicles(authUser.getAuthToken());

                        if (CollectionUtils.isNotEmpty(cars)) {
                            cloudCars.clear();
                            cloudCars.addAll(cars);
                        }
                    } catch (Exception e) {
                        Logger.logException("默认替换", e);
                    }
                }

                boolean exist = false;
                VehicleEntity vehicle = carInfo.getVehicle();

                // A cloud car matches only when both carno and carType are equal.
                for (EditVehicleInfo cloudCar : cloudCars) {
                    if ((!cloudCar.getVehicle().getCarno().equals(vehicle.getCarno())) || (!cloudCar.getVehicle().getCarType().equals(vehicle.getCarType())))
                        continue;
                    exist = true;

                    break;
                }

                if (exist) {

                    // The overwrite prompt must be shown on the main thread and is skipped if the
                    // activity is finishing. Confirming re-shows the popup and runs the upload on
                    // a new worker.
                    MyCarsActivity.this.runOnUiThread(new Runnable() {

                        public void run() {
                            if (!MyCarsActivity.this.isFinishing()) {

                                MyCarsActivity.this.progressPopup.dismiss();

                                MyCarsActivity.this.showConfirmDialog(
                                        "检测云端已有该车辆信，是否覆盖？",
                                        "取消", "覆盖",
                                        new View.OnClickListener() {
                                            public void onClick(View v) {

                                                dialog.dismiss();

                                                progressPopup.showAtLocation(rightButton, 17, 0, 0);

                                                CallalinConfig.execute(new Runnable() {

                                                    public void run() {
                                                        uploadWithProgress(authUser.getAuthToken(), carInfo);
                                                    }
                                                });

                                            }

                                        });
                            }
                        }
                    });

                } else {
                    // With no duplicate, the upload continues on this worker thread.
                    uploadWithProgress(authUser.getAuthToken(), carInfo);
                }
            }
        });
    }

    /**
     * Blocks its worker thread. Each of nine 200 ms sleeps is followed by a label: i=1 gives
     * "1"+"0%" = "10%" and i=9 gives "90%", about 1.8 s in total before syncDefaultVehicle is
     * called.
     */
    private void uploadWithProgress(String authToken, EditVehicleInfo carInfo) {

        int i = 1;

        // steps the progress text up to 90% before the actual upload request
        while (i < 10) {

            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                Logger.logException("默认替换", e);
            }

            handler.obtainMessage(progress, i + "0%").sendToTarget();

            i++;
        }

        String status = VehicleJsonUtils.syncDefaultVehicle(authToken, carInfo.getVehicle().getCarno(), carInfo.getVehicle().getCarType());

        // Only "true" counts as success. On success the cloud list is updated, "100%" stays up for
        // 200 ms, then MSG_UPLOAD_SUCCESS closes the popup.
        if ("true".equals(status)) {

            upsertCloudCar(carInfo);

            handler.obtainMessage(progress, "100%").sendToTarget();

            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                Logger.logException("默认替换", e);
            }

            handler.obtainMessage(MSG_UPLOAD_SUCCESS).sendToTarget();

        } else {
            handler.obtainMessage(MSG_UPLOAD_FAILED).sendToTarget();
        }

    }

    /**
     * Applies the same 25-car cap as the add button: with 25 local cars, size() > 24 is true and
     * only a notice is shown.
     */
    private void tryCopyToLocal(final EditVehicleInfo carInfo) {

        if (this.localCars.size() > 24) {

            showConfirmDialog("本地已达到25辆上限~", "取消",
                    "确定", new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }

                    });

        } else {

            VehicleEntity vehicle = carInfo.getVehicle();

            // findVehicle by carno and carType decides whether overwriting needs confirmation
            // first.
            if (VehicleManager.getInstance().findVehicle(vehicle.getCarno(), vehicle.getCarType()) != null) {

                showConfirmDialog("本地已存在此车辆信息，是否覆盖？",
                        "取消", "覆盖", new View.OnClickListener() {

                            public void onClick(View v) {
                                dialog.dismiss();
                                copyToLocal(carInfo);
                            }
                        });

            } else {
                copyToLocal(carInfo);
            }
        }

    }

    /**
     * Runs entirely on the main thread through handler.postDelayed. The Runnable keeps index
     * across reposts: runs with index 0 to 9 post 10% to 100% every 200 ms, and the eleventh run,
     * about 2.2 s after the call, closes the popup and saves.
     */
    private void copyToLocal(final EditVehicleInfo carInfo) {

        this.progressPopup.showAtLocation(this.rightButton, 17, 0, 0);

        handler.postDelayed(new Runnable() {

            int index = 0;

            public void run() {

                if (index != 10) {

                    handler.obtainMessage(progress, (1 + index) + "0%").sendToTarget();

                    index += 1;

                    handler.postDelayed(this, 200L);

                } else {

                    progressPopup.dismiss();

                    // Marks the vehicle synced, updates its state, saves it to the device and
                    // records it as downloaded, then replaces or appends it in localCars.
                    carInfo.getVehicle().setSync(true);

                    WzHelper.updateVehicleState(carInfo.getVehicle().getCarno(),
                            carInfo.getVehicle().getCarType(), true);

                    VehicleJsonUtils.saveVehicle(carInfo);

                    CalmetecPrefs.putNewCarSaved(carInfo.getVehicle().getCarno(),
                            carInfo.getVehicle().getCarType(), true);

                    upsertLocalCar(carInfo);

                }
            }
        }, 200L);

    }

    /**
     * Always switches to the status panel and hides both lists. buttonText and resId decide
     * whether the link and image are visible.
     */
    private void showErrorState(String statusText, String buttonText, int resId) {

        this.viewFlipper.setDisplayedChild(0);

        this.cloudListView.setVisibility(View.GONE);

        this.localListView.setVisibility(View.GONE);

        this.errorLayout.setVisibility(View.VISIBLE);

        // An empty or null label hides the link with INVISIBLE, which keeps its space in the
        // layout.
        if(StringUtils.isEmpty(buttonText)){
            this.emptyActionView.setText("");
            this.emptyActionView.setVisibility(View.INVISIBLE);
        }else{
            this.emptyActionView.setText(buttonText);
            this.emptyActionView.setVisibility(View.VISIBLE);
        }

        // Only -1 is special here: it hides ivImage, and any other value just makes it visible.
        if(resId == -1){
            this.ivImage.setVisibility(View.GONE);
        }else{
            this.ivImage.setVisibility(View.VISIBLE);
        }

        this.tvText.setText(statusText);
    }

    /**
     * Counts VehicleManager's full vehicle list rather than the adapter. 25 or more shows the
     * limit toast.
     */
    private void openAddCar() {

        if (VehicleManager.getInstance().getVehicles().size() >= 25)
            Toast.makeText(this, "已达到车辆添加上限", Toast.LENGTH_SHORT).show();
        else
            WzHelper.startAddCar(this);
    }

    /**
     * Name this page reports under for statistics.
     */
    public String getStatName() {
        return "车辆云同步页";
    }

    /**
     * Row views cached in each convertView's tag by both adapters.
     */
    private static class CarViewHolder {
        Button actionButton;
        CallalinImageView carIconView;
        TextView subtitleView;
        TextView tvTop;
    }

    /**
     * Loads the avatar at headUrl into avatarView as a circular image.
     */
    private void loadAvatar(String headUrl){

        // The callback holds the activity only weakly. A load that finishes after the activity is
        // gone does not keep it alive and is dropped.
        WeakReference<MyCarsActivity> activityRef = new WeakReference(this);

        RequestOptions options = new RequestOptions().centerCrop();

        Glide.with(this).asBitmap().load(headUrl).apply(options).into(
                new HomeDataLoader(avatarView){
                    @Override
                    protected void onResourceLoaded(Object object) {
                        setBitmap( (Bitmap) object);
                    }

                    @Override
                    protected void setBitmap(Bitmap bitmap){
                        MyCarsActivity activity = activityRef.get();

                        if(activity != null){
                            // The bitmap is shown as a circle through
                            // RoundedBitmapDrawable.setCircular.
                            RoundedBitmapDrawable circleBitmap = RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
                            circleBitmap.setCircular(true);
                            activity.avatarView.setImageDrawable(circleBitmap);
                        }
                    }
                }
        );

    }

    private void showToast(String content){
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    private void upsertLocalCar(final EditVehicleInfo carInfo){

        // Removes at most the first car with the same carType and carno, then appends, so an
        // overwritten car moves to the end. The break is needed because removing inside a for-each
        // would otherwise fail on the next step with ConcurrentModificationException.
        for (EditVehicleInfo localCar : localCars) {

            if (   localCar.getVehicle().getCarType().equals(carInfo.getVehicle().getCarType())
                    && localCar.getVehicle().getCarno().equals(carInfo.getVehicle().getCarno())) {
                localCars.remove(localCar);
                break;
            }
        }

        localCars.add(carInfo);

        // The broadcast makes this activity's receiver reload localCars from VehicleManager and
        // refresh the adapter, so no direct notify is needed.
        LocalBroadcastManager.getInstance(
                      getApplicationContext()).sendBroadcast(
                      new Intent("cn.callalin.calmetec.ACTION_ADD_CAR"));

    }

    /**
     * Replaces or appends in cloudCars, like upsertLocalCar. It is called from the upload worker,
     * so the adapter refresh is posted to the main thread.
     */
    private void upsertCloudCar(final EditVehicleInfo carInfo){

        for (EditVehicleInfo cloudCar : cloudCars) {

            if (   cloudCar.getVehicle().getCarType().equals(carInfo.getVehicle().getCarType())
                    && cloudCar.getVehicle().getCarno().equals(carInfo.getVehicle().getCarno())) {
                cloudCars.remove(cloudCar);
                break;
            }
        }
        cloudCars.add(carInfo);

        ThreadUtils.post(new Runnable() {
            public void run() {
                cloudAdapter.notifyDataSetChanged();
            }
        });

    }

}
