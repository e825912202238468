/*
 * Keeps a list adapter's row views paired with their presenters across view recycling. getView
 * asks subclasses for a new row view and presenter only when the list has no view to reuse, stores
 * the presenter on the view under a resource-id tag key, and reads it back when the view is
 * recycled. bind then runs for every row, so it must set all row data every time.
 */
package com.solvino.qichebaojia.lib.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;

/**
 * @desc 提供了 Presentor 功能的 Adapter
 */

public abstract class BasePresenterAdapter extends BaseAdapter {

    /**
     * A resource id is used as the tag key because View.setTag with a key requires an id defined
     * in resources.
     */
    private final static int TAG_KEY_PRESENTER = R.id.presenter_tag;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        BasePresenter presenter;
        if (view == null) {
            view = newView(position, viewGroup);
            // position is the row that first needed this view; later rows reuse the same view and
            // presenter without calling newPresenter again.
            presenter = newPresenter(position, view);
            // When newPresenter returns null no tag is stored, so bind receives null for this view
            // now and on every reuse.
            if (presenter != null) {
                view.setTag(TAG_KEY_PRESENTER, presenter);
            }
        } else {
            presenter = (BasePresenter) view.getTag(TAG_KEY_PRESENTER);
        }

        // 在每次getView的时候将数据与UI绑定
        bind(position, view, presenter);
        return view;
    }

    protected abstract View newView(int position, ViewGroup parent);

    protected abstract BasePresenter newPresenter(int position, View view);

    protected abstract void bind(int position, View view, BasePresenter presenter);

}
