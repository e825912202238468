/*
 * Lint-checked int values for a home tab mode, where 0 is the default H5 state.
 */
package cn.callalin.calmetec.annotation;

import android.support.annotation.IntDef;

@IntDef({HomeTab4Type.SHOW_H5, HomeTab4Type.SHOW_ZI_XUN, HomeTab4Type.SHOW_TBK})
public @interface HomeTab4Type {
    int SHOW_H5 = 0;  // 默认的H5状态
    int SHOW_ZI_XUN = 1; // 资讯页面
    int SHOW_TBK = 2; // 购物
}
