/*
 * Plain mutable holder for a car-selection row: the series, the specific car, and two display
 * flags. Nothing is validated or derived here; callers set the fields and readers take them as
 * given.
 */
package cn.callalin.bitauto.clue.model;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.SerialEntity;

public class ClueSelectCarModel {
    private SerialEntity serial;
    private CarEntity model;
    private boolean allowChange = true;// 是否允许更换车型
    /**
     * Both flags have field initializers, so a fresh instance allows change and keeps the price
     * hidden until a setter runs.
     */
    private boolean showPrice = false;// 是否显示价格

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public CarEntity getModel() {
        return model;
    }

    public void setModel(CarEntity model) {
        this.model = model;
    }

    public boolean isAllowChange() {
        return allowChange;
    }

    public void setAllowChange(boolean allowChange) {
        this.allowChange = allowChange;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }
}
