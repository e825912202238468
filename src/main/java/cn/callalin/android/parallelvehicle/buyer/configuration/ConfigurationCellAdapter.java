package cn.callalin.android.parallelvehicle.buyer.configuration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.model.entity.ConfigurationItemEntity;
import cn.callalin.android.parallelvehicle.userbehavior.StatisticsPageable;

import java.util.ArrayList;
import java.util.List;

/** The cells of one configuration row: each item's value, one cell a column. */
public class ConfigurationCellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ConfigurationItemEntity> data = new ArrayList<>();

    public ConfigurationCellAdapter(StatisticsPageable page, Context context) {
        this.context = context;
    }

    public void setData(List<ConfigurationItemEntity> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new RecyclerView.LayoutParams(
                (int) (100 * context.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).value);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
