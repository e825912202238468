/*
 * Adapts WzDealModel items into list rows for a BaseItemAdapter. createView inflates a row and
 * stores a WzDealHolder in its tag, and fillView casts the item and binds it through that holder.
 * Row clicks go to a single callback that can be set at any time with setCallback.
 */
package app.ticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseItemAdapter;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.model.WzDealModel;
import cn.callalin.calmetec.utils.Callback;
import cn.callalin.calmetec.utils.Optional;

public class WzDealAdapter extends BaseItemAdapter {

    private Callback<WzDealModel> callback;

    public WzDealAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int index, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.calmetec__item_wz_deal, parent, false);
        view.setTag(new WzDealHolder(view));
        return view;
    }

    @Override
    protected void fillView(int index, Object data, View view) {
        // The item is cast without a check, so every item in this adapter must be a WzDealModel.
        bindItem(index, (WzDealModel) data, view);
    }

    protected void bindItem(final int index, final WzDealModel model, View view) {
        // Relies on createView having stored the holder in the tag; a view from another source
        // would fail this cast.
        WzDealHolder holder = (WzDealHolder) view.getTag();
        holder.bind(model);
        // The listener is replaced on every bind so a recycled row forwards its current model, not
        // the one it first showed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback field is read at click time, so a callback set after the rows were
                // bound still receives the clicks.
                Optional.consumeIfPresent(callback, new Callback<Callback<WzDealModel>>() {
                    @Override
                    public void accept(Callback<WzDealModel> c) {
                        c.accept(model);
                    }
                });
            }
        });
    }

    public Callback<WzDealModel> getCallback() {
        return callback;
    }

    public void setCallback(Callback<WzDealModel> callback) {
        this.callback = callback;
    }

    public class WzDealHolder {
        private TextView tvCarNo;
        private TextView tvCount;
        private TextView tvScore;
        private TextView tvFine;
        private TextView tvWzDeal;

        public WzDealHolder(View view) {
            tvCarNo = (TextView) view.findViewById(R.id.tv_car_no);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            tvScore = (TextView) view.findViewById(R.id.tv_score);
            tvFine = (TextView) view.findViewById(R.id.tv_fine);
            tvWzDeal = (TextView) view.findViewById(R.id.tv_wz_deal);
        }

        public void bind(WzDealModel model) {
            tvCarNo.setText(model.getCarNo());
            tvCount.setText(String.valueOf(model.getCount()));
            tvScore.setText(String.valueOf(model.getScore()));
            tvFine.setText(String.valueOf("¥"+model.getFine()));

            // A count above zero shows the action label in the active style. For zero or fewer,
            // the inactive style is still applied but the label is hidden with GONE.
            if (model.getCount() > 0) {
                tvWzDeal.setBackgroundResource(R.drawable.calmetec__bg_btn_stoke_blue_r3);
                tvWzDeal.setTextColor(Color.parseColor("#08b0f4"));
                tvWzDeal.setText("去代缴");
                tvWzDeal.setVisibility(View.VISIBLE);
            } else {
                tvWzDeal.setBackgroundResource(R.drawable.calmetec__bg_btn_stoke_gray_r3);
                tvWzDeal.setTextColor(Color.parseColor("#CCCCCC"));
                tvWzDeal.setText("不可代缴");
                tvWzDeal.setVisibility(View.GONE);
            }
        }
    }
}
