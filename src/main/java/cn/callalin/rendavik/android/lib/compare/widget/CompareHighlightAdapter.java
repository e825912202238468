/*
 * Supplies RecyclerView rows that compare two cars' highlights side by side, each row showing an
 * icon and a name for the left and right car. A null list becomes an empty one. A missing side
 * passes null to the image loader and to setText.
 */
package cn.callalin.rendavik.android.lib.compare.widget;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.rendavik.android.lib.R;
import cn.callalin.rendavik.android.model.CarHighLight;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CompareHighlightAdapter extends RecyclerView.Adapter {
    private List<Pair<CarHighLight, CarHighLight>> data;

    /**
     * Replacing null with an empty list means getItemCount and bindItem never see a null list.
     */
    public CompareHighlightAdapter(List<Pair<CarHighLight, CarHighLight>> data) {
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HighlightViewHolder) holder, position);
    }

    /**
     * There is only one row layout, so viewType is ignored.
     */
    public HighlightViewHolder createHolder(ViewGroup parent, int viewType) {
        return new HighlightViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.optimus__composite_compare_highlight_item, parent, false));
    }

    public void bindItem(HighlightViewHolder holder, int position) {
        // Each row is one pair, with first on the left and second on the right. Either side may be
        // null, but the pair itself is read without a null check.
        Pair<CarHighLight, CarHighLight> data = this.data.get(position);
        CarHighLight left = data.first;
        CarHighLight right = data.second;

        ImageUtils.displayImage(holder.leftIcon, left != null ? left.icon : null);
        // setText(null) leaves the name empty, so a recycled row shows no text from its previous
        // item.
        holder.leftName.setText(left != null ? left.name : null);
        ImageUtils.displayImage(holder.rightIcon, right != null ? right.icon : null);
        holder.rightName.setText(right != null ? right.name : null);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(data);
    }

    /**
     * Looks up the four row views once, when the holder is created, so binding only sets their
     * content.
     */
    static class HighlightViewHolder extends RecyclerView.ViewHolder {

        ImageView leftIcon;
        TextView leftName;
        ImageView rightIcon;
        TextView rightName;

        public HighlightViewHolder(View itemView) {
            super(itemView);
            leftIcon = (ImageView) itemView.findViewById(R.id.iv_composite_compare_highlight_item_image_left);
            leftName = (TextView) itemView.findViewById(R.id.tv_composite_compare_highlight_item_name_left);
            rightIcon = (ImageView) itemView.findViewById(R.id.iv_composite_compare_highlight_item_image_right);
            rightName = (TextView) itemView.findViewById(R.id.tv_composite_compare_highlight_item_name_right);
        }
    }
}
