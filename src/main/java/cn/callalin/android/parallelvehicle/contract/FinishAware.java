package cn.callalin.android.parallelvehicle.contract;

/**
 * 宿主是否已经结束（页面关闭后不再回调界面）
 */
public interface FinishAware {
    boolean isFinished();
}
