package cn.callalin.android.parallelvehicle.clue.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.callalin.android.parallelvehicle.clue.model.ClueRequest;
import cn.callalin.android.parallelvehicle.clue.widget.ClueInputView;
import cn.callalin.android.parallelvehicle.dna.sharepref.UserDnaInfoPrefs;
import cn.callalin.android.parallelvehicle.model.entity.db.Order;

/** Binds the name / phone / city form of a lead page, checks it and copies it into the order. */
public class ClueInputPresenter {
    public interface ClueInputListener {
        void onSelectCity();
    }

    private final ClueInputView view;
    private final Context context;
    private ClueInputListener listener;
    private String cityName;
    private String cityCode;

    public ClueInputPresenter(ClueInputView view, Context context) {
        this.view = view;
        this.context = context;
        view.getLoanView().setVisibility(View.GONE);
        view.getChangeCityView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectCity();
                }
            }
        });
    }

    public void setListener(ClueInputListener listener) {
        this.listener = listener;
    }

    public void setCity(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        view.getCityView().setText(cityName);
    }

    /** Fills the form from the request and from the name and phone the user gave last time. */
    public void setRequest(ClueRequest request) {
        setCity(request.getCityName(), request.getCityCode());
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        if (TextUtils.isEmpty(getUserName())) {
            view.getNameInputView().setText(prefs.getUserName());
        }
        if (TextUtils.isEmpty(getPhone())) {
            view.getPhoneInputView().setText(prefs.getMobile());
        }
    }

    public String getUserName() {
        return view.getNameInputView().getText().toString().trim();
    }

    public String getPhone() {
        return view.getPhoneInputView().getText().toString().trim();
    }

    /** A name and an 11-digit mobile number starting with 1 are required; a toast says what is missing. */
    public boolean isInputValid() {
        String message = null;
        if (TextUtils.isEmpty(getUserName())) {
            message = "请输入姓名";
        } else if (!getPhone().matches("1\\d{10}")) {
            message = "请输入正确的手机号";
        }
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return message == null;
    }

    public void fillOrder(Order order) {
        order.setName(getUserName());
        order.setPhone(getPhone());
        if (!TextUtils.isEmpty(cityCode)) {
            order.setCityCode(cityCode);
        }
    }
}
