/*
 * Hosts the add-car screen as a two-page pager, with page 0 for typing car details by hand and
 * page 1 for recognizing a license photo. The photo page reports recognition events as local
 * broadcasts. The receiver counts failures, steers the user toward manual entry, and on success
 * launches the car editor with the parsed fields. The editor's result then decides whether the
 * host activity closes. The receiver is registered in onCreate and removed in onDestroy, so events
 * are handled only while the fragment exists.
 */
package cn.callalin.calmetec.addcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.activities.EditCarActivity;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.KeyboardUtils;

import com.callalin.takepicture.TakeLicenseFragment;
import com.callalin.takepicture.api.ParseLicenseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.ui.framework.fragment.viewpager.tabhost.FragmentDelegate;
import cn.callalin.android.ui.framework.fragment.viewpager.tabhost.TabHostFragment;

public class AddCarFragment extends TabHostFragment {
    public static final String TAG = AddCarFragment.class.getName();
    /**
     * Tags the editor launch in openEditCar so onActivityResult can tell its result apart from
     * others.
     */
    private static final int REQUEST_CODE_EDIT_CAR = 20001;


    /**
     * Counts recognition failures since the last reset. Any success, or a move to a page other
     * than 1 through selectPage, sets it back to 0.
     */
    private int failCount = 0;

    /**
     * The list order fixes page indexes used elsewhere. Index 0 must be EditCarFragment for
     * onBackPressed and the third-failure switch, and index 1 must be TakeLicenseFragment for
     * getLicenseFragment and selectPage(1).
     */
    @Override
    protected List<? extends FragmentDelegate> getFragmentDelegates() {

        List<FragmentDelegate> fragmentDelegates = new ArrayList<>();
        fragmentDelegates.add(new FragmentDelegate(EditCarFragment.class, null));

        Bundle bundle = new Bundle();
        // Only the photo page gets arguments; EditCarFragment is created with none.
        bundle.putBoolean("key_extra_is_used_by_view_pager", true);

        fragmentDelegates.add(new FragmentDelegate(TakeLicenseFragment.class, bundle));

        return fragmentDelegates;

    }

