/*
 * Runs the form for adding or editing a vehicle: plate prefix and suffix, vehicle category and
 * model, insurance expiry, and the extra per-city fields (such as vin and ein) that the current
 * city's rules ask for. The city code is the shared state that drives it: it starts from
 * CityCodeManager, changes when a location fix arrives, when the plate prefix is picked, or when
 * the first suffix character is typed, and each change rebuilds the city rows through
 * refreshCityRules. Remote edit config arrives later through ConfigTask and decides which fields
 * are shown and required. Local broadcasts carry car-model picks, prefix picks and login changes
 * back into the fragment through ActionReceiver. submitCar validates in a fixed order, saves the
 * vehicle with its city inputs, opens the violation list and closes the host.
 */
package cn.callalin.calmetec.addcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.select.car.library.AscSelectCarResult;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.activities.SelectCityPrefixActivity;
import cn.callalin.calmetec.activities.WeiZhangListActivity;
import cn.callalin.calmetec.constant.CarCategory;
import cn.callalin.calmetec.dialog.date.Type;
import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.calmetec.entity.EditVehicleInfo;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.utils.CarSelectLauncher;
import cn.callalin.calmetec.utils.CityCodeManager;
import cn.callalin.calmetec.utils.DateUtils;
import cn.callalin.calmetec.utils.DialogHelper;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.JifenEventReporter;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.utils.VehicleJsonUtils;
import cn.callalin.calmetec.utils.VehicleUtils;
import cn.callalin.calmetec.utils.ViewUtils;
import cn.callalin.sdk.weizhang.cityrule.CityRuleData;
import cn.callalin.sdk.weizhang.cityrule.CityRuleLine;
import cn.callalin.sdk.weizhang.cityrule.validator.CarInfoLineValidator;
import cn.callalin.sdk.weizhang.cityrule.validator.CarInfoValidateException;
import cn.callalin.sdk.weizhang.cityrule.validator.LengthValidator;
import cn.callalin.sdk.weizhang.provider.WeizhangDataProvider;
import cn.callalin.sdk.weizhang.provider.WeizhangDataProviderFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContext;
import calmetec.navigation.AreaNameResolver;
import cn.callalin.android.ui.framework.fragment.BaseFragment2;
import app.dialog.CarTypeDialog;
import app.dialog.DatePickerDialog;
import app.dialog.SelectDialog;
import app.dialog.CommonTipDialog;
import app.hometab.CarCircleManager;
import app.hometab.WzConfigManager;
import cn.callalin.android.core.activity.UrlOpener;
import vehicle.VehicleManager;

/**
 * Also intercepts the back key while a plate is being typed, asking the user why they are leaving
 * before the host closes.
 */
public class EditCarFragment extends BaseFragment2 implements View.OnClickListener {
    public static final String TAG = EditCarFragment.class.getSimpleName();

