/*
 * Handles the name, phone and city fields of the inquiry form. preBind fills name and phone from
 * the saved user prefs, adds a name validator, closes the keyboard once the phone field reaches 11
 * characters, forwards city taps to a listener and hides the loan row. bind stores the city and
 * whether the city picker is shown; validateInput reads both later, so their values depend on the
 * last bind or updateCity. For LOAN orders, bind reveals the loan row, which shows a
 * profile-completeness percentage taken from the saved detail JSON.
 */
package cn.callalin.bitauto.clue.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.choosecarhelper.userdetailinfo.UserDetailInfoActivity;
import cn.callalin.bitauto.clue.model.ClueInputModel;
import cn.callalin.bitauto.clue.view.ClueInputView;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.validator.UserNameValidator;
import cn.callalin.bitauto.view.ToastFormEditText;

import com.alibaba.fastjson.JSONObject;

/**
 * 询价输入
 */
public class ClueInputPresenter extends BitautoBasePresenter<ClueInputView,ClueInputModel> {
    /**
     * While this listener is null, tapping the city row does nothing, and no stat event is logged
     * either.
     */
    OnChangeCityListener onChangeCityListener;
    /**
     * Set by bind and updateCity. While showSelectCity is true, a null value here makes
     * validateInput fail.
     */
    private CityEntity cityEntity;
    /**
     * Starts as true, so validateInput requires a city even if bind has not run.
     */
    private boolean showSelectCity = true;
    private OnUserInfoInputWrongListener onUserInfoInputWrongListener;

    public ClueInputPresenter(ClueInputView view) {
        super(view);
    }

    public ClueInputPresenter(ClueInputView view, UserBehaviorStatProvider userBehaviorStatProvider) {
        super(view, userBehaviorStatProvider);
    }

    @Override
    public void preBind() {
        super.preBind();
        // Only the name field gets a validator here. The phone check in validateInput depends on
        // how the phone field itself is set up.
        view.getNameInputView().addValidator(new UserNameValidator());

        view.getNameInputView().setText(UserDnaInfoPrefs.from().getUserName());

        view.getPhoneInputView().setText(UserDnaInfoPrefs.from().getMobile());

        view.getPhoneInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on any edit that leaves exactly 11 characters, including a paste. The
                // focused view must exist because its window token is what closes the keyboard.
                if(!TextUtils.isEmpty(s) && getActivity().getCurrentFocus() != null && s.length() == 11) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        view.getChangeCityView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChangeCityListener != null) {
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(),"点击城市");
                    onChangeCityListener.onChangeCity();
                }
            }
        });
        // The loan row starts hidden. bind shows it only for LOAN orders.
        view.getLoanView().setVisibility(View.GONE);
    }

    @Override
    public void bind(final ClueInputModel model) {
        if (model != null) {
            // The city and picker flag are stored before any view work, because validateInput
            // reads these fields rather than the views.
            this.cityEntity = model.getCity();
            this.showSelectCity = model.isShowSelectCity();
            if (model.isShowSelectCity()) {
                view.getChangeCityView().setVisibility(View.VISIBLE);
                if (model.getCity() != null) {
                    // A null city clears the label, so a text left over from an earlier bind is
                    // not shown.
                    view.getCityView().setText(model.getCity().getName());
                } else {
                    view.getCityView().setText("");
                }
            } else {
                view.getChangeCityView().setVisibility(View.GONE);
            }
            if (model.getOrderType().equals(OrderType.LOAN)) {
                view.getLoanView().setVisibility(View.VISIBLE);
                // Each LOAN bind installs a new listener, replacing the one before it.
                view.getLoanView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(),"点击完善资料");
                        startActivity(UserDetailInfoActivity.newIntent(getActivity()));
                    }
                });
                // The completeness text is refreshed right away, from whatever detail info is
                // currently saved.
                updateUserDetailInfoProgress();
            }
        }
    }

    /**
     * 询价输入验证
     */
    public boolean validateInput() {
        // Name is checked before phone, and the loop stops at the first failure. The wrong-input
        // listener therefore fires at most once per call, and the phone is not tested when the
        // name fails.
        for (ToastFormEditText input : new ToastFormEditText[]{view.getNameInputView(), view.getPhoneInputView()}) {
            if (!input.testValidity()) {
                if(onUserInfoInputWrongListener != null) {
                    onUserInfoInputWrongListener.onUserInfoInputWrong();
                }
                return false;
            }
        }
        // The city is required only while the picker is shown. A missing city gives a toast and
        // does not call the wrong-input listener.
        if (showSelectCity && cityEntity == null) {
            ThreadUtils.toast("请选择城市");
            return false;
        }
        return true;
    }

    /**
     * 验证输入手机号码
     */
    public boolean validatePhoneInput() {
        // Checks only the phone field, without the listener and without the city check.
        return view.getPhoneInputView().testValidity();
    }

    /**
     * 获取输入用户名
     */
    public String getUserName() {
        return view.getNameInputView().getText().toString();
    }

    public String getPhone() {
        return view.getPhoneInputView().getText().toString();
    }

    /**
     * 更新城市
     */
    public void updateCity(CityEntity cityEntity) {
        // cityEntity must be non-null, because getName is called on it. The label text changes
        // even when the city row is hidden.
        this.cityEntity = cityEntity;
        view.getCityView().setText(cityEntity.getName());
    }

    public void setOnChangeCityListener(OnChangeCityListener onChangeCityListener) {
        this.onChangeCityListener = onChangeCityListener;
    }

    public void setOnUserInfoInputWrongListener(OnUserInfoInputWrongListener onUserInfoInputWrongListener) {
        this.onUserInfoInputWrongListener = onUserInfoInputWrongListener;
    }

    public interface OnUserInfoInputWrongListener {
        void onUserInfoInputWrong();
    }

    public interface OnChangeCityListener {
        void onChangeCity();
    }

    /**
     * 更新认证资料完整度
     */
    public void updateUserDetailInfoProgress() {
        // Progress is the number of keys in the saved JSON, minus orderId and salaryMin when
        // present, times 100 divided by 11 in integer maths. For example, 8 keys including orderId
        // give 7*100/11 = 63, shown as "信息完整度63%，完善资料，提高成功率".
        int infoProgress = 0;
        String detailInfoStr = UserDnaInfoPrefs.from().getDetailInfo();// 获取本地保存的资料
        if(StringUtils.isNotEmpty(detailInfoStr)) {
            JSONObject detailInfoObj = JSONObject.parseObject(detailInfoStr);
            // A null parse result leaves the progress at 0, and only the call-to-action text is
            // shown.
            if(detailInfoObj != null) {
                int entrySize = detailInfoObj.entrySet().size();
                if(detailInfoObj.containsKey("orderId")) {
                    entrySize -= 1;
                }
                if(detailInfoObj.containsKey("salaryMin")) {
                    entrySize -= 1;
                }
                infoProgress = entrySize * 100 / 11;
            }
        }
        StringBuilder sb = new StringBuilder();
        if(infoProgress > 0) {
            sb.append("信息完整度").append(infoProgress).append("%");
        }
        // The comma is added only when a percentage prefix was written, so 0% gives just
        // "完善资料，提高成功率".
        if(sb.length() > 0) {
            sb.append("，");
        }
        sb.append("完善资料，提高成功率");
        view.getLoanMessageView().setText(sb.toString());
    }
}
