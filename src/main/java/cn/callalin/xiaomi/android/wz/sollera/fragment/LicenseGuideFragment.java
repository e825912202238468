package cn.callalin.xiaomi.android.wz.sollera.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.xiaomi.android.wz.R;

/**
 * 添加行驶证的说明：示例图与要求，“我知道了”关闭
 */
public class LicenseGuideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wz__fragment_car_photo, container, false);
        View ok = view.findViewById(R.id.btn_ok);
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }
}
