/*
 * Holds one car, its serial, its McbdCarEntity, a flag for showing actions and a
 * ShowAdvancedFunctionBean for a single item; object fields start null, while the flag starts
 * true.
 */
package cn.callalin.bitauto.carserial.model;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;

public class YearCarItemModel {
    private CarEntity carEntity;
    private SerialEntity serialEntity;
    private McbdCarEntity mcbdCarEntity;
    /**
     * Defaults to true, so an item shows its actions unless setShowActions(false) is called.
     */
    private boolean showActions = true;
    /**
     * Null until set; a reader that checks its flags must handle the null case.
     */
    private ShowAdvancedFunctionBean showAdvancedFunctionBean;

    public ShowAdvancedFunctionBean getShowAdvancedFunctionBean() {
        return showAdvancedFunctionBean;
    }

    public void setShowAdvancedFunctionBean(ShowAdvancedFunctionBean showAdvancedFunctionBean) {
        this.showAdvancedFunctionBean = showAdvancedFunctionBean;
    }

    public CarEntity getCarEntity() {
        return carEntity;
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }

    public SerialEntity getSerialEntity() {
        return serialEntity;
    }

    public void setSerialEntity(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    public McbdCarEntity getMcbdCarEntity() {
        return mcbdCarEntity;
    }

    public void setMcbdCarEntity(McbdCarEntity mcbdCarEntity) {
        this.mcbdCarEntity = mcbdCarEntity;
    }

    public boolean isShowActions() {
        return showActions;
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

}
