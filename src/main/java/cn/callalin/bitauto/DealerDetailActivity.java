package cn.callalin.bitauto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.bitauto.base.BaseFragmentActivity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.view.CancelSelectDealerDialog.CancelSelectDealerListener;

/**
 * One dealer of the old inquiry form: name, address, sale range and phone. A dealer that is
 * ticked on the form can be taken off it here; the form hears of it through the listener.
 */
public class DealerDetailActivity extends BaseFragmentActivity {
    private static CancelSelectDealerListener pendingListener;
    private static DealerEntity pendingDealer;
    private CancelSelectDealerListener listener;
    private DealerEntity dealer;

    /**
     * The listener, and the form's own dealer that it looks for, cannot travel in the intent, so
     * they are handed to the next screen opened, which keeps them for a rebuilt copy of itself and
     * lets them go when it finishes.
     */
    public static Intent getIntent(Context context, DealerEntity dealer, int serialId, boolean checked,
                                   CancelSelectDealerListener listener) {
        pendingListener = listener;
        pendingDealer = dealer;
        return new Intent(context, DealerDetailActivity.class).putExtra("dealer", dealer)
                .putExtra("serialId", serialId).putExtra("checked", checked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_activity_dealer_detail);
        listener = pendingListener;
        dealer = pendingDealer != null ? pendingDealer : (DealerEntity) getIntent().getSerializableExtra("dealer");
        ((TextView) findViewById(R.id.dealerNameTv)).setText(dealer.getDealerShortName());
        ((TextView) findViewById(R.id.dealerAddressTv)).setText(dealer.getAddress());
        ((TextView) findViewById(R.id.tvSaleRange)).setText("售" + dealer.getSaleRange());
        ((TextView) findViewById(R.id.tvTel)).setText(dealer.getTel400());
        View cancel = findViewById(R.id.btnCancelSelect);
        cancel.setVisibility(getIntent().getBooleanExtra("checked", false) ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(dealer, null);
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && pendingDealer == dealer) {
            pendingListener = null;
            pendingDealer = null;
        }
    }

    @Override
    public String getStatName() {
        return "经销商详情";
    }
}
