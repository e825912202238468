/*
 * Hosts CarEditFragment for adding or editing a verified car. Each launch variant packs its input
 * into intent extras, and onCreate passes those extras to the fragment as arguments. Activity
 * results are forwarded to the fragment.
 */
package cn.callalin.xiaomi.android.wz.sollera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.sollera.fragment.CarEditFragment;
import cn.callalin.xiaomi.android.wz.sollera.model.SolleRaResponseModel;

/**
 * One editing screen serves several starts, told apart by extras. An id string edits by id, a
 * VehicleEntity serves as a template, and a SolleRaResponseModel edits an existing car. No extra
 * means a brand-new car.
 */
public class SolleRaEditActivity extends WeizhangActivity {

    private CarEditFragment editFragment;

    /**
     * 编辑认证车辆信息
     */
    public static void launch(Context context, String solleRaId) {
        // An empty or null id starts nothing and gives no feedback. A valid id goes under
        // weizhang_car_verify_id.
        if (!StringUtils.isEmpty(solleRaId)) {
            Intent intent = new Intent(context, SolleRaEditActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Bundle bundle = new Bundle();
            bundle.putString("weizhang_car_verify_id", solleRaId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 这是添加一辆全新的认证车
     */
    public static void launch(Context context) {
        // Without a logged-in user only the login screen opens; nothing here resumes the edit
        // after login.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            AccountManager.getInstance().login(context, CheckType.FALSE, "车主认证");
        } else {
            startEditActivity(context, null, null);
        }
    }

    /**
     * 这是使用离线车作为模版, 添加一个认证车
     */
    public static void launchWithVehicle(Context context, VehicleEntity vehicleEntity) {
        // Unlike launch(Context), this path does not check for a logged-in user.
        startEditActivity(context, vehicleEntity, null);
    }


    /**
     * 编辑已有的认证车
     */
    public static void launchWithModel(Context context, SolleRaResponseModel solleRaEntity) {
        startEditActivity(context, null, solleRaEntity);
    }

    /**
     * Each non-null argument becomes a Serializable extra. With both null, only an empty bundle is
     * attached.
     */
    private static void startEditActivity(Context context, VehicleEntity vehicleEntity,
                                          SolleRaResponseModel solleRaEntity) {
        Intent intent = new Intent(context, SolleRaEditActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        if (vehicleEntity != null) {
            bundle.putSerializable("weizhang_car", vehicleEntity);
        }
        if (solleRaEntity != null) {
            bundle.putSerializable("weizhang_car_verify", solleRaEntity);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected String getPageTitle() {
        return "认证车辆";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editFragment = (CarEditFragment) Fragment.instantiate(this,
                CarEditFragment.class.getName(), getIntent().getExtras());
        replaceFragment(editFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the fragment, relying on onCreate having set editFragment.
        editFragment.onActivityResult(requestCode, resultCode, data);
    }
}
