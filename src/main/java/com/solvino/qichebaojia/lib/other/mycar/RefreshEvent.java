/*
 * Bus message telling a garage page to start or finish refreshing. startOrFinish holds
 * START_REFRESH or FINISH_REFRESH, refreshWhichPage names the page, and isSucess carries the
 * outcome. A fresh instance means a compare start that succeeded.
 */
package com.solvino.qichebaojia.lib.other.mycar;

//刷新事件类
public class RefreshEvent{
    public static final String START_REFRESH = "start";
    public static final String FINISH_REFRESH = "finish";

    public static final String REFRESH_COMPARE = "compare";
    public static final String REFRESH_FAVORITE = "favorite";
    public static final String REFRESH_HISTORY = "history";
    public static final String REFRESH_FAVORITE_MODEL = "favorite_model";
    public static final String REFRESH_HISTORY_MODEL = "history_model";

    public String startOrFinish = START_REFRESH;
    public String refreshWhichPage = REFRESH_COMPARE;
    public boolean isSucess = true;
}
