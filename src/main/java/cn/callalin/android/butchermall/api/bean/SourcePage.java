package cn.callalin.android.butchermall.api.bean;

/*
** 购车愿望的来源页面
*/
public enum SourcePage {
    /**
     * 我要参团
     */
    GROUP_BUY,

    /**
     * 预约下一期
     */
    SUBSCRIBE
}