    /**
     * 禁止输入空格
     */
    private static final InputFilter spaceFilter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (" ".equals(source)) {
                return "";
            }
            return null;
        }
    };

    /**
     * Store that saves and looks up vehicles and their city inputs, and maps plate prefixes to
     * area names.
     */
    private VehicleManager carDataStore;
    /**
     * Area code whose rules shape the form; null when the plate prefix maps to no area, which
     * makes buildCityInputs refuse to submit.
     */
    private String cityCode;
    /**
     * Vehicle being edited; created empty in initCarData and filled in place by the category
     * dialog, the model picker and submitCar.
     */
    private VehicleEntity car;
    private TextView carNoPrefixView;
    private EditText carNoEdit;
    private TextView insuranceText;
    private TextView insuranceTitleView;
    private TextView categoryView;
    private View insuranceLayout;
    private LinearLayout vinEinLayout;
    private LinearLayout layoutView;
    private ActionReceiver carReceiver;
    private TextView tvCarTypeName;
    private ViewGroup carTypeLayout;
    /**
     * One entry per city-rule input shown on screen, in build order; cleared and refilled by each
     * refreshCityRules and read by buildCityInputs.
     */
    private List<CarInputRow> rowViews;
    private WeizhangDataProvider weizhangProvider;
    /**
     * Starts as a placeholder whose fields are set in initCarData, then is replaced by a clone of
     * the remote config in applyConfig; submitCar reads its required flags.
     */
    private BackupAbleEditConfigData configData;
    private ServiceViewHolder carNoChecker;
    private LoginAndProtocolViewHolder questionChecker;
    /**
     * Keeps the automatic category dialog (opened from a model-pick broadcast without a result) to
     * a single showing per fragment; taps on the category view are not limited.
     */
    private boolean carTypeDialogShown;
    /**
     * Shown at the right edge of a row that failed validation and removed again when the row is
     * edited.
     */
    private Drawable warningDrawable;

    /**
     * configData's fields stay unset until initCarData runs, so nothing may read its required
     * flags before onInflated.
     */
    public EditCarFragment() {
        this.carDataStore = VehicleManager.getInstance();
        this.cityCode = null;
        this.rowViews = new ArrayList<>();
        this.configData = new BackupAbleEditConfigData();
        this.carTypeDialogShown = false;
    }

    @Override
    protected void onInflated(View layout, Bundle savedInstanceState) {
        // Views must exist first because initCarData calls refreshCityRules, which fills them; car
        // must exist before loadEditConfig, since applyConfig and the location callback read it.
        initViews();
        initCarData();
        initReceiver();
        loadEditConfig();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.calmetec__fragment_add_car;
    }

    public void onDestroy() {
        super.onDestroy();
        // The receiver is removed here, so no broadcast can reach the fragment after it is
        // destroyed.
        this.rowViews = null;
        LocalBroadcastManager.getInstance(getContext())
                .unregisterReceiver(carReceiver);
    }

    /**
     * Handles the save button, the plate prefix, the model row and the insurance date; the
     * category view and the plate field have their own listeners set in initViews.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_query_bottom) {
            submitCar();
            EventTracker.AddCarPage.clickSaveQuery();
        } else if (id == R.id.tv_carno_prefix) {
            // The keyboard is hidden before the prefix picker opens; the request is started from
            // the host activity, so the result goes to the activity and not to this fragment.
            InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMgr.isActive()) {
                inputMgr.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            Intent intent = new Intent(getContext(), SelectCityPrefixActivity.class);
            getActivity().startActivityForResult(intent, 28674);
        } else if (id == R.id.select_car_type) {
            // Config mode 0 opens the car selector with argument 1; any other mode uses 2.
            if (WzConfigManager.getInstance().getCarSelectMode() == 0) {
                CarSelectLauncher.launchCarSelect(getActivity(), 1);
            } else {
                CarSelectLauncher.launchCarSelect(getActivity(), 2);
            }
            EventTracker.AddCarPage.clickManualFillType();
        } else if (id == R.id.tv_insurance) {
            // The picked date string is written as is into the insurance text; submitCar later
            // copies that text into the car.
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), Type.YEAR_MONTH_DAY, new DatePickerDialog.DateSelectListener() {
                public void onDateSelected(String datetime, int[] selectedIndexes) {
                    insuranceText.setText(datetime);
                }
            });
            dialog.show();
            EventTracker.AddCarPage.clickSelectExpiry();
        }
    }

    private String buildCarNo() {
        String prefix = this.carNoPrefixView.getText().toString().trim();
        String suffix = this.carNoEdit.getText().toString().trim();
        String carno;
        if (!StringUtils.isEmpty(prefix) && !StringUtils.isEmpty(suffix) && (suffix.length() == 6 || suffix.length() == 7)) {
            // 除第一位外，自动将大写的字母I或O转换为1或0
            suffix = suffix.substring(0, 1) + suffix.substring(1, suffix.length()).replace("I", "1").replace("O", "0");
            carno = prefix + suffix;
        } else {
            carno = null;
        }

        return carno;
    }

    /**
     * True only when the host is AddCarActivity and that activity reports isDirectBackHome; it
     * gates the first location fetch and the server sync.
     */
    private boolean isInAddCarActivity() {
        if (!(getActivity() instanceof AddCarActivity)) {
            return false;
        } else {
            AddCarActivity activity = (AddCarActivity) getActivity();
            return activity.isDirectBackHome();
        }
    }

    /**
     * The fix is taken on a background executor with a 6000 ms timeout, then the result is posted
     * back to the main thread because refreshCityRules changes views.
     */
    private void requestLocation() {
        if (this.isInAddCarActivity()) {
            Logger.d(EditCarFragment.TAG, "需要在这个页面进行初次定位");
            CallalinConfig.execute(new Runnable() {
                public void run() {
                    final LocationInfo location = LocationManager.requestLocation(6000L);
                    // If the host is gone or finishing, the fix is dropped and no view is touched.
                    if (EditCarFragment.this.getActivity() != null && !EditCarFragment.this.getActivity().isFinishing()) {
                        ThreadUtils.post(new Runnable() {
                            public void run() {
                                // Coordinates of 1.0 or less on either axis, including an empty
                                // 0/0 fix, count as a failed fix and leave the current city code
                                // in place.
                                if (location != null && location.getLongitude() > 1.0D && location.getLatitude() > 1.0D) {
                                    EditCarFragment.this.cityCode = location.getCityCode();
                                    Logger.d(EditCarFragment.TAG, "定位成功,更新页面元素");
                                    EditCarFragment.this.refreshCityRules();
                                } else {
                                    Logger.d(EditCarFragment.TAG, "定位失败");
                                }
                            }
                        });
                    } else {
                        Logger.d(EditCarFragment.TAG, "页面已经关闭，不刷新结果");
                    }
                }
            });
        }
    }

    /**
     * 拉取该账号之前存储的车辆，并且追加到本地数据库。
     */
    public void syncCarsFromServer() {
        // Runs only in the same host case as requestLocation; the fetch uses the current user's
        // auth token.
        if (this.isInAddCarActivity()) {
            CallalinConfig.execute(new Runnable() {
                public void run() {
                    List carList;
                    try {
                        carList = VehicleJsonUtils.fetchVehicles(AccountManager.getInstance().getCurrentUser().getAuthToken());
                    } catch (Exception e) {
                        // Any exception from the token lookup or the fetch leaves the list null,
                        // and the sync then does nothing.
                        Logger.logError("默认替换", e);
                        carList = null;
                    }

                    if (!CollectionUtils.isEmpty(carList)) {
                        // 拿到所有的本地的车辆信息
                        List<VehicleEntity> allNewCar = VehicleManager.getInstance().getVehicles();
                        // Counts the local cars before adding anything; remote cars are added only
                        // while the total stays below 25, so with 23 local cars at most 2 remote
                        // ones are stored.
                        int totalCar = allNewCar.size();

                        // 请求到的数据和本地数据进行比对，如果不存在，则插入本地
                        Iterator result = carList.iterator();
                        while (result.hasNext()) {
                            EditVehicleInfo vinfo = (EditVehicleInfo) result.next();
                            if (totalCar >= 25) {
                                break;
                            }

                            // A remote car is inserted only when no local car has the same plate
                            // and car type, so cars already present are never duplicated or
                            // overwritten.
                            if (VehicleManager.getInstance().findVehicle(vinfo.getVehicle().getCarno(), vinfo.getVehicle().getCarType()) == null) {
                                CalmetecPrefs.putNewCarSaved(vinfo.getVehicle().getCarno(), vinfo.getVehicle().getCarType(), true);

                                PreferenceUtils.putBoolean("wz_config", "save_new_car_" + vinfo.getVehicle().getCarno() + "_" + vinfo.getVehicle().getCarType(), true);
                                VehicleJsonUtils.saveVehicle(vinfo);
                                totalCar++;
                            }
                        }

                        // 统一保存当前的本地数据
                        for (VehicleEntity car : allNewCar) {
                            VehicleManager.getInstance().deleteVehicle(car.getCarno(), car.getCarType());
                            car.setId(null);
                        }

                        VehicleManager.getInstance().insertVehicles(allNewCar);
                    }
                }
            });
        }
    }

    /**
     * Returns null after showing a toast when the city code or plate is missing, or when any row
     * fails validation. Car type falls back to the small-car type when there is no car.
     */
    private List<CityInputEntity> buildCityInputs(String carno) {
        if (StringUtils.isEmpty(cityCode)) {
            Toast.makeText(getContext(), "请输入正确车牌号", Toast.LENGTH_LONG).show();
            return null;
        } else if (StringUtils.isEmpty(carno)) {
            Toast.makeText(getContext(), "请填写正确的车牌号", Toast.LENGTH_LONG).show();
            return null;
        } else {
            VehicleEntity car = VehicleManager.getInstance()
                    .findVehicle(carno, this.car != null ? this.car.getCarType() : CarCategory.SMALL_CAR.getCarType());
            // A plate that already belongs to another stored car raises a toast and returns null.
            if (car != null && !car.getId().equals(this.car.getId())) {
                Toast.makeText(getContext(), "此车辆已存在", Toast.LENGTH_LONG).show();
                return null;
            }

            List<CityInputEntity> results = new ArrayList<>();
            Iterator iterator = this.rowViews.iterator();
            while (iterator.hasNext()) {
                EditCarFragment.CarInputRow row = (EditCarFragment.CarInputRow) iterator.next();
                String name = row.name;
                String value = row.tvText.getText().toString();
                // Validators run row by row in display order; the first failure marks that row
                // orange with the warning icon and returns null, so later rows are not checked in
                // this pass. A row that passes gets its default color and no icon again.
                if (row.validators != null) {
                    for (CarInfoLineValidator validator : row.validators) {
                        try {
                            validator.validate(value);
                            row.tvText.setTextColor(getResources().getColor(R.color.calmetec__car_info_default_color));
                            row.tvText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        } catch (CarInfoValidateException e) {
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            row.tvText.setTextColor(Color.parseColor("#FB7600"));
                            row.tvText.setCompoundDrawablesWithIntrinsicBounds(null, null, warningDrawable, null);
                            return null;
                        }
                    }
                }

                // Every input carries the full plate, car type, city code and city name, so each
                // city field is stored as its own name and value pair.
                CityInputEntity entity = new CityInputEntity();
                entity.setCarno(carno);
                entity.setCarType(this.car != null ? this.car.getCarType() : CarCategory.SMALL_CAR.getCarType());
                entity.setCityCode(this.cityCode);
                entity.setCityName(CityNameCodeMapping.getCityName(this.cityCode));
                entity.setInputName(name);
                entity.setInputValue(value);
                results.add(entity);
            }

            return results;
        }
    }

    /**
     * Checks run in a fixed order: required model, required insurance date, city inputs, protocol
     * box, phone number. Only when all pass is anything submitted or saved.
     */
    private void submitCar() {
        String carno = buildCarNo();
        // The car is updated before validation, so its plate (possibly null from buildCarNo) and
        // insurance date change even when the submit is later refused.
        car.setCarno(carno);
        car.setSync(false);
        car.setChexianDate(this.insuranceText.getText().toString());
        // The car is saved for just the one current city.
        List cityCodes = new ArrayList();
        cityCodes.add(this.cityCode);
        if (configData.getVehicleType().isRequired() && StringUtils.isEmpty(car.getCarName())) {
            Toast.makeText(getContext(), "请选择您的车型", Toast.LENGTH_LONG).show();
        } else if (configData.getInsuranceExpireTime().isRequired() && StringUtils.isEmpty(car.getChexianDate())) {
            Toast.makeText(getContext(), "请输入您的车险到期时间", Toast.LENGTH_LONG).show();
        } else {

            List inputs = buildCityInputs(carno);
            if (inputs != null) {
                if (!questionChecker.isProtocolChecked()) {
                    ThreadUtils.toast("查询前请勾选确认《....》和《....》");
                    return;
                }

                if (!this.carNoChecker.validatePhone()) {
                    return;
                }

                this.carNoChecker.submitPhoneNumber(carno, car.getCarType());
                this.carDataStore.saveVehicle(this.car, cityCodes, inputs);
                // Whether the car has an id after saveCar picks the broadcast: with an id it sends
                // ACTION_ADD_CAR, without one ACTION_UPDATE_CAR plus a car-circle update.
                if (this.car.getId() != null) {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("cn.callalin.calmetec.ACTION_ADD_CAR"));
                } else {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("cn.callalin.calmetec.ACTION_UPDATE_CAR"));
                    CarCircleManager.getInstance().onCarUpdated(car);
                }

                // Records the time and the saved flag for this plate and type, then opens the
                // violation list for it and finishes the host, so the fragment is not used after
                // this point.
                DateUtils.recordCurrentTime(car.getCarno(), car.getCarType());

                CalmetecPrefs.putNewCarSaved(car.getCarno(), car.getCarType(), true);
                WeiZhangListActivity.launch(getContext(), car.getCarno(), car.getCarType());
                getActivity().finish();
            }
        }
    }

    /**
     * Ignored when the result or car is missing; otherwise the picked model's data is copied into
     * the car and its name is shown on the model row.
     */
    private void onCarSelected(AscSelectCarResult carInfo) {
        if (carInfo != null && this.car != null) {
            VehicleUtils.fillFromSelectResult(this.car, carInfo);
            this.tvCarTypeName.setText(this.car.getCarName());
            JifenEventReporter.reportViolationQuery();
        }
    }

    /**
     * Stores prefix plus the current suffix on the car; when a suffix exists, the area is looked
     * up from prefix plus its first character, the same key the plate field's text watcher uses.
     */
    private void onCityPrefixChanged(String prefix) {
        this.carNoPrefixView.setText(prefix);
        String carno = this.carNoEdit.getText().toString().trim();
        car.setCarno(prefix + carno);

        if (StringUtils.isNotEmpty(carno)) {
            char[] chs = carno.toCharArray();
            char firstChar = chs[0];
            String cityCode = this.carDataStore.getCityCodeByPrefix(prefix + String.valueOf(firstChar));
            updateCityCode(cityCode);
        }
    }

    /**
     * Looks up all views and builds the helpers that submitCar needs later: carNoChecker for the
     * phone number and questionChecker for the protocol box.
     */
    private void initViews() {
        this.carNoPrefixView = (TextView) this.findViewById(R.id.tv_carno_prefix);
        this.categoryView = (TextView) this.findViewById(R.id.tv_category);
        this.carNoPrefixView.setOnClickListener(this);
        this.tvCarTypeName = (TextView) this.findViewById(R.id.tv_car_type_name);
        this.carNoEdit = (EditText) this.findViewById(R.id.et_car_no);
        this.insuranceText = (TextView) this.findViewById(R.id.tv_insurance);
        this.insuranceTitleView = (TextView) this.findViewById(R.id.tv_title_insurance);
        this.insuranceText.setOnClickListener(this);
        this.insuranceLayout = findViewById(R.id.ll_insurance);
        this.carNoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7), new InputFilter.AllCaps()});
        this.carNoEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // On every change with at least one non-blank character, prefix plus the first
            // character is mapped to an area; updateCityCode then rebuilds the rows only when the
            // area code actually changes.
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().trim().length() >= 1) {
                    String prefix = EditCarFragment.this.carNoPrefixView.getText().toString();
                    prefix = prefix + String.valueOf(s.charAt(0));
                    String cityCode = EditCarFragment.this.carDataStore.getCityCodeByPrefix(prefix);
                    EditCarFragment.this.updateCityCode(cityCode);
                }
            }
        });
        this.carNoEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EventTracker.AddCarPage.clickInputPlate();
            }
        });
        this.categoryView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditCarFragment.this.showCarTypeSelector(false);
            }
        });
        this.findViewById(R.id.btn_query_bottom).setOnClickListener(this);
        this.carTypeLayout = (ViewGroup) this.findViewById(R.id.select_car_type);
        this.carTypeLayout.setOnClickListener(this);
        this.vinEinLayout = (LinearLayout) this.findViewById(R.id.layout_vin_ein);
        this.layoutView = (LinearLayout) this.findViewById(R.id.layout_view);
        this.warningDrawable = this.getResources().getDrawable(R.drawable.calmetec__edit_car_from_warning);
        this.weizhangProvider = WeizhangDataProviderFactory.getProvider();
        this.carNoChecker = new ServiceViewHolder(this.getContentView());
        this.carNoChecker.init(true);
        this.questionChecker = new LoginAndProtocolViewHolder(this.getActivity());
    }

    /**
     * userDisplay true means an automatic showing after a model-pick broadcast without a result,
     * which happens at most once; false means a tap on the category view, which is tracked and
     * never limited.
     */
    private void showCarTypeSelector(boolean userDisplay) {
        if (userDisplay) {
            if (this.carTypeDialogShown) {
                Logger.d(EditCarFragment.TAG, "已经展示一次carType 选择框了");
                return;
            }

            this.carTypeDialogShown = true;
        } else {
            EventTracker.AddCarPage.clickTypeButton();
        }

        CarTypeDialog carTypeDialog = new CarTypeDialog();
        carTypeDialog.setSelectedCategory(this.car != null ? this.car.getCarTypeCategory() : CarCategory.SMALL_CAR.getCarTypeCategory());
        carTypeDialog.setShowTip(userDisplay);
        carTypeDialog.setAlternateMode(true);
        carTypeDialog.setListener(new CarTypeDialog.CarTypeListener() {
            public void onCarTypeSelected(CarTypeDialog.CarType carType) {
                // Nothing changes when the same category is chosen again; a new category clears
                // the brand data first, so a model from the old category is not kept.
                if (EditCarFragment.this.car != null && EditCarFragment.this.car.getCarTypeCategory() != carType.getCarTypeCategory()) {
                    // 如果更换了车型分类，则需要清空之前车辆品牌相关信息
                    EditCarFragment.this.car.resetBrandInfo();
                    EditCarFragment.this.car.setCarTypeCategory(carType.getCarTypeCategory());
                    EditCarFragment.this.car.setCarType(carType.getCarType());
                    EditCarFragment.this.car.setCarTypeName(carType.getCarTypeName());
                    refreshCarTypeViews();
                }
            }

            // Rebuilds the category label, the prefix style and visibility, and decides if a model
            // must be picked: small cars use the configured rule, vans make it optional, and every
            // other category hides the model row and never requires it.
            private void refreshCarTypeViews() {
                EditCarFragment.this.categoryView.setText(EditCarFragment.this.car.getCarTypeCategoryDisplayName());
                ViewUtils.applyDropdownStyle(EditCarFragment.this.carNoPrefixView, EditCarFragment.this.car.needUseSpecialYellowStyle());
                EditCarFragment.this.categoryView.setVisibility(VehicleUtils.isValidCarCategory(EditCarFragment.this.car.getCarTypeCategory()) ? View.VISIBLE : View.GONE);
                EditCarFragment.this.tvCarTypeName.setText(EditCarFragment.this.car.getCarName());
                if (EditCarFragment.this.car.getCarTypeCategory() == CarCategory.SMALL_CAR.getCarTypeCategory() || EditCarFragment.this.car.getCarTypeCategory() == CarCategory.VAN.getCarTypeCategory()) {
                    EditCarFragment.this.carTypeLayout.setVisibility(View.VISIBLE);
                    if (EditCarFragment.this.car.getCarTypeCategory() == CarCategory.VAN.getCarTypeCategory()) {
                        EditCarFragment.this.tvCarTypeName.setHint("请选择车型（非必填）");
                        EditCarFragment.this.disableVehicleTypeRequired();
                    } else {
                        EditCarFragment.this.tvCarTypeName.setHint("点击选择车型");
                        //配置会确定该字段是否需要。
                        EditCarFragment.this.configData.restorCarTypeConfig();
                    }
                } else {
                    // 其他车型不需要手动选择
                    EditCarFragment.this.carTypeLayout.setVisibility(View.GONE);
                    EditCarFragment.this.disableVehicleTypeRequired();
                }
            }
        });
        DialogHelper.showDialog(this.getActivity().getSupportFragmentManager(), carTypeDialog, "car_type_dialog");
    }

    /**
     * Works on whichever configData is current, so a later applyConfig replaces this flag with the
     * remote value before its own small-car check.
     */
    private void disableVehicleTypeRequired() {
        if (this.configData.getVehicleType() != null) {
            this.configData.getVehicleType().setRequired(false);
        }
    }

    /**
     * Placeholder config fields let submitCar read required flags before the remote config
     * arrives; refreshCityRules runs here with the starting city code and an empty car.
     */
    private void initCarData() {
        this.cityCode = CityCodeManager.getCityCode();
        this.car = new VehicleEntity();
        this.refreshCityRules();
        EditConfigData.ConfigFiledData vehicleType = new EditConfigData.ConfigFiledData();
        EditConfigData.ConfigFiledData insuranceExpireTime = new EditConfigData.ConfigFiledData();
        this.configData.setVehicleType(vehicleType);
        this.configData.setInsuranceExpireTime(insuranceExpireTime);
    }

    /**
     * Listens for prefix picks, model picks and login or logout; the receiver holds the fragment
     * only weakly.
     */
    private void initReceiver() {
        this.carReceiver = new EditCarFragment.ActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.calmetec.addcar.ACTION_CITY_PREFIX");
        filter.addAction("cn.callalin.calmetec.addcar.ACTION_SELECT_CAR");
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(this.carReceiver, filter);
    }

    /**
     * The config request and the location fetch are both started here, and their results can
     * arrive in either order.
     */
    private void loadEditConfig() {
        ApiExecutor.execute(new EditCarFragment.ConfigTask(this));
        requestLocation();
    }

    /**
     * An empty area name clears the city code without rebuilding the rows, so the old rows stay on
     * screen while buildCityInputs refuses to submit. A non-empty name rebuilds only when it maps
     * to a different non-empty code.
     */
    private void updateCityCode(String select) {
        if (StringUtils.isEmpty(select)) {
            this.cityCode = null;
        } else {
            String code = AreaNameResolver.toAreaCode(select);
            if (!StringUtils.isEmpty(code) && !code.equals(this.cityCode)) {
                this.cityCode = code;
                this.refreshCityRules();
            }
        }
    }

    /**
     * Rows made here carry only name and stored value, with no views, so findInputValue falls back
     * to their value.
     */
    private List<CarInputRow> loadCityInputs() {
        List<CarInputRow> result = new ArrayList();
        List<CityInputEntity> inputList = this.carDataStore.loadInputs(this.car.getCarno(), this.car.getCarType(), this.cityCode);
        if (inputList != null) {
            for (CityInputEntity input : inputList) {
                EditCarFragment.CarInputRow row = new EditCarFragment.CarInputRow();
                row.name = input.getInputName();
                row.value = input.getInputValue();
                result.add(row);
            }
        }

        return result;
    }

    /**
     * Rebuilds every city row for the current city code. Merged lines share one row per name in
     * vinEinLayout; all other lines go into one form inside layoutView. Stored values for this
     * plate, type and city refill the fields.
     */
    public void refreshCityRules() {
        this.vinEinLayout.removeAllViews();
        this.layoutView.removeAllViews();
        this.layoutView.setVisibility(View.GONE);
        this.rowViews.clear();
        List inputs = this.loadCityInputs();
        LayoutInflater inflater;
        // A car with a plate keeps its first character as the prefix; otherwise the city's default
        // prefix is split so its first character goes to the prefix view and the rest into the
        // edit field, with the cursor after the first character.
        if (StringUtils.isNotEmpty(this.car.getCarno())) {
            this.carNoPrefixView.setText(this.car.getCarno().substring(0, 1));
        } else {
            String prefix = this.carDataStore.getCarNoPrefix(this.cityCode);
            if (StringUtils.isNotEmpty(prefix)) {
                this.carNoPrefixView.setText(prefix.substring(0, 1));
                this.carNoEdit.setText(prefix.substring(1));
                this.carNoEdit.setSelection(1);
            }
        }

        // Insertion order is kept so merged rows appear in the order their names first occur in
        // the rule lines.
        Map<String, View> mergeRowViews = new LinkedHashMap<>();
        List<View> layouts = new ArrayList<>();
        CityRuleData data = this.weizhangProvider.getCityRuleData(this.cityCode);
        if (data != null) {
            LinearLayout layout = null;
            for (CityRuleLine line : data.getLineList()) {
                View lineView = null;
                if (line.isMerge()) {
                    int mergeLevel = this.getMergeLevel(line);
                    // Lines whose merge level is 0 (no LengthValidator) are skipped: they get no
                    // row and nothing is sent for them.
                    if (mergeLevel >= 1) {
                        View mergeRowView = mergeRowViews.get(line.getName());
                        CarInputRow row;
                        // The first line with a given name inflates the shared row and stores its
                        // CarInputRow in a keyed tag; later lines with that name reuse it.
                        if (mergeRowView == null) {
                            mergeRowView = LayoutInflater.from(this.getContext()).inflate(R.layout.calmetec__edit_car_row, this.vinEinLayout, false);
                            mergeRowViews.put(line.getName(), mergeRowView);
                            TextView tvTitle = (TextView) mergeRowView.findViewById(R.id.tv_label);
                            EditText etValue = (EditText) mergeRowView.findViewById(R.id.et_value);
                            etValue.setFilters(new InputFilter[]{spaceFilter});
                            row = new EditCarFragment.CarInputRow();
                            this.resetColorOnChange(etValue);
                            row.name = line.getName();
                            row.tvLabel = tvTitle;
                            row.tvText = etValue;
                            mergeRowView.setTag(R.id.edit_car_tag_one, row);
                        } else {
                            row = (EditCarFragment.CarInputRow) mergeRowView.getTag(R.id.edit_car_tag_one);
                        }

                        // Stored values are looked up in inputs, which holds loaded rows with no
                        // views, so the value comes from storage and not from the screen.
                        String value = this.findInputValue(inputs, line.getName());
                        if (StringUtils.isNotEmpty(value)) {
                            row.tvText.setText(value);
                        }

                        // The plain tag holds the rule line that currently owns the row. The first
                        // line sets the label once; a later line replaces hint, validators and tip
                        // only when the owner's level is not 1 and the new level is 1 or at least
                        // the owner's. Example: owner level 6, new level 17 takes over; new level
                        // 1 also takes over; an owner at level 1 is never replaced.
                        if (mergeRowView.getTag() == null) {
                            mergeRowView.setTag(line);
                            row.tvLabel.setText(line.getLabel());
                            row.tvText.setHint(line.getHint());
                            row.validators = line.getValidatorList();
                            View btnTip = mergeRowView.findViewById(R.id.btn_tip);
                            this.bindTipButton(btnTip, line.getName(), data.getDesc());
                        } else {
                            int mergeLevel2 = this.getMergeLevel((CityRuleLine) mergeRowView.getTag());
                            if (mergeLevel2 != 1 && (mergeLevel == 1 || mergeLevel >= mergeLevel2)) {
                                mergeRowView.setTag(line);
                                row.tvText.setHint(line.getHint());
                                row.validators = line.getValidatorList();
                                View btnTip = mergeRowView.findViewById(R.id.btn_tip);
                                this.bindTipButton(btnTip, line.getName(), data.getDesc());
                            }
                        }

                        if (row != null) {
                            if ("vin".equals(row.name)) {
                                row.tvText.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        EventTracker.AddCarPage.clickInputFrameNo();
                                    }
                                });
                            } else if ("ein".equals(row.name)) {
                                row.tvText.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        EventTracker.AddCarPage.clickInputEngineNo();
                                    }
                                });
                            }
                        }

                        // The shared row is added once for each merged line with that name, so a
                        // name that occurs twice is listed twice in rowViews and validated twice.
                        this.rowViews.add(row);
                    }
                } else {
                    // Only the first non-merged line creates the form layout; every later one gets
                    // a divider line before it, and all of them go into that single form.
                    if (layout == null) {
                        layout = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.calmetec__edit_car_from_layout, this.layoutView, false);
                        layouts.add(layout);
                    } else {
                        lineView = LayoutInflater.from(this.getContext()).inflate(R.layout.calmetec__edit_car_line_view, this.layoutView, false);
                    }

                    inflater = LayoutInflater.from(this.getContext());
                    View rowView = inflater.inflate(R.layout.calmetec__edit_car_row, this.layoutView, false);
                    EditText etValue = (EditText) rowView.findViewById(R.id.et_value);
                    TextView tvTitle = (TextView) rowView.findViewById(R.id.tv_label);
                    tvTitle.setText(line.getLabel());
                    this.resetColorOnChange(etValue);
                    String value = this.findInputValue(inputs, line.getName());
                    if (StringUtils.isNotEmpty(value)) {
                        etValue.setText(value);
                    }

                    etValue.setHint(line.getHint());
                    CarInputRow row = new CarInputRow();
                    row.name = line.getName();
                    row.tvText = etValue;
                    row.validators = line.getValidatorList();
                    this.rowViews.add(row);
                    // Rows are added to the form's second child, which this code expects to be a
                    // LinearLayout.
                    LinearLayout layoutChild = (LinearLayout) layout.getChildAt(1);
                    if (lineView != null) {
                        layoutChild.addView(lineView);
                    }

                    layoutChild.addView(rowView);
                    View btnTip = rowView.findViewById(R.id.btn_tip);
                    this.bindTipButton(btnTip, line.getName(), data.getDesc());
                }
            }

            // Every merged row is put after a divider, in the order its name first appeared.
            Iterator iterator = mergeRowViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, View> entry = (Map.Entry) iterator.next();
                inflater = LayoutInflater.from(this.getContext());
                View lineView = inflater.inflate(R.layout.calmetec__edit_car_line_view, this.vinEinLayout, false);
                this.vinEinLayout.addView(lineView);
                this.vinEinLayout.addView(entry.getValue());
            }

            View formLayout;
            // The form container is made visible in the loop's update step, so it stays hidden
            // when there is no non-merged line.
            for (iterator = layouts.iterator(); iterator.hasNext(); this.layoutView.setVisibility(View.VISIBLE)) {
                formLayout = (View) iterator.next();
                this.layoutView.addView(formLayout);
            }
        }
    }

    /**
     * Returns 1 as soon as any LengthValidator has minimum length 1; otherwise the largest minimum
     * length among them, or 0 when there are none. Example: minimums 6 and 17 give 17; 6, 1 and 17
     * give 1.
     */
    private int getMergeLevel(CityRuleLine line) {
        int ret = 0;
        List<CarInfoLineValidator> validators = line.getValidatorList();
        if (!CollectionUtils.isEmpty(validators)) {
            for (Object o : validators) {
                CarInfoLineValidator validator = (CarInfoLineValidator) o;
                if (validator instanceof LengthValidator) {
                    int len = ((LengthValidator) validator).getMinLength();
                    if (len == 1) {
                        return len;
                    }

                    if (len > ret) {
                        ret = len;
                    }
                }
            }
        }

        return ret;
    }

    public void bindTipButton(View btnTip, final String name, final String desc) {
        // The tip button is hidden only for a field that is neither ein nor vin and has no city
        // description; ein and vin always keep it.
        if (!"ein".equals(name) && !"vin".equals(name) && StringUtils.isEmpty(desc)) {
            btnTip.setVisibility(View.GONE);
        } else {
            btnTip.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    // Other fields show the city description with a close button and a confirm
                    // button that opens a web page in a new task; ein and vin show a help image
                    // and record which one was tapped.
                    if (!"ein".equals(name) && !"vin".equals(name)) {
                        if (StringUtils.isNotEmpty(desc)) {
                            final CommonTipDialog dialogDesc = new CommonTipDialog(v.getContext());
                            dialogDesc.setDialogType(1);
                            dialogDesc.setTitleText("提示");
                            dialogDesc.setConfirmListener(null, new CommonTipDialog.OnConfirmListener() {
                                public void onConfirm() {
                                    Uri uri = Uri.parse("http://www.tjits.cn");
                                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    EditCarFragment.this.startActivity(intent);
                                    dialogDesc.dismiss();
                                }
                            });
                            dialogDesc.setButtonTexts("关闭", "去注册");
                            dialogDesc.setContentText(desc);
                            dialogDesc.show();
                        }
                    } else {
                        CommonTipDialog dialog = new CommonTipDialog(v.getContext());
                        dialog.setDialogType(2);
                        dialog.setTitleText("发动机号车架号");
                        dialog.setConfirmText("我知道啦");
                        dialog.setImageResource(R.drawable.calmetec__edit_car_vin_ein_help);
                        dialog.show();
                        if ("ein".equals(name)) {
                            EventTracker.AddCarPage.clickEngineSuffix();
                        } else if ("vin".equals(name)) {
                            EventTracker.AddCarPage.clickFrameSuffix();
                        }
                    }

                }
            });
        }

    }

    /**
     * Any edit clears the warning color and icon that a failed validation set, so the error mark
     * lasts only until the user changes the field.
     */
    private void resetColorOnChange(final EditText etValue) {
        etValue.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etValue.setTextColor(EditCarFragment.this.getResources().getColor(R.color.calmetec__car_info_default_color));
                etValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Replaces the whole config with a clone of the fetched data, so any required flag changed
     * earlier is overwritten by the remote values. A null result keeps the current config.
     */
    private void applyConfig(EditConfigData data) {
        if (data != null) {
            this.configData = data.cloneData();
            this.insuranceText.setHint(configData.getInsuranceExpireTime().getHint());
            this.insuranceTitleView.setText(configData.getInsuranceExpireTime().getTitle());
            if (configData.getInsuranceExpireTime().isDisplay()) {
                this.insuranceLayout.setVisibility(View.VISIBLE);
            } else {
                this.insuranceLayout.setVisibility(View.GONE);
            }

            // Only a car whose type name equals the small-car name keeps the configured model
            // requirement; for any other car, or no car, the model becomes optional.
            boolean isSmallCar = car != null && TextUtils.equals(car.getCarTypeName(), CarCategory.SMALL_CAR.getCarTypeName());
            // 非小车，不提示车型
            if (this.configData.getVehicleType() != null && !isSmallCar) {
                this.configData.getVehicleType().setRequired(false);
            }
        }

    }

    /**
     * Returns the first row with the given name that has a view (its text, even when empty) or a
     * non-empty stored value; rows that have neither are passed over, and null means no match.
     */
    private String findInputValue(List<CarInputRow> inputList, String name) {
        String result = null;
        for (CarInputRow input : inputList) {
            if (input.name.equals(name)) {
                if (input.tvText != null) {
                    result = input.tvText.getText().toString();
                    return result;
                } else if (StringUtils.isNotEmpty(input.value)) {
                    result = input.value;
                    return result;
                }
            }
        }
        return result;

    }

    /**
     * Refreshes the login part of the protocol area after login or logout.
     */
    private void onAccountChanged() {
        this.questionChecker.updateLoginVisibility();
    }

    public String getStatName() {
        return "编辑车辆信息页";
    }

    /**
     * name is the rule key; tvLabel is set only for merged rows; value is set only for rows loaded
     * from storage; validators come from the owning rule line.
     */
    private static class CarInputRow {
        String name;
        TextView tvLabel;
        TextView tvText;
        String value;
        public List<CarInfoLineValidator> validators;
    }

    /**
     * Fetches the add-vehicle config and hands it to the fragment, which the base task keeps and
     * gives back through get().
     */
    private static final class ConfigTask extends ApiContext {

        public EditConfigData loadConfig() throws Exception {
            AddVehicleConfigApi api = new AddVehicleConfigApi();
            return api.fetchConfig();
        }

        public ConfigTask(EditCarFragment fragment) {
            super(fragment);
        }

        public void handleConfig(EditConfigData configData) {
            // A null config, or a fragment no longer held, drops the result without changing the
            // form.
            if (configData != null && this.get() != null) {
                ((EditCarFragment) this.get()).applyConfig(configData);
            }
        }

        public void onApiSuccess(Object data) {
            this.handleConfig((EditConfigData) data);
        }

        public Object request() throws Exception {
            return this.loadConfig();
        }
    }

    /**
     * Holding the fragment weakly lets it be collected even if a broadcast is still pending;
     * broadcasts for a collected fragment are ignored.
     */
    private static final class ActionReceiver extends BroadcastReceiver {
        private WeakReference<EditCarFragment> ref;

        public ActionReceiver(EditCarFragment fragment) {
            this.ref = new WeakReference<>(fragment);
        }

        public void onReceive(Context context, Intent intent) {
            EditCarFragment activity = this.ref.get();
            if (activity != null) {
                String action = intent.getAction();
                if (action.equals("cn.callalin.calmetec.addcar.ACTION_SELECT_CAR")) {
                    // A model pick with a result fills the car; one without a result opens the
                    // category dialog in its automatic, show-once mode.
                    if (intent.hasExtra("car_info")) {
                        AscSelectCarResult carInfo = (AscSelectCarResult) intent.getSerializableExtra("car_info");
                        activity.onCarSelected(carInfo);
                    } else {
                        activity.showCarTypeSelector(true);
                    }
                } else if (action.equals("cn.callalin.calmetec.addcar.ACTION_CITY_PREFIX")) {
                    activity.onCityPrefixChanged(intent.getStringExtra("prefix"));
                } else if (action.equals("cn.callalin.android.account.ACTION_LOGINED")) {
                    activity.onAccountChanged();
                    activity.syncCarsFromServer();
                } else if (action.equals("cn.callalin.android.account.ACTION_LOGOUT")) {
                    activity.onAccountChanged();
                }

            }
        }
    }

    /**
     * Returns true when the leave dialog was shown, so the host must not close yet; it returns
     * false when the host is missing or finishing, the suffix is empty, or no questions are
     * configured.
     */
    public boolean onBackPressed() {
        boolean interrupt = false;
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        if (this.isCarNoFilled()) {
            if (WzConfigManager.getInstance().getConfig() != null
                    && CollectionUtils.isNotEmpty(WzConfigManager.getInstance().getConfig().questions)) {
                SelectDialog selectDialog = new SelectDialog();
                selectDialog.setTitle("确定离开？只差一步即可查询啦！");
                // Picking a reason closes the page: a host that goes back to home opens the home
                // page and finishes, another AddCarActivity is closed through ActivityUtils, and
                // any other host simply finishes.
                selectDialog.setListener(new SelectDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelected(@Nullable String item) {
                        if (StringUtils.isNotEmpty(item)) {
                            EventTracker.AddCarPage.clickIntercept(item);
                        }

                        Activity activity = getActivity();
                        if (activity instanceof AddCarActivity) {
                            AddCarActivity addCarActivity = (AddCarActivity) activity;
                            if (addCarActivity.isDirectBackHome()) {
                                UrlOpener.open("http://wz.nav.example/wz-home/view");
                                addCarActivity.finish();
                            } else {
                                ActivityUtils.finishActivity(addCarActivity);
                            }
                        } else if (activity != null) {
                            activity.finish();
                        }
                    }

                    // Dismissing without a reason only shows a toast; the page stays open.
                    @Override
                    public void onDismissed() {
                        ThreadUtils.toast("请选择不添加车辆的原因");
                    }
                });
                // The configured questions are copied into a new list before being given to the
                // dialog.
                ArrayList<String> options = new ArrayList<String>() {{
                    addAll(WzConfigManager.getInstance().getConfig().questions);
                }};
                selectDialog.setItems(options);
                DialogHelper.showDialog(getFragmentManager(), selectDialog, "ItemSelectDialog");
                interrupt = true;
                EventTracker.AddCarPage.showIntercept();
            }
        }

        return interrupt;
    }

    /**
     * Checks only the suffix field, not the prefix; any text, even spaces, counts as filled.
     */
    private boolean isCarNoFilled() {
        if (carNoEdit == null) {
            return false;
        }

        String carNoPart2 = carNoEdit.getText().toString();
        return StringUtils.isNotEmpty(carNoPart2);
    }
}
