package cn.callalin.rendavik.android.lib.base.mvp;

import cn.callalin.rendavik.android.lib.base.PagingResponse;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Keeps the cursor paging state of a list and the requests it has running. */
public class BasePagingPresenter<V extends BaseView> {
    protected String cursor;
    protected boolean hasMore;
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        this.view = null;
    }

    public V getView() {
        return view;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void resetPageInfo() {
        cursor = null;
        hasMore = false;
    }

    protected void updatePageInfo(PagingResponse<?> response) {
        cursor = response.getCursor();
        hasMore = response.isHasMore();
    }
}
