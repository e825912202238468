/*
 * Asks the user to confirm dropping a dealer, in a full-width dialog placed at the bottom of the
 * screen. newInstance packs the order type and dealer into the arguments, and initExtras reads
 * them back. initViews then picks the warning text by order type and finds the buttons, and
 * initPresenters wires them. Each button logs statistics and calls the listener with the stored
 * dealer only when a listener is set, then dismisses the dialog either way.
 */
package cn.callalin.bitauto.clue.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseDialogFragment;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class UnSelectDealerDialog extends BitautoBaseDialogFragment {
    /**
     * Argument key for the dealer; newInstance and initExtras both use this constant, so the entry
     * round-trips.
     */
    private static final String EXTRA_DEALER = "min_price";
    private TextView tvNote;
    private Button btnOK;
    private Button btnCancel;
    private OrderType orderType;


    /**
     * Set from the arguments in initExtras; both listener callbacks receive this same reference.
     */
    DealerEntity dealerEntity;
    /**
     * Not stored in the arguments, so it is lost if the fragment is recreated; while it is null,
     * both buttons only dismiss.
     */
    UnSelectDealerListener unSelectDealerListener;

    /**
     * Both values travel through the Bundle as Serializable, and either may be null; a null dealer
     * is passed on to the listener as null.
     */
    public static UnSelectDealerDialog newInstance(OrderType orderType, DealerEntity dealerEntity) {
        UnSelectDealerDialog dialog = new UnSelectDealerDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_type", orderType);
        bundle.putSerializable(EXTRA_DEALER, dealerEntity);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setUnSelectDealerListener(UnSelectDealerListener listener){
        this.unSelectDealerListener = listener;
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void initViews() {
        tvNote = findCastedViewById(R.id.tvNote);
        // This check reads orderType, so it depends on initExtras having run first. Any other
        // value, null included, gets the price-quote warning.
        if (orderType == OrderType.TEST_DRIVE) {
            tvNote.setText("不同经销商的试驾服务项目可能不同哦！您确定要取消该经销商为您提供的服务吗？");
        } else {
            tvNote.setText("不同经销商的报价差距可能在万元以上哦！您确定要取消该经销商免费为您报价吗？");
        }
        btnOK = findCastedViewById(R.id.btnOK);
        btnCancel = findCastedViewById(R.id.btnCancel);
    }

    @Override
    public void initPresenters() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both statistics calls and the callback are skipped when no listener is set, but
                // dismiss still runs.
                if (unSelectDealerListener != null){
                    StatisticsUtil.onEvent(getContext(), "取消经销商弹框-不取消了");
                    StatisticsUserBehaviorUtils.onEvent(UnSelectDealerDialog.this, "点击不取消了");
                    unSelectDealerListener.onCancelUnSelect(dealerEntity);
                }
                dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unSelectDealerListener != null){
                    StatisticsUtil.onEvent(getContext(), "取消经销商弹框-确定取消");
                    StatisticsUserBehaviorUtils.onEvent(UnSelectDealerDialog.this, "点击确定取消");
                    unSelectDealerListener.onSureUnSelect(dealerEntity);
                }
                dismiss();
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__cancel_dealer_select_dialog;
    }

    @Override
    public void initExtras(Bundle bundle) {
        orderType = (OrderType) bundle.getSerializable("order_type");
        dealerEntity = (DealerEntity) bundle.getSerializable(EXTRA_DEALER);
    }

    @Override
    public String getStatName() {
        return "取消经销商弹框页";
    }

    /**
     * Full width together with wrap-content height and the BOTTOM position docks the dialog along
     * the bottom edge.
     */
    @Override
    public int getWidth(int screenWidth) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight(int screenHeight) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected DisplayPosition getDisplayPosition() {
        return DisplayPosition.BOTTOM;
    }

    /**
     * onCancelUnSelect follows btnCancel and onSureUnSelect follows btnOK; both receive the dealer
     * passed to newInstance.
     */
    public interface UnSelectDealerListener{
        void onCancelUnSelect(DealerEntity dealerEntity);
        void onSureUnSelect(DealerEntity dealerEntity);
    }
}
