/*
 * Form screen for adding or editing a driving licence. With EXTRA_LICENSE absent, it creates a new
 * entry; with EXTRA_LICENSE present, it edits that entity and shows a delete button. submit checks
 * that the name, ID code and file number are filled in, checks the lengths and ID code, then adds
 * or updates through DrivingLicenseStore before opening QueryScoreListActivity. finishWithUpdate
 * deletes the current licence and broadcasts "action_update_driving_license" locally. Most taps
 * are also reported through StatisticsHelper.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.StatisticsHelper;
import cn.callalin.calmetec.views.ConfirmDeleteDialog;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;
import cn.callalin.calmetec.weizhang.view.ImageHelpDialog;

import storage.DrivingLicenseStore;
import validator.IdCodeValidator;

public class AddDrivingLicenseActivity extends CallalinActivity implements View.OnClickListener {
    private static final String TAG = "AddDrivingLicenseActivity";
    public static final String EXTRA_LICENSE = "key_extra_license";

    /**
     * The new-task flag is added only when the context is not an Activity.
     */
    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, AddDrivingLicenseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Puts the licence to edit into the intent. Unlike launch, this adds no new-task flag, so the
     * context should be an Activity.
     */
    public static void launchForEdit(@NonNull Context context, DrivingLicenseEntity license) {
        Intent intent = new Intent(context, AddDrivingLicenseActivity.class);
        intent.putExtra(EXTRA_LICENSE, license);
        context.startActivity(intent);
    }

    private EditText nameEdit;
    private EditText idCodeEdit;
    private EditText numberEdit;
    private View idCodeImageView;
    private View numberImageView;
    private View submitView;
    private TextView errorTipsView;
    private TextView titleView;
    private View backView;
    private View deleteView;

    private DrivingLicenseEntity drivingLicense;
    private DrivingLicenseStore licenseStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initListeners reads drivingLicense from initData and the views found by
        // initView.
        initData();
        initView();
        initListeners();
    }

    private void initData() {
        // Null when opened through launch, which puts the screen in add mode.
        drivingLicense = (DrivingLicenseEntity) getIntent().getSerializableExtra(EXTRA_LICENSE);
        licenseStore = new DrivingLicenseStore();
    }

    @Override
    public String getStatName() {
        return "添加驾照";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_driving_license_id_code_image) {
            showIdCodeHelp();
        } else if (id == R.id.add_driving_license_number_image) {
            showNumberHelp();
        } else if (id == R.id.add_driving_license_submit) {
            submit();
        } else if (id == R.id.add_driving_license_back) {
            finishActivity();
        } else if (id == R.id.add_driving_license_delete) {
            new ConfirmDeleteDialog(this).show();
            StatisticsHelper.DrivingLicense.logDelete();
        }
    }

    private void finishActivity() {
        // Hides the soft keyboard from the focused view, if any, before closing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isActive() && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        this.finish();
    }

    /**
     * Deletes the current licence, so it needs edit mode, where the delete button is the only one
     * shown. Only receivers in this process get the broadcast.
     */
    public void finishWithUpdate() {
        licenseStore.delete(drivingLicense);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_update_driving_license"));
        finish();
    }

    private void initView() {
        setContentView(R.layout.calmetec__add_driving_license);
        nameEdit = (EditText) findViewById(R.id.add_driving_license_name);
        idCodeEdit = (EditText) findViewById(R.id.add_driving_license_id_code);
        numberEdit = (EditText) findViewById(R.id.add_driving_license_number);
        idCodeImageView = findViewById(R.id.add_driving_license_id_code_image);
        numberImageView = findViewById(R.id.add_driving_license_number_image);
        submitView = findViewById(R.id.add_driving_license_submit);
        errorTipsView = (TextView) findViewById(R.id.add_driving_license_error_tips);
        titleView = (TextView) findViewById(R.id.add_driving_license_title);
        backView = findViewById(R.id.add_driving_license_back);
        deleteView = findViewById(R.id.add_driving_license_delete);
        // These listeners only record statistics; they do not change the fields.
        nameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.DrivingLicense.logNameClick();
            }
        });
        idCodeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.DrivingLicense.logIdCodeClick();
            }
        });
        numberEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.DrivingLicense.logNumberClick();
            }
        });
    }

    private void initListeners() {
        idCodeImageView.setOnClickListener(this);
        numberImageView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        backView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        // Focuses the name field and asks for the keyboard (flag 1 is SHOW_IMPLICIT) after a 100
        // ms delay.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                nameEdit.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (null != inputMethodManager) {
                    inputMethodManager.showSoftInput(nameEdit, 1);
                }
            }
        }, 100);

        // The title and the delete button's visibility both depend on whether a licence was passed
        // in.
        boolean hasLicense = drivingLicense != null;
        titleView.setText(hasLicense ? "编辑驾照" : "添加驾照");
        deleteView.setVisibility(hasLicense ? View.VISIBLE : View.GONE);

        if (hasLicense) {
            nameEdit.setText(drivingLicense.getName());
            // Puts the cursor after the prefilled name.
            nameEdit.setSelection(nameEdit.getText().length());
            idCodeEdit.setText(drivingLicense.getIdCode());
            numberEdit.setText(drivingLicense.getNumber());
        }
    }


    private void showIdCodeHelp() {
        ImageHelpDialog helpDialog = new ImageHelpDialog(this);
        helpDialog.setImage(R.drawable.calmetec__ic_query_score_id_code);
        helpDialog.show();
    }

    private void showNumberHelp() {
        ImageHelpDialog helpDialog = new ImageHelpDialog(this);
        helpDialog.setImage(R.drawable.calmetec__ic_query_score_number);
        helpDialog.show();
    }


    private void submit() {
        String name = nameEdit.getText().toString();
        String idCode = idCodeEdit.getText().toString();
        String number = numberEdit.getText().toString();
        // All three fields are required; an empty one stops the submit before any other check.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCode) || TextUtils.isEmpty(number)) {
            showErrorTips("信息填写不完整，请填写相关信息");
            return;
        }
        // Checks run in order, and only the first failure is shown: ID code length 15 or 18, then
        // file number length 12, then ID code validity.
        if (idCode.length() != 15 && idCode.length() != 18) {
            showErrorTips("驾驶证号长度错误，只能是15位或18位");
        } else if (number.length() != 12) {
            showErrorTips("档案编号长度错误，只能是12位");
        } else {
            // The code is upper-cased only for validation. For example, a trailing lowercase x
            // passes the check but is stored as typed.
            boolean isValidIdCode = IdCodeValidator.isValid(idCode.toUpperCase());
            if (!isValidIdCode) {
                showErrorTips("请输入正确的驾驶证号");
                return;
            }

            // In edit mode, the same entity is changed and updated in place; otherwise, a new
            // entity is created and added.
            if (drivingLicense != null) {
                drivingLicense.setName(name);
                drivingLicense.setIdCode(idCode);
                drivingLicense.setNumber(number);
                licenseStore.update(drivingLicense);
            } else {
                drivingLicense = new DrivingLicenseEntity(name, idCode, number);
                licenseStore.add(drivingLicense);
            }

            // finish does not stop the next screen from starting, so the score list opens with the
            // saved licence while this form closes.
            finishActivity();
            QueryScoreListActivity.launch(this, drivingLicense);
            StatisticsHelper.DrivingLicense.logSubmit();
        }
    }

    /**
     * No code here hides the tip again; a later error only replaces its text.
     */
    private void showErrorTips(String tips) {
        errorTipsView.setVisibility(View.VISIBLE);
        errorTipsView.setText(tips);
        LogUtils.w(TAG, "showErrorTips: " + tips);
    }

}
