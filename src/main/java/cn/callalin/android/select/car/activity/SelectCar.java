/*
 * Lets the user pick a car brand and then one of its series across a chain of screens. Step 1
 * lists brands above a strip of hot-brand logos, and step 2 lists the series of one brand. Intent
 * extras set the mode, the step and the title; initData loads carList from CarDataManager, and
 * initUI hands it to the list adapter. In mode 1100 the screen also carries the user's have,
 * drive, interested and chief selections, marks series with them, and swaps them with child
 * screens. In other modes a child's OK result is passed on to this screen's caller and the screen
 * finishes, so the pick travels back up the chain.
 */
package cn.callalin.android.select.car.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.DrawableLoader;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.select.car.CarIds;
import cn.callalin.android.select.car.CarLayouts;
import cn.callalin.android.select.car.CarResources;
import cn.callalin.android.select.car.CarStyles;
import cn.callalin.android.select.car.model.CarModel;
import cn.callalin.android.select.car.data.CarDataManager;
import cn.callalin.android.select.car.data.CarDataTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择车型界面, 随着选择车型的方式的切换,该界面派生出各种不同的UI变化
 */
public class SelectCar extends CallalinActivity {

    // 布局
    private ListView listView;
    // 品牌
    String brand;
    // 品牌或车系列表
    List carList;
    // UI状态标识位
    int selectType;
    // 步骤编号
    int stepIndex;
    // 最大步骤编号
    int maxStep;
    // 是否显示车标
    boolean showCarLogo;
    // 默认的车标
    String defaultImagePath;
    // 车标路径
    String carLogoPath;
    boolean pendingFlag;
    // ADAPTER
    CarListAdapter carAdapter;
    // 拥有的车型列表
    ArrayList<CarModel> haveList;
    // 开过的车型列表
    ArrayList<CarModel> driveList;
    // 感兴趣的车型列表
    ArrayList<CarModel> interestedList;
    // 主力车
    CarModel chiefCar;
    // 数据任务
    CarDataTask dataTask;
    // 缓存
    private Map cache = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before initUI, because initUI reads stepIndex, selectType and carList
        // to choose the top button's listener and to build the adapter.
        super.onCreate(savedInstanceState);
        setContentView(CarLayouts.select_car);
        initData();
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hot-brand strip is rebuilt each time step 1 resumes; the series step never shows it.
        if (stepIndex == 1) {
            showHotBrands();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initData() {
        Intent intent = getIntent();
        // The same __title__ extra becomes the header text on any step, and on step 2 it is also
        // stored as the brand name.
        String s1 = intent.getStringExtra("__title__");
        if (!CommonUtils.isEmpty(s1))
            ((TextView) findViewById(CarIds.select_city_title)).setText(s1);
        showCarLogo = intent.getBooleanExtra("car_logo", false);
        defaultImagePath = intent.getStringExtra("default_car_image_path");
        // Defaults when extras are missing: mode 1000, step 1, max step 2. A step other than 1 or
        // 2 leaves carList null.
        selectType = intent.getIntExtra("select_type__", 1000);
        stepIndex = intent.getIntExtra("__step__", 1);
        maxStep = intent.getIntExtra("__max_step__", 2);
        switch (stepIndex) {
            case 1:
                carList = CarDataManager.getBrands(false);
                if (selectType == 1100) {
                    ArrayList<CarModel> have = (ArrayList<CarModel>) intent.getSerializableExtra("have_data");
                    ArrayList<CarModel> drive = (ArrayList<CarModel>) intent.getSerializableExtra("drive_data");
                    ArrayList<CarModel> interested = (ArrayList<CarModel>) intent.getSerializableExtra("interested_data");
                    CarModel chief = (CarModel) intent.getSerializableExtra("chief_data");
                    // On step 1, missing or empty collections are replaced by new lists, so mode
                    // 1100 has non-null lists to work with; chiefCar stays null when no chief
                    // extra is sent.
                    if (CommonUtils.isEmptyCollection(have)) {
                        haveList = new ArrayList();
                    } else {
                        haveList = have;
                    }
                    if (CommonUtils.isEmptyCollection(drive)) {
                        driveList = new ArrayList();
                    } else {
                        driveList = drive;
                    }
                    if (CommonUtils.isEmptyCollection(interested)) {
                        interestedList = new ArrayList();
                    } else {
                        interestedList = interested;
                    }
                    if (chief != null) {
                        chiefCar = chief;
                    }
                }
                break;
            case 2:
                // The brand id falls back to -1 when the key extra is absent.
                int brandId = intent.getIntExtra("_key__", -1);
                brand = intent.getStringExtra("__title__");
                carList = CarDataManager.getSeriesOfBrand(brandId);
                // In mode 1100 the caller must send all three lists at this step, because contains
                // is called on each of them for every series.
                if (selectType == 1100) {
                    haveList = (ArrayList<CarModel>) intent.getSerializableExtra("have_data");
                    driveList = (ArrayList<CarModel>) intent.getSerializableExtra("drive_data");
                    interestedList = (ArrayList<CarModel>) intent.getSerializableExtra("interested_data");
                    chiefCar = (CarModel) intent.getSerializableExtra("chief_data");
                    // A series gets the status of its first match, checked in the order have,
                    // drove, interested, chief using CarModel.equals. For example, a series in
                    // both the have and drive lists gets only STATUS_HAVE, because each match ends
                    // with continue. A series with no match keeps the status it already had.
                    for (CarModel carSeries : (List<CarModel>) carList) {
                        if (haveList.contains(carSeries)) {
                            carSeries.setStatus(CarModel.STATUS_HAVE);
                            continue;
                        }
                        if (driveList.contains(carSeries)) {
                            carSeries.setStatus(CarModel.STATUS_DRIVED);
                            continue;
                        }
                        if (interestedList.contains(carSeries)) {
                            carSeries.setStatus(CarModel.STATUS_INTERESTED);
                            continue;
                        }
                        if (carSeries.equals(chiefCar)) {
                            carSeries.setStatus(CarModel.STATUS_CHIEF);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initUI() {
        View topOk = findViewById(CarIds.top_ok);
        // Only mode 1100 shows the top OK button: step 1 wires it to TopOkListener and later steps
        // to TopOkCancelListener. In other modes the button is GONE, so it takes no layout space.
        if (stepIndex == 1) {
            if (selectType == 1100) {
                topOk.setOnClickListener(new TopOkListener(this));
            } else {
                topOk.setVisibility(View.GONE);
            }
        } else {
            if (selectType == 1100) {
                topOk.setOnClickListener(new TopOkCancelListener(this));
            } else {
                topOk.setVisibility(View.GONE);
            }
        }
        listView = (ListView) findViewById(CarIds.list_view);
        carAdapter = new CarListAdapter(this, this, carList, listView);
        // Rows are drawn without dividers, the list takes no focus, and item clicks go to
        // ItemClickListener with this activity.
        listView.setDividerHeight(0);
        listView.setFocusable(false);
        listView.setAdapter(carAdapter);
        listView.setFastScrollEnabled(true);
        listView.setFocusable(false);
        listView.setOnItemClickListener(new ItemClickListener(this));
        Button button = (Button) findViewById(CarIds.top_back);
        button.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Opens a dialog for the carList entry at index, which must be in range. The have, drived,
     * interested and chief buttons each get a listener that holds the same model and dialog, and
     * the row's own have and drived buttons are passed to three of them. Touching outside the
     * dialog dismisses it.
     */
    final void showCarPopup(int index, Button have, Button drived) {
        CarModel obj = (CarModel) carList.get(index);
        Dialog dialog = new Dialog(this, CarStyles.dialog);
        View contentView = View.inflate(this, CarLayouts.select_car_pop, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        contentView.findViewById(CarIds.have).setOnClickListener(
                new HaveClickListener(this, obj, drived, have, dialog));
        contentView.findViewById(CarIds.drived).setOnClickListener(
                new DrivedClickListener(this, obj, drived, have, dialog));
        contentView.findViewById(CarIds.interested).setOnClickListener(
                new InterestedClickListener(this, obj, drived, have, dialog));
        contentView.findViewById(CarIds.chief).setOnClickListener(
                new ChiefClickListener(this, contentView, dialog, obj));
        dialog.show();
    }

    private void showHotBrands() {
        findViewById(CarIds.select_car_hot_brand).setVisibility(View.VISIBLE);
        LinearLayout panel = (LinearLayout) findViewById(CarIds.select_car_horizontal_panel);
        // Clearing the panel first keeps repeated resumes from stacking duplicate logos.
        panel.removeAllViews();
        // Each logo is a 40dp image stretched with FIT_XY inside a 50dp container with 5dp margins
        // on each side, so every brand takes 60dp of the horizontal panel; ten brands need 600dp.
        // Tapping a container hands its CarModel to LogoClickListener.
        List<CarModel> brands = CarDataManager.getBrands(true);
        for (CarModel brand : brands) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(CommonUtils.dipToPx(40), CommonUtils.dipToPx(40)));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(DrawableLoader.load(brand.getImagePath()));

            LinearLayout logoContainer = new LinearLayout(this);
            logoContainer.setBackgroundResource(CarResources.logo_bg);
            logoContainer.setGravity(Gravity.CENTER);
            logoContainer.addView(imageView);
            logoContainer.setOnClickListener(new LogoClickListener(this, brand));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dipToPx(50), CommonUtils.dipToPx(50));
            params.leftMargin = CommonUtils.dipToPx(5);
            params.rightMargin = CommonUtils.dipToPx(5);
            panel.addView(logoContainer, params);
        }
    }

    /**
     * onActivityResult reacts only to results returned for this request code.
     */
    private static final int REQUESTCODE = 1234;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled and other results are ignored.
        if (resultCode == -1) {
            if (requestCode == REQUESTCODE) {
                // In mode 1100 the child's four selections replace this screen's, so its marks
                // stay in step with choices made deeper in the chain, and the screen stays open.
                if (selectType == 1100) {
                    haveList = (ArrayList<CarModel>) data.getSerializableExtra("have_data");
                    driveList = (ArrayList<CarModel>) data.getSerializableExtra("drive_data");
                    interestedList = (ArrayList<CarModel>) data
                            .getSerializableExtra("interested_data");
                    chiefCar = (CarModel) data.getSerializableExtra("chief_data");
                } else {
                    // Otherwise the child's data intent is reused as this screen's result, with
                    // the logo path added when showCarLogo is set, and finish() passes it one
                    // level further up.
                    if (showCarLogo)
                        data.putExtra("__select_car_logo__", carLogoPath);
                    setResult(-1, data);
                    finish();
                }
            }
        }
    }

    @Override
    public String getStatName() {
        return "\u9009\u62E9\u8F66\u578B";
    }

    @Override
    protected void onDestroy() {
        // Cancels a running data task before the activity is torn down.
        if (dataTask != null)
            dataTask.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run a second
        // time after finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent s = getIntent();
            // 调用方要求返回时也回传一个空结果
            boolean bool = s.getBooleanExtra("get null if back", false);
            if (bool) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
            }
            finish();// 关闭activity
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
