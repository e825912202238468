/*
 * Lets the user add a new vehicle or edit a saved one, then save it and jump to its violation
 * list. The plate is split into a one-character prefix, chosen on another screen, and a typed
 * remainder. Prefix plus the first typed character is mapped to a city code, whose city rule
 * decides which extra fields rebuildInputForm inflates into inputRows. readIntentExtras picks add
 * or edit mode and creates or loads the shared car entity; dialogs, onActivityResult and licence
 * scanning then mutate car and the views. saveCar checks configData requirements, rule validators,
 * protocol and phone before saving, broadcasting and finishing, while ConfigLoadTask replaces
 * configData in the background.
 */
package cn.callalin.calmetec.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.select.car.library.AscSelectCarResult;
import cn.callalin.android.select.car.library.SelectCarResultParser;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.addcar.AddVehicleConfigApi;
import cn.callalin.calmetec.addcar.BackupAbleEditConfigData;
import cn.callalin.calmetec.addcar.EditConfigData;
import cn.callalin.calmetec.addcar.LoginAndProtocolViewHolder;
import cn.callalin.calmetec.addcar.ServiceViewHolder;
import cn.callalin.calmetec.constant.CarCategory;
import cn.callalin.calmetec.dialog.date.Type;
import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.utils.CityCodeManager;
import cn.callalin.calmetec.utils.CarSelectLauncher;
import cn.callalin.calmetec.utils.DateUtils;
import cn.callalin.calmetec.utils.DialogHelper;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.JifenEventReporter;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.utils.VehicleUtils;
import cn.callalin.calmetec.utils.ViewUtils;
import cn.callalin.calmetec.views.NoteDialogFragment;
import cn.callalin.sdk.weizhang.cityrule.CityRuleData;
import cn.callalin.sdk.weizhang.cityrule.CityRuleLine;
import cn.callalin.sdk.weizhang.cityrule.validator.CarInfoLineValidator;
import cn.callalin.sdk.weizhang.cityrule.validator.CarInfoValidateException;
import cn.callalin.sdk.weizhang.cityrule.validator.LengthValidator;
import cn.callalin.sdk.weizhang.provider.WeizhangDataProvider;
import cn.callalin.sdk.weizhang.provider.WeizhangDataProviderFactory;

import com.callalin.takepicture.TakeLicenseActivity;
import com.callalin.takepicture.api.ParseLicenseData;

