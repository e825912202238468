package cn.callalin.calmetec.weizhang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.ui.framework.fragment.BaseFragment2;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.Register122Model;
import cn.callalin.calmetec.entity.Register122ResponseModel;
import cn.callalin.calmetec.utils.ToastUtils;
import cn.callalin.calmetec.weizhang.activity.PhotoVerifyActivity;
import cn.callalin.calmetec.weizhang.view.Register122Dialog;

/**
 * 填写用户信息 (122 注册第1步): name, id number and phone are registered with 122 for the plate in
 * the "carNo" argument; then the phone is verified on PhotoVerifyActivity, whose result ends the page.
 */
public class RegisterFragment extends BaseFragment2 implements View.OnClickListener {
    private static final int REQUEST_VERIFY = 1;

    private EditText nameInput;
    private EditText idCodeInput;
    private EditText phoneInput;
    private View submitButton;
    private String cityCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.calmetec__fragment_122_register;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        nameInput = findViewById(R.id.query_122_register_name);
        idCodeInput = findViewById(R.id.query_122_register_id_code);
        phoneInput = findViewById(R.id.query_122_register_phone);
        submitButton = findViewById(R.id.query_122_register_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String carNo = getArguments() == null ? null : getArguments().getString("carNo");
        Register122Model model = Register122Dialog.readForm(nameInput, idCodeInput, phoneInput, carNo);
        if (model == null) {
            return;
        }
        cityCode = model.getCityCode();
        submitButton.setEnabled(false);
        ApiExecutor.execute(new RegisterTask(this, model));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VERIFY && resultCode == Activity.RESULT_OK && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private static final class RegisterTask extends Register122Dialog.Register122Task<RegisterFragment> {
        RegisterTask(RegisterFragment fragment, Register122Model model) {
            super(fragment, model);
        }

        @Override
        public void onApiSuccess(Register122ResponseModel result) {
            RegisterFragment fragment = getActivity();
            if (fragment.getActivity() == null) return;
            Intent intent = new Intent(fragment.getActivity(), PhotoVerifyActivity.class);
            intent.putExtra("cityCode", fragment.cityCode);
            fragment.getActivity().startActivityForResult(intent, REQUEST_VERIFY);
        }

        @Override
        public void onApiFailure(Exception e) {
            ToastUtils.showToast(e.getMessage());
            getActivity().submitButton.setEnabled(true);
        }
    }
}
