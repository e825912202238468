package cn.callalin.bitauto.base.view.loadview;

/**
 * The states a LoadView can show; HAS_DATA shows the real content.
 */
public enum LoadViewStatus {
    LOADING,   //加载中
    ERROR,    //加载出错
    NO_DATA,   //无数据
    HAS_DATA   //有数据
}
