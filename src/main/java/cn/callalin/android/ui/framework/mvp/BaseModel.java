package cn.callalin.android.ui.framework.mvp;

public interface BaseModel {
}
