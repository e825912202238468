package cn.callalin.bitauto.carserial.model;

import cn.callalin.bitauto.data.Reputation;

import java.util.List;

/**
 * Data bound by the Reputation presenter.
 */
public class ReputationModel {
    private int serialId;
    private String serialName;
    private String moon;
    private List<Reputation> reputations;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getMoon() {
        return moon;
    }

    public void setMoon(String moon) {
        this.moon = moon;
    }

    public List<Reputation> getReputations() {
        return reputations;
    }

    public void setReputations(List<Reputation> reputations) {
        this.reputations = reputations;
    }
}
