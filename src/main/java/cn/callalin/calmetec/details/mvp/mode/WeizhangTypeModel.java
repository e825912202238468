package cn.callalin.calmetec.details.mvp.mode;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.calmetec.entity.WeiZhangRule;

import java.util.List;

/**
 * The violation rules of the place.
 */
public class WeizhangTypeModel implements BaseModel {
    private final List<WeiZhangRule> rules;

    public WeizhangTypeModel(List<WeiZhangRule> rules) {
        this.rules = rules;
    }

    public List<WeiZhangRule> getRules() {
        return rules;
    }
}