import app.dialog.CarTypeDialog;
import app.dialog.DatePickerDialog;
import app.dialog.CommonTipDialog;
import app.hometab.CarCircleManager;
import app.hometab.WzConfigManager;
import ticket.order.ui.HoldBackDialog;
import calmetec.navigation.AreaNameResolver;
import app.calmetec.constant.SmallCarDefaults;
import vehicle.VehicleManager;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContext;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EditCarActivity extends CallalinActivity implements View.OnClickListener {
    public static final String TAG = EditCarActivity.class.getSimpleName();
    /**
     * Drops an inserted chunk only when it is exactly one space, by returning "" in its place;
     * returning null keeps any other input unchanged, so pasting "AB 12" still passes because the
     * whole chunk is not a lone space.
     */
    private static final InputFilter SPACE_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source == null) {
                return null;
            }
            return " ".equals(source.toString()) ? "" : null;
        }
    };

    /**
     * The entity being edited. It is created or loaded in readIntentExtras, changed by the
     * car-type dialog, activity results and licence scanning, and written to storage by saveCar.
     */
    private VehicleEntity car;
    /**
     * Singleton used for the prefix-to-city-code lookups that drive form rebuilding.
     */
    private VehicleManager vehicleManager = VehicleManager.getInstance();
    /**
     * Request code for the prefix picker; onActivityResult matches it to read the "prefix" extra.
     */
    public static final int REQUEST_CODE_PREFIX = 111;
    private TextView categoryView;
    private TextView carNoPrefixView;
    private TextView tvCarTypeName;
    private EditText carNoEditText;
    private ViewGroup carTypeLayout;
    private Button deleteButton;
    private Button queryButton;
    private LinearLayout vinEinLayout;
    private LinearLayout inputFormLayout;
    /**
     * Icon shown at the right of a field that fails validation; it is cleared by a later
     * successful validation or by any text change through resetColorOnEdit.
     */
    private Drawable warningDrawable;
    private WeizhangDataProvider weizhangProvider;
    private View insuranceLayout;
    private TextView insuranceView;
    private TextView insuranceTitleView;
    /**
     * Holds the phone input; saveCar validates it and submits the number before the vehicle is
     * saved.
     */
    private ServiceViewHolder inputPanel;
    /**
     * Holds the protocol checkbox and login row; saveCar refuses to continue until the protocol is
     * checked.
     */
    private LoginAndProtocolViewHolder agreementChecker;

    /**
     * Plate exactly as passed in the intent. It is not updated by later edits, so delete removes
     * the vehicle stored under this original plate.
     */
    private String carNumber;
    private String carType = SmallCarDefaults.SMALL_CAR_TYPE;  // 车型
    public final static String EXTRA_CAR_NO = "car_no";
    public static final String EXTRA_CAR_TYPE = "car_type";
    public static final String EXTRA_CAR_TYPE_NAME = "car_type_name";
    public static final String EXTRA_CAR_TYPE_CATEGORY = "car_type_category";
    /**
     * Fallback values for the ein and vin rows, used only when no saved input exists for that row;
     * they come from the intent or from a licence scan.
     */
    private String ein = null;
    private String vin = null;
    /**
     * When false, the vin row is shown in the warning colour; focusing the vin field resets it to
     * true and restores the default colour.
     */
    private boolean checkStatusOk = true;
    public final static String EXTRA_CAR_EIN = "car_ein";
    public final static String EXTRA_CAR_VIN = "car_vin";
    public final static String EXTRA_CAR_BRAND_INFO = "car_brand_info";
    public final static String EXTRA_CAR_BRAND_BRAND_ID = "car_brand_brand_id";
    public final static String EXTRA_CAR_BRAND_SERIAL_ID = "car_brand_serial_id";
    public final static String EXTRA_CAR_BRAND_SERIAL_LOGO = "car_brand_serial_logo";
    public final static String EXTRA_CAR_INFO_CHECK_STATUS = "car_info_check_status";
    public final static String EXTRA_USER = "car_user";
    private String ownerName = null;

    /**
     * True when no plate was passed or the plate is not stored yet. It controls the title, back
     * interception, bottom buttons and which broadcast saveCar sends.
     */
    private boolean addingNew;
    /**
     * Area code that selects the city rule for the form. It becomes null when a prefix lookup
     * finds nothing, and an empty value blocks saving with a toast.
     */
    private String cityCode = null;
    /**
     * Rows of the form currently on screen, in rule-line order. rebuildInputForm clears and
     * refills it, and validateAndBuildInputs turns it into the saved inputs.
     */
    private List<InputRow> inputRows = new ArrayList<>();
    /**
     * Starts with defaults and is replaced by a clone of the server config in
     * applyInsuranceConfig. Its backup lets refreshCarTypeViews restore the car-model requirement
     * for small cars.
     */
    private BackupAbleEditConfigData configData = new BackupAbleEditConfigData();
    /**
     * Limits the automatically shown car-type picker (tip mode) to once per activity; manual
     * opening is not limited.
     */
    private boolean carTypeDialogShown = false;

    /**
     * Maps the four local broadcasts sent during licence scanning (success, camera, album,
     * failure) to tracking events only. It is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_FINISH")) {
                //识别成功
                EventTracker.EditCarPage.tabRecognizeSuccess();
            } else if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_TAKE_PICTURE")) {
                //拍照
                EventTracker.EditCarPage.tabCamera();
            } else if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_ALBUM")) {
                //相册
                EventTracker.EditCarPage.tabAlbum();
            } else if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_FAIL")) {
                //识别失败
                EventTracker.EditCarPage.tabRecognizeFail();
            }
        }
    };

    /**
     * Opens the screen for the given plate and type. FLAG_ACTIVITY_NEW_TASK is added when the
     * context is not an Activity, which Android requires when starting an activity from such a
     * context.
     */
    public static void launch(Context context, String carNo, String carType) {
        Intent intent = new Intent(context, EditCarActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_CAR_NO, carNo);
        intent.putExtra(EXTRA_CAR_TYPE, carType);
        context.startActivity(intent);
    }

    /**
     * Prefers the first saved vehicle whose brand id is non-empty and falls back to the first
     * vehicle. With no saved vehicles no extras are added, so the screen opens in add mode.
     */
    public static void launchWithSavedCar(Context context) {
        Intent intent = new Intent(context, EditCarActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        VehicleEntity car = null;
        List<VehicleEntity> vehicles = VehicleManager.getInstance().getVehicles();
        if (CollectionUtils.isNotEmpty(vehicles)) {
            car = vehicles.get(0);
            for (VehicleEntity c : vehicles) {
                if (!StringUtils.isEmpty(c.getBrandId())) {
                    car = c;
                    break;
                }
            }
        }
        if (car != null) {
            intent.putExtra(EXTRA_CAR_NO, car.getCarno());
            intent.putExtra(EXTRA_CAR_TYPE, car.getCarType());
        }
        context.startActivity(intent);
    }

    /**
     * initViews must run before readIntentExtras, because the latter writes into the views and
     * calls rebuildInputForm, which needs the layouts and the data provider.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_edit_car_info);
        setStatusBarColor(getResources().getColor(R.color.wz__special_title_bar_color));
        initViews();
        readIntentExtras();
        IntentFilter intentFilter = new IntentFilter("ACTION_TAKE_LICENSE_FINISH");
        intentFilter.addAction("ACTION_TAKE_LICENSE_TAKE_PICTURE");
        intentFilter.addAction("ACTION_TAKE_LICENSE_ALBUM");
        intentFilter.addAction("ACTION_TAKE_LICENSE_FAIL");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    /**
     * Shows the single-city note at most once, since showSingleQueryNote clears the preference,
     * and refreshes the login row, for example after returning from a login screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showSingleQueryNote();
        agreementChecker.updateLoginVisibility();
    }

    /**
     * Only refreshes the bottom buttons; the new intent's extras are not read again, so car and
     * the form stay as they were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateBottomButtons();
    }

    @Override
    public void onBackPressed() {
        // In add mode, back is intercepted with a confirm dialog: the positive button finishes the
        // screen and the negative one only records the choice and stays. The isDestroyed check
        // keeps the dialog from being shown on a destroyed activity.
        if (!isDestroyed() && addingNew) {
            HoldBackDialog backDialog = new HoldBackDialog(
                    this,
                    "确定离开？只差一步即可查询啦！",
                    "确认离开",
                    "继续添加");
            backDialog.setClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        EventTracker.AddCarPage.clickInterceptConfirm();
                        ActivityUtils.finish(EditCarActivity.this);
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        EventTracker.AddCarPage.clickInterceptCancel();
                    }
                }
            });
            EventTracker.AddCarPage.showIntercept();
            backDialog.show();
            return;
        }
        EventTracker.EditCarPage.clickBack();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputRows = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_take_photo) {
            TakeLicenseActivity.launchVehicleLicense(this);
            EventTracker.EditCarPage.recognizeDrivingLicense();
        } else if (id == R.id.btn_query) {
            // The top query button saves only when car exists, while the bottom button at
            // btn_query_bottom calls saveCar unconditionally.
            if (car != null) {
                saveCar();
                EventTracker.EditCarPage.clickSaveAndQuery();
            }
        } else if (id == R.id.btn_delete) {
            HoldBackDialog backDialog = new HoldBackDialog(
                    this,
                    "确认删除这辆车吗？",
                    "确认删除",
                    "取消");
            backDialog.setClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        delete();
                    }
                }
            });
            backDialog.show();

            EventTracker.EditCarPage.clickDelete();
        } else if (id == R.id.btn_query_bottom) {
            saveCar();
            EventTracker.EditCarPage.clickSaveAndQuery();
        } else if (id == R.id.tv_carno_prefix) {
            // Hides the soft keyboard before opening the prefix picker so it does not stay over
            // the next screen; the picker's result comes back with REQUEST_CODE_PREFIX.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            Intent intent = new Intent(EditCarActivity.this, SelectCityPrefixActivity.class);
            startActivityForResult(intent, REQUEST_CODE_PREFIX);
        } else if (id == R.id.select_car_type) {
            int config = WzConfigManager.getInstance().getCarSelectStyle();
            // A car-select style of 0 launches the picker in mode 1; every other value uses mode
            // 2.
            if (config == 0) {
                CarSelectLauncher.launchCarSelect(this, 1);
            } else {
                CarSelectLauncher.launchCarSelect(this, 2);
            }
            EventTracker.EditCarPage.clickSelectType();
        } else if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.tv_insurance) {
            // The chosen date is written only to insuranceView; saveCar copies that text into car,
            // so cancelling the picker leaves the old value.
            new DatePickerDialog(this, Type.YEAR_MONTH_DAY, new DatePickerDialog.DateSelectListener() {
                @Override
                public void onDateSelected(String dateString, int[] dateIns) {
                    insuranceView.setText(dateString);
                }
            }).show();
            EventTracker.EditCarPage.clickSelectExpiry();
        }
    }

    /**
     * Deletes the vehicle stored under the original intent plate and type, then sends both the
     * add-car refresh broadcast and a delete broadcast carrying the plate. The delete button is
     * visible only in edit mode, so onBackPressed here takes the plain back path rather than the
     * confirm dialog.
     */
    private void delete() {
        VehicleManager.getInstance().deleteVehicle(carNumber, carType);
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(new Intent("cn.callalin.calmetec.ACTION_ADD_CAR"));
        Intent intent = new Intent("cn.callalin.calmetec.action_delete_car");
        intent.putExtra("key_extra_data_car_no", carNumber);
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
        onBackPressed();
    }

    /**
     * Shows the single-city query note once and then clears the preference, so later resumes skip
     * it.
     */
    private void showSingleQueryNote() {
        if (CalmetecPrefs.isSingleCityQuery()) {
            String text = getResources().getString(R.string.calmetec__note_single_query);
            NoteDialogFragment noteDialog = new NoteDialogFragment.NoteDialogBuilder()
                    .setRightText("我知道了")
                    .setTitle(text)
                    .build();
            DialogHelper.showDialog(getSupportFragmentManager(), noteDialog, "note_query_dialog");
            CalmetecPrefs.setSingleCityQuery(false);
        }
    }

    private String buildFullCarNo() {
        String prefix = carNoPrefixView.getText().toString().trim();
        String carNo = carNoEditText.getText().toString().trim();
        String result = null;
        if (!StringUtils.isEmpty(prefix) && !StringUtils.isEmpty(carNo)) {
            if (carNo.length() == 6 || carNo.length() == 7) {
                String left = carNo.substring(0, 1);
                String right = carNo.substring(1, carNo.length());
                right = right.replace("I", "1");
                right = right.replace("O", "0");
                result = prefix + left + right;
            }
        }
        return result;
    }

    /**
     * Runs the checks in a fixed order: city code, plate, duplicate vehicle, then each row's
     * validators. The first failure shows a toast and returns null, and a failing row is coloured
     * orange with the warning icon. On success it returns one CityInputEntity per row, all sharing
     * the plate, type and city; with no rows it returns an empty list, so saving can go on.
     */
    private List<CityInputEntity> validateAndBuildInputs(String carNo, String carType) {
        if (StringUtils.isEmpty(cityCode)) {
            Toast.makeText(this, "请输入正确车牌号", Toast.LENGTH_LONG).show();
            return null;
        } else if (StringUtils.isEmpty(carNo)) {
            Toast.makeText(this, "请填写正确的车牌号", Toast.LENGTH_LONG).show();
            return null;
        }

        // The lookup uses the carType parameter, the type currently chosen for the car. A match counts as a
        // duplicate only when its id differs from the edited car's, so re-saving the same vehicle
        // passes.
        VehicleEntity found = VehicleManager.getInstance().findVehicle(carNo, carType);
        if (found != null && !found.getId().equals(car.getId())) {
            // 不允许重复的车辆
            Toast.makeText(this, "此车辆已存在", Toast.LENGTH_LONG).show();
            return null;
        }
        List<CityInputEntity> inputs = new ArrayList<>();
        for (InputRow row : inputRows) {
            String name = row.name;
            String value = row.tvText.getText().toString();
            if (row.validators != null) {
                for (CarInfoLineValidator validator : row.validators) {
                    // A passing validator restores the default colour and clears the icon, so
                    // earlier warnings on this row disappear once it passes.
                    try {
                        validator.validate(value);
                        // 回复颜色
                        row.tvText.setTextColor(getResources().getColor(R.color.calmetec__car_info_default_color));
                        row.tvText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } catch (CarInfoValidateException e) {
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                        row.tvText.setTextColor(Color.parseColor("#FB7600"));
                        row.tvText.setCompoundDrawablesWithIntrinsicBounds(null, null, warningDrawable, null);
                        return null;
                    }
                }
            }
            CityInputEntity entity = new CityInputEntity();
            entity.setCarno(carNo);
            entity.setCarType(carType);
            entity.setCityCode(cityCode);
            entity.setCityName(CityNameCodeMapping.getCityName(cityCode));
            entity.setInputName(name);
            entity.setInputValue(value);
            inputs.add(entity);
        }

        return inputs;
    }

    /**
     * 保存车辆信息
     */
    private void saveCar() {
        // The built plate, which may be null, and the insurance text are written into car before
        // any check. A failed check therefore leaves car changed but not saved.
        String carNo = buildFullCarNo();
        Logger.d(EditCarActivity.class.getName(), "车主姓名:" + car.getCarUserName());
        car.setCarno(carNo);
        car.setSync(false);
        car.setChexianDate(insuranceView.getText().toString());
        List<String> cityCodes = new ArrayList<>();
        cityCodes.add(cityCode);

        // The car model is required only when configData says so and no model name has been
        // chosen. For non-small categories, refreshCarTypeViews and applyInsuranceConfig clear
        // this requirement.
        if (configData.getVehicleType().isRequired() && StringUtils.isEmpty(car.getCarName())) {
            Toast.makeText(this, "请选择您的车型", Toast.LENGTH_LONG).show();
            return;
        }
        if (configData.getInsuranceExpireTime().isRequired() && StringUtils.isEmpty(car.getChexianDate())) {
            Toast.makeText(this, "请输入您的车险到期时间", Toast.LENGTH_LONG).show();
            return;
        }

        List<CityInputEntity> inputs = validateAndBuildInputs(carNo, car.getCarType());
        if (inputs == null) return;

        // Protocol and phone checks come after the field validation. The phone number is submitted
        // before saveVehicle, so it is sent even though the save happens afterwards.
        if (!agreementChecker.isProtocolChecked()) {
            ThreadUtils.toast("查询前请勾选确认《....》和《....》");
            return;
        }
        if (!inputPanel.validatePhone()) {
            return;
        }
        inputPanel.submitPhoneNumber(carNo, car.getCarType());

        // Saves with a single city code. A new car reports RESULT_OK and an add broadcast; an
        // edited car sends an update broadcast and updates CarCircleManager.
        VehicleManager.getInstance().saveVehicle(car, cityCodes, inputs);
        if (addingNew) {
            setResult(RESULT_OK);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cn.callalin.calmetec.ACTION_ADD_CAR"));
        } else {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cn.callalin.calmetec.ACTION_UPDATE_CAR"));
            CarCircleManager.getInstance().updateCar(car);
        }

        // Records the save time and a new-car flag keyed by plate and type, opens the violation
        // list for this car and closes the editor.
        DateUtils.recordCurrentTime(car.getCarno(), car.getCarType());
        CalmetecPrefs.putNewCarSaved(car.getCarno(), car.getCarType(), true);
        WeiZhangListActivity.launch(this, car.getCarno(), car.getCarType());
        finish();
    }

    /**
     * 处理页面返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 is the car-type selection result and is handled whatever the resultCode.
        // Cancelling posts the picker in tip mode so it opens after this callback returns, and
        // carTypeDialogShown keeps that automatic reopening to once.
        if (requestCode == 101) {
            // 车型选择
            if (car != null) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    AscSelectCarResult result = SelectCarResultParser.parse(data);
                    VehicleUtils.fillFromSelectResult(car, result);
                    tvCarTypeName.setText(car.getCarName());
                    JifenEventReporter.reportViolationQuery();
                } else {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            showCarTypePicker(true);
                        }
                    });
                }
            }

        } else if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // The prefix result sets the prefix view and the raw plate on car. The city code is
            // recomputed from prefix plus the first remaining character; with an empty remainder
            // cityCode keeps its old value.
            if (requestCode == REQUEST_CODE_PREFIX) {
                Bundle bundle = data.getExtras();
                String selectedPrefix = bundle.getString("prefix");
                carNoPrefixView.setText(selectedPrefix);
                String lastPart = carNoEditText.getText().toString().trim();
                car.setCarno(selectedPrefix + lastPart);
                if (StringUtils.isNotEmpty(lastPart)) {
                    char[] chars = lastPart.toCharArray();
                    String first = String.valueOf(chars[0]);
                    String selectedCode = vehicleManager.getCityCodeByPrefix(selectedPrefix + first);
                    updateCityCode(selectedCode);
                }
            } else if (requestCode == 4096 && resultCode == RESULT_OK) {
                // 解析出车辆的信息
                ParseLicenseData parseLicenseResult = (ParseLicenseData) data.getSerializableExtra("KEY_LICENSE_DATA");
                if (parseLicenseResult != null) {
                    applyLicenseData(parseLicenseResult);
                } else {
                    Logger.e(EditCarActivity.class.getName(), "parseLicenseResult = null");
                }
            }
        }

    }

    /**
     * Overwrites car with scanned data: plate, type fields and owner, with brand info cleared
     * first. An empty scanned type falls back to the small-car defaults.
     */
    private void applyLicenseData(@NonNull ParseLicenseData data) {
        if (car == null) {
            Logger.e(EditCarActivity.class.getName(), "car == null");
            return;
        }

        String carNumber = data.getCarno();
        car.setCarno(carNumber);
        car.resetBrandInfo();

        // 来自行驶证、行驶证扫描
        car.setCarType(data.getCarType());
        car.setCarTypeCategory(data.getCarTypeCategory());
        car.setCarTypeName(data.getCarTypeName());

        if (StringUtils.isEmpty(car.getCarType())) {
            car.setCarType(SmallCarDefaults.SMALL_CAR_TYPE);
            car.setCarTypeName(CarCategory.SMALL_CAR.getCarTypeName());
            car.setCarTypeCategory(CarCategory.SMALL_CAR.getCarTypeCategory());
        }

        // vin and ein are replaced only by non-empty scanned values. They are set before the plate
        // text changes below, because that change can trigger rebuildInputForm, which uses them as
        // fallback values for new rows.
        if (StringUtils.isNotEmpty(data.getIdentifyCode())) {
            this.vin = data.getIdentifyCode();
        }
        if (StringUtils.isNotEmpty(data.getEin())) {
            this.ein = data.getEin();
        }
        checkStatusOk = data.isCheck();
        // Fills the visible vin and ein rows. setTextColor must come after setText, since
        // resetColorOnEdit resets the colour on every text change and would otherwise undo the
        // warning colour.
        for (InputRow row : inputRows) {
            if ("vin".equalsIgnoreCase(row.name) && StringUtils.isNotEmpty(data.getIdentifyCode())) {
                row.tvText.setText(data.getIdentifyCode());
                row.tvText.setTextColor(getResources().getColor(
                        checkStatusOk ?
                                R.color.calmetec__car_info_default_color :
                                R.color.calmetec__car_info_warning_color));
            } else if ("ein".equalsIgnoreCase(row.name) && StringUtils.isNotEmpty(data.getEin())) {
                row.tvText.setText(data.getEin());
                row.tvText.setTextColor(getResources().getColor(R.color.calmetec__car_info_default_color));
            }
        }

        // Splits the scanned plate into its first character and the rest. Setting the edit text
        // fires the plate watcher, which may change cityCode and rebuild the form; a plate of one
        // character or null is only logged.
        if (carNumber != null && carNumber.length() > 1) {
            carNoPrefixView.setText(carNumber.substring(0, 1));
            carNoEditText.setText(carNumber.substring(1));
            carNoEditText.setSelection(carNoEditText.getText().length());
        } else {
            Logger.e(EditCarActivity.class.getName(), "异常的车牌号:" + carNumber);
        }

        VehicleUtils.fillFromLicenseData(car, data);
        tvCarTypeName.setText(car.getCarName());
        car.setCarUserName(data.getBelonger());
        car.setSync(false);

        refreshCarTypeViews();
    }

    /**
     * Binds the views and listeners. It must run before readIntentExtras and anything that calls
     * rebuildInputForm.
     */
    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        categoryView = (TextView) findViewById(R.id.tv_category);
        carNoPrefixView = (TextView) findViewById(R.id.tv_carno_prefix);
        carNoPrefixView.setOnClickListener(this);
        tvCarTypeName = (TextView) findViewById(R.id.tv_car_type_name);
        carNoEditText = (EditText) findViewById(R.id.et_car_no);

        // The remainder is limited to 7 characters and upper-cased as it is typed, matching the 6-
        // or 7-character rule in buildFullCarNo.
        carNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7), new InputFilter.AllCaps()});
        carNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String carNo = s.toString().trim();
                    if (carNo.length() >= 1) {
                        String first = String.valueOf(s.charAt(0));
                        String prefix = carNoPrefixView.getText().toString();
                        String cityCode = vehicleManager.getCityCodeByPrefix(prefix + first);
                        updateCityCode(cityCode);
                    }
                }
            }
        });
        findViewById(R.id.btn_query_bottom).setOnClickListener(this);
        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCarTypePicker(false);
            }
        });
        carTypeLayout = (ViewGroup) findViewById(R.id.select_car_type);
        carTypeLayout.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        queryButton = (Button) findViewById(R.id.btn_query);
        queryButton.setOnClickListener(this);
        vinEinLayout = (LinearLayout) findViewById(R.id.layout_vin_ein);
        inputFormLayout = (LinearLayout) findViewById(R.id.layout_view);
        warningDrawable = getResources().getDrawable(R.drawable.calmetec__edit_car_from_warning);
        weizhangProvider = WeizhangDataProviderFactory.getProvider();
        insuranceView = (TextView) findViewById(R.id.tv_insurance);
        insuranceLayout = findViewById(R.id.ll_insurance);
        insuranceTitleView = (TextView) findViewById(R.id.tv_title_insurance);
        insuranceView.setOnClickListener(this);
        // ServiceViewHolder wraps the root view for the phone input used by saveCar.
        inputPanel = new ServiceViewHolder(findViewById(R.id.calmetec__root));
        inputPanel.init(false);
        agreementChecker = new LoginAndProtocolViewHolder(this);
    }

    /**
     * tip true is the automatic path after a cancelled model selection and is allowed only once;
     * tip false is the user tapping the category and is tracked. The dialog preselects car's
     * category, or the small-car category when car is null.
     */
    private void showCarTypePicker(boolean tip) {
        if (tip) {
            if (carTypeDialogShown) {
                Logger.d(TAG, "已经展示一次carType 选择框了");
                return;
            }
            carTypeDialogShown = true;
        } else {
            EventTracker.EditCarPage.clickTypeButton();
        }

        int category;
        category = CarCategory.SMALL_CAR.getCarTypeCategory();
        if (car != null) {
            category = car.getCarTypeCategory();
        }
        CarTypeDialog dialog = new CarTypeDialog();
        dialog.setSelectedCategory(category);
        dialog.setShowTip(tip);
        dialog.setAlternateMode(false);
        dialog.setListener(new CarTypeDialog.CarTypeListener() {
            @Override
            public void onCarTypeSelected(CarTypeDialog.CarType type) {
                // Choosing the current category changes nothing. A different one clears brand
                // info, so a model chosen for the old category is not kept, and refreshes the
                // type-dependent views.
                if (car == null || car.getCarTypeCategory() == type.getCarTypeCategory()) {
                    return;
                }
                car.resetBrandInfo();
                car.setCarTypeCategory(type.getCarTypeCategory());
                car.setCarType(type.getCarType());
                car.setCarTypeName(type.getCarTypeName());
                refreshCarTypeViews();
            }
        });
        DialogHelper.showDialog(getSupportFragmentManager(), dialog, "car_type_dialog");
    }

    /**
     * Small cars show the model row and get the config's car-model requirement back from the
     * backup. Vans show it as optional, and other categories hide it and drop the requirement. The
     * category label is hidden for categories VehicleUtils does not accept.
     */
    private void refreshCarTypeViews() {
        if (car != null) {
            int category = car.getCarTypeCategory();
            ViewUtils.applyDropdownStyle(carNoPrefixView, car.needUseSpecialYellowStyle());
            categoryView.setText(car.getCarTypeCategoryDisplayName());
            categoryView.setVisibility(VehicleUtils.isValidCarCategory(category) ? View.VISIBLE : View.GONE);
            tvCarTypeName.setText(car.getCarName());

            if (category == CarCategory.SMALL_CAR.getCarTypeCategory()
                    || category == CarCategory.VAN.getCarTypeCategory()) {
                carTypeLayout.setVisibility(View.VISIBLE);
                if (category == CarCategory.VAN.getCarTypeCategory()) {
                    tvCarTypeName.setHint("请选择车型（非必填）");
                    clearVehicleTypeRequired();
                } else {
                    tvCarTypeName.setHint("点击选择车型");
                    // 恢复车型的默认配置
                    configData.restorCarTypeConfig();
                }
            } else {
                carTypeLayout.setVisibility(View.GONE);
                clearVehicleTypeRequired();
            }
        }
    }

    private void clearVehicleTypeRequired() {
        if (configData.getVehicleType() != null) {
            configData.getVehicleType().setRequired(false);
        }
    }

    /**
     * Add mode shows only the query button: with car null its text depends on the new-car alarm
     * preference, otherwise it reads done. Edit mode shows only the delete button.
     */
    private void updateBottomButtons() {
        if (addingNew) {
            queryButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            if (car == null) {
                if (CalmetecPrefs.isNewCarAlarmActive()) {
                    queryButton.setText("重置提醒");
                } else {
                    queryButton.setText("行驶证不在身边");
                }
            } else {
                queryButton.setText("完成");
            }
        } else {
            queryButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles three cases. With no plate, a new car is created with the current city code; a plate
     * that is not stored also gives a new car with that plate; a stored plate loads the existing
     * entity for editing.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        carNumber = intent.getStringExtra(EXTRA_CAR_NO);
        ein = intent.getStringExtra(EXTRA_CAR_EIN);
        vin = intent.getStringExtra(EXTRA_CAR_VIN);
        ownerName = intent.getStringExtra(EXTRA_USER);
        carType = intent.getStringExtra(EXTRA_CAR_TYPE);
        String carTypeName = intent.getStringExtra(EXTRA_CAR_TYPE_NAME);
        if (StringUtils.isEmpty(carType)) {
            carType = SmallCarDefaults.SMALL_CAR_TYPE;
        }
        if (StringUtils.isEmpty(carTypeName)) {
            carTypeName = CarCategory.SMALL_CAR.getCarTypeName();
        }
        int carTypeCategory = intent.getIntExtra(EXTRA_CAR_TYPE_CATEGORY, CarCategory.SMALL_CAR.getCarTypeCategory());

        if (StringUtils.isEmpty(carNumber)) {
            //add car
            addingNew = true;
            cityCode = CityCodeManager.getCityCode();
            car = new VehicleEntity();
            car.setCarType(carType);
            car.setCarTypeName(carTypeName);
            car.setCarTypeCategory(carTypeCategory);
        } else {
            car = VehicleManager.getInstance().findVehicle(carNumber, carType);
            if (car == null) {
                addingNew = true;
                car = new VehicleEntity();
                car.setCarno(carNumber);
                car.setCarType(carType);
                car.setCarTypeName(carTypeName);
                car.setCarTypeCategory(carTypeCategory);
            } else {
                addingNew = false;
            }

            String brandName = intent.getStringExtra(EXTRA_CAR_BRAND_INFO);
            // Brand extras default to -1, so brand info is applied only when a name and both
            // non-negative ids were passed.
            long brandId = intent.getLongExtra(EXTRA_CAR_BRAND_BRAND_ID, -1);
            long serialId = intent.getLongExtra(EXTRA_CAR_BRAND_SERIAL_ID, -1);
            String logo = intent.getStringExtra(EXTRA_CAR_BRAND_SERIAL_LOGO);
            checkStatusOk = intent.getBooleanExtra(EXTRA_CAR_INFO_CHECK_STATUS, true);

            if (StringUtils.isNotEmpty(brandName) && brandId >= 0 && serialId >= 0) {
                car.setCarName(brandName);
                car.setSerialId(String.valueOf(serialId));
                car.setBrandId(String.valueOf(brandId));
                car.setCarLogo(logo);
                car.setSync(false);
            }

            if (StringUtils.isNotEmpty(ownerName)) {
                car.setCarUserName(ownerName);
            }
            // For plates longer than 2 characters, the city code comes from the first two
            // characters; shorter plates leave cityCode null, and the form then has no city rule.
            if (carNumber.length() > 2) {
                String prefix = carNumber.substring(0, 2);
                cityCode = AreaNameResolver.toAreaCode(vehicleManager.getProvinceName(prefix));
            }

            tvCarTypeName.setText(car.getCarName());
            carNoPrefixView.setText(carNumber.substring(0, 1));
            carNoEditText.setText(carNumber.substring(1));
            carNoEditText.setSelection(carNoEditText.getText().length());
        }

        // Title, form and buttons are built only after addingNew and car are settled. Then the
        // config fields are given placeholders before the async ConfigLoadTask replaces
        // configData.
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(addingNew ? "添加车辆" : "编辑车辆信息");
        rebuildInputForm();
        updateBottomButtons();
        if (this.car != null && !TextUtils.isEmpty(this.car.getChexianDate())) {
            insuranceView.setText(car.getChexianDate());
        }

        // rebuildInputForm above runs refreshCarTypeViews before these fields are assigned, which
        // is why clearVehicleTypeRequired checks getVehicleType for null.
        configData.setVehicleType(new EditConfigData.ConfigFiledData());
        configData.setInsuranceExpireTime(new EditConfigData.ConfigFiledData());
        ApiExecutor.execute(new ConfigLoadTask(EditCarActivity.this));
    }

    /**
     * An empty lookup result sets cityCode to null without rebuilding, so the old rows stay on
     * screen while saving is blocked. A non-empty code is normalised by AreaNameResolver, and the
     * form is rebuilt only when the normalised code differs.
     */
    private void updateCityCode(String code) {
        if (StringUtils.isEmpty(code)) {
            cityCode = null;
        } else {
            code = AreaNameResolver.toAreaCode(code);
            if (!StringUtils.isEmpty(code) && !code.equals(cityCode)) {
                cityCode = code;
                rebuildInputForm();
            }
        }
    }

    /**
     * Loads the stored inputs for the current plate, type and city as value-only rows without
     * views, so findInputValue returns their stored value.
     */
    private List<InputRow> loadSavedInputRows() {
        List<InputRow> rows = new ArrayList<>();
        List<CityInputEntity> inputs = VehicleManager.getInstance().loadInputs(car.getCarno(), carType, cityCode);
        if (inputs != null) {
            for (CityInputEntity input : inputs) {
                InputRow row = new InputRow();
                row.name = input.getInputName();
                row.value = input.getInputValue();
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Clears both sections and inputRows, refreshes the type views and loads stored values, then
     * builds rows from the city rule. Without a rule for cityCode both sections stay empty. Merged
     * lines such as vin and ein go into vinEinLayout, one view per name; all other lines go into a
     * single card in inputFormLayout titled with the city name.
     */
    public void rebuildInputForm() {
        vinEinLayout.removeAllViews();
        inputFormLayout.removeAllViews();
        inputFormLayout.setVisibility(View.GONE);
        inputRows.clear();

        refreshCarTypeViews();

        // 备份当前的数据，并恢复
        List<InputRow> savedInputs = loadSavedInputRows();

        if (StringUtils.isNotEmpty(car.getCarno())) {
            carNoPrefixView.setText(car.getCarno().substring(0, 1));
        }

        Map<String, View> vinEinParts = new LinkedHashMap<>();
        List<View> formRows = new ArrayList<>();

        CityRuleData rule = weizhangProvider.getCityRuleData(cityCode);
        if (rule == null) {
            return;
        }

        LinearLayout formLayout = null;
        for (CityRuleLine line : rule.getLineList()) {
            if (line.isMerge()) {
                // 发动机和车架号可以合并
                int length = getMinRequiredLength(line);
                // A merged line with no length validator of positive minimum length gives 0 and is
                // skipped, so it gets neither a view nor a row.
                if (length < 1) {
                    continue;
                }

                // Several merged lines may share a name. The first one inflates the view and
                // stores its InputRow in the view tag, and later ones reuse that row.
                View vinEinItem = vinEinParts.get(line.getName());
                final InputRow row;
                if (vinEinItem == null) {
                    vinEinItem = LayoutInflater.from(this).inflate(R.layout.calmetec__edit_car_row, vinEinLayout, false);
                    vinEinParts.put(line.getName(), vinEinItem);
                    TextView tvLabel = (TextView) vinEinItem.findViewById(R.id.tv_label);
                    EditText tvText = (EditText) vinEinItem.findViewById(R.id.et_value);
                    tvText.setFilters(new InputFilter[]{SPACE_FILTER});

                    row = new InputRow();
                    resetColorOnEdit(tvText);
                    row.name = line.getName();
                    row.tvLabel = tvLabel;
                    row.tvText = tvText;
                    if ("vin".equals(row.name)) {
                        final InputRow finalRow = row;
                        row.tvText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    if (!checkStatusOk) {
                                        finalRow.tvText.setTextColor(getResources().getColor(R.color.calmetec__car_info_default_color));
                                        checkStatusOk = true;
                                    }
                                }
                            }
                        });
                        row.tvText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventTracker.EditCarPage.clickInputFrameNo();
                            }
                        });
                    } else if ("ein".equals(row.name)) {
                        row.tvText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventTracker.EditCarPage.clickInputEngineNo();
                            }
                        });
                    }
                    vinEinItem.setTag(R.id.edit_car_tag_one, row);
                } else {
                    row = (InputRow) vinEinItem.getTag(R.id.edit_car_tag_one);
                }

                // A stored input wins; otherwise ein, owner and vin fall back to the values from
                // the intent or a scan.
                String value = findInputValue(savedInputs, line.getName());
                if (StringUtils.isNotEmpty(value)) {
                    row.tvText.setText(value);
                } else {
                    if (line.getName().equals("ein")) {
                        if (StringUtils.isNotEmpty(ein)) {
                            row.tvText.setText(ein);
                        }
                    } else if (line.getName().equals("owner")) {
                        if (StringUtils.isNotEmpty(ownerName)) {
                            row.tvText.setText(ownerName);
                        }
                    } else if (line.getName().equals("vin")) {
                        if (StringUtils.isNotEmpty(vin)) {
                            row.tvText.setText(vin);
                        }
                    }
                }

                // The vin colour is set after the text because resetColorOnEdit resets the colour
                // on every text change.
                if ("vin".equals(line.getName())) {
                    row.tvText.setTextColor(getResources().getColor(
                            checkStatusOk ?
                                    R.color.calmetec__car_info_default_color :
                                    R.color.calmetec__car_info_warning_color));
                }

                // The view's plain tag holds the CityRuleLine whose hint and validators are in
                // use. The first line for a name sets the label, hint, validators and tip button.
                if (vinEinItem.getTag() == null) {
                    vinEinItem.setTag(line);
                    row.tvLabel.setText(line.getLabel());
                    row.tvText.setHint(line.getHint());
                    row.validators = line.getValidatorList();
                    setupTipButton(vinEinItem.findViewById(R.id.btn_tip), line.getName(), rule.getDesc());

                } else {
                    // 验证后面的hint
                    CityRuleLine item = (CityRuleLine) vinEinItem.getTag();
                    int preLength = getMinRequiredLength(item);
                    // A later line with the same name takes over when the previous minimum length
                    // is not 1 and the new one is 1 or at least as large. Example: previous 6 and
                    // new 17 switch to 17; previous 6 and new 4 keep 6; a previous 1 is never
                    // replaced.
                    if (preLength != 1 && (length == 1 || length >= preLength)) {
                        vinEinItem.setTag(line);
                        row.tvText.setHint(line.getHint());
                        row.validators = line.getValidatorList();
                        setupTipButton(vinEinItem.findViewById(R.id.btn_tip), line.getName(), rule.getDesc());
                    }
                }
                // The row is added once for each matching rule line, so a shared name can place
                // the same row object in inputRows more than once.
                inputRows.add(row);
            } else {
                View horizontalLine = null;
                // The first non-merged line inflates the card and sets its title; each later line
                // gets a divider before its row.
                if (formLayout == null) {
                    formLayout = (LinearLayout) LayoutInflater
                            .from(this)
                            .inflate(R.layout.calmetec__edit_car_from_layout, inputFormLayout, false);
                    TextView tvTitle = (TextView) formLayout.findViewById(R.id.tv_title);
                    tvTitle.setText(
                            Html .fromHtml(
                                    "<html><font color='#45A7EE'>"
                                            + rule.getCityName()
                                            + "</font> 还需要以下信息</html>"));
                            formRows.add(formLayout);
                } else {
                    horizontalLine = LayoutInflater
                            .from(this)
                            .inflate(R.layout.calmetec__edit_car_line_view, inputFormLayout, false);
                }

                View rowItem = LayoutInflater.from(this).inflate(R.layout.calmetec__edit_car_row, inputFormLayout, false);
                TextView tvLabel = (TextView) rowItem.findViewById(R.id.tv_label);
                tvLabel.setText(line.getLabel());
                EditText tvText = (EditText) rowItem.findViewById(R.id.et_value);
                resetColorOnEdit(tvText);

                String value = findInputValue(savedInputs, line.getName());
                if (StringUtils.isNotEmpty(value)) {
                    tvText.setText(value);
                }
                tvText.setHint(line.getHint());

                InputRow row = new InputRow();
                row.name = line.getName();
                row.tvText = tvText;
                row.validators = line.getValidatorList();
                inputRows.add(row);

                // Child 1 of the card holds the rows and the dividers.
                LinearLayout formItemsLayout = (LinearLayout) formLayout.getChildAt(1);
                if (horizontalLine != null) {
                    formItemsLayout.addView(horizontalLine);
                }
                formItemsLayout.addView(rowItem);

                setupTipButton(rowItem.findViewById(R.id.btn_tip), line.getName(), rule.getDesc());
            }
        }

        // Adds a divider before each merged view. LinkedHashMap keeps the views in the order their
        // names first appear in the rule.
        for (Map.Entry<String, View> entry : vinEinParts.entrySet()) {
            View line = LayoutInflater.from(this).inflate(R.layout.calmetec__edit_car_line_view, vinEinLayout, false);
            vinEinLayout.addView(line);
            vinEinLayout.addView(entry.getValue());
        }

        // The form section becomes visible only if the rule had at least one non-merged line.
        for (View item : formRows) {
            inputFormLayout.addView(item);
            inputFormLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 1 as soon as any LengthValidator has minimum 1; otherwise returns the largest
     * minimum length, or 0 when there is none. Example: minimums [6, 17] give 17, and [6, 1, 17]
     * return 1 on reaching the second one.
     */
    private int getMinRequiredLength(CityRuleLine line) {
        List<CarInfoLineValidator> validators = line.getValidatorList();
        int length = 0;
        if (!CollectionUtils.isEmpty(validators)) {
            for (CarInfoLineValidator validator : validators) {
                if (validator instanceof LengthValidator) {
                    int minLength = ((LengthValidator) validator).getMinLength();
                    // 取各长度校验中最大的最小长度，遇到1直接返回
                    if (minLength == 1) {
                        return minLength;
                    } else if (minLength > length) {
                        length = minLength;
                    }
                }
            }
        }
        return length;
    }

    /**
     * ein and vin get an image help dialog and tracking. Other fields get a text dialog with the
     * rule description and a button that opens a web page, but only when the description is
     * non-empty; otherwise the tip button is hidden.
     */
    public void setupTipButton(View button, final String name, final String desc) {
        if ("ein".equals(name) || "vin".equals(name) || !StringUtils.isEmpty(desc)) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("ein".equals(name) || "vin".equals(name)) {
                        CommonTipDialog tipDialog = new CommonTipDialog(view.getContext());
                        tipDialog.setDialogType(2);
                        tipDialog.setTitleText("发动机号车架号");
                        tipDialog.setConfirmText("我知道啦");
                        tipDialog.setImageResource(R.drawable.calmetec__edit_car_vin_ein_help);
                        tipDialog.show();

                        if ("ein".equals(name)) {
                            EventTracker.EditCarPage.clickEngineNoSuffix();
                        } else if ("vin".equals(name)) {
                            EventTracker.EditCarPage.clickFrameNoSuffix();
                        }
                    } else if (StringUtils.isNotEmpty(desc)) {
                        final CommonTipDialog dialog = new CommonTipDialog(view.getContext());
                        dialog.setDialogType(1);
                        dialog.setTitleText("提示");
                        dialog.setConfirmListener(null, new CommonTipDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Uri uri = Uri.parse("http://www.tjits.cn");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        dialog.setButtonTexts("关闭", "去注册");
                        dialog.setContentText(desc);
                        dialog.show();
                    }
                }
            });
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Any text change, including setText calls made by this class, restores the default colour and
     * removes the warning icon. Callers that need a warning colour therefore set it after setting
     * the text.
     */
    private void resetColorOnEdit(final EditText tvText) {
        tvText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                tvText.setTextColor(getResources().getColor(R.color.calmetec__car_info_default_color));
                tvText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Returns the value of the first row with a matching name. A view-backed row returns its text
     * even when that text is empty, while a value-only row with an empty value is skipped and the
     * search goes on; null means nothing matched.
     */
    private String findInputValue(List<InputRow> savedInputs, String name) {
        for (InputRow row : savedInputs) {
            if (row.name.equals(name)) {
                if (row.tvText != null) {
                    return row.tvText.getText().toString();
                } else if (StringUtils.isNotEmpty(row.value)) {
                    return row.value;
                }
            }
        }
        return null;
    }

    /**
     * Loads the add-vehicle config through ApiExecutor. The activity is obtained with get() and
     * checked for null before use, and a null result is ignored.
     */
    private static final class ConfigLoadTask extends ApiContext {
        ConfigLoadTask(EditCarActivity context) {
            super(context);
        }

        @Override
        public Object request() throws Exception {
            return fetchConfig();
        }

        @Override
        public void onApiSuccess(Object o) {
            onConfigLoaded((EditConfigData) o);
        }

        public EditConfigData fetchConfig() throws Exception {
            return new AddVehicleConfigApi().fetchConfig();
        }

        public void onConfigLoaded(EditConfigData data) {
            if (data == null) {
                return;
            }
            EditCarActivity activity = (EditCarActivity) get();
            if (activity != null) {
                activity.applyInsuranceConfig(data);
            }
        }
    }

    /**
     * Replaces configData with a clone of the loaded config and shows or hides the insurance row
     * as configured. The car-type rule is applied again because refreshCarTypeViews may have run
     * with the old configData: only small cars keep the model requirement.
     */
    private void applyInsuranceConfig(EditConfigData data) {
        if (data != null) {
            configData = data.cloneData();
            insuranceView.setHint(configData.getInsuranceExpireTime().getHint());
            insuranceTitleView.setText(configData.getInsuranceExpireTime().getTitle());
            if (configData.getInsuranceExpireTime().isDisplay()) {
                insuranceLayout.setVisibility(View.VISIBLE);
            } else {
                insuranceLayout.setVisibility(View.GONE);
            }
            // 只有小车才保留车型必选
            if (!(car != null && car.getCarTypeCategory() == CarCategory.SMALL_CAR.getCarTypeCategory())) {
                clearVehicleTypeRequired();
            }
        }
    }

    /**
     * A form row is either view-backed, with tvText set by rebuildInputForm, or value-only, with
     * value set by loadSavedInputRows. tvLabel is set only for merged rows.
     */
    private static class InputRow {
        String name;
        TextView tvLabel;
        TextView tvText;
        String value;
        public List<CarInfoLineValidator> validators;
    }

    /**
     * Page name reported to statistics.
     */
    @Override
    public String getStatName() {
        return "编辑车辆信息";
    }

}
