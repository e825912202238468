package cn.callalin.calmetec.ticket.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.ui.framework.activity.BaseActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.activities.SelectCityPrefixActivity;
import cn.callalin.calmetec.ticket.model.TicketInfo;
import cn.callalin.calmetec.utils.ApiTask;
import cn.callalin.calmetec.utils.Callback;
import cn.callalin.calmetec.utils.ThrowingFunction;
import ticket.api.TicketApi;
import ticket.order.ui.TicketInfoViewHolder;
import ticket.order.ui.TicketInputViewHolder;

/**
 * 罚单代缴: the ticket number is looked up; a known ticket fills the form, an unknown one is typed
 * in by hand with a photo, and both go on to the payment page.
 */
public class TicketInputActivity extends BaseActivity implements TicketInputViewHolder.TicketInputListener, View.OnClickListener {

    private static final int REQUEST_IMAGE = 4097;

    private TicketInputViewHolder inputHolder;
    private TicketInfoViewHolder infoHolder;
    private EditText numberEdit;

    private final BroadcastReceiver prefixReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            infoHolder.onCitySelected(intent.getStringExtra(SelectCityPrefixActivity.EXTRA_PREFIX));
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, TicketInputActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_ticket_input);
        numberEdit = (EditText) findViewById(R.id.ticket_input_number_ticket_number);
        inputHolder = new TicketInputViewHolder(this, this);
        infoHolder = new TicketInfoViewHolder(findViewById(R.id.ticket_input_info_layout), this);
        inputHolder.registerKeyboardListener();
        findViewById(R.id.ticket_input_back).setOnClickListener(this);
        findViewById(R.id.ticket_input_next).setOnClickListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(prefixReceiver,
                new IntentFilter("cn.callalin.calmetec.addcar.ACTION_CITY_PREFIX"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputHolder.unregisterKeyboardListener();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(prefixReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            infoHolder.onImageSelected(data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ticket_input_back) {
            finish();
        } else if (v.getId() == R.id.ticket_input_next && infoHolder.validateInput()) {
            if (infoHolder.getTicketInfo() != null) {
                TicketPayInfoActivity.startWithTicketInfo(this, infoHolder.getTicketInfo(), infoHolder.getImageUrl(), infoHolder.getUserName());
            } else {
                postManualTicket();
            }
        }
    }

    @Override
    public void onQueryClicked() {
        inputHolder.startLoading();
        new ApiTask<>(this, numberEdit.getText().toString().trim(), new ThrowingFunction<String, TicketInfo>() {
            @Override
            public TicketInfo apply(String no) throws Exception {
                return new TicketApi().getTicketInfo(no);
            }
        }).setOnSuccess(new Callback<TicketInfo>() {
            @Override
            public void accept(TicketInfo info) {
                inputHolder.stopLoading();
                if (info != null) {
                    infoHolder.setTicketInfo(info, false, false);
                } else {
                    infoHolder.showManualInput(false);
                }
            }
        }).setOnFailure(new Callback<Exception>() {
            @Override
            public void accept(Exception e) {
                inputHolder.stopLoading();
                infoHolder.showManualInput(false);
            }
        }).execute();
    }

    private void postManualTicket() {
        final String no = numberEdit.getText().toString().trim();
        new ApiTask<>(this, no, new ThrowingFunction<String, TicketInfo>() {
            @Override
            public TicketInfo apply(String number) throws Exception {
                return new TicketApi().postTicketInfo(number, infoHolder.getCarNo(), infoHolder.getPayment(), infoHolder.getFineDate());
            }
        }).setOnSuccess(new Callback<TicketInfo>() {
            @Override
            public void accept(TicketInfo info) {
                TicketPayInfoActivity.startWithTicketInfo(TicketInputActivity.this, info, infoHolder.getImageUrl(), infoHolder.getUserName());
            }
        }).execute();
    }

    @Override
    public void onNumberChanged() {
        infoHolder.showPendingQuery();
    }

    @Override
    public void onKeyboardToggled(boolean isVisible) {
    }

    @Override
    public String getStatName() {
        return "罚单代缴";
    }
}
