/*
 * Groups an inquiry page's data: one series plus one ClueHeaderModel and one ClueDealersModel for
 * its sections. The series here is separate from the one inside the header model, and nothing
 * keeps them equal.
 */
package cn.callalin.bitauto.clue.model;

import cn.callalin.bitauto.data.SerialEntity;

public class InquiryModel {
    private SerialEntity serial;
    private ClueHeaderModel clueHeaderModel;
    private ClueDealersModel clueDealersModel;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public ClueHeaderModel getClueHeaderModel() {
        return clueHeaderModel;
    }

    public void setClueHeaderModel(ClueHeaderModel clueHeaderModel) {
        this.clueHeaderModel = clueHeaderModel;
    }

    public ClueDealersModel getClueDealersModel() {
        return clueDealersModel;
    }

    public void setClueDealersModel(ClueDealersModel clueDealersModel) {
        this.clueDealersModel = clueDealersModel;
    }
}
