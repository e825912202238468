/*
 * Holds the inputs that DealerItemActionsPresenter.bind reads for one dealer row: two display
 * flags, an optional advanced-function config, and the dealer, serial, car and mcbd car entities.
 * It is a plain mutable holder with no validation. The presenter's click handlers read the dealer,
 * serial and car entities without null checks, so callers set them before binding. The mcbd car
 * entity and the config may stay null.
 */
package cn.callalin.bitauto.carserial.carmodel.model;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;

public class DealerItemModel {

    // 是否展示打电话
    private boolean showDial;

    // 是否展示贷款购车
    private boolean showLoanCalc;

    // 高级功能展示配置
    private ShowAdvancedFunctionBean showAdvancedFunctionBean;

    /**
     * Supplies the 400 number, dealer id and vendor and promote prices used by the dial and loan
     * actions.
     */
    private DealerEntity dealerEntity;

    private SerialEntity serialEntity;

    private CarEntity carEntity;

    /**
     * When this is null and loan is off, bind hides the buy-calc button.
     */
    private McbdCarEntity mcbdCarEntity;

    public boolean isShowDial() {
        return showDial;
    }

    public void setShowDial(boolean showDial) {
        this.showDial = showDial;
    }

    public boolean isShowLoanCalc() {
        return showLoanCalc;
    }

    public void setShowLoanCalc(boolean showLoanCalc) {
        this.showLoanCalc = showLoanCalc;
    }

    public ShowAdvancedFunctionBean getShowAdvancedFunctionBean() {
        return showAdvancedFunctionBean;
    }

    public void setShowAdvancedFunctionBean(ShowAdvancedFunctionBean showAdvancedFunctionBean) {
        this.showAdvancedFunctionBean = showAdvancedFunctionBean;
    }

    public DealerEntity getDealerEntity() {
        return dealerEntity;
    }

    public void setDealerEntity(DealerEntity dealerEntity) {
        this.dealerEntity = dealerEntity;
    }

    public SerialEntity getSerialEntity() {
        return serialEntity;
    }

    public void setSerialEntity(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    public CarEntity getCarEntity() {
        return carEntity;
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }

    public McbdCarEntity getMcbdCarEntity() {
        return mcbdCarEntity;
    }

    public void setMcbdCarEntity(McbdCarEntity mcbdCarEntity) {
        this.mcbdCarEntity = mcbdCarEntity;
    }
}
