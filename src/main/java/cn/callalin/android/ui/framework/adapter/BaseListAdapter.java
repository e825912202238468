package cn.callalin.android.ui.framework.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;

/** ListView adapter whose rows are BaseViews bound by BasePresenters (the presenter is kept as the row's tag). */
public abstract class BaseListAdapter<T> extends cn.callalin.android.wuhan.adapter.BaseListAdapter<T> {
    public BaseListAdapter() {
        super(null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        BasePresenter presenter;
        if (convertView == null || !(convertView.getTag() instanceof BasePresenter)) {
            BaseView view = newView(parent, type);
            convertView = view.getView();
            presenter = newPresenter(convertView, type);
            convertView.setTag(presenter);
        } else {
            presenter = (BasePresenter) convertView.getTag();
        }
        if (presenter != null) {
            presenter.bind((BaseModel) getItem(position));
        }
        return convertView;
    }

    protected abstract BaseView newView(ViewGroup parent, int type);

    protected abstract BasePresenter newPresenter(View view, int type);
}
