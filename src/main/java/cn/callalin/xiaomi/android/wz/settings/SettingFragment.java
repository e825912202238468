package cn.callalin.xiaomi.android.wz.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.AppRecommendSetting;
import cn.callalin.xiaomi.android.wz.activity.BusinessCooperationActivity;

/**
 * Entries of the settings screen: recommended apps, business cooperation and, when signed in,
 * sign out.
 */
public class SettingFragment extends CallalinFragment implements View.OnClickListener {

    private View logoutView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wz__fragment_setting, container, false);
        view.findViewById(R.id.setting_recommend_app).setOnClickListener(this);
        view.findViewById(R.id.setting_business_cooperation).setOnClickListener(this);
        logoutView = view.findViewById(R.id.setting_logout);
        logoutView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        logoutView.setVisibility(AccountManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_recommend_app) {
            startActivity(new Intent(getActivity(), AppRecommendSetting.class));
        } else if (id == R.id.setting_business_cooperation) {
            startActivity(new Intent(getActivity(), BusinessCooperationActivity.class));
        } else if (id == R.id.setting_logout) {
            AccountManager.getInstance().logout();
            logoutView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getStatName() {
        return "设置";
    }
}
