/*
 * Hosts a two-tab pager for adding a driver's licence: tab 0 holds the manual-entry form and tab 1
 * holds the camera and recognition fragment. The camera fragment reports its events through local
 * broadcasts, and the receiver turns them into tracking calls and a failure counter. A successful
 * recognition is converted into a DrivingLicenseEntity, saved, and handed to the detail screen.
 * The receiver is registered in onCreate and removed in onDestroy, so events only arrive while the
 * fragment exists.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.utils.EventTracker.AddCarPage;
import cn.callalin.calmetec.utils.KeyboardUtils;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;

import com.callalin.takepicture.TakeLicenseFragment;
import com.callalin.takepicture.api.ParseDriverLicenseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dataservice.QueryScoreDataService;
import cn.callalin.android.ui.framework.fragment.viewpager.tabhost.FragmentDelegate;
import cn.callalin.android.ui.framework.fragment.viewpager.tabhost.TabHostFragment;

public class DriverLicenseHomePagerActivity extends TabHostFragment {
    /**
     * Compared only in onActivityResult, where a RESULT_OK for this code makes the host activity
     * go back.
     */
    private static final int REQUEST_CODE = 20001;

    public static final String TAG = DriverLicenseHomePagerActivity.class.getName();

    /**
     * Counts recognition failures since the last reset. A success, or switching to any tab other
     * than 1, sets it back to 0.
     */
    private int failCount = 0;
    /**
     * Dispatches on the action string. The strings must match the four actions added to the
     * IntentFilter in onCreate, or the event never arrives.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_FINISH")) {

                Serializable data = intent.getSerializableExtra("KEY_TAKE_DRIVER_LICENSE_PARSED_DATA");
                // Ignores a finish broadcast whose extra is missing or is of another type, so
                // nothing is saved and the screen stays open.
                if (data != null && data instanceof ParseDriverLicenseData) {
                    ParseDriverLicenseData licenseData = (ParseDriverLicenseData) data;
                    AddCarPage.tabRecognizeSuccess();
                    // Resets the counter and clears any hint before leaving, in case this screen
                    // is shown again.
                    resetFailCount();
                    DrivingLicenseEntity entity = DrivingLicenseEntity.tranOcrData(licenseData);
                    finishWithLicense(entity);
                }
            } else if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_TAKE_PICTURE")) {

                AddCarPage.tabCamera();
            } else if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_ALBUM")) {

               // 相册选取
                AddCarPage.tabAlbum();
            } else if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_FAIL")) {
                AddCarPage.tabRecognizeFail();
                // Worked sequence: the first failure only records it, the second shows the
                // manual-entry hint, and the third moves to tab 0. Because switchTab(0) resets the
                // count to 0, a fourth failure starts the cycle again at 1.
                failCount++;
                if (failCount == 2) {
                    showManualInputHint();
                    Logger.d(TAG, "下一次toast 切换手动输入");
                }

                if (failCount == 3) {
                    switchTab(0);
                }
            }
        }
    };

    @Override
    protected List<? extends FragmentDelegate> getFragmentDelegates() {
        // List order sets the tab index: the form is index 0 and the camera fragment is index 1,
        // which getTakeLicenseFragment and switchTab rely on.
        List<FragmentDelegate> list = new ArrayList<>();
        list.add(new FragmentDelegate(AddDrivingLicenseFragment.class, null));

        Bundle bundle = new Bundle();
        bundle.putBoolean("key_extra_is_used_by_view_pager", true);
        bundle.putString("key_extra_license", "驾驶证 主页");
        list.add(new FragmentDelegate(TakeLicenseFragment.class, bundle));
        return list;
    }


    @Override
    protected void onPageSelected(int position) {
        // The cast requires the host to be an AddDriverLicenseActivity, or it throws. The null
        // check covers the fragment being detached.
        AddDriverLicenseActivity addDriverLicenseActivity = (AddDriverLicenseActivity) getActivity();
        if (addDriverLicenseActivity != null) {
            addDriverLicenseActivity.onTabPositionChanged(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter("ACTION_TAKE_LICENSE_FINISH");
        intentFilter.addAction("ACTION_TAKE_LICENSE_TAKE_PICTURE");
        intentFilter.addAction("ACTION_TAKE_LICENSE_ALBUM");
        intentFilter.addAction("ACTION_TAKE_LICENSE_FAIL");
        LocalBroadcastManager.getInstance(getContext()).
                registerReceiver(receiver, intentFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).
                unregisterReceiver(receiver);
    }

    /**
     * Exceptions are caught and logged, so a failed tab switch never reaches the caller.
     */
    public void switchTab(int index) {
        try {

            // Skips the actual selection until the pager and adapter exist, but still applies the
            // side effects below.
            if (pagerAdapter != null && tabPager != null) {
                selectTab(index, null);
            }

            if (index == 1) {
                KeyboardUtils.hideKeyboardFromFragment(this);
                AddCarPage.clickPhotoFill();
            } else {
                // Leaving the camera tab ends the failure streak and clears its hint.
                resetFailCount();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    private void resetFailCount() {
        failCount = 0;
        clearHint();
        Logger.d(TAG, "重置计数");
    }

    public void finishWithLicense(DrivingLicenseEntity entity) {

        // Saves the licence before launching the next screen, so the new screen can find it in
        // storage.
        new QueryScoreDataService().saveDrivingLicense(entity);

        DriverLicenseActivity.launch(getActivity(), entity);
        // Finishes the host so that going back from the detail screen does not return to the add
        // flow.
        getActivity().finish();
    }

    private void showManualInputHint() {
        if (getTakeLicenseFragment() != null) {
            getTakeLicenseFragment().setErrorToast("识别失败,请手动输入驾照信息");
        }
    }

    private void clearHint() {
        if (getTakeLicenseFragment() != null) {
            getTakeLicenseFragment().setErrorToast("");
        }
    }

    @Nullable
    private TakeLicenseFragment getTakeLicenseFragment() {
        // Returns null unless the adapter has at least two pages and page 1 really is the camera
        // fragment, so the hint methods quietly do nothing before the pager is built.
        return pagerAdapter != null && pagerAdapter.getCount() >= 2 &&
                pagerAdapter.getFragment(1) instanceof TakeLicenseFragment ? (TakeLicenseFragment) pagerAdapter.getFragment(1) : null;

    }

    @Override
    public String getStatName() {
        return "添加驾照主页面";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.d(TAG, "用户新增车辆后在编辑车辆界面 saved");
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().onBackPressed();
                }

            } else {
                Logger.d(TAG, "用户返回 添加车辆界面");
            }
        }
    }
}
