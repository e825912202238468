/*
 * Lint-checked int ids for ad dialogs. Any int annotated with it must hold one of the four values
 * 0 to 3.
 */
package cn.callalin.calmetec.annotation;

import android.support.annotation.IntDef;

@IntDef(value = {PageAdDialog.HOME_PAGE_AD_DIALOG, PageAdDialog.WEIZHANG_LIST_PAGE_AD_DIALOG, PageAdDialog.HOME_PAGE_QUERY_DIALOG,PageAdDialog.QUERY_ANY_WHERE_DIALOG})
public @interface PageAdDialog {

    int HOME_PAGE_AD_DIALOG = 0;
    int WEIZHANG_LIST_PAGE_AD_DIALOG = 1;
    int HOME_PAGE_QUERY_DIALOG = 2;

    //任意界面 查询广告弹窗
    int QUERY_ANY_WHERE_DIALOG = 3;

}
