/*
 * Form screen for submitting one car's average fuel or electricity consumption, together with
 * mileage, air-conditioning and traffic choices. The user first picks a car in a
 * RightSelectDialogFragment; this stores the CarEntity and switches the consumption field's label,
 * unit, hint and empty-error text between fuel and electricity. Text watchers trim the two numeric
 * fields as they are typed and toast out-of-range values. upload() repeats the validation and
 * range checks, then hands a CarFuelAddApi request to ApiExecutor. Success shows a confirmation
 * dialog that closes the screen, and a network or load failure shows a toast.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.ui.widget.ToastView;
import cn.callalin.android.ui.widget.DialogUtils;

import com.andreabaccega.widget.FormEditText;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarFuelAddApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectDialogFragment;

/**
 * 车型库. 上传油耗数据
 *
 */
public class UploadConsumptionActivity extends CallalinActivity {

    private LinearLayout llUpload;
    private RelativeLayout rlCarType;
    TextView tvCarType;
    FormEditText etMiles;
    RadioGroup rgZonghelukuang;
    RadioGroup rgKongtiao;
    FormEditText etConsumption;
    TextView tvConsumptionLabel;
    TextView tvConsumptionUnit;
    /**
     * Created on the first car-type tap and reused afterwards, so its selection listener is
     * attached only once.
     */
    RightSelectDialogFragment dialogFragment;
    /**
     * Null until a car is picked in the dialog; upload() refuses to send while it is null, and its
     * electric flag decides which consumption setter the API request uses.
     */
    CarEntity carEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__activity_upload_consumption);
        // initViews must run first, because afterViews attaches listeners to the fields that it
        // looks up.
        initViews();
        afterViews();
    }

    private void initViews() {
        ((TextView)findViewById(R.id.tvActionBarTitle)).setText("发油耗");
        rlCarType = (RelativeLayout) findViewById(R.id.rlCarType);
        // Focus starts on the car-type row rather than on either text field.
        rlCarType.requestFocus();
        tvCarType = (TextView) findViewById(R.id.tvCarType);
        etMiles = (FormEditText) findViewById(R.id.etMiles);
        rgZonghelukuang = (RadioGroup) findViewById(R.id.rgZonghelukuang);
        rgKongtiao = (RadioGroup) findViewById(R.id.rgKongtiao);
        etConsumption = (FormEditText) findViewById(R.id.etConsumption);
        tvConsumptionLabel = (TextView) findViewById(R.id.tvConsumptionLabel);
        tvConsumptionUnit = (TextView) findViewById(R.id.tvConsumptionUnit);
        llUpload = (LinearLayout) findViewById(R.id.llUpload);
    }

    private void afterViews() {
        // Back simply closes the screen; nothing typed is kept.
        findViewById(R.id.ibtnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both this header action and the llUpload row below call the same upload().
        findViewById(R.id.tvAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload();
            }
        });
        rlCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightSelectDialog();
            }
        });
        etMiles.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null) {
                    //限制行驶里程输入为六位
                    String searchKey = s.toString();
                    // A seventh character drops the last character, e.g. "1234567" becomes
                    // "123456"; setText fires this watcher again with the shortened text, which
                    // then reaches the range check.
                    if (searchKey.length() > 6) {
                        etMiles.setText(searchKey.substring(0, searchKey.length() - 1));
                        etMiles.setSelection(etMiles.length());
                        return;
                    }
                    //限制行驶里程输入范围为0到600000
                    if (searchKey.length() > 0) {
                        try {
                            int miles = Integer.parseInt(searchKey);
                            // Out-of-range values such as "0" or "600001" only toast here and stay
                            // in the field, since upload() blocks them later; parse errors are
                            // just logged.
                            if (miles > 600000 || miles <= 0) {
                                ToastView.showToastOnce("请准确输入行驶里程(0-600000)");
                            }
                        } catch (Exception e) {
                            Logger.i("BaseLoadDataTabFragment", e.getMessage());
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        etConsumption.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null) {
                    //限制.后输入一位
                    StringBuilder sb = new StringBuilder(s);
                    // Each branch rewrites the field, which fires the watcher again: ".5" becomes
                    // "0.5"; a second decimal digit is cut, so "12.34" becomes "12.3" (point 2 <
                    // length 5 minus 2); a leading zero before a two-digit integer part is
                    // dropped, so "05.3" becomes "5.3"; and text longer than four characters loses
                    // its last one, so "12345" becomes "1234".
                    int point = sb.indexOf(".");
                    if (point == 0) {
                        sb.insert(0, "0");
                        etConsumption.setText(sb.toString());
                        etConsumption.setSelection(etConsumption.length());
                    } else if (point != -1 && sb.length() > 1 && point < sb.length() - 2) {
                        etConsumption.setText(sb.substring(0, point + 2).toString());
                        etConsumption.setSelection(etConsumption.length());
                    } else if (point > 1 && sb.charAt(0) == '0') {
                        etConsumption.setText(sb.substring(1, sb.length()).toString());
                        etConsumption.setSelection(etConsumption.length());
                    } else if (sb.length() > 4) {
                        etConsumption.setText(sb.substring(0, sb.length() - 1).toString());
                        etConsumption.setSelection(etConsumption.length());
                    }

                    //限制平均油耗输入范围为0到50
                    if (sb.length() > 0) {
                        float oil = Float.parseFloat(sb.toString());
                        if (oil > 50 || oil <= 0) {
                            ToastView.showToastOnce("请填写准确的油耗(0-50)");
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        llUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload();
            }
        });
    }

    /**
     * Checks run in order: a car must be picked, then both FormEditText validators must pass, then
     * the numeric ranges must hold; any failure toasts or focuses a field and returns without
     * calling the API.
     */
    final void upload() {
        //check data
        if (carEntity == null) {
            ToastView.showToastOnce("请选择车型");
        } else {
            FormEditText[] arrayOfEt = {etConsumption, etMiles};
            boolean validation = true;
            for (FormEditText editText : arrayOfEt) {
                // Every field is tested rather than stopping at the first failure, so each one
                // shows its own error; when both fail, etMiles is tested last and keeps the focus.
                boolean isValid = editText.testValidity();
                if (!isValid) {
                    editText.requestFocus();
                }
                validation = validation && isValid;
            }

            if (validation) {
                try {
                    int miles = Integer.parseInt(etMiles.getText().toString());
                    float oil = Float.parseFloat(etConsumption.getText().toString());
                    //限制miles范围
                    if (miles > 600000 || miles <= 0) {
                        ToastView.showToastOnce("请准确输入行驶里程(0-600000)");
                        return;
                    }
                    //限制oil范围
                    if (oil > 50 || oil <= 0) {
                        ToastView.showToastOnce("请填写准确的油耗(0-50)");
                        return;
                    }
                } catch (Exception e) {
                    ToastView.showToastOnce("参数错误");
                    return;
                }
                // request() reads the values again from the views rather than reusing the locals
                // parsed above.
                ApiExecutor.execute(new McbdBaseApiContext<UploadConsumptionActivity, ApiResponse>(UploadConsumptionActivity.this) {

                    @Override
                    public ApiResponse request() throws Exception {
                        //push
                        CarFuelAddApi carFuelAddApi = new CarFuelAddApi();
                        try {
                            // Radio choices map to API codes: rbGuanbi 0, rbKaiqi 1; rbZonghe 1,
                            // rbYongdu 2, rbShunchang 3; a group with no matching checked button
                            // throws.
                            carFuelAddApi.setCarId(carEntity.getCartypeId());
                            if (rgKongtiao.getCheckedRadioButtonId() == R.id.rbGuanbi) {
                                carFuelAddApi.setConditioning(0);
                            } else if (rgKongtiao.getCheckedRadioButtonId() == R.id.rbKaiqi) {
                                carFuelAddApi.setConditioning(1);
                            } else {
                                throw new InternalException("api参数出错");
                            }

                            if (rgZonghelukuang.getCheckedRadioButtonId() == R.id.rbZonghe) {
                                carFuelAddApi.setTraffic(1);
                            } else if (rgZonghelukuang.getCheckedRadioButtonId() == R.id.rbYongdu) {
                                carFuelAddApi.setTraffic(2);
                            } else if (rgZonghelukuang.getCheckedRadioButtonId() == R.id.rbShunchang) {
                                carFuelAddApi.setTraffic(3);
                            } else {
                                throw new InternalException("api参数出错");
                            }
                            carFuelAddApi.setMileage(Integer.parseInt(etMiles.getText().toString()));
                            // Electric cars send the value through setElectricity100km and all
                            // others through setFuel100km, matching the wording chosen in
                            // showRightSelectDialog.
                            if (carEntity.isHasElectric()) {
                                carFuelAddApi.setElectricity100km(Float.parseFloat(etConsumption.getText().toString()));
                            } else {
                                carFuelAddApi.setFuel100km(Float.parseFloat(etConsumption.getText().toString()));
                            }
                        } catch (Exception e) {
                            CallalinConfig.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastView.showToastOnce("您填写的信息有误，无法发布");
                                }
                            });
                            throw new InternalException("api参数出错");
                        }
                        return carFuelAddApi.request();
                    }

                    @Override
                    public void onApiSuccess(ApiResponse data) {
                        // The dialog's single button closes this screen, and any error from finish
                        // is only logged.
                        DialogUtils.showMessage("提示", "恭喜您，您填写的油耗信息已提交发布", "确定", new DialogUtils.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(int i) {
                                try {
                                    UploadConsumptionActivity.this.finish();
                                } catch (Exception e) {
                                    Logger.i("UploadConsumptionActivity", e.getMessage());
                                }
                            }
                        }, UploadConsumptionActivity.this.getSupportFragmentManager());
                    }

                    @Override
                    public void onNetError(String message) {
                        // The base handling runs first, then a fixed toast; onFailLoaded below
                        // does the same.
                        super.onNetError(message);
                        ToastView.showToastOnce("发布失败，请您检查网络设置。");
                    }

                    @Override
                    public void onFailLoaded(int type, String message) {
                        super.onFailLoaded(type, message);
                        ToastView.showToastOnce("发布失败，请您检查网络设置。");
                    }
                });
            }
        }
    }

    /*======================================== actions ========================================*/

    public void showRightSelectDialog() {
        // The dialog and its listener are built only on the first call; later calls just show the
        // same instance again.
        if (dialogFragment == null) {
            dialogFragment = new RightSelectDialogFragment();
            Bundle args = new Bundle();
            dialogFragment.setArguments(args);
            dialogFragment.setOnSelectedListener(new RightSelectDialogFragment.OnSelectedListener() {
                @Override
                public void onCarSelected(CarEntity carEntity, SerialEntity serialEntity, BrandEntity brandEntity) {
                    // A null car leaves the dialog open and the form unchanged; onSerialSelected
                    // likewise changes nothing.
                    if (carEntity != null) {
                        if (dialogFragment != null) {
                            try {
                                dialogFragment.dismiss();
                            } catch (Exception e) {
                                Logger.i("UploadConsumptionActivity", e.getMessage());
                            }
                        }
                        // The label joins the brand, serial and car-with-year names with single
                        // spaces.
                        tvCarType.setText(carEntity.getBrandName() + " " + serialEntity.getName() + " " + carEntity.getNameWithYear());
                        UploadConsumptionActivity.this.carEntity = carEntity;
                        // Electric cars switch the consumption field to electricity wording and
                        // unit; the validator cast is wrapped, so a validator of another type just
                        // keeps its previous empty-field message.
                        if (carEntity.isHasElectric()) {
                            tvConsumptionLabel.setText("平均电耗");
                            tvConsumptionUnit.setText("kwh/100km");
                            etConsumption.setHint("请输入平均电耗");
                            try {
                                ((com.andreabaccega.widget.DefaultEditTextValidator) etConsumption.getEditTextValidator()).setEmptyErrorString("平均电耗不能为空");
                            } catch (Exception e) {

                            }
                        } else {
                            tvConsumptionLabel.setText("平均油耗");
                            tvConsumptionUnit.setText("L/100km");
                            etConsumption.setHint("请输入平均油耗");
                            try {
                                ((com.andreabaccega.widget.DefaultEditTextValidator) etConsumption.getEditTextValidator()).setEmptyErrorString("平均油耗不能为空");
                            } catch (Exception e) {

                            }
                        }
                    }
                }

                @Override
                public void onSerialSelected(SerialEntity serialEntity, BrandEntity brandEntity) {

                }
            });
        }
        // Showing is skipped while the activity is finishing, and any error from show is only
        // logged.
        if (!isFinishing()) {
            try {
                dialogFragment.show(getSupportFragmentManager(), "dialog");
            } catch (Exception e) {
                Logger.i("UploadConsumptionActivity", e.getMessage());
            }
        }
    }

    @Override
    public String getStatName() {
        // The fixed name this screen reports for statistics.
        return "上传油耗";
    }
    /*======================================= /actions ========================================*/
}
