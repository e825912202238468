/*
 * A RecyclerView view holder that only wraps the item view, adding nothing.
 */
package com.solvino.qichebaojia.lib.base.mvp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
