/*
 * Feeds a dealer list into an Android list, where most rows are dealers drawn by a DealerItemView
 * and DealerItemPresenter, and a row whose address equals one of two marker strings becomes a
 * separator drawn through a view holder. The marker rows are the ones
 * ModelDataService.loadDealerData inserts. Each presenter bind builds a new DealerItemModel from
 * the dealer at that position plus the flags and entities stored by the setters, so those setters
 * must run before the rows are bound.
 */
package cn.callalin.bitauto.carserial.carmodel.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.mvp.adapter.MvpBaseAdapter;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBaseAdapterPresenter;
import cn.callalin.bitauto.carserial.carmodel.model.DealerItemModel;
import cn.callalin.bitauto.carserial.carmodel.presenter.DealerItemPresenter;
import cn.callalin.bitauto.carserial.carmodel.view.DealerItemView;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

public class ModelDealerAdapter extends MvpBaseAdapter<DealerEntity> {

    /**
     * Marker address values, checked against DealerEntity.getAddress() to tell separator rows from
     * real dealers.
     */
    public static final String VIEW_TYPE_LOCAL_NONE_MESSAGE = "local_none_message";
    public static final String VIEW_TYPE_SURROUND_TITLE = "surround_title";
    /**
     * Android requires view types from 0 to getViewTypeCount() - 1, so these two values fit the
     * count of 2 below.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_SURROUND = 1;

    private McbdCarEntity mcbdCarEntity;
    private ShowAdvancedFunctionBean showAdvancedFunctionBean;
    private SerialEntity serialEntity;
    private CarEntity carEntity;
    private boolean showDial;
    private boolean showLoanCalc;

    public ModelDealerAdapter(UserBehaviorStatProvider statWrapper) {
        super(statWrapper);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        final DealerEntity item = getItem(position);
        // getAddress() must be non-null for every item or this throws. For example, an address of
        // "surround_title" gives 1, and a street address gives 0.
        return (item.getAddress().equals(VIEW_TYPE_SURROUND_TITLE) || item.getAddress().equals(VIEW_TYPE_LOCAL_NONE_MESSAGE)) ? VIEW_TYPE_SURROUND : VIEW_TYPE_ITEM;
    }

    @Override
    public BindType getBindType(int position) {
        final DealerEntity item = getItem(position);
        boolean isSurrouding = item.getAddress().equals(VIEW_TYPE_SURROUND_TITLE) || item.getAddress().equals(VIEW_TYPE_LOCAL_NONE_MESSAGE);
        // Uses the same marker test as getItemViewType, so marker rows always go to the
        // view-holder path and dealer rows to the presenter path.
        return isSurrouding ? BindType.VIEW_HOLDER : BindType.PRESENTER;
    }

    @Override
    protected View newItemView(ViewGroup parent, int viewType) {
        return new DealerItemView(parent.getContext());
    }

    @Override
    protected BitautoBaseAdapterPresenter newItemPresenter(View view, int viewType) {
        // The cast holds because newItemView only ever creates a DealerItemView.
        return new DealerItemPresenter((DealerItemView) view, getStatNameProvider());
    }

    @Override
    protected void doBindItem(BitautoBaseAdapterPresenter presenter, int position, int viewType) {
        if (presenter != null) {
            // Clears what the presenter was last bound to before it receives a new model for this
            // position.
            presenter.unbind();
            // A new model is built on each bind from the current field values, so a setter called
            // later only takes effect when the row is bound again.
            final DealerItemModel model = new DealerItemModel();
            model.setShowDial(showDial);
            model.setShowLoanCalc(showLoanCalc);
            model.setShowAdvancedFunctionBean(showAdvancedFunctionBean);
            model.setDealerEntity(getItem(position));
            model.setSerialEntity(serialEntity);
            model.setCarEntity(carEntity);
            model.setMcbdCarEntity(mcbdCarEntity);
            presenter.bind(model, position, getCount());
        }
    }

    @Override
    protected ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderSurround(ViewUtils.inflateForParent(parent, R.layout.bitauto__car_model_dealer_list_item_surround));
    }

    @Override
    protected void bindViewHolder(ViewHolder innerHolder, int position) {
        // The cast holds because createViewHolder only builds ViewHolderSurround. With zero local
        // dealers the list starts with the local_none_message marker, so the message view shows;
        // with local dealers first, the title view shows.
        ViewHolderSurround holder = (ViewHolderSurround) innerHolder;
        // A placeholder as the first item means there are no local dealers
        if (getItemViewType(0) == VIEW_TYPE_SURROUND) {
            holder.surroundMsgView.setVisibility(View.VISIBLE);
            holder.surroundTextView.setVisibility(View.GONE);
        } else {
            holder.surroundMsgView.setVisibility(View.GONE);
            holder.surroundTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the two child views of the separator layout, and exactly one of them is made visible
     * per bind.
     */
    private static class ViewHolderSurround extends ViewHolder {
        private View surroundTextView;
        private View surroundMsgView;

        public ViewHolderSurround(View view) {
            super(view);
            surroundTextView = view.findViewById(R.id.surround_text_view);
            surroundMsgView = view.findViewById(R.id.surround_msg_view);
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter offers no stable ids.
        return 0;
    }

    /**
     * This setter and the ones below only store values, which doBindItem copies into each new
     * DealerItemModel.
     */
    public void setShowDial(boolean showDial) {
        this.showDial = showDial;
    }

    public void setShowLoanCalc(boolean showLoanCalc) {
        this.showLoanCalc = showLoanCalc;
    }

    public void setShowAdvancedFunctionBean(ShowAdvancedFunctionBean showAdvancedFunctionBean) {
        this.showAdvancedFunctionBean = showAdvancedFunctionBean;
    }

    public void setSerialEntity(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }

    public void setMcbdCarEntity(McbdCarEntity mcbdCarEntity) {
        this.mcbdCarEntity = mcbdCarEntity;
    }
}
