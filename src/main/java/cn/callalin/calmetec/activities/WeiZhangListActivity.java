/*
 * Hosts the violation list fragment for one car, identified by the "car_no" and "car_type" extras.
 * A new intent sent to a live instance retargets that same fragment instead of building a new one.
 * Activity results are passed on to the fragment's insurance and car-friend children. Pressing
 * back may show a dialog first, and only then leave the page.
 */
package cn.callalin.calmetec.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.ui.framework.activity.BaseActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.EventTracker;

import calmetec.fragment.CarFriendFragment;
import calmetec.fragment.WeizhangInfoFragment;
import calmetec.fragment.WeizhangListFragment;

import calmetec.manager.CalmetecBackDialogManager;

/**
 * 违章列表页
 */
public class WeiZhangListActivity extends BaseActivity {

    /**
     * Created in onCreate. onBackPressed uses it without a null check, so it must exist before any
     * back press.
     */
    private CalmetecBackDialogManager backPressHandler;

    public static void launch(Context context, String carNo, String carType) {
        Intent intent = new Intent(context, WeiZhangListActivity.class);
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK when starting an activity from it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString("car_no", carNo);
        bundle.putString("car_type", carType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without extras are ignored. Otherwise the current fragment switches to the new
        // car in place; a missing key passes null on to updateCar.
        if (intent.getExtras() != null) {
            String newCarNo = intent.getExtras().getString("car_no");
            String newCarType = intent.getExtras().getString("car_type");
            if (currentFragment instanceof WeizhangListFragment) {
                ((WeizhangListFragment) currentFragment).updateCar(newCarNo, newCarType);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are forwarded. The cast relies on onCreate having installed a
        // WeizhangListFragment. Both children get the same request code and decide for themselves
        // whether it belongs to them; a null child is skipped.
        if (resultCode == RESULT_OK) {
            WeizhangInfoFragment infoFragment = ((WeizhangListFragment) currentFragment).getInsuranceFragment();
            if (infoFragment != null) {
                infoFragment.onActivityResult(requestCode, resultCode, data);
            }
            CarFriendFragment carFriendFragment = ((WeizhangListFragment) currentFragment).getCarFriendFragment();
            if (carFriendFragment != null) {
                carFriendFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch extras become the fragment's arguments, so the fragment reads car_no and
        // car_type from there.
        currentFragment = (WeizhangListFragment) Fragment.instantiate(this, WeizhangListFragment.class.getName(), getIntent().getExtras());
        showFragment(currentFragment);
        setStatusBarColor(getResources().getColor(R.color.wz__special_title_bar_color));

        initBackPressHandler();
        fitsSystemWindow(true);
    }

    private void initBackPressHandler() {
        backPressHandler = new CalmetecBackDialogManager();
        // Preloads the reward ad now so it can be shown at once when back is pressed.
        backPressHandler.preloadRewardAd();
    }

    @Override
    public String getStatName() {
        return "违章列表页";
    }

    @Override
    public void onBackPressed() {
        // A true return means the dialog was shown and takes over the back press, so the page
        // stays open. Only on false do the normal back handling and the click tracking run.
        if (!backPressHandler.tryShowBackDialog(this)) {
            ActivityUtils.handleBack(this);
            super.onBackPressed();
            EventTracker.ViolationListPage.clickBack();
        }
    }
}
