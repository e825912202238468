package cn.callalin.android.parallelvehicle.buyer.configuration.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The markers of a configuration indicator strip: one short bar per column, highlighted where the
 * value is true.
 */
public class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int size;
    private List<Boolean> data = new ArrayList<>();

    public IndicatorAdapter(Context context) {
        size = (int) (context.getResources().getDisplayMetrics().density * 4);
    }

    public void setData(List<Boolean> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size * 4, size);
        params.setMargins(size / 2, size / 2, size / 2, size / 2);
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(data.get(position) ? Color.parseColor("#E53935") : Color.parseColor("#DDDDDD"));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
