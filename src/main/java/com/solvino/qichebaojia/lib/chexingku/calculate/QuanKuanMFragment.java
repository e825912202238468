/*
 * Lets the user pick a car or type a bare-car price, then opens the full-payment calculation
 * screen with that price. The view comes from the superclass's onCreateView when it returns one,
 * otherwise from this fragment's own layout. initViews must run before afterViews, because
 * afterViews attaches listeners to the views that initViews looks up. Picking a car in the
 * right-side dialog stores it and fills the price field. The start button reads the field back and
 * sends either the car's identifiers plus the price, or the price alone, to CalculateActivity.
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

import cn.callalin.android.core.utils.ThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.CalculateActivity;
import com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectDialogFragment;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.KeyboardLayoutOnFrameLayout;

public class QuanKuanMFragment extends CalculateMFragment implements View.OnClickListener {

    private View contentView;
    EditText etLcj;
    TextView tvCartypeName;
    /**
     * Stays null until a car with at least one price is picked; while null, the calculation
     * launches with the price only.
     */
    CarEntity selectedCarEntity;
    /**
     * Seeded from the chosen car, then replaced by the parsed field text when calculation starts,
     * so a hand-edited price takes precedence.
     */
    long lcj;
    private KeyboardLayoutOnFrameLayout keyboardLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass may already supply a view; this fragment's own layout is inflated only
        // when it returns null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__cxk_calculate_fragment_quan_kuan_m, container, false);
        }
        // Runs here so the view fields are set before onViewCreated calls afterViews.
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    private void initViews() {
        keyboardLayout = (KeyboardLayoutOnFrameLayout) contentView.findViewById(R.id.keyboardLayout);
        tvCartypeName = (TextView) contentView.findViewById(R.id.tvCartypeName);
        etLcj = (EditText) contentView.findViewById(R.id.etLcj);
    }

    void afterViews() {
        keyboardLayout.setOnkbdStateListener(new KeyboardLayoutOnFrameLayout.onKybdsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                switch (state) {
                    // -2: keyboard hidden
                    case -2:
                        // Dropping focus when the keyboard closes; every other state is ignored.
                        etLcj.clearFocus();
                        break;
                }
            }
        });

        etLcj.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // setText fires onTextChanged again with the new text, so each replacement goes
                // through the same two checks.
                if (Utils.isTwoZero(charSequence.toString())) {
                    etLcj.setText("0");
                } else if (Utils.isStartZero(charSequence.toString())) {
                    String s = Utils.formatterToZero(charSequence.toString());
                    etLcj.setText(s);
                }
            }
        });
        contentView.findViewById(R.id.rlSelectCar).setOnClickListener(this);
        contentView.findViewById(R.id.btnBeginCalc).setOnClickListener(this);
    }

    public CalculateMActivity getMasterActivity() {
        return ((CalculateMActivity) getActivity());
    }

    @Override
    public void onClick(View view) {
        // Clicks that the superclass's checkTimeInteval rejects for this view id do nothing.
        if (!checkTimeInteval(view.getId())) {
            return;
        }
        if (view.getId() == R.id.rlSelectCar) {
            RightSelectDialogFragment dialogFragment = new RightSelectDialogFragment();
            dialogFragment.setOnSelectedListener(new RightSelectDialogFragment.OnSelectedListener() {
                @Override
                public void onSerialSelected(SerialEntity serial, BrandEntity brand) {

                }

                @Override
                public void onCarSelected(CarEntity car, SerialEntity serial, BrandEntity brand) {
                    if (car != null && serial != null && brand != null) {
                        // A car with neither a guide price nor a minimum price cannot seed the
                        // calculation, so it is refused with a toast and any earlier selection is
                        // kept.
                        if (car.getMinGuidePrice() == null && car.getMinPrice() == null) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "该车型暂无报价，无法计算", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            selectedCarEntity = car;
                            // The guide price is preferred and the minimum price is the fallback.
                            // For example, a null guide price and a minimum price of 150000 give
                            // lcj 150000; intValue drops any fraction.
                            if (car.getMinGuidePrice() == null)
                                lcj = car.getMinPrice().intValue();
                            else
                                lcj = car.getMinGuidePrice().intValue();
                            // Serial and brand ids are copied onto the car object here because the
                            // launch call later reads them from selectedCarEntity.
                            selectedCarEntity.setSerialId(serial.getId());
                            selectedCarEntity.setBrandId(brand.getId());
                            tvCartypeName.setGravity(Gravity.CENTER);
                            String name = serial.getName() + " " + car.getNameWithYear();
                            tvCartypeName.setText(name);
                            // Writing the price fires the text watcher, so leading-zero handling
                            // applies to it as well.
                            etLcj.setText(lcj + "");
                        }
                    }
                }
            });
            dialogFragment.show(getChildFragmentManager(), "dialog");
        } else if (view.getId() == R.id.btnBeginCalc) {
            // Refuses an empty field or a field holding just "0", ignoring surrounding spaces.
            if (TextUtils.isEmpty(etLcj.getText()) || "0".equals(etLcj.getText().toString().trim())) {
                ThreadUtils.toast("请输入裸车价");
                return;
            }
            // Skips the launch when the fragment is no longer attached to an activity.
            if (getActivity() != null && isAdded()) {
                lcj = Long.parseLong(etLcj.getText().toString());
                if (selectedCarEntity != null) {
                    CalculateActivity.launch(getActivity(),
                            selectedCarEntity.getBrandId(),
                            selectedCarEntity.getSerialId(),
                            selectedCarEntity.getCartypeId(),
                            selectedCarEntity.getSerialName(),
                            selectedCarEntity.getNameWithYear(),
                            lcj, CalcType.QUAN_KUAN);
                } else {
                    // No car was chosen, so only the typed price and the calculation type are
                    // sent.
                    CalculateActivity.launch(getActivity(), lcj, CalcType.QUAN_KUAN);
                }
            }
        }
    }

    @Override
    public String getStatName() {
        return "全款计算中间页";
    }
}
