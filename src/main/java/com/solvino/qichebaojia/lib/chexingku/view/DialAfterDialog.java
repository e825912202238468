/*
 * Collects a name and phone number in a title-less, full-width dialog and turns them into a phone
 * price request order. The confirm button validates both fields and stores them in user
 * preferences. It then builds an Order from those preferences plus the carType, serialId and
 * dealerIds fields, inserts it into the local database and starts OrderSubmitManager.
 * setPositiveButton swaps that flow for a caller callback, and show focuses the name field and
 * raises the soft keyboard.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.andreabaccega.widget.FormEditText;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.order.Order;
import com.solvino.qichebaojia.lib.order.OrderSubmitManager;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;

public class DialAfterDialog extends Dialog {

    private Context mContext;
    private Button mScanView;
    private Button mCancelView;
    private int carType;
    private String dealerIds;
    private int serialId;

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getDealerIds() {
        return dealerIds;
    }

    public void setDealerIds(String dealerIds) {
        this.dealerIds = dealerIds;
    }

    FormEditText mEtName;
    FormEditText mEtPhone;

    public DialAfterDialog(Context context) {
        // Defaults to -1 for the car type and an empty dealer id string, which the setters can
        // replace before confirm is tapped.
        this(context, -1, "");
    }

    public DialAfterDialog(Context context, int carType, String dealerIds) {
        super(context, R.style.CustomDialog);
        // The window feature has to be requested before setContentView, because Android refuses
        // feature requests once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bj__dial_after_dialog);
        this.mContext = context;
        this.carType = carType;
        this.dealerIds = dealerIds;
        Window winDow = getWindow();
        WindowManager.LayoutParams lp = winDow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        winDow.setAttributes(lp);
        mEtName = (FormEditText) findViewById(R.id.etName);
        mEtPhone = (FormEditText) findViewById(R.id.etPhone);
        mCancelView = (Button) findViewById(R.id.btnCancel);
        mScanView = (Button) findViewById(R.id.btnScan);
        mScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked only if the name passes. On any failure nothing is saved
                // and the dialog stays open.
                if (mEtName.testValidity()
                        && mEtPhone.testValidity()) {
                    PreferencePriceUtil.getUserInfoPrefs().edit().bjUserName().put(mEtName.getText().toString()).apply();// 保存姓名
                    PreferencePriceUtil.getUserInfoPrefs().edit().bjMobile().put(mEtPhone.getText().toString()).apply();// 保存手机
                    // This must follow the two preference writes, because buildOrders reads name
                    // and phone back from the preferences rather than from the fields.
                    QcbjzjDB.getInstance().insertOrder(buildOrders());
                    // Runs after the insert, so the new order is already in the database when
                    // submission begins.
                    OrderSubmitManager.getInstance().beginSubmit();
                    DialAfterDialog.this.dismiss();
                }
            }
        });

        setNegativeButton();
    }

    /**
     * Reads the fields at call time, so setter calls made after construction still reach the
     * order, and serialId stays 0 unless setSerialId ran. Name, phone and city code come from user
     * preferences, gender is fixed at 0 and the type is the phone price request id.
     */
    final Order buildOrders() {
        final Order orders = new Order();
        orders.setCarId(carType);
        orders.setSerialId(serialId);
        orders.setName(PreferencePriceUtil.getUserInfoPrefs().bjUserName().get());
        orders.setCityCode(PreferencePriceUtil.getUserInfoPrefs().bjAreaCode().get());
        orders.setDealerIds(dealerIds);
        orders.setPhone(PreferencePriceUtil.getUserInfoPrefs().bjMobile().get());
        orders.setGender(0);
        orders.setOrderType(OrderType.GET_PRICE_BY_PHONE.getId());
        return orders;
    }

    /**
     * 点击确定
     *
     */
    public void setPositiveButton(final OnClickListener listener) {
        if (mScanView != null) {
            // Replaces the confirm listener set in the constructor, so after this call confirm no
            // longer validates, saves or inserts an order. It calls the given listener if it is
            // not null, then always dismisses.
            mScanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(DialAfterDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    DialAfterDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * 点击取消
     *
     */
    public void setNegativeButton() {
        if (mCancelView != null) {
            mCancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialAfterDialog.this.dismiss();
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        if (mEtName == null || getContext() == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mEtName != null) {
            mEtName.requestFocus();
            // Posted to the field's message queue so the keyboard request runs after show returns,
            // not while the window is still being shown.
            mEtName.post(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(mEtName, 0);
                }
            });
        }
    }
}
