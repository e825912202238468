/*
 * A sectioned list adapter base built on SectionedBaseAdapter, where each element of the data list
 * is one section. It creates an item row's view and presenter when no recycled view is offered or
 * when the recycled view's stored type differs. It keeps them as view tags and reuses them
 * otherwise, then hands the presenter to doBindItem with the section and position. Section headers
 * use a SectionViewHolder that is created with each new header view and bound again on every call.
 */
package cn.callalin.bitauto.base.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBaseAdapterPresenter;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class MvpSectionedBaseAdapter<S> extends SectionedBaseAdapter {

    /**
     * Resource ids used as view tag keys on recycled item views and header views.
     */
    private static final int TAG_KEY_ITEM_PRESENTER = R.id.bitauto__section_adapter_tag_key_item_view_presenter;
    private static final int TAG_KEY_ITEM_VIEW_TYPE = R.id.bitauto__section_adapter_tag_key_item_view_type;

    private static final int TAG_KEY_SECTION_VIEW_HOLDER = R.id.bitauto__section_adapter_tag_key_section_view_holder;

    /**
     * Held weakly, so the provider can be collected while the adapter is alive; read through
     * getStatNameProvider.
     */
    private WeakReference<UserBehaviorStatProvider> wefStatNameProvider;

    private List<S> data;

    public MvpSectionedBaseAdapter() {}

    public MvpSectionedBaseAdapter(UserBehaviorStatProvider statNameProvider) {
        this.wefStatNameProvider = new WeakReference<>(statNameProvider);
    }

    /**
     * 针对一组Section时，<code>setData</code>传入的<code>S</code>有可能逻辑上是一个完整的Section，
     * <br/>当需要获取这个<code>S</code>对应的Entity时（比如获取<code>S</code>的Title），调用这个方法；
     *
     * @param section
     * @return
     */
    public S getSectionItem(int section) {
        // section is an index into the data list; returns null when the list is empty.
        return CollectionUtils.isEmpty(data) ? null : data.get(section);
    }

    @Override
    public int getSectionCount() {
        // Each element of the data list is one section; a null or empty list gives 0.
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // The type is looked up by the section and the position inside it.
        final int itemViewType = getItemViewType(section, position);
        // -1 when the recycled view carries no stored type, which forces a new view. For example,
        // a type-2 view offered for a type-0 row is rebuilt, not rebound.
        final int lastItemViewType = (convertView == null || convertView.getTag(TAG_KEY_ITEM_VIEW_TYPE) == null) ? -1 : Integer.parseInt(convertView.getTag(TAG_KEY_ITEM_VIEW_TYPE).toString());

        BitautoBaseAdapterPresenter presenter;
        if (convertView == null || itemViewType != lastItemViewType) {
            convertView = newItemView(parent, itemViewType);
            presenter = newItemPresenter(convertView, itemViewType);
            convertView.setTag(TAG_KEY_ITEM_PRESENTER, presenter);
            // Stored so a later call with this view can compare types.
            convertView.setTag(TAG_KEY_ITEM_VIEW_TYPE, itemViewType);
        } else {
            presenter = (BitautoBaseAdapterPresenter) convertView.getTag(TAG_KEY_ITEM_PRESENTER);
        }
        // Receives the section and position, not the view type, and runs for new and reused views
        // alike.
        doBindItem(presenter, section, position);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        MvpSectionedBaseAdapter<S>.SectionViewHolder viewHolder;
        if (convertView != null) {
            // A recycled header keeps the holder made with it. bindSectionViewHolder receives null
            // when the view carries no holder tag.
            viewHolder = (convertView.getTag(TAG_KEY_SECTION_VIEW_HOLDER) != null) ? (MvpSectionedBaseAdapter<S>.SectionViewHolder) convertView.getTag(TAG_KEY_SECTION_VIEW_HOLDER) : null;
        } else {
            // A new header comes from the subclass, and its root view becomes the returned view.
            viewHolder = createSectionViewHolder(parent);
            convertView = viewHolder.itemView;
            convertView.setTag(TAG_KEY_SECTION_VIEW_HOLDER, viewHolder);
        }
        bindSectionViewHolder(viewHolder, section);
        return convertView;
    }

    /**
     * 为section填充内容
     *
     * @param viewHolder
     * @param section
     */
    protected abstract void bindSectionViewHolder(MvpSectionedBaseAdapter<S>.SectionViewHolder viewHolder, int section);

    /**
     * 创建section的ViewHolder
     *
     * @param parent
     * @return
     */
    protected abstract MvpSectionedBaseAdapter<S>.SectionViewHolder createSectionViewHolder(ViewGroup parent);

    /**
     * 创建Item
     *
     * @param parent
     * @param viewType
     * @return
     */
    protected abstract View newItemView(ViewGroup parent, int viewType);

    /**
     * 创建<code>BitautoBaseAdapterPresenter</code>
     *
     * @param itemView
     * @param viewType
     * @return
     */
    protected abstract BitautoBaseAdapterPresenter newItemPresenter(View itemView, int viewType);

    /**
     * 绑定itemView
     *
     * @param presenter
     * @param section
     * @param position
     */
    protected abstract void doBindItem(BitautoBaseAdapterPresenter presenter, int section, int position);


    /* Section ViewHolder */
    public class SectionViewHolder {
        /**
         * The root view returned as the section header.
         */
        private final View itemView;
        private TextView sectionTitleTextView;

        public SectionViewHolder(View itemView) {
            this.itemView = itemView;
            // Looked up once by id; null when the header layout has no view with that id.
            this.sectionTitleTextView = (TextView) itemView.findViewById(R.id.section_title_text_view);
        }

        public TextView getSectionTitleTextView() {
            return sectionTitleTextView;
        }
    }


    /* Getter && Setter */
    public List<S> getData() {
        return data;
    }

    public void setData(List<S> data) {
        this.data = data;
    }

    public UserBehaviorStatProvider getStatNameProvider() {
        // Returns null when no provider was given or when it has been garbage collected.
        return wefStatNameProvider != null ? wefStatNameProvider.get() : null;
    }


}
