/*
 * Collects the first page of a car review: the chosen car, purchase month, city, purposes and
 * dealer, the prices, average fuel or electricity use, and the liked and disliked text. All of it
 * goes into the static PublishPraiseModel, which picker callbacks write to directly and
 * saveEditTextValue fills from the text fields. On creation a cached model is restored through
 * AutoSaveManager and pushed back into the views. Saving happens whenever a message with what == 1
 * reaches handleMessage and again in onPause, and the save manager exists only while the page is
 * resumed and a user is logged in. Pressing next runs testValid, copies the fields into the model
 * and opens step two.
 */
package com.solvino.qichebaojia.lib.chexingku.publishpraise;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;

import com.andreabaccega.widget.FormEditText;
import com.andreabaccega.widget.DefaultEditTextValidator;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.DealerEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.chexingku.publishpraise.model.PublishPraiseModel;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectDealerFragment;
import com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectDialogFragment;
import com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectPurposeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PublishPraiseStepOneActivity extends CallalinActivity implements Handler.Callback, Observer {
    /**
     * A RESULT_OK from step two under this code closes this page as well (see onActivityResult).
     */
    public static final int REQUEST_CODE_PUBLISH = 1;
    private static final int REQUEST_CODE_LOCATION = 0;
    /**
     * Used for the login flow started in onCreate; a result code of 0 from it finishes this page.
     */
    private static final int REQUEST_CODE_LOGIN = 2;
    /**
     * Public and static, so the model can be reached without passing it in an Intent; only
     * isNewFuel is sent as an extra to step two. onCreate replaces it with the restored or a fresh
     * instance.
     */
    public static PublishPraiseModel publishPraiseModel = null;
    private TextView tvActionBarTitle;
    private ImageView ibtnBack;
    private LinearLayout contentLl;
    private LinearLayout pickCarModelLl;
    private LinearLayout pickCarTimeLl;
    private LinearLayout pickCarLocaleLl;
    private FormEditText satisfiedInfoEt;
    private FormEditText dissatisfiedInfoEt;
    /**
     * Holds either litres or kilowatt-hours per 100 km, depending on publishPraiseModel.isNewFuel;
     * initFuelLabelAndErrorMsg switches its label, unit and error text.
     */
    FormEditText fuel100km;
    FormEditText roadHaulPriceEt;
    private LinearLayout dealerLayout;
    private LinearLayout purposeLayout;
    FormEditText carPurchasePriceEt;
    private TextView nextLl;
    private TextView fuelLabel;//题目---平均油耗
    private TextView fuelLabelUnit;//平均油耗单位
    private ScrollView scrollView;
    TextView pickCarModel;
    TextView pickCarTime;
    TextView purposeText;
    TextView dealerText;
    private TextView pickCarLocale;
    TextView rightTv;

    /**
     * The three picker fragments are created on first use and then reused, so their listeners are
     * attached once.
     */
    RightSelectDialogFragment dialogFragment;
    RightSelectPurposeFragment purposeFragment;
    RightSelectDealerFragment dealerFragment;

    /**
     * Non-null only between a resume (or onCreate) with a logged-in user and the next onPause,
     * which cancels it and clears the field; handleMessage and onPause check for null before
     * saving.
     */
    private AutoSaveManager autoSaveManager;

    @Override
    public String getStatName() {
        return "发口碑-页面一";
    }

    public static void launch(Context context) {
        // A null context is ignored. Starting an activity from a context that is not an Activity
        // needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (context != null) {
            Intent intent = new Intent(context, PublishPraiseStepOneActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__cxk_publish_praise_ac);

        // Views must be looked up before listeners are attached and before any restored values are
        // written into them.
        initViews();
        bindListeners();

        autoSaveManager = new AutoSaveManager(this);

        //尝试恢复缓存
        publishPraiseModel = autoSaveManager.restoreModelFromSerFile();
        if (publishPraiseModel != null) {
            initUiFromModel();
        } else {
            publishPraiseModel = new PublishPraiseModel();
        }

        // Auto-save is started only for a logged-in user. Otherwise login is requested with
        // REQUEST_CODE_LOGIN, and onResume starts auto-save once a user exists after returning.
        if (AccountManager.getInstance().getCurrentUser() != null) {
            autoSaveManager.startAutoSave();
        } else {
            AccountManager.getInstance().loginForResult(PublishPraiseStepOneActivity.this, CheckType.FALSE, REQUEST_CODE_LOGIN, "发口碑");
        }
    }

    private void initViews() {
        ibtnBack = (ImageView) findViewById(R.id.ibtnBack);
        ibtnBack.setColorFilter(CallalinConfig.getContext().getResources().getColor(R.color.core__title_bar_icon_tint_color), PorterDuff.Mode.SRC_ATOP);
        tvActionBarTitle = (TextView) findViewById(R.id.tvActionBarTitle);
        fuelLabel = (TextView) findViewById(R.id.fuel_label);
        rightTv = (TextView) findViewById(R.id.rightTv);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        contentLl = (LinearLayout) findViewById(R.id.contentLl);
        pickCarModelLl = (LinearLayout) findViewById(R.id.pickCarModelLl);
        pickCarModel = (TextView) findViewById(R.id.pickCarModel);
        pickCarTimeLl = (LinearLayout) findViewById(R.id.pickCarTimeLl);
        pickCarTime = (TextView) findViewById(R.id.pickCarTime);
        pickCarLocaleLl = (LinearLayout) findViewById(R.id.pickCarLocaleLl);
        pickCarLocale = (TextView) findViewById(R.id.pickCarLocale);
        satisfiedInfoEt = (FormEditText) findViewById(R.id.satisfiedInfoEt);
        dissatisfiedInfoEt = (FormEditText) findViewById(R.id.dissatisfiedInfoEt);
        nextLl = (TextView) findViewById(R.id.nextBtn);
        carPurchasePriceEt = (FormEditText) findViewById(R.id.carPurchasePriceEt);
        roadHaulPriceEt = (FormEditText) findViewById(R.id.roadHaulEt);
        dealerLayout = (LinearLayout) findViewById(R.id.cxk_publish_praise_dealer_layout);
        dealerText = (TextView) findViewById(R.id.cxk_publish_praise_dealer_text);
        purposeLayout = (LinearLayout) findViewById(R.id.cxk_publish_praise_purpose_layout);
        purposeText = (TextView) findViewById(R.id.cxk_publish_praise_purpose_text);
        fuel100km = (FormEditText) findViewById(R.id.fuel100km);
        fuelLabelUnit = (TextView) findViewById(R.id.fuel_label_unit);
    }

    private void bindListeners() {
        //注册购买地点变化的监听器
        AreaContext.getInstance().addObserver(PublishPraiseStepOneActivity.this);

        nextLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation comes first, so an incomplete form never reaches step two. The field
                // texts are copied into the model just before the next page opens.
                if (testValid()) {
                    saveEditTextValue();
                    Intent intent = new Intent(PublishPraiseStepOneActivity.this, PublishPraiseStepTwoActivity.class);
                    intent.putExtra("isNewFuel", publishPraiseModel.isNewFuel);
                    startActivityForResult(intent, REQUEST_CODE_PUBLISH);
                }
            }
        });

        carPurchasePriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as "0". The view R.id.right shows the sum of the car price
                // and the roadHaulPriceEt value in units of ten thousand.
                String carPrice = carPurchasePriceEt.getText().toString();
                carPrice = StringUtils.isEmpty(carPrice) ? "0" : carPrice;
                int carPriceInt = Integer.parseInt(carPrice);

                int purPrice = carPriceInt;
                String roadPrice = roadHaulPriceEt.getText().toString();
                roadPrice = StringUtils.isEmpty(roadPrice) ? "0" : roadPrice;
                int roadKmPrice = Integer.parseInt(roadPrice);
                purPrice += roadKmPrice;

                // Example: 150000 and 5000 sum to 155000, and 155000 / 10000f = 15.5 is shown as
                // "15.5万". Two empty fields give 0 and the fixed "0.0万". The fuel watcher writes
                // its star text into the same R.id.right view, so that view shows the result for
                // whichever field changed last.
                if (purPrice <= 0) {
                    TextView rightTextView = (TextView) PublishPraiseStepOneActivity.this.findViewById(R.id.right);
                    rightTextView.setText("0.0万");
                } else {
                    TextView rightTextView = (TextView) PublishPraiseStepOneActivity.this.findViewById(R.id.right);
                    rightTextView.setText(String.format("%.1f%s", purPrice / 10000f, "万"));
                }
            }
        });
        roadHaulPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same computation as the purchase price watcher, so editing either price field
                // refreshes the combined total.
                String carPrice = carPurchasePriceEt.getText().toString();
                carPrice = StringUtils.isEmpty(carPrice) ? "0" : carPrice;
                int carPriceInt = Integer.parseInt(carPrice);

                int purPrice = carPriceInt;
                String roadPrice = roadHaulPriceEt.getText().toString();
                roadPrice = StringUtils.isEmpty(roadPrice) ? "0" : roadPrice;
                int roadKmPrice = Integer.parseInt(roadPrice);
                purPrice += roadKmPrice;

                if (purPrice <= 0) {
                    TextView rightTextView = (TextView) PublishPraiseStepOneActivity.this.findViewById(R.id.right);
                    rightTextView.setText("0.0万");
                } else {
                    TextView rightTextView = (TextView) PublishPraiseStepOneActivity.this.findViewById(R.id.right);
                    rightTextView.setText(String.format("%.1f%s", purPrice / 10000f, "万"));
                }
            }
        });
        fuel100km.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String fuel = fuel100km.getText().toString();
                // Returns early when no model exists, since every branch below writes into it.
                if (publishPraiseModel == null) {
                    return;
                }

                // Empty, "0" and "0.0" are handled separately. If the field fails its validator
                // nothing changes. If it passes, the view shows zero stars and the active
                // consumption value becomes "0.0", with the score left as it was.
                if (StringUtils.isEmpty(fuel) || "0".equals(fuel) || "0.0".equals(fuel)) {
                    if (fuel100km.testValidity() == false) {
                        return;
                    }
                    TextView rightTextView = (TextView) PublishPraiseStepOneActivity.this.findViewById(R.id.right);
                    rightTextView.setText("0颗星");
                    if (publishPraiseModel.isNewFuel) {
                        publishPraiseModel.electricity100km = "0.0";
                    } else {
                        publishPraiseModel.fuel100km = "0.0";
                    }
                    return;
                }

                // Text that does not parse as a double leaves the model and the star label
                // untouched.
                double fuelValue;
                try {
                    fuelValue = Double.parseDouble(fuel);
                } catch (NumberFormatException e) {
                    return;
                }
                TextView fuelRightTv = (TextView) PublishPraiseStepOneActivity.this.findViewById(R.id.right);
                // For electric cars higher use scores more stars. Values of 20 or more give 5,
                // 16–20 give 4, 12–16 give 3, 8–12 give 2, and anything lower gives 1. For
                // example, 13.5 gives 3 stars.
                if (publishPraiseModel.isNewFuel) {// 电
                    int score = 5;
                    if (fuelValue >= 20) {
                        score = 5;
                    } else if (fuelValue >= 16) {
                        score = 4;
                    } else if (fuelValue >= 12) {
                        score = 3;
                    } else if (fuelValue >= 8) {
                        score = 2;
                    } else {
                        score = 1;
                    }
                    publishPraiseModel.electricityScore = score;

                    double electricity100km = Double.parseDouble(fuel);
                    // The stored value is rounded to one decimal, so "13" is stored as "13.0".
                    // saveEditTextValue later overwrites it with the raw field text.
                    publishPraiseModel.electricity100km = String.format("%.1f", electricity100km);
                    fuelRightTv.setText(String.format("%d颗星", score));
                } else {// 油
                    // For fuel cars lower use scores more stars. Values of 11 or more give 1, 9–11
                    // give 2, 7–9 give 3, 5–7 give 4, and below 5 gives 5. For example, "7" gives
                    // 3 stars and is stored as "7.0".
                    int score = 5;
                    if (fuelValue >= 11d) {
                        score = 1;
                    } else if (fuelValue >= 9d) {
                        score = 2;
                    } else if (fuelValue >= 7d) {
                        score = 3;
                    } else if (fuelValue >= 5d) {
                        score = 4;
                    } else {
                        score = 5;
                    }
                    publishPraiseModel.fuelScore = score;

                    double fuel100km = Double.parseDouble(fuel);
                    publishPraiseModel.fuel100km = String.format("%.1f", fuel100km);
                    fuelRightTv.setText(String.format("%d颗星", score));
                }
            }
        });
        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        pickCarModelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightSelectDialog();
            }
        });
        pickCarLocaleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city picker returns through onActivityResult with REQUEST_CODE_LOCATION.
                // That handler clears the dealer and forwards the city to AreaContext.
                AreaContext.startSelectCityActivityForResult(PublishPraiseStepOneActivity.this, false, false, REQUEST_CODE_LOCATION);
            }
        });
        pickCarTimeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on today's date, but only year and month are kept. DatePicker
                // months are zero-based, hence month + 1: a picked March is stored as the year
                // followed by "-3", with no leading zero.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(PublishPraiseStepOneActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        publishPraiseModel.buyTime = year + "-" + (month + 1);
                        pickCarTime.setText(publishPraiseModel.buyTime);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        dealerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDealerSelectDialog();

            }
        });
        purposeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPurposeSelectDialog();
            }
        });
    }

    /**
     * 校验让用户填的表单字段是否填写有效
     */
    final boolean testValid() {
        // Each selection passes if either of its two identifying fields is set. For example, a
        // restored model with only carShowName still counts as having a car, and the same holds
        // for city (name or code) and dealer (id or name). The checks stop at the first missing
        // item, so only one toast is shown.
        if (publishPraiseModel.carId <= 0 && StringUtils.isEmpty(publishPraiseModel.carShowName)) {
            Toast.makeText(PublishPraiseStepOneActivity.this, "请选择购买车型", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(publishPraiseModel.buyTime)) {
            Toast.makeText(PublishPraiseStepOneActivity.this, "请选择购买时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(publishPraiseModel.buyCityName) && StringUtils.isEmpty(publishPraiseModel.buyCityCode)) {
            Toast.makeText(PublishPraiseStepOneActivity.this, "请选择购买地点", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(publishPraiseModel.buyPurposes)) {
            Toast.makeText(PublishPraiseStepOneActivity.this, "请选择购车目的", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(publishPraiseModel.buyDealerId) && StringUtils.isEmpty(publishPraiseModel.buyDealerName)) {
            Toast.makeText(PublishPraiseStepOneActivity.this, "请选择经销商", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Then the FormEditText validators run on the purchase price, both review texts and
        // consumption, in that order. roadHaulPriceEt is not checked here.
        if (!carPurchasePriceEt.testValidity()) {
            return false;
        }

        if (satisfiedInfoEt.testValidity() == false) {
            return false;
        }

        if (dissatisfiedInfoEt.testValidity() == false) {
            return false;
        }

        if (fuel100km.testValidity() == false) {
            return false;
        }

        return true;
    }

    public void showRightSelectDialog() {
        if (dialogFragment == null) {
            dialogFragment = new RightSelectDialogFragment();
            Bundle bundle = new Bundle();
            // The arguments are set once when the fragment is created, since this dialog is reused
            // on later clicks.
            bundle.putBoolean("isFromCutDown", false);
            dialogFragment.setArguments(bundle);
            dialogFragment.setOnSelectedListener(new RightSelectDialogFragment.OnSelectedListener() {
                @Override
                public void onCarSelected(CarEntity car, SerialEntity serialEntity, BrandEntity brand) {
                    // Choosing a new car clears the dealer in both the model and the label,
                    // because the dealer list is requested for a specific carId.
                    if (car != null) {
                        publishPraiseModel.buyDealerId = "";
                        publishPraiseModel.buyDealerName = "";
                        dealerText.setText("");
                        publishPraiseModel.carId = car.getCartypeId();

                        // isNewFuel decides whether the consumption field is treated as
                        // electricity or fuel. initFuelLabelAndErrorMsg then relabels the field
                        // and moves its current text to the matching model field.
                        publishPraiseModel.isNewFuel = car.isHasNewEnergy();
                        publishPraiseModel.carShowName = car.getBrandName() +
                                serialEntity.getName() + " " + car.getYear() + " " + car.getName();
                        pickCarModel.setText(publishPraiseModel.carShowName);
                        initFuelLabelAndErrorMsg();

                        if (dialogFragment != null) {
                            try {
                                dialogFragment.dismiss();
                            } catch (Exception e) {
                                Logger.i("PublishPraiseStepOneActivity", e.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onSerialSelected(SerialEntity serial, BrandEntity brandEntity) {

                }
            });
        }
        // Showing a fragment while the activity is finishing is skipped. Any exception from show()
        // is caught and logged, so a failed show leaves the page as it is.
        if (!isFinishing()) {
            try {
                dialogFragment.show(getSupportFragmentManager(), "dialog");
            } catch (Exception e) {
                Logger.d("PublishPraiseSteOneActivity", e.getMessage());
            }
        }
    }

    public void showDealerSelectDialog() {
        if (dealerFragment == null) {
            dealerFragment = new RightSelectDealerFragment();
            dealerFragment.setOnDealerSelectedListener(new RightSelectDealerFragment.OnDealerSelectedListener() {
                @Override
                public void onDealerSelected(DealerEntity dealerEntity) {
                    if (dealerEntity != null) {
                        // The dealer id is kept as a string. Both id and name are stored, and
                        // testValid accepts either one.
                        publishPraiseModel.buyDealerId = String.valueOf(dealerEntity.getDealerId());
                        publishPraiseModel.buyDealerName = dealerEntity.getShortName();
                        dealerText.setText(dealerEntity.getShortName());
                    }
                }
            });
        }
        if (!isFinishing()) {
            try {
                // Arguments are rebuilt on each open, because the car and city may have changed
                // since the fragment was created. The location argument is the city code, not the
                // name.
                Bundle bundle = new Bundle();
                bundle.putString("carId", String.valueOf(publishPraiseModel.carId));
                bundle.putString("location", publishPraiseModel.buyCityCode);
                dealerFragment.setArguments(bundle);
                dealerFragment.show(getSupportFragmentManager(), "dealerFragment");
            } catch (Exception e) {
                Logger.d("PublishPraiseStepOneActivity", e.getMessage());
            }
        }
    }

    public void showPurposeSelectDialog() {
        if (purposeFragment == null) {
            purposeFragment = new RightSelectPurposeFragment();
            purposeFragment.setOnPurposeSelectedListener(new RightSelectPurposeFragment.OnPurposeSelectedListener() {
                @Override
                public void onPurposeSelected(String purposeName) {
                    // Selected purposes build up as a comma-separated list in the label, and the
                    // model always mirrors the label. Example: label "A" plus a new "B" becomes
                    // "A,B"; an empty label plus "A" becomes "A".
                    String text = purposeText.getText().toString();
                    if (text.length() > 0) {
                        purposeName = text + "," + purposeName;
                    }
                    purposeText.setText(purposeName);
                    publishPraiseModel.buyPurposes = purposeName;
                }

                @Override
                public void onPurposeUnSelected(String purposeName) {
                    String purposes = purposeText.getText().toString();
                    // The label text is split on commas and the first matching entry is removed.
                    // With two or more entries left they are joined with commas, skipping empty
                    // ones: "A,B,C" minus "B" gives "A,B"? No: it gives "A,C". With one or none
                    // left, the remainder is concatenated as is: "A,B" minus "B" gives "A", and
                    // "A" minus "A" gives "".
                    String[] strArray = purposes.split(",");
                    List<String> list = new ArrayList<String>(Arrays.asList(strArray));
                    list.remove(purposeName);
                    String newPurposes = "";
                    if (list.size() > 1) {
                        for (String purpose : list) {
                            if (StringUtils.isNotEmpty(purpose)) {
                                newPurposes += purpose + ",";
                            }
                        }
                        if (StringUtils.isNotEmpty(newPurposes)) {
                            newPurposes = newPurposes.substring(0, newPurposes.length() - 1);
                        }
                    } else {
                        for (String purpose : list) {
                            newPurposes += purpose;
                        }
                    }
                    purposeText.setText(newPurposes);
                    publishPraiseModel.buyPurposes = newPurposes;
                }
            });
        }
        if (!isFinishing()) {
            try {
                Bundle bundle = new Bundle();
                // The current purposes string is passed to the fragment on each open.
                bundle.putString("perposeSelected", publishPraiseModel.buyPurposes);
                purposeFragment.setArguments(bundle);
                purposeFragment.show(getSupportFragmentManager(), "purposeFragment");
            } catch (Exception e) {
                Logger.i("PublishPraiseStepOneActivity", e.getMessage());
            }
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Called by AreaContext when its current area changes. The city code and name are copied
        // from AreaContext into the model and the label.
        publishPraiseModel.buyCityCode = AreaContext.getInstance().getCurrAreaCode();
        publishPraiseModel.buyCityName = AreaContext.getInstance().getCurrAreaName();
        pickCarLocale.setText(publishPraiseModel.buyCityName);
    }

    @Override
    protected void onDestroy() {
        // 解绑定观察者
        AreaContext.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * 将用户填写的表单内容保存进序列化的对象中
     */
    final void saveEditTextValue() {
        // Only non-empty text overwrites the model. Clearing a field therefore keeps the value
        // saved earlier: emptying the price box after saving "150000" leaves bareVehiclePrice at
        // "150000".
        if (publishPraiseModel != null) {
            String price = carPurchasePriceEt.getText().toString();
            if (!TextUtils.isEmpty(price)) {
                publishPraiseModel.bareVehiclePrice = price;
            }

            String fuel100kmText = fuel100km.getText().toString();
            if (StringUtils.isNotEmpty(fuel100kmText)) {
                // The consumption text goes to electricity100km or fuel100km depending on
                // isNewFuel, matching how the watcher and initFuelLabelAndErrorMsg split the two.
                if (publishPraiseModel.isNewFuel) {
                    publishPraiseModel.electricity100km = fuel100kmText;
                } else {
                    publishPraiseModel.fuel100km = fuel100kmText;
                }
            }

            String ishaul = roadHaulPriceEt.getText().toString();
            if (!TextUtils.isEmpty(ishaul)) {
                // The second price field is stored as mileage in the model.
                publishPraiseModel.mileage = ishaul;
            }

            String advantage = satisfiedInfoEt.getText().toString();
            if (!TextUtils.isEmpty(advantage)) {
                publishPraiseModel.advantage = advantage;
            }

            String shortcomings = dissatisfiedInfoEt.getText().toString();
            if (!TextUtils.isEmpty(shortcomings)) {
                publishPraiseModel.shortcomings = shortcomings;
            }
        }
    }

    /**
     * 根据缓存中的数据恢复用户保存过的内容
     */
    private void initUiFromModel() {
        // Each view is filled only for non-empty model values, so empty cached fields leave the
        // layout defaults in place. The setText calls on the edit fields also fire their text
        // watchers, which refresh R.id.right and the scores.
        if (!TextUtils.isEmpty(publishPraiseModel.carShowName)) {
            pickCarModel.setText(publishPraiseModel.carShowName);
        }

        if (!TextUtils.isEmpty(publishPraiseModel.buyTime)) {
            pickCarTime.setText(publishPraiseModel.buyTime);
        }

        if (!TextUtils.isEmpty(publishPraiseModel.buyCityName)) {
            pickCarLocale.setText(publishPraiseModel.buyCityName);
        }

        if (!TextUtils.isEmpty(publishPraiseModel.bareVehiclePrice)) {
            carPurchasePriceEt.setText(publishPraiseModel.bareVehiclePrice);
        }

        if (!TextUtils.isEmpty(publishPraiseModel.mileage)) {
            roadHaulPriceEt.setText(publishPraiseModel.mileage);
        }

        if (!TextUtils.isEmpty(publishPraiseModel.advantage)) {
            satisfiedInfoEt.setText(publishPraiseModel.advantage);
        }

        if (!TextUtils.isEmpty(publishPraiseModel.shortcomings)) {
            dissatisfiedInfoEt.setText(publishPraiseModel.shortcomings);
        }

        if (StringUtils.isNotEmpty(publishPraiseModel.buyPurposes)) {
            purposeText.setText(publishPraiseModel.buyPurposes);
        }

        if (StringUtils.isNotEmpty(publishPraiseModel.buyDealerName)) {
            dealerText.setText(publishPraiseModel.buyDealerName);
        }

        // Only the consumption value that matches isNewFuel is written back into the shared field.
        if (publishPraiseModel.isNewFuel) {
            if (StringUtils.isNotEmpty(publishPraiseModel.electricity100km)) {
                fuel100km.setText(publishPraiseModel.electricity100km);
            }
        } else {
            if (StringUtils.isNotEmpty(publishPraiseModel.fuel100km)) {
                fuel100km.setText(publishPraiseModel.fuel100km);
            }
        }

        // This runs last, so the field already holds the restored value that it copies back into
        // the model. It also resets both scores to 0, including any score the fuel watcher just
        // computed during restore.
        initFuelLabelAndErrorMsg();
    }

    final void initFuelLabelAndErrorMsg() {
        // Called when a car is chosen and after restore. It relabels the single consumption field
        // for electricity or fuel. It keeps the field's current text as the active consumption
        // value, empties the other one, and zeros both scores and both the electricity and fuel
        // fields. A score is set again only on the next text change in the field.
        if (publishPraiseModel.isNewFuel) {
            fuelLabel.setText("平均电耗");
            ((DefaultEditTextValidator) this.fuel100km.getEditTextValidator()).setTestErrorString("请填写平均电耗(1-50)", this);
            fuelLabelUnit.setText("千瓦时/每百公里");

            //当前输入作为电耗保存,清空油耗及评分数据
            publishPraiseModel.electricity100km = fuel100km.getText().toString();
            publishPraiseModel.fuel100km = "";
            publishPraiseModel.electricityScore = 0;
            publishPraiseModel.fuelScore = 0;
            publishPraiseModel.electricity = "";
            publishPraiseModel.fuel = "";
        } else {
            fuelLabel.setText("平均油耗");
            ((DefaultEditTextValidator) this.fuel100km.getEditTextValidator()).setTestErrorString("请填写平均油耗(1-50)", this);
            fuelLabelUnit.setText("升/每百公里");

            //当前输入作为油耗保存,清空电耗及评分数据
            publishPraiseModel.fuel100km = fuel100km.getText().toString();
            publishPraiseModel.electricity100km = "";
            publishPraiseModel.electricityScore = 0;
            publishPraiseModel.fuelScore = 0;
            publishPraiseModel.electricity = "";
            publishPraiseModel.fuel = "";
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // The field is read into a local once, so the null check and the save calls use the same
        // instance.
        AutoSaveManager manager = autoSaveManager;
        // Only what == 1 triggers a save: the field texts are copied into the model, the model is
        // handed to the manager and then serialized.
        if (msg.what == 1 && manager != null) {
            saveEditTextValue();
            manager.setPraiseModel(publishPraiseModel);
            manager.serializeModel();

            // The "saved at" label is set inside a Runnable given to CallalinConfig.postOnUiThread
            // rather than directly. It shows the save time as HH:mm:ss followed by "自动保存".
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    String timeText = sf.format(calendar.getTimeInMillis());
                    rightTv.setText(timeText + "自动保存");
                }
            });
        }
        // Under Handler.Callback, returning false lets the Handler's own handleMessage run as
        // well.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the page always saves once more. The manager is then cancelled and dropped, so
        // no auto-save runs while the page is paused, and onResume creates a fresh one.
        saveEditTextValue();
        if (autoSaveManager != null) {
            autoSaveManager.setPraiseModel(publishPraiseModel);
            autoSaveManager.serializeModel();

            autoSaveManager.cancel();
            autoSaveManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check keeps the manager built in onCreate from being started twice on the first
        // resume. The user check means auto-save only starts after a login has succeeded.
        if (autoSaveManager == null &&
                AccountManager.getInstance().getCurrentUser() != null) {
            autoSaveManager = new AutoSaveManager(this);
            autoSaveManager.startAutoSave();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step two reporting RESULT_OK closes this page too. The requestCode checks below are
        // independent, so only the matching one acts.
        if (requestCode == REQUEST_CODE_PUBLISH && resultCode == RESULT_OK) {
            PublishPraiseStepOneActivity.this.finish();
        }

        if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK) {
            // A new city clears the selected dealer, because dealers are listed per city code. The
            // model's city fields are set afterwards through AreaContext and update().
            publishPraiseModel.buyDealerId = "";
            publishPraiseModel.buyDealerName = "";
            dealerText.setText("");
            String cityCode = data.getStringExtra("RESULT_CITY_CODE");
            String cityName = data.getStringExtra("RESULT_CITY_NAME");
            AreaContext.getInstance().setCurrArea(cityCode, cityName);
        }

        // A result code of 0 from login, which equals RESULT_CANCELED, closes the page, since this
        // page starts auto-save only for a logged-in user.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == 0) {
            finish();
        }
    }
}
