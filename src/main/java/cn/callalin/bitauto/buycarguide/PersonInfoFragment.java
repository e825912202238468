package cn.callalin.bitauto.buycarguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;

/**
 * Last step of the buy guide: the user's name and mobile. Saving ends the single edit, or in the
 * whole guide moves on to the page that builds the recommendations.
 */
public class PersonInfoFragment extends GuideFragment {
    private EditText etName;
    private EditText etMobile;
    UserInfoPrefs userInfoPrefs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bitauto_buycarguide_buy_guide_person_info, container, false);
        userInfoPrefs = new UserInfoPrefs(getActivity());
        etName = (EditText) contentView.findViewById(R.id.etName);
        etMobile = (EditText) contentView.findViewById(R.id.etMobile);
        oldValue = userInfoPrefs.bitAutoUserName().get() + " " + userInfoPrefs.bitAutoMobile().get();
        etName.setText(userInfoPrefs.bitAutoUserName().get());
        etMobile.setText(userInfoPrefs.bitAutoMobile().get());
        contentView.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCheck()) {
                    return;
                }
                userInfoPrefs.edit().bitAutoUserName().put(etName.getText().toString().trim()).apply();
                userInfoPrefs.edit().bitAutoMobile().put(etMobile.getText().toString().trim()).apply();
                if (getArguments() != null && getArguments().getBoolean("forSingle", false)) {
                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("valueChanged", hasChanged()));
                } else {
                    startActivity(new Intent(getActivity(), QuaviRexGeneratingActivity.class));
                }
                getActivity().finish();
            }
        });
        return contentView;
    }

    @Override
    public String getStatName() {
        return "个人信息";
    }

    @Override
    public boolean hasChanged() {
        return !oldValue.equals(etName.getText().toString().trim() + " " + etMobile.getText().toString().trim());
    }

    /** A name and an 11-digit mobile number. */
    @Override
    public boolean isCheck() {
        return !TextUtils.isEmpty(etName.getText().toString().trim()) && etMobile.getText().toString().trim().matches("1\\d{10}");
    }
}
