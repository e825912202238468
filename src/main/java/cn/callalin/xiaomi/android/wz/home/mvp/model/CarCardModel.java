/*
 * Holds the data behind one car card in one of three shapes: a car type result, an add-new-car
 * flag, or a tip target view with its controller. Each constructor fills only its own fields and
 * leaves the others null. Because addNewCar is a Boolean, isAddNewCar returns null for cards built
 * any other way, and unboxing that null would throw.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.model;

import android.view.View;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.xiaomi.android.wz.controller.CarCardController;

public class CarCardModel implements BaseModel {
    private ApReturnedResultItem carTypeResult;
    private Boolean addNewCar;
    private View tipTargetView;
    private CarCardController controller;

    public CarCardModel(ApReturnedResultItem carTypeResult) {
        setCarTypeResult(carTypeResult);
    }

    public CarCardModel(Boolean addNewCar) {
        setAddNewCar(addNewCar);
    }

    public CarCardModel(View targetView, CarCardController controller) {
        setTipTargetView(targetView);
        setController(controller);
    }

    public ApReturnedResultItem getCarTypeResult() {
        return carTypeResult;
    }

    public void setCarTypeResult(ApReturnedResultItem carTypeResult) {
        this.carTypeResult = carTypeResult;
    }

    public Boolean isAddNewCar() {
        return addNewCar;
    }

    public void setAddNewCar(Boolean addNewCar) {
        this.addNewCar = addNewCar;
    }

    public View getTipTargetView() {
        return tipTargetView;
    }

    public void setTipTargetView(View tipTargetView) {
        this.tipTargetView = tipTargetView;
    }

    public CarCardController getController() {
        return controller;
    }

    public void setController(CarCardController controller) {
        this.controller = controller;
    }
}
