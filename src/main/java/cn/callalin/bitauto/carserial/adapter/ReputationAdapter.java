/*
 * Shows a list of car reputation reviews in a RecyclerView, with one extra footer row appended
 * after the data. getItemCount adds that row, getItemViewType marks the last position as the
 * footer, and doCreateViewHolder inflates either a review layout or a footer layout according to
 * that type. doBindViewHolder fills the review fields from the Reputation at that position, or
 * shows the footer's more button when setShowMore was given true. Clicks on a review row and on
 * that button are forwarded to the OnItemClickListener, if one is set.
 */
package cn.callalin.bitauto.carserial.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.mvp.adapter.MvpBaseRecyclerAdapter;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBaseAdapterPresenter;
import cn.callalin.bitauto.data.Reputation;

public class ReputationAdapter extends MvpBaseRecyclerAdapter<Reputation> {

    private static final int ITEM_VIEW_TYPE_NORMAL = 1;
    private static final int ITEM_VIEW_TYPE_FOOTER = 2;

    /**
     * Read only when the footer is bound, so a change made through setShowMore shows up once the
     * footer is bound again, not at once.
     */
    private boolean showMore;

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position: with 3 reviews the count is 4, positions 0 to 2
        // are reviews and 3 is the footer; with no reviews the footer is the only row, at 0.
        if (position == getItemCount() - 1) {
            return ITEM_VIEW_TYPE_FOOTER;
        } else {
            return ITEM_VIEW_TYPE_NORMAL;
        }

    }

    @Override
    public BindType getBindType(int position) {
        // Every position reports the VIEW_HOLDER bind type, matching the view-holder methods below
        // that inflate and fill the rows.
        return BindType.VIEW_HOLDER;
    }

    @Override
    protected View newItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected BitautoBaseAdapterPresenter newItemPresenter(View itemView, int viewType) {
        return null;
    }

    @Override
    protected void doBindItem(BitautoBaseAdapterPresenter presenter, int sectionIndex, int position) {
    }


    @Override
    protected BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        View view;
        if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitauto__reputation_list_item_footer, parent, false);
            viewHolder = new FooterViewHolder(view, null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitauto__reputation_list_item, parent, false);
            // The listener field is read at click time, so a listener set after the rows were
            // created still gets the click; no position is passed to onItemClick.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick();
                    }
                }
            });
            viewHolder = new ReputationViewHolder(view, null);
        }
        return viewHolder;
    }

    @Override
    protected void doBindViewHolder(BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof ReputationViewHolder) {
            // Only review holders reach getItem, so the footer position, which has no Reputation
            // behind it, is never looked up.
            Reputation reputation = getItem(position);
            ReputationViewHolder holder = (ReputationViewHolder) viewHolder;

            holder.avatarView.loadNetWorkImage(reputation.getAvatar(), R.drawable.bitauto__default_gravatar);
            holder.userNameView.setText(reputation.getUserName());
            // A price of 15 shows as "15万"; zero or a negative price shows "--".
            holder.nakedCarPriceView.setText(reputation.getBareVehiclePrice() > 0 ? reputation.getBareVehiclePrice() + "万" : "--");
            holder.buyCityView.setText(StringUtils.isNotEmpty(reputation.getBuyCity()) ? reputation.getBuyCity() : "--");

            // The whole section is hidden when its text is empty, but the text is still set so a
            // recycled row does not keep an earlier review's text.
            holder.advantageContainerView.setVisibility(StringUtils.isNotEmpty(reputation.getAdvantage()) ? View.VISIBLE : View.GONE);
            holder.advantageView.setText(reputation.getAdvantage());

            holder.shortcomingsContainerView.setVisibility(StringUtils.isNotEmpty(reputation.getShortcomings()) ? View.VISIBLE : View.GONE);
            holder.shortcomingsView.setText(reputation.getShortcomings());

            // getItemCount() - 2 is the last review, just above the footer: with 3 reviews it is
            // position 2, so its divider is hidden. With no reviews it is -1 and matches no row.
            holder.bottomDividerView.setVisibility(position == getItemCount() - 2 ? View.INVISIBLE : View.VISIBLE);
        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            if (showMore) {
                holder.moreView.setVisibility(View.VISIBLE);
                holder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onMoreClick();
                        }
                    }
                });
            } else {
                // Holders are recycled, so this branch also clears a listener left from an earlier
                // bind where showMore was true.
                holder.moreView.setVisibility(View.GONE);
                holder.moreView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The base count plus one row for the footer.
        return super.getItemCount() + 1;
    }


    /**
     * Looks up the review row's child views once when the row is inflated; it is created with a
     * null presenter.
     */
    private static class ReputationViewHolder extends BaseViewHolder {

        private CallalinCircleImageView avatarView;
        private TextView userNameView;
        private TextView nakedCarPriceView;
        private TextView buyCityView;
        private View advantageContainerView;
        private TextView advantageView;
        private View shortcomingsContainerView;
        private TextView shortcomingsView;
        private View bottomDividerView;

        public ReputationViewHolder(View itemView, BitautoBaseAdapterPresenter presenter) {
            super(itemView, presenter);
            avatarView = (CallalinCircleImageView) itemView.findViewById(R.id.avatar_view);
            userNameView = (TextView) itemView.findViewById(R.id.user_name_view);
            nakedCarPriceView = (TextView) itemView.findViewById(R.id.naked_car_price_view);
            buyCityView = (TextView) itemView.findViewById(R.id.buy_city_view);
            advantageContainerView = itemView.findViewById(R.id.advantage_container_view);
            advantageView = (TextView) itemView.findViewById(R.id.advantage_view);
            shortcomingsContainerView = itemView.findViewById(R.id.shortcomings_container_view);
            shortcomingsView = (TextView) itemView.findViewById(R.id.shortcomings_view);
            bottomDividerView = itemView.findViewById(R.id.bottom_divider_view);
        }

    }

    /**
     * Holds the footer's more view, looked up once when the footer is inflated.
     */
    private static class FooterViewHolder extends BaseViewHolder {

        private View moreView;

        public FooterViewHolder(View itemView, BitautoBaseAdapterPresenter presenter) {
            super(itemView, presenter);
            moreView = itemView.findViewById(R.id.more_reputation_view);
        }
    }

    /**
     * May stay null; every click handler checks it before calling.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onItemClick fires for a tap on any review row, onMoreClick for the footer's more view.
     */
    public interface OnItemClickListener {
        public void onItemClick();

        public void onMoreClick();
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
