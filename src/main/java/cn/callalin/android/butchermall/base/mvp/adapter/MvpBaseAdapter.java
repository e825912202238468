/*
 * Abstract list adapter base for items of type T that only declares three view-tag resource ids
 * and a BindType choice between presenter and view-holder binding.
 */
package cn.callalin.android.butchermall.base.mvp.adapter;

import android.widget.BaseAdapter;

import cn.callalin.android.tufumall.lib.R;

public abstract class MvpBaseAdapter<T> extends BaseAdapter {

    private static final int VIEW_HOLDER_TAG_KEY
            = R.id.butcher__section_adapter_tag_key_item_view_holder;
    private static final int PRESENTER_TAG_KEY
            = R.id.butcher__section_adapter_tag_key_item_view_presenter;
    private static final int VIEW_TYPE_TAG_KEY
            = R.id.butcher__section_adapter_tag_key_item_view_type;

    public enum BindType {
        PRESENTER,
        VIEW_HOLDER
    }

}
