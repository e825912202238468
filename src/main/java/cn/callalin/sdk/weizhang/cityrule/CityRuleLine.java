package cn.callalin.sdk.weizhang.cityrule;

import java.io.Serializable;
import java.util.List;

import cn.callalin.sdk.weizhang.cityrule.validator.CarInfoLineValidator;

/**
 * One input line a city's violation query asks for: field name (e.g. "ein", "vin"), label, hint,
 * its validators, and whether lines of the same name share one input row.
 */
public class CityRuleLine implements Serializable {

    private String name;
    private String label;
    private String hint;
    private boolean merge;
    private List<CarInfoLineValidator> validatorList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isMerge() {
        return merge;
    }

    public void setMerge(boolean merge) {
        this.merge = merge;
    }

    public List<CarInfoLineValidator> getValidatorList() {
        return validatorList;
    }

    public void setValidatorList(List<CarInfoLineValidator> validatorList) {
        this.validatorList = validatorList;
    }
}
