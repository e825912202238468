/*
 * Drives the loan-calculator entry page: the user picks a car or types a bare car price, picks a
 * down-payment ratio and a loan term, and sees the down payment update as they go. The price
 * reaches the lcj field from the text watcher or from the car picker, and each change to lcj or
 * rate ends in setDownPaymentText. The start button reads the typed price again and passes the
 * price, term and ratio to CalculateActivity, along with the car's ids and names when a car was
 * picked. onCreateView binds the views before onViewCreated attaches the listeners, which use
 * those views.
 */
package com.solvino.qichebaojia.lib.chexingku.calculate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.CalculateActivity;
import com.solvino.qichebaojia.lib.chexingku.view.CarCalculateYearSelect;
import com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectDialogFragment;
import cn.callalin.bitauto.model.SelectItem;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.KeyboardLayoutOnFrameLayout;
import com.solvino.qichebaojia.lib.widget.RightSelectDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class DaiKuanMFragment extends CalculateMFragment implements View.OnClickListener {
    /**
     * Down-payment ratio as a fraction. The 0.3 default matches the 30% entry of
     * LoanCalculate.getSfblInitItems; after that it changes only to items picked in the ratio
     * dialog.
     */
    double rate = 0.3;//首付比例
    /**
     * Loan term in years. It is set to the tapped tab index plus one, so the first tab means a
     * 1-year loan.
     */
    int loanYear = 3;//贷款年份

    private View contentView;
    private KeyboardLayoutOnFrameLayout keyboardLayout;
    TextView tvCartypeName;
    EditText etLcj;
    TextView tvMoneyShouFu;
    private CarCalculateYearSelect carCalculateYearSelect;

    /**
     * Current bare car price in whole units. The text watcher, the car picker and the start button
     * write it, and it is 0 while the field is empty.
     */
    long lcj;

    /**
     * Null until a car with a price is picked. Once set it stays, even if the price is later
     * edited by hand, and it decides which launch overload the start button calls.
     */
    CarEntity selectedCarEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the view the base class returns, if any; otherwise inflates this page's own layout.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__cxk_calculate_fragment_dai_kuan_m, container, false);
        }
        // Binding must happen here, before onViewCreated calls afterViews, whose listeners use
        // these fields.
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
        carCalculateYearSelect.setOnTabButtonClick(new CarCalculateYearSelect.OnTabButtonClickListener() {
            @Override
            public void onTabClick(int index, String text) {
                // Tab index 0 gives a 1-year loan and index 2 gives a 3-year loan.
                loanYear = index + 1;
            }
        });
    }

    private void initViews() {
        keyboardLayout = contentView.findViewById(R.id.keyboardLayout);
        tvCartypeName = contentView.findViewById(R.id.tvCartypeName);
        etLcj = contentView.findViewById(R.id.etLcj);
        tvMoneyShouFu = contentView.findViewById(R.id.tvMoneyShouFu);
        carCalculateYearSelect = contentView.findViewById(R.id.carCalculateYearSelect);
    }

    void afterViews() {
        //键盘消失时，清除裸车价输入框的焦点
        keyboardLayout.setOnkbdStateListener(new KeyboardLayoutOnFrameLayout.onKybdsChangeListener() {

            @Override
            public void onKeyBoardStateChange(int state) {
                switch (state) {
                    case -2://键盘隐藏
                        etLcj.clearFocus();
                        break;
                    default:
                        break;
                }
            }
        });

        etLcj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Turns a double-zero entry into a single 0 and strips leading zeros from other
                // entries. Calling setText inside onTextChanged runs this watcher again with the
                // cleaned text, so the second pass sees the normalized value.
                if (Utils.isTwoZero(charSequence.toString())) {
                    charSequence = "0";
                    etLcj.setText("0");
                } else if (Utils.isStartZero(charSequence.toString())) {
                    charSequence = Utils.formatterToZero(charSequence.toString());
                    etLcj.setText(charSequence);
                }

                if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                    // Parses the field's text rather than charSequence, so lcj matches what is
                    // shown after a normalizing setText. A blank entry sets lcj to 0 and clears
                    // the down-payment label instead.
                    lcj = Long.parseLong(etLcj.getText().toString());
                    setDownPaymentText();
                } else {
                    lcj = 0;
                    tvMoneyShouFu.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contentView.findViewById(R.id.rlSelectCar).setOnClickListener(this);
        contentView.findViewById(R.id.btnBeginCalc).setOnClickListener(this);
        contentView.findViewById(R.id.rlSfbl).setOnClickListener(this);
    }

    /**
     * Casts the host activity, so it returns null when the fragment is detached and throws
     * ClassCastException under any other host.
     */
    public CalculateMActivity getMasterActivity() {
        return ((CalculateMActivity) getActivity());
    }

    @Override
    public void onClick(View v) {
        // Drops the click when checkTimeInteval rejects it for this view id.
        if (!checkTimeInteval(v.getId())) return;
        if (v.getId() == R.id.rlSelectCar) {//选车型
            RightSelectDialogFragment rightSelectDialogFragment = new RightSelectDialogFragment();
            rightSelectDialogFragment.setOnSelectedListener(new RightSelectDialogFragment.OnSelectedListener() {
                @Override
                public void onCarSelected(CarEntity carEntity, SerialEntity serialEntity, BrandEntity brandEntity) {
                    // If any level of the selection is missing, the page is left unchanged.
                    if (carEntity == null || serialEntity == null || brandEntity == null) {
                        return;
                    }
                    // A car with neither a guide price nor a minimum price cannot be priced, so
                    // the user sees a toast and the previous selection is kept.
                    if (carEntity.getMinGuidePrice() == null && carEntity.getMinPrice() == null) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "该车型暂无报价，无法计算", Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                    selectedCarEntity = carEntity;
                    // Prefers the minimum guide price and falls back to the minimum price.
                    // intValue drops any fraction, so 123456.9 becomes 123456.
                    lcj = (carEntity.getMinGuidePrice() == null ? carEntity.getMinPrice() : carEntity.getMinGuidePrice()).intValue();
                    // The serial and brand ids are stored on the picked car entity itself, so the
                    // start button can pass them on later.
                    selectedCarEntity.setSerialId(serialEntity.getId());
                    selectedCarEntity.setBrandId(brandEntity.getId());
                    tvCartypeName.setGravity(Gravity.CENTER);
                    String text = serialEntity.getName() + " " + carEntity.getNameWithYear();
                    tvCartypeName.setText(text);
                    // Setting the text also runs the watcher, which parses lcj again and refreshes
                    // the down payment.
                    etLcj.setText(lcj + "");
                    setDownPaymentText();
                }

                @Override
                public void onSerialSelected(SerialEntity serialEntity, BrandEntity brandEntity) {
                }
            });
            rightSelectDialogFragment.show(getChildFragmentManager(), "dialog");
        } else if (v.getId() == R.id.btnBeginCalc) {//开始计算
            if (TextUtils.isEmpty(etLcj.getText()) || "0".equals(etLcj.getText().toString().trim())) {//数值为空或为0，提示用户输入裸车价
                ThreadUtils.toast("请输入裸车价");
                return;
            }
            if (getActivity() != null && isAdded()) {
                // Reads the field again so that a hand-edited price wins over the one copied from
                // the picked car.
                lcj = Long.parseLong(etLcj.getText().toString());
                // With a picked car its ids and names are passed along; without one, only term,
                // ratio and price go to the next screen.
                if (selectedCarEntity != null) {
                    CalculateActivity.launch(getActivity(),
                            selectedCarEntity.getBrandId(),
                            selectedCarEntity.getSerialId(),
                            selectedCarEntity.getCartypeId(),
                            selectedCarEntity.getSerialName(),
                            selectedCarEntity.getNameWithYear(),
                            lcj,
                            CalcType.DAI_KUAN,
                            loanYear,
                            rate);
                } else {
                    CalculateActivity.launch(getActivity(), loanYear, rate, lcj, CalcType.DAI_KUAN);
                }
            }
        } else if (v.getId() == R.id.rlSfbl) { //选择比例按钮被点击
            if (TextUtils.isEmpty(etLcj.getText()) || "0".equals(etLcj.getText().toString().trim())) {//数值为空或为0,提示用户输入裸车价
                ThreadUtils.toast("请输入裸车价");
                return;
            }
            // A fresh option list is built each time the dialog opens, and the current rate is
            // marked so the dialog shows the present choice.
            List<SelectItem> sfblSelectItems = LoanCalculate.getSfblInitItems();
            initSelectedRate(sfblSelectItems, rate);
            RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
            builder.setTitle("选择比例")
                    .setData(sfblSelectItems)
                    .setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position, SelectItem item) {
                            // The picked item's rate becomes the ratio used by both the
                            // down-payment label and the start button.
                            rate = item.getRate();
                            setDownPaymentText();
                        }
                    });
            RightSelectDialog dialog = builder.create();
            dialog.show();
        }
    }

    //设置首付
    final void setDownPaymentText() {
        // Multiplies price by ratio and rounds half-up to whole units. For example, lcj 123457 at
        // 0.3 gives 37037.1, shown as the bracketed percentage followed by 37037.
        long downPayment = BigDecimal.valueOf(lcj).multiply(BigDecimal.valueOf(rate))
                .setScale(0, RoundingMode.HALF_UP).longValue();
        tvMoneyShouFu.setText("（" + (int) (rate * 100) + "%）" + downPayment);
    }

    /**
     * Uses exact double comparison: only items whose rate equals the given ratio are selected, and
     * all others are cleared, so rate must hold the same value as one of the items. An empty list
     * is returned untouched.
     */
    private void initSelectedRate(final List<SelectItem> data, double rate) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        for (SelectItem item : data) {
            if (item.getRate() == rate) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
    }

    @Override
    public String getStatName() {
        // Returns a fixed Chinese label that names this loan-calculation middle page.
        return "贷款计算中间页";
    }
}
