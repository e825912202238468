package cn.callalin.android.ui.framework.mvp;

public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public abstract void bind(M model);
}