    /**
     * Keeps the activity's tab bar in step when the user swipes. It is skipped when the fragment
     * is detached.
     */
    @Override
    protected void onPageSelected(int position) {
        AddCarActivity activity = (AddCarActivity) getActivity();
        if (activity != null)
            activity.selectTab(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These four actions are exactly the ones the receiver branches on, so an action added
        // here needs a branch there.
        IntentFilter intentFilter = new IntentFilter("ACTION_TAKE_LICENSE_FINISH");
        intentFilter.addAction("ACTION_TAKE_LICENSE_TAKE_PICTURE");
        intentFilter.addAction("ACTION_TAKE_LICENSE_ALBUM");
        intentFilter.addAction("ACTION_TAKE_LICENSE_FAIL");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * Camera and album picks are only tracked, while the finish and fail actions drive the flow.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_FINISH")) {
                Serializable serializableExtra = intent.getSerializableExtra("KEY_TAKE_LICENSE_PARSED_DATA");
                // A finish broadcast without a ParseLicenseData extra is ignored and does not
                // reset the count.
                if (serializableExtra != null && serializableExtra instanceof ParseLicenseData) {
                    ParseLicenseData parseLicenseData = (ParseLicenseData) serializableExtra;
                    EventTracker.AddCarPage.tabRecognizeSuccess();
                    // Clears the count and any failure tip before leaving for the editor.
                    resetFailCount();
                    //跳转到用户编辑界面
                    openEditCar(parseLicenseData);
                }
            } else if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_TAKE_PICTURE")) {
                EventTracker.AddCarPage.tabCamera();
            } else if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_ALBUM")) {
                EventTracker.AddCarPage.tabAlbum();
            } else if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_FAIL")) {
                EventTracker.AddCarPage.tabRecognizeFail();
                // Worked trace: failures 1 and 2 bring failCount to 2 and show the tip. Failure 3
                // calls selectPage(0), whose else branch resets failCount to 0 and clears the tip,
                // so a fourth failure starts again from 1.
                failCount++;

                //如果识别第2次失败 显示提示语
                //如果识别第3次失败 显示手动输入
                if (failCount == 2) {
                    showRecognizeFailTip();
                    Logger.d(TAG, "下一次toast 切换手动输入");
                }
                if (failCount == 3) {
                    selectPage(0);
                }
            }

        }
    };

    /**
     * 选择tab 页
     */
    public void selectPage(final int index) {
        // Everything runs inside try, so a failure in tab switching, keyboard hiding or tracking
        // is logged instead of thrown. The side effects below still run when the pager is not
        // ready yet.
        try {
            if (pagerAdapter != null && tabPager != null) {
                selectTab(index, null);
            }
            // Index 1 is the photo page. Any other index counts as leaving it, so the failure
            // count and tip are reset.
            if (index == 1) {
                //隐藏手动输入键盘
                KeyboardUtils.hideKeyboardFromFragment(this);
                //统计
                EventTracker.AddCarPage.clickPhotoFill();
            } else {
                //先重置
                resetFailCount();

            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    private void resetFailCount() {
        failCount = 0;
        clearRecognizeTip();
        Logger.d(TAG, "重置计数");
    }

    /**
     * 打开编辑车辆界面
     */
    public void openEditCar(ParseLicenseData parseLicenseData) {
        // Skips the launch when the editor is already the current activity, so a repeated finish
        // broadcast does not stack a second editor.
        if (!(CallalinConfig.getCurrentActivity() instanceof EditCarActivity)) {
            Intent intent = new Intent(getActivity(), EditCarActivity.class);
            // Each parsed license field goes into its own extra, and these keys are the contract
            // with EditCarActivity.
            intent.putExtra("car_no", parseLicenseData.getCarno());
            intent.putExtra("car_type", parseLicenseData.getCarType());
            intent.putExtra("car_type_name", parseLicenseData.getCarTypeName());
            intent.putExtra("car_type_category", parseLicenseData.getCarTypeCategory());
            intent.putExtra("car_ein", parseLicenseData.getEin());
            intent.putExtra("car_vin", parseLicenseData.getIdentifyCode());
            intent.putExtra("car_user", parseLicenseData.getBelonger());
            intent.putExtra("car_brand_info", parseLicenseData.getNameAbbr());
            intent.putExtra("car_brand_brand_id", parseLicenseData.getBrandId());
            intent.putExtra("car_brand_serial_id", parseLicenseData.getSeriesId());
            intent.putExtra("car_brand_serial_logo", parseLicenseData.getLogo());
            intent.putExtra("car_info_check_status", parseLicenseData.isCheck());
            startActivityForResult(intent, REQUEST_CODE_EDIT_CAR);
        }
    }


    /**
     * 提示识别失败 请用户手动输入
     */
    private void showRecognizeFailTip() {
        // Does nothing unless page 1 currently holds a TakeLicenseFragment.
        if (getLicenseFragment() != null)
            getLicenseFragment().setErrorToast("识别失败,请手动输入车辆信息");
    }

    /**
     * Withdraws the tip set by showRecognizeFailTip, behind the same page-1 guard.
     */
    private void clearRecognizeTip() {
        if (getLicenseFragment() != null) {
            getLicenseFragment().setErrorToast("");
        }
    }

    @Nullable
    private TakeLicenseFragment getLicenseFragment() {
        // Returns null if the adapter is missing, has fewer than two pages, or holds some other
        // fragment type at page 1.
        return pagerAdapter != null
                && pagerAdapter.getCount() >= 2
                && pagerAdapter.getFragment(1) instanceof TakeLicenseFragment
                ? (TakeLicenseFragment) pagerAdapter.getFragment(1)
                : null;
    }

    @Override
    public String getStatName() {
        return "添加车辆主页面";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT_CAR) {

            // A save in the editor closes this screen through the activity's back handling, while
            // any other result leaves the user here to try again.
            if (resultCode == Activity.RESULT_OK) {
                Logger.d(TAG, "用户新增车辆后在编辑车辆界面 saved");
                //如果用户是新增车辆后在编辑车辆界面 点击保存 完后是要关闭主界面的
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().onBackPressed();
                }
            } else {
                Logger.d(TAG, "用户返回 添加车辆界面");
            }

        }
    }


    /**
     * Returns true only when the manual-entry page is current and its own onBackPressed consumed
     * the press. Otherwise the caller handles back itself.
     */
    public boolean onBackPressed() {
        //交给fragment处理
        return pagerAdapter != null && pagerAdapter.getCurrentFragment() instanceof EditCarFragment
                ? ((EditCarFragment) pagerAdapter.getCurrentFragment()).onBackPressed()
                : false;
    }

}
