/*
 * Binds the top entrance row of the buy-car guide's fourth step in a multitype RecyclerView list.
 * onCreateViewHolder inflates the row and the ViewHolder looks up its four TextViews once.
 * onBindViewHolder then gives all four views one shared click listener. That listener tells the
 * views apart by comparing references with the holder's fields, and forwards each click to one
 * method of the OnEntranceClickListener given to the constructor. The TopEntranceItem is never
 * read, so every bound item looks and behaves the same.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.four;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.buycarguide.TopEntranceItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 顶部相关入口
 *
 */
public class TopEntranceViewBinder extends ItemViewBinder<TopEntranceItem, TopEntranceViewBinder.ViewHolder> {

    /**
     * Callbacks for the four entrances. At most one is called per click, and none is called when
     * the binder was built with a null listener.
     */
    public interface OnEntranceClickListener {
        // 提车
        void onClickPickupCar();
        // PK
        void onClickPK();
        // 购车计算器
        void onClickCalculator();
        // 红包
        void onClickRedPackage();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to
        // parent.
        return new ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_four_top_entrance, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull TopEntranceItem item) {
        // A new listener is made on every bind because it captures this particular holder, whose
        // fields it compares the clicked view against.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener turns every click into a no-op instead of a
                // NullPointerException.
                if (clickListener != null) {
                    if (view == holder.tvPickupCar) {
                        clickListener.onClickPickupCar();
                    } else if (view == holder.tvPK) {
                        clickListener.onClickPK();
                    } else if (view == holder.tvCalculator) {
                        clickListener.onClickCalculator();
                    } else if (view == holder.tvRedPackage) {
                        clickListener.onClickRedPackage();
                    }
                }
            }
        };

        holder.tvPickupCar.setOnClickListener(onClickListener);
        holder.tvPK.setOnClickListener(onClickListener);
        holder.tvCalculator.setOnClickListener(onClickListener);
        holder.tvRedPackage.setOnClickListener(onClickListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPickupCar;
        private TextView tvPK;
        private TextView tvCalculator;
        private TextView tvRedPackage;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder. A layout without one of these ids leaves the
            // field null, and binding then throws when it sets the click listener.
            tvPickupCar = (TextView) itemView.findViewById(R.id.tv_buy_car_guide_step_four_pickup_car);
            tvPK = (TextView) itemView.findViewById(R.id.tv_buy_car_guide_step_four_pk);
            tvCalculator = (TextView) itemView.findViewById(R.id.tv_buy_car_guide_step_four_calculator);
            tvRedPackage = (TextView) itemView.findViewById(R.id.tv_buy_car_guide_step_four_red_package);
        }
    }

    /**
     * Set only by the constructor and read at click time, so it may be null.
     */
    private OnEntranceClickListener clickListener;

    public TopEntranceViewBinder(OnEntranceClickListener listener) {
        this.clickListener = listener;
    }
}
