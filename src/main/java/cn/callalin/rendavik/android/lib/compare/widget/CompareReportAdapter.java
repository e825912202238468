/*
 * Supplies RecyclerView rows that compare two cars' inspection results category by category. Each
 * row shows the category name, and for each side either a pass label with a round tick badge or a
 * defect count with an error icon. The icons are tinted a different colour for each side. The
 * drawables are built again on every bind, so a recycled row always gets the icon for its current
 * state.
 */
package cn.callalin.rendavik.android.lib.compare.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.rendavik.android.lib.R;
import cn.callalin.rendavik.android.model.CarDetectInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ui.EditDescriptionFragment;

public class CompareReportAdapter extends RecyclerView.Adapter {
    private List<Pair<CarDetectInfo.DetectItem, CarDetectInfo.DetectItem>> data;

    /**
     * A null list becomes an empty one, so binding and counting never see null.
     */
    public CompareReportAdapter(List<Pair<CarDetectInfo.DetectItem, CarDetectInfo.DetectItem>> data) {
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
        bindItem((ReportViewHolder) holder, position);
    }

    public ReportViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.optimus__composite_compare_report_item, parent, false));
    }

    public void bindItem(ReportViewHolder holder, int position) {
        Pair<CarDetectInfo.DetectItem, CarDetectInfo.DetectItem> data = this.data.get(position);
        CarDetectInfo.DetectItem left = data.first;
        CarDetectInfo.DetectItem right = data.second;

        // The category comes from the left item, then from the right; if both are missing it is
        // null, which leaves the text empty.
        holder.tvCategory.setText(left != null ? left.name : right != null ? right.name : null);
        // A missing side counts as 0 errors and is therefore shown as a pass.
        int leftError = left != null ? left.error : 0;
        int rightError = right != null ? right.error : 0;
        Context context = holder.leftName.getContext();
        if (leftError == 0) {
            holder.leftName.setText("合格");
            // The badge background is a GradientDrawable 20dp square with a 20dp corner radius.
            // The tick is stacked on top as a second layer, inset 4dp on each side and 5dp at top
            // and bottom.
            GradientDrawable bg = new GradientDrawable();
            bg.setSize(DisplayUtils.dip2px(20f), DisplayUtils.dip2px(20f));
            bg.setColor(Color.parseColor("#33fe6831"));
            bg.setCornerRadius(DisplayUtils.dip2px(20f));
            Drawable tickDrawable = EditDescriptionFragment.tintDrawable(context, R.drawable.optimus__detect_ok_icon, Color.parseColor("#fe6831"));
            tickDrawable.setBounds(0, 0, DisplayUtils.dip2px(8f), DisplayUtils.dip2px(11f));
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bg, tickDrawable});
            layerDrawable.setLayerInset(1, DisplayUtils.dip2px(4f), DisplayUtils.dip2px(5f), DisplayUtils.dip2px(4f), DisplayUtils.dip2px(5f));
            // The badge sits after the text at its intrinsic size and replaces any icon left from
            // a recycled row.
            holder.leftName.setCompoundDrawablesWithIntrinsicBounds(null, null, layerDrawable, null);
        } else {
            // The count is formatted with the default locale; an error count of 3 puts 3 before
            // the label.
            holder.leftName.setText(String.format(Locale.getDefault(), "%1$d项瑕疵", leftError));
            Drawable drawable = EditDescriptionFragment.tintDrawable(context, R.drawable.optimus__detect_error_icon, Color.parseColor("#fe6831"));
            holder.leftName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        // The right side repeats the left side's logic, with its own background and tint colours.
        if (rightError == 0) {
            holder.rightName.setText("合格");
            GradientDrawable bg = new GradientDrawable();
            bg.setSize(DisplayUtils.dip2px(20f), DisplayUtils.dip2px(20f));
            bg.setColor(Color.parseColor("#eef0fa"));
            bg.setCornerRadius(DisplayUtils.dip2px(20f));
            Drawable tickDrawable = EditDescriptionFragment.tintDrawable(context, R.drawable.optimus__detect_ok_icon, Color.parseColor("#556ad0"));
            tickDrawable.setBounds(0, 0, DisplayUtils.dip2px(8f), DisplayUtils.dip2px(11f));
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bg, tickDrawable});
            layerDrawable.setLayerInset(1, DisplayUtils.dip2px(4f), DisplayUtils.dip2px(5f), DisplayUtils.dip2px(4f), DisplayUtils.dip2px(5f));
            holder.rightName.setCompoundDrawablesWithIntrinsicBounds(null, null, layerDrawable, null);
        } else {
            holder.rightName.setText(String.format(Locale.getDefault(), "%1$d项瑕疵", rightError));
            Drawable drawable = EditDescriptionFragment.tintDrawable(context, R.drawable.optimus__detect_error_icon, Color.parseColor("#556ad0"));
            holder.rightName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(data);
    }

    /**
     * Looks up the category and both result views once per holder.
     */
    static class ReportViewHolder extends RecyclerView.ViewHolder {

        TextView tvCategory;
        TextView leftName;
        TextView rightName;

        public ReportViewHolder(View itemView) {
            super(itemView);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_composite_compare_report_item_category);
            leftName = (TextView) itemView.findViewById(R.id.tv_composite_compare_report_item_name_left);
            rightName = (TextView) itemView.findViewById(R.id.tv_composite_compare_report_item_name_right);
        }
    }
}
