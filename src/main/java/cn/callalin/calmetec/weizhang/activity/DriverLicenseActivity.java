/*
 * Shows an existing driver licence for editing inside an AddDrivingLicenseFragment, with back and
 * delete buttons in the title bar. The starting intent's extras, including the entity that launch
 * puts under the fragment's extra key, become the fragment's arguments unchanged. Deletion is
 * confirmed through a dialog before the fragment is notified and the screen closes. Parsed licence
 * data returned to this activity is passed on to the fragment.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.KeyboardUtils;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;

import com.callalin.takepicture.api.ParseDriverLicenseData;

import ticket.order.ui.HoldBackDialog;

public class DriverLicenseActivity extends CallalinActivity implements View.OnClickListener {

    private TextView titleView;
    private View backView;
    private View deleteView;
    private AddDrivingLicenseFragment licenseFragment;

    /**
     * The entity goes under the fragment's own extra key, because initView hands the whole extras
     * bundle to the fragment as its arguments.
     */
    public static void launch(@NonNull Context context, DrivingLicenseEntity drivingLicenseEntity) {
        Intent intent = new Intent(context, DriverLicenseActivity.class);
        intent.putExtra(AddDrivingLicenseFragment.getEXTRA_LICENSE_KEY(), drivingLicenseEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        bindListeners();
    }

    private void initView() {
        setContentView(R.layout.calmetec__add_driving_license);
        titleView = (TextView) findViewById(R.id.add_driving_license_title);
        backView = findViewById(R.id.add_driving_license_back);
        deleteView = findViewById(R.id.add_driving_license_delete);
        licenseFragment = (AddDrivingLicenseFragment) Fragment.instantiate(this,
                AddDrivingLicenseFragment.class.getName(), getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.license_content, licenseFragment);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        titleView.setText(getStatName());
        // Delete is always offered here, since launch always opens this screen with an entity to
        // edit.
        deleteView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "编辑驾照信息";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_driving_license_back) {
            finishActivity();
        } else if (id == R.id.add_driving_license_delete) {
            // Only the positive button deletes: the fragment is notified first, then the activity
            // finishes. The click event is tracked as soon as the dialog is shown, whether or not
            // the user confirms.
            HoldBackDialog ticketHoldBackBuilder = new HoldBackDialog(this, "确定删除此驾照吗？", "删除", "取消");
            ticketHoldBackBuilder.setClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        licenseFragment.notifyLicenseUpdated();
                        DriverLicenseActivity.this.finish();
                    }
                }
            });
            ticketHoldBackBuilder.show();
            EventTracker.LicenseListPage.clickDeleteLicense();
        }
    }

    private void finishActivity() {
        // Hides the soft keyboard before finishing the screen.
        KeyboardUtils.hideKeyboardFromActivity(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for request code 4096 that carries
        // KEY_DRIVER_LICENSE_DATA; anything else, including a null intent, is ignored after the
        // superclass has seen it.
        if (resultCode == RESULT_OK && requestCode == 4096) {
            if (data != null && data.hasExtra("KEY_DRIVER_LICENSE_DATA")) {
                ParseDriverLicenseData entity = (ParseDriverLicenseData) data.getSerializableExtra("KEY_DRIVER_LICENSE_DATA");
                licenseFragment.fillFromParsedData(entity);
            }
        }
    }
}
