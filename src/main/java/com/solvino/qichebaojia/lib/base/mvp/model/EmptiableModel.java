/*
 * A model that reports its own emptiness, which LoadViewCallback uses to choose NO_DATA.
 */
package com.solvino.qichebaojia.lib.base.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public interface EmptiableModel extends BaseModel {
    boolean isEmpty();
}
