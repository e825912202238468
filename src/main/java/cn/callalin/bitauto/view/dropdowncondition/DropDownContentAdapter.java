/*
 * Lists the options of the open condition and highlights the ones marked selected. A tapped option
 * is reported with its position through OnItemClickListener. The adapter never changes selection
 * itself; the caller does that, for example through DropDownConditionView.setSelectedItem.
 */
package cn.callalin.bitauto.view.dropdowncondition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.model.SelectItem;

import java.util.ArrayList;
import java.util.List;

public class DropDownContentAdapter extends RecyclerView.Adapter<DropDownContentAdapter.MyViewHolder>{
    private List<SelectItem> data;
    OnItemClickListener onItemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateForParent(parent, R.layout.bitauto__view_drop_down_content_item);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SelectItem item = data.get(position);
        holder.contentTextView.setText(item.getName());
        // Selection comes only from the model, so a new choice shows only after the data changes
        // and the adapter is notified.
        holder.contentTextView.setSelected(item.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    public void setData(List<SelectItem> data) {
        this.data = data;
    }

    /**
     * Like setData, this does not notify observers. The caller must call notifyDataSetChanged for
     * the list to empty on screen.
     */
    public void clearData(){
        this.data = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the option TextView for each inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView contentTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            contentTextView = (TextView) itemView.findViewById(R.id.content_text_view);
        }
    }

    public static interface OnItemClickListener{
        void onItemClick(int position, SelectItem selectItem);
    }
}
