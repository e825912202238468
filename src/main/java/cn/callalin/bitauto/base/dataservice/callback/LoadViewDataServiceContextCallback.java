/*
 * Moves a LoadView through its states as a load goes on: LOADING on start, ERROR on failure, and
 * on success NO_DATA or HAS_DATA depending on isDataEmpty. onSuccessHasData is called only for
 * data that is not empty. The load-view source is held weakly, and each state change goes through
 * getLoadView, which throws WeakRefLostException when the context or the source is gone, so the
 * service's wrapper skips the update.
 */
package cn.callalin.bitauto.base.dataservice.callback;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.api.base.CursorModel;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.base.view.loadview.LoadViewStatus;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;

/**
 * 使用{@link LoadView}的{@link DataServiceContextCallback}
 *
 * @see LoadView
 * @see DataServiceContextCallback
 */
public abstract class LoadViewDataServiceContextCallback<C, D> extends DataServiceContextCallback<C, D> {

    private WeakReference<LoadViewSource> loadViewSourceWeakReference;

    public LoadViewDataServiceContextCallback(C context, LoadViewSource loadViewSource) {
        super(context);
        this.loadViewSourceWeakReference = new WeakReference<>(loadViewSource);
    }

    @Override
    public void onStarted() throws WeakRefLostException {
        getLoadView().setLoadViewStatus(LoadViewStatus.LOADING);
    }

    @Override
    public void onSuccess(D data) throws WeakRefLostException {
        if (isDataEmpty(data)) {
            getLoadView().setLoadViewStatus(LoadViewStatus.NO_DATA);
        } else {
            // The status is set before onSuccessHasData runs, so the subclass fills a view that is
            // already in the HAS_DATA state.
            getLoadView().setLoadViewStatus(LoadViewStatus.HAS_DATA);
            onSuccessHasData(data);
        }
    }

    @Override
    public void onFailure(Exception e) throws WeakRefLostException {
        getLoadView().setLoadViewStatus(LoadViewStatus.ERROR);
    }

    @Override
    public void onFinished() throws WeakRefLostException {
    }

    public abstract void onSuccessHasData(D data);

    protected LoadView getLoadView() {
        LoadViewSource loadViewSource = this.loadViewSourceWeakReference.get();
        // get() runs its context checks first and throws on a lost or finishing context, so the
        // source is consulted only while the context is usable.
        if (get() == null || loadViewSource == null) {
            throw new WeakRefLostException("loadview is gone");
        }
        return loadViewSource.getLoadView();
    }

    /**
     * 判断数据是否为空
     */
    protected boolean isDataEmpty(D data) {
        // Null, an empty Collection or Map, a PageModel with empty getData, and a CursorModel with
        // empty getItemList all count as empty. For example, an empty list yields NO_DATA, while
        // any other non-null type, such as an Integer, yields HAS_DATA.
        if (data == null) {
            return true;
        }
        if (data instanceof Collection<?>) {
            Collection<?> tempData = (Collection<?>) data;
            return tempData.isEmpty();
        } else if (data instanceof Map<?, ?>) {
            Map<?, ?> tempData = (Map<?, ?>) data;
            return tempData.isEmpty();
        } else if (data instanceof PageModel) {
            PageModel tempData = (PageModel) data;
            return CollectionUtils.isEmpty(tempData.getData());
        } else if (data instanceof CursorModel) {
            CursorModel tempData = (CursorModel) data;
            return CollectionUtils.isEmpty(tempData.getItemList());
        }
        return false;
    }

    /**
     * 获取{@link LoadView}的数据源
     */
    public interface LoadViewSource {

        LoadView getLoadView();
    }
}
