/*
 * Base for MVP models that carry one integer action code, fixed at construction and read through
 * getAction.
 */
package cn.callalin.calmetec.base;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public abstract class ActionBaseModel implements BaseModel {
    private int action;

    public ActionBaseModel(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
