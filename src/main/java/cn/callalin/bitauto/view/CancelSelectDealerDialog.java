/*
 * Shows a dialog at the bottom of the screen that asks whether to drop a dealer. The constructor
 * picks the note text by order type. Each button logs a statistics event and hands the dealer and
 * adapter it was given to the listener, then dismisses. serialId and minPrice are only stored for
 * callers.
 */
package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.DealersAdapter;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.StatisticsUtil;

//取消选择经销商弹框
public class CancelSelectDealerDialog extends Dialog {

    /**
     * May stay null. In that case both buttons only dismiss and no statistics event is logged.
     */
    CancelSelectDealerListener listener;

    private Context mContext;

    private Button btnCancel;
    private Button btnOK;
    private TextView tvNote;

    private DealerEntity dealerEntity;
    private DealersAdapter adapter;

    private int serialId;
    private String minPrice;
    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setCancelSelectDealerListener(CancelSelectDealerListener listener) {
        this.listener = listener;
    }

    /**
     * dealerEntity and adapter are kept and passed back unchanged to whichever listener callback
     * fires.
     */
    public CancelSelectDealerDialog(Context context, final DealerEntity dealerEntity, final DealersAdapter adapter, int orderTypeId) {
        super(context, R.style.bitauto__CustomDialog);
        this.dealerEntity = dealerEntity;
        this.adapter = adapter;
        // The window feature is requested before setContentView, because features must be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bitauto__cancel_dealer_select_dialog);
        mContext = context;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // MATCH_PARENT width together with Gravity.BOTTOM makes the dialog a full-width panel at
        // the bottom edge of the screen.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);

        tvNote = (TextView) findViewById(R.id.tvNote);
        // Test-drive orders get a note that service items differ between dealers. Every other
        // order type gets a note about price quotes differing.
        if (orderTypeId == OrderType.TEST_DRIVE.getId()) {
            tvNote.setText("不同经销商的试驾服务项目可能不同哦！您确定要取消该经销商为您提供的服务吗？");
        } else {
            tvNote.setText("不同经销商的报价差距可能在万元以上哦！您确定要取消该经销商免费为您报价吗？");
        }

        btnOK = (Button) findViewById(R.id.btnOK);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        // btnCancel means keeping the dealer, so it calls onNotCancel. btnOK confirms removal and
        // calls onCancel.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    StatisticsUtil.onEvent(getContext(), "取消经销商弹框-不取消了");
                    listener.onNotCancel(dealerEntity, adapter);
                }

                // Dismiss runs after the callback returns, whether or not a listener is set.
                dismiss();
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    StatisticsUtil.onEvent(getContext(), "取消经销商弹框-确定取消");
                    listener.onCancel(dealerEntity, adapter);
                }

                dismiss();
            }
        });
    }


    @Override
    public void show() {
        super.show();
    }


    /**
     * One callback for each answer. Both receive the dealer and adapter given to the constructor.
     */
    public interface CancelSelectDealerListener{
        void onCancel(DealerEntity dealerEntity, DealersAdapter adapter);
        void onNotCancel(DealerEntity dealerEntity, DealersAdapter adapter);
    }
}
