package cn.callalin.xiaomi.android.wz.home.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.data.Dial;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of DialView: each cell, itemWidth wide, holds the two dials of one DialPair (the second may
 * be absent). A click goes to the interceptor first, then opens the dial's action.
 */
class DialAdapter extends RecyclerView.Adapter<DialAdapter.CellHolder> {

    private final Context context;
    private final int itemWidth;
    private final List<DialView.DialPair> list = new ArrayList<>();
    private DialView.CellClickInterceptor cellClickInterceptor;

    DialAdapter(Context context, int itemWidth, boolean usedInMeFragment) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    void setCellClickInterceptor(DialView.CellClickInterceptor interceptor) {
        this.cellClickInterceptor = interceptor;
    }

    void setData(List<DialView.DialPair> dialPairs) {
        list.clear();
        list.addAll(dialPairs);
        notifyDataSetChanged();
    }

    List<DialView.DialPair> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wz__item_dial_pair, parent, false);
        view.getLayoutParams().width = itemWidth;
        return new CellHolder(view);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        DialView.DialPair pair = list.get(position);
        bind(holder.first, pair.getFirstDial());
        bind(holder.second, pair.getSecondDial());
    }

    private void bind(View cell, final Dial dial) {
        cell.setVisibility(dial == null ? View.INVISIBLE : View.VISIBLE);
        if (dial == null) {
            return;
        }
        ((TextView) cell.findViewById(R.id.dial_title)).setText(dial.getTitle());
        ((CallalinImageView) cell.findViewById(R.id.dial_icon)).displayImage(dial.getIcon(), R.drawable.wz__ic_default_white);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cellClickInterceptor != null && cellClickInterceptor.interceptCellClick(dial)) {
                    return;
                }
                UrlOpener.open(dial.getAction());
            }
        });
    }

    static final class CellHolder extends RecyclerView.ViewHolder {
        final View first;
        final View second;

        CellHolder(View itemView) {
            super(itemView);
            first = itemView.findViewById(R.id.dial_first);
            second = itemView.findViewById(R.id.dial_second);
        }
    }
}
