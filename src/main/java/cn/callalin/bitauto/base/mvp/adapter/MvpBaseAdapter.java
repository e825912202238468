/*
 * A ListView adapter base that lets subclasses bind each row either through a ViewHolder or
 * through a BitautoBaseAdapterPresenter, as chosen per row by getBindType. getView creates the row
 * view with its holder or presenter when no recycled view is offered or when the recycled view's
 * stored type differs. It stores them as view tags and reuses them otherwise, then calls the
 * matching bind hook. setData supplies the list read by getCount and getItem, and the optional
 * stat provider is held through a weak reference.
 */
package cn.callalin.bitauto.base.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBaseAdapterPresenter;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 直接继承Android原生的BaseAdapter
 *
 * @param <T>
 */
public abstract class MvpBaseAdapter<T> extends BaseAdapter {

    /**
     * Resource ids used as view tag keys, so one recycled row view can carry its holder or
     * presenter and its view type.
     */
    private static final int TAG_KEY_ITEM_VIEW_HOLDER = R.id.bitauto__section_adapter_tag_key_item_view_holder;
    private static final int TAG_KEY_ITEM_PRESENTER = R.id.bitauto__section_adapter_tag_key_item_view_presenter;
    private static final int TAG_KEY_ITEM_VIEW_TYPE = R.id.bitauto__section_adapter_tag_key_item_view_type;

    public enum BindType {
        PRESENTER,
        VIEW_HOLDER
    }

    private WeakReference<UserBehaviorStatProvider> wefStatNameProvider;
    private List<T> data;

    /**
     * The default binds every row through a presenter. getView passes the row position as the
     * argument.
     */
    public BindType getBindType(int viewType) {
        return BindType.PRESENTER;
    }

    public MvpBaseAdapter() {}

    public MvpBaseAdapter(UserBehaviorStatProvider statNameProvider) {
        this.wefStatNameProvider = new WeakReference<>(statNameProvider);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as 0 rows.
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null on an empty list; otherwise position must lie within the list.
        return CollectionUtils.isEmpty(data) ? null : data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BindType bindType = getBindType(position);
        final int itemViewType = getItemViewType(position);
        // The view type stored on the recycled view, or -1 when there is none. Android view types
        // start at 0, so -1 forces a rebuild. Likewise, a type-0 view offered for a type-1 row is
        // rebuilt, not rebound.
        final int lastItemViewType = (convertView == null || convertView.getTag(TAG_KEY_ITEM_VIEW_TYPE) == null) ? -1 : Integer.parseInt(convertView.getTag(TAG_KEY_ITEM_VIEW_TYPE).toString());
        if (bindType.equals(BindType.VIEW_HOLDER)) {
            ViewHolder viewHolder;
            if (convertView == null || itemViewType != lastItemViewType) {
                viewHolder = createViewHolder(parent, itemViewType);
                convertView = viewHolder.itemView;
                convertView.setTag(TAG_KEY_ITEM_VIEW_HOLDER, viewHolder);
            } else {
                viewHolder = (MvpBaseAdapter.ViewHolder) convertView.getTag(TAG_KEY_ITEM_VIEW_HOLDER);
            }
            bindViewHolder(viewHolder, position);
        } else {
            BitautoBaseAdapterPresenter presenter;
            if (convertView == null || itemViewType != lastItemViewType) {
                convertView = newItemView(parent, itemViewType);
                presenter = newItemPresenter(convertView, itemViewType);
                convertView.setTag(TAG_KEY_ITEM_PRESENTER, presenter);
                convertView.setTag(TAG_KEY_ITEM_VIEW_TYPE, itemViewType);
            } else {
                presenter = (BitautoBaseAdapterPresenter) convertView.getTag(TAG_KEY_ITEM_PRESENTER);
            }
            // Runs for new and reused rows alike, so it must set everything the row shows.
            doBindItem(presenter, position, itemViewType);
        }
        return convertView;
    }

    /**
     * bindType为PRESENTER时的创建Item View
     *
     * @param parent
     * @param itemViewType
     * @return
     */
    protected abstract View newItemView(ViewGroup parent, int itemViewType);

    /**
     * bindType为PRESENTER时的创建Presenter
     *
     * @param view
     * @param itemViewType
     * @return
     */
    protected abstract BitautoBaseAdapterPresenter newItemPresenter(View view, int itemViewType);

    /**
     * bindType为PRESENTER时的绑定Presenter
     *
     * @param presenter
     * @param position
     * @param itemViewType
     */
    protected abstract void doBindItem(BitautoBaseAdapterPresenter presenter, int position, int itemViewType);

    /**
     * bindType为VIEW_HOLDER时的创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    protected abstract ViewHolder createViewHolder(ViewGroup parent, int viewType);

    /**
     * bindType为VIEW_HOLDER时的绑定ViewHolder
     *
     * @param viewHolder
     * @param position
     */
    protected abstract void bindViewHolder(ViewHolder viewHolder, int position);

    /* ViewHolder */
    public static abstract class ViewHolder {
        /**
         * The root view that getView returns for this row.
         */
        private final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /* Getter && Setter */
    public void setData(List<T> data) {
        this.data = data;
    }

    public UserBehaviorStatProvider getStatNameProvider() {
        // Returns null when no provider was given or when it has been garbage collected.
        return wefStatNameProvider != null ? wefStatNameProvider.get() : null;
    }
}
