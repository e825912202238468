/*
 * Binds a row of condition labels, each of which opens a dropdown. A click while any item is shown
 * collapses them all; otherwise it marks the clicked item shown and reports it through
 * OnItemClickListener. The shown flag on each ConditionItem is the only expansion state, and every
 * mutator calls notifyDataSetChanged so each label's selected look follows it. setSelectedItem
 * writes a chosen SelectItem back into its condition and closes the dropdown.
 */
package cn.callalin.bitauto.view.dropdowncondition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.model.SelectItem;
import cn.callalin.bitauto.utils.Utils;

import java.util.List;

public class DropDownConditionAdapter extends RecyclerView.Adapter<DropDownConditionAdapter.MyViewHolder>{
    private List<ConditionItem> data;
    OnItemClickListener onItemClickListener;
    /**
     * Passed to Utils.checkClickDuration. It starts at construction time and is reset only when a
     * click is accepted.
     */
    long lastClickTime = System.currentTimeMillis();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateForParent(parent, R.layout.bitauto__view_drop_down_codition_item);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ConditionItem item = data.get(position);
        holder.conditionTextView.setText(item.getText());
        // The label's selected state marks the condition whose dropdown is open.
        holder.conditionTextView.setSelected(item.isShow());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.checkClickDuration(lastClickTime)){
                    lastClickTime = System.currentTimeMillis();
                    // Because hasShow is checked first, a second tap on the same label or another
                    // one closes the open dropdown instead of switching to the new one.
                    if (hasShow()){
                        collapse();
                        if (onItemClickListener != null){
                            onItemClickListener.onCollapseContent();
                        }
                    } else {
                        // Only the clicked item is set shown here; the others are already false,
                        // because hasShow returned false.
                        item.setShow(true);
                        notifyDataSetChanged();
                        if (onItemClickListener != null){
                            onItemClickListener.onExpandContent(position, item);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    /**
     * Does not notify observers. Set the data before handing the adapter to DropDownConditionView,
     * which sizes its grid from the item count.
     */
    public void setData(List<ConditionItem> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears every shown flag and tells the listener. On a null or empty list nothing changes and
     * no callback fires.
     */
    public void collapse(){
        if (CollectionUtils.isNotEmpty(data)){
            for (ConditionItem conditionItem : data){
                conditionItem.setShow(false);
            }
            notifyDataSetChanged();
            if (onItemClickListener != null){
                onItemClickListener.onCollapseContent();
            }
        }
    }

    /**
     * position must index data. Every option of that condition is deselected, then selectItem is
     * marked selected, its name becomes the label and the condition is closed.
     */
    public void setSelectedItem(int position, SelectItem selectItem){
        if (CollectionUtils.isNotEmpty(data)){
            ConditionItem conditionItem = data.get(position);
            conditionItem.setText(selectItem.getName());
            List<SelectItem> selectItems = conditionItem.getSelectItems();
            if (CollectionUtils.isNotEmpty(selectItems)){
                for (SelectItem selectedItem : selectItems){
                    selectedItem.setSelected(false);
                }
            }
            selectItem.setSelected(true);
            conditionItem.setShow(false);
            notifyDataSetChanged();
            if (onItemClickListener != null){
                onItemClickListener.onCollapseContent();
            }
        }
    }

    /**
     * Returns true as soon as one item is shown; null or empty data yields false.
     */
    final boolean hasShow(){
        if (CollectionUtils.isNotEmpty(data)){
            for (ConditionItem conditionItem : data){
                if (conditionItem.isShow()){
                    return true;
                }
            }
        }
        return false;
    }

    public void updateConditionItem(int position, String text, boolean show){
        if (CollectionUtils.isNotEmpty(data)){
            ConditionItem conditionItem = data.get(position);
            // A null or empty text keeps the current label, which is how the text-less overload in
            // DropDownConditionView changes only the shown flag.
            if (StringUtils.isNotEmpty(text)){
                conditionItem.setText(text);
            }
            conditionItem.setShow(show);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the label TextView, looked up once per inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView conditionTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            conditionTextView = (TextView) itemView.findViewById(R.id.condition_text_view);
        }
    }

    public static interface OnItemClickListener{
        /**
         * 点击展开内容
         * @param position
         */
        void onExpandContent(int position, ConditionItem item);

        /**
         * 收起内容
         */
        void onCollapseContent();

    }
}
