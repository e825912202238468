/*
 * Runs the calculator's car name and price row: bind shows the chosen car and its price, and
 * preBind wires three listeners. Tapping the car row opens a RightSelectDialogFragment, and a car
 * picked there is turned into a new CarInfoModel and sent as a CarChangeEvent. Editing the price
 * sends a CarPriceChangeEvent instead. Both events go out through McEventUtils with the
 * presenter's calcType, and the listeners read the bound carInfoModel field to decide whether and
 * how to act.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.presenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.base.event.McEventUtils;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.CarChangeEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.CarPriceChangeEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CarInfoModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.view.CarNameAndPriceView;
import com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectDialogFragment;

public class CarNameAndPricePresenter extends CalculateEditPresenter<CarNameAndPriceView, CarInfoModel> {

    /**
     * Last model accepted by bind. It is null until then, and while it is null the car row opens
     * no dialog and price edits send nothing.
     */
    CarInfoModel carInfoModel;
    CalcType calcType;

    public CarNameAndPricePresenter(CarNameAndPriceView view, CalcType calcType) {
        super(view);
        this.calcType = calcType;
    }

    @Override
    public void preBind() {
        super.preBind();
        if (view != null) {
            view.getRlSelectCar().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RightSelectDialogFragment dialogFragment = new RightSelectDialogFragment() ;
                    dialogFragment.setOnSelectedListener(new RightSelectDialogFragment.OnSelectedListener() {
                        @Override
                        public void onSerialSelected(SerialEntity serialEntity, BrandEntity brandEntity) {

                        }

                        @Override
                        public void onCarSelected(CarEntity carEntity, SerialEntity serialEntity, BrandEntity brandEntity) {
                            // 选车辆的时候，送出CarChangeEvent
                            // 车辆名称 车型名称
                            if (carEntity != null && serialEntity != null && brandEntity != null) {
                                // A car with neither price cannot be calculated and only gets a
                                // toast; when both prices are present the guide price is
                                // preferred.
                                if (carEntity.getMinGuidePrice() != null || carEntity.getMinPrice() != null) {
                                    float minGuidePrice = carEntity.getMinGuidePrice() == null ? carEntity.getMinPrice(): carEntity.getMinGuidePrice() ;

                                    String serialName = null ;
                                    // Falls back to the bound model's series name when the
                                    // selection has none; serialName stays null if neither exists.
                                    if (!TextUtils.isEmpty(serialEntity.getSerialName())) {
                                        serialName = serialEntity.getSerialName() ;
                                    } else if (carInfoModel != null) {
                                        serialName = carInfoModel.getSerialName() ;
                                    }

                                    // This local model shadows the field, which stays unchanged
                                    // here. The (int) cast truncates, so 129800.9 becomes 129800,
                                    // and year 2017 with name "X" gives the type name "2017款 X".
                                    CarInfoModel carInfoModel = new CarInfoModel.Builder()
                                            .totalPrice((int) minGuidePrice)
                                            .serialName(serialName)
                                            .serialId(serialEntity.getId())
                                            .carTypeName(carEntity.getYear() + "款 " + carEntity.getName())
                                            .carTypeId(carEntity.getCartypeId())
                                            .build() ;

                                    CarChangeEvent changeEvent = new CarChangeEvent.Builder()
                                            .calcType(calcType)
                                            .carInfoModel(carInfoModel)
                                            .build() ;

                                    McEventUtils.send(getActivity(), changeEvent);
                                } else {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "该车型暂无报价，无法计算", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    });

                    // The dialog opens only after bind has stored a model; a positive serialId is
                    // handed to it as arguments along with the serial name.
                    if (carInfoModel != null) {
                        if (carInfoModel.getSerialId() > 0) {
                            Bundle bundle = new Bundle() ;
                            bundle.putInt("serialId", carInfoModel.getSerialId());
                            bundle.putString("serialName", carInfoModel.getSerialName());
                            dialogFragment.setArguments(bundle);
                        }

                        if (getActivity() != null) {
                            dialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "dialog");
                        }
                    }

                }
            });

            view.getEtLcj().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bind turns touch focus off while it shows a price, so a tap on the field is
                    // what makes it editable again.
                    CarNameAndPricePresenter.this.view.getEtLcj().setFocusableInTouchMode(true) ;
                }
            });
            view.getEtLcj().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Skipped while setEtText is writing, which keeps the reformat below from
                    // sending a second event.
                    if (s != null && carInfoModel != null && !isSetTextCauseTextChange) {
                        long fee = textToFee(s) ;

                        // The comparison is against the bound model's price, which is not updated
                        // here. Typing that price back sends nothing, and any other value sends an
                        // event on every change. setEtText then regroups the digits, so a typed
                        // "1300000" shows as "1,300,000". It also moves the cursor to the end and
                        // clears focus.
                        if (fee != carInfoModel.getTotalPrice()) {
                            setEtText(view.getEtLcj(), fee);

                            CarPriceChangeEvent changeEvent = new CarPriceChangeEvent.Builder()
                                    .price(fee)
                                    .calcType(calcType)
                                    .build() ;

                            McEventUtils.send(getActivity(), changeEvent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void bind(CarInfoModel model) {
        // A model equal to the current one is ignored, so repeated binds of the same data neither
        // redraw the label nor reset the price.
        if (model == null || (carInfoModel != null && carInfoModel.equals(model))) {
            return ;
        }

        carInfoModel = model ;

        String str = "" ;
        // The label is the series name, a space, then the car type name; either part is left out
        // when empty.
        if (!TextUtils.isEmpty(model.getSerialName())) {
            str = model.getSerialName() + " ";
        }
        if (!TextUtils.isEmpty(model.getCarTypeName())) {
            str = str + model.getCarTypeName();
        }

        view.getTvCarName().setText(str);

        // A zero or negative price leaves the previous text in the field.
        if (model.getTotalPrice() > 0) {
            view.getEtLcj().setFocusableInTouchMode(false);
            setEtText(view.getEtLcj(), model.getTotalPrice());
        }
    }

}
