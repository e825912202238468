package cn.callalin.xiaomi.android.wz.sollera.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.sollera.manager.SolleRaManager;
import cn.callalin.xiaomi.android.wz.sollera.model.SolleRaResponseModel;
import cn.callalin.xiaomi.android.wz.sollera.mvp.view.CarLicenseView;

import java.io.File;
import java.util.ArrayList;

import sollera.SolleRaApi;
import userapi.ImageUploadApi;

/**
 * 认证一辆车：车牌与行驶证照片。参数里的认证记录（或它的 id）是编辑，车库的车是模版，都没有是新车。
 * 本地照片先上传，再提交认证，成功后通知车主认证页刷新
 */
public class CarEditFragment extends Fragment {

    private SolleRaResponseModel car;
    private EditText carNoView;
    private CarLicenseView licenseView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wz__fragment_car_verify_edit, container, false);
        carNoView = (EditText) view.findViewById(R.id.et_car_no);
        licenseView = (CarLicenseView) view.findViewById(R.id.license_view);
        licenseView.setOnChoosePhotoClickListener(new CarLicenseView.OnChoosePhotoListener() {
            @Override
            public void onChoosePhoto() {
                SelectImageActivity.startForSelectImage(getActivity(), 1, new ArrayList<String>(), 0, 0);
            }
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        car = readCar(getArguments());
        carNoView.setText(car.getCarNo());
        TextView reasonView = (TextView) view.findViewById(R.id.tv_reason);
        reasonView.setText(car.getStatus() == SolleRaResponseModel.STATUS_REFUSED ? car.getReason() : null);
        licenseView.setVerifyInfo(car);
        return view;
    }

    private static SolleRaResponseModel readCar(Bundle args) {
        SolleRaResponseModel model = null;
        if (args != null) {
            model = (SolleRaResponseModel) args.getSerializable("weizhang_car_verify");
            String id = args.getString("weizhang_car_verify_id");
            if (model == null && id != null) {
                model = SolleRaManager.getInstance().findVerifiedCar(id);
                if (model == null) {
                    model = new SolleRaResponseModel();
                    model.setId(id);
                }
            }
            VehicleEntity vehicle = (VehicleEntity) args.getSerializable("weizhang_car");
            if (model == null && vehicle != null) {
                model = new SolleRaResponseModel();
                model.setCarNo(vehicle.getCarno());
                model.setCarType(vehicle.getCarType());
            }
        }
        return model != null ? model : new SolleRaResponseModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SelectImageActivity.REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            licenseView.setImageList(data.getStringArrayListExtra(SelectImageActivity.EXTRA_SELECTED));
        }
    }

    private void submit() {
        final String carNo = carNoView.getText().toString().trim().toUpperCase();
        final ImageUploadResult image = licenseView.getImageList().get(0);
        if (StringUtils.isEmpty(carNo)) {
            ThreadUtils.toast("请输入车牌号");
            return;
        }
        if (image == null) {
            ThreadUtils.toast("请上传行驶证照片");
            return;
        }
        car.setCarNo(carNo);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = image.getUrl();
                    File file = new File(url);
                    if (file.exists()) {
                        url = new ImageUploadApi().uploadImage(file).getUrl();
                    }
                    SolleRaResponseModel saved = new SolleRaApi().submit(car, url);
                    SolleRaManager.getInstance().saveVerifiedCar(saved);
                    LocalBroadcastManager.getInstance(CallalinConfig.getContext())
                            .sendBroadcast(new Intent("cn.callalin.xiaomi.android.wz.CAR_VERIFY_UPDATE"));
                    ThreadUtils.toast("已提交，请等待审核");
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                } catch (Exception e) {
                    ThreadUtils.toast("提交失败，请稍后再试");
                }
            }
        });
    }
}
