package cn.callalin.xiaomi.android.wz.sollera.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.xiaomi.android.wz.R;

/**
 * 行驶证示例图
 */
public class CarPhotoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wz__fragment_car_photo, container, false);
    }
}
