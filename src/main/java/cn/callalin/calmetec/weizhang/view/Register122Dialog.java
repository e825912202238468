package cn.callalin.calmetec.weizhang.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import api122.Query122Api;
import calmetec.navigation.AreaNameResolver;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.Register122Model;
import cn.callalin.calmetec.entity.Register122ResponseModel;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.ToastUtils;
import vehicle.VehicleManager;

/**
 * 122查询第1步信息填写弹窗: name, id number and phone are registered with 122 for the car's city;
 * an existing account goes straight to the login dialog.
 */
public class Register122Dialog extends DialogFragment implements View.OnClickListener {

    public interface ResultListener {
        void onResult(boolean dismissResult, boolean hasRegister);
    }

    private String carNo;
    private String url122;
    private String sessionId;
    private ResultListener listener;

    private EditText nameInput;
    private EditText idCodeInput;
    private EditText phoneInput;

    public Register122Dialog setCarNo(String carNo) {
        this.carNo = carNo;
        return this;
    }

    public Register122Dialog setUrl122(String url122) {
        this.url122 = url122;
        return this;
    }

    public Register122Dialog setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calmetec__dialog_query_122_register, container, false);
        nameInput = view.findViewById(R.id.query_122_register_name);
        idCodeInput = view.findViewById(R.id.query_122_register_id_code);
        phoneInput = view.findViewById(R.id.query_122_register_phone);
        view.findViewById(R.id.query_122_register_submit).setOnClickListener(this);
        view.findViewById(R.id.query_122_register_login).setOnClickListener(this);
        view.findViewById(R.id.query_122_register_finish).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.query_122_register_finish) {
            EventTracker.InfoFillDialog.clickCloseDialog();
            finish(true, false);
        } else if (v.getId() == R.id.query_122_register_login) {
            EventTracker.InfoFillDialog.clickLoginDirectly();
            showLoginDialog();
        } else if (v.getId() == R.id.query_122_register_submit) {
            EventTracker.InfoFillDialog.clickConfirm();
            Register122Model model = readForm(nameInput, idCodeInput, phoneInput, carNo);
            if (model == null) {
                return;
            }
            v.setEnabled(false);
            ApiExecutor.execute(new RegisterTask(this, model));
        }
    }

    private void showLoginDialog() {
        if (getContext() == null) return;
        Login122Dialog loginDialog = new Login122Dialog(getContext(), carNo);
        loginDialog.setUseSlidingCode(true);
        loginDialog.setUrl122(url122);
        loginDialog.show();
        finish(false, true);
    }

    private void finish(boolean dismissResult, boolean hasRegister) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onResult(dismissResult, hasRegister);
        }
    }

    /** The typed name, id number and phone for the plate and its province's city; null (after a toast) while one is empty. */
    public static Register122Model readForm(EditText nameInput, EditText idCodeInput, EditText phoneInput, String carNo) {
        Register122Model model = new Register122Model();
        model.setName(nameInput.getText().toString().trim());
        model.setIdCode(idCodeInput.getText().toString().trim());
        model.setPhone(phoneInput.getText().toString().trim());
        if (TextUtils.isEmpty(model.getName()) || TextUtils.isEmpty(model.getIdCode())
                || TextUtils.isEmpty(model.getPhone())) {
            ToastUtils.showToast("请填写完整信息");
            return null;
        }
        model.setHphm(carNo);
        if (carNo != null && carNo.length() >= 2) {
            model.setCityCode(AreaNameResolver.toAreaCode(VehicleManager.getInstance().getProvinceName(carNo.substring(0, 2))));
        }
        return model;
    }

    /** Registers the form with 122 (this dialog and RegisterFragment); the owner says what follows. */
    public abstract static class Register122Task<C> extends ApiContext<C, Register122ResponseModel> {
        protected final Register122Model model;

        protected Register122Task(C owner, Register122Model model) {
            super(owner);
            this.model = model;
        }

        @Override
        public Register122ResponseModel request() throws Exception {
            return new Query122Api().register(model, null);
        }
    }

    private static final class RegisterTask extends Register122Task<Register122Dialog> {
        RegisterTask(Register122Dialog dialog, Register122Model model) {
            super(dialog, model);
        }

        @Override
        public void onApiSuccess(Register122ResponseModel result) {
            // the login dialog reads the registered profile (id number|password|name|phone); its 忘记密码 needs the name
            CalmetecPrefs.saveQuery122UserInfo(model.getHphm(), model.getIdCode(), null, model.getName(), model.getPhone());
            getActivity().showLoginDialog();
        }

        @Override
        public void onApiFailure(Exception e) {
            Register122Dialog dialog = getActivity();
            ToastUtils.showToast(e.getMessage());
            dialog.finish(false, false);
        }
    }
}
