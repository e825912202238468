package cn.callalin.bitauto.carserial.carmodel.model;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.Reputation;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

/**
 * Data of the model (car type) page: the car, its serial, dealers and reputations.
 */
public class ModelModel {
    private CarEntity model;
    private SerialEntity serial;
    private McbdCarEntity mcbdModel;
    private List<DealerEntity> dealers;
    private List<Reputation> reputations;

    public CarEntity getModel() {
        return model;
    }

    public void setModel(CarEntity model) {
        this.model = model;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public McbdCarEntity getMcbdModel() {
        return mcbdModel;
    }

    public void setMcbdModel(McbdCarEntity mcbdModel) {
        this.mcbdModel = mcbdModel;
    }

    public List<DealerEntity> getDealers() {
        return dealers;
    }

    public void setDealers(List<DealerEntity> dealers) {
        this.dealers = dealers;
    }

    public List<Reputation> getReputations() {
        return reputations;
    }

    public void setReputations(List<Reputation> reputations) {
        this.reputations = reputations;
    }
}
