package cn.callalin.bitauto.choosecarhelper.dnadialogresult;

import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

/**
 * The serials recommended for the user's DNA, shown by the DNA dialog.
 */
public class DnaDialogResultModel {
    private List<SerialEntity> recommendSerials;

    public List<SerialEntity> getRecommendSerials() {
        return recommendSerials;
    }

    public void setRecommendSerials(List<SerialEntity> recommendSerials) {
        this.recommendSerials = recommendSerials;
    }
}
