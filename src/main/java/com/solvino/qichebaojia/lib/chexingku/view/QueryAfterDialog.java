/*
 * Shows a follow-up dialog after a price inquiry. When a CompeteSerialLoader has loaded
 * successfully, the dialog recommends a competing car series with its name, price, picture and a
 * random percentage line. The constructor inflates the layout, looks up the views, copies the
 * loader's data into fields and wires both buttons. Without a successful loader, the
 * recommendation views and the scan button are hidden and cancel becomes a single confirm button.
 * The scan button builds an Order from the loader and saved user preferences, stores and submits
 * it on a background task, then replaces this dialog with a MessageDialog whose dismissal finishes
 * the current activity.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.controller.CompeteSerialLoader;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.order.Order;
import com.solvino.qichebaojia.lib.order.OrderSubmitManager;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

public class QueryAfterDialog extends Dialog {

    Context mContext;

    private TextView mInterestView;
    private RelativeLayout mSerialLayout;
    private TextView tvPrice;
    private TextView tvSerial;
    private ImageView mCarIv;
    private Button mCancelView;
    private Button mScanView;
    private TextView mNoteView;
    private View bottomLine;

    /**
     * Source of the recommended series; loadDataUi and buildOrders read it directly, so it must be
     * non-null whenever either of them runs.
     */
    private CompeteSerialLoader competeSerialLoader;

    /**
     * Copied from the loader only on a successful load and null otherwise, which lets the cancel
     * handler skip its statistics event.
     */
    String serialName;
    int csId;
    private String csPicUrl;
    private String brandName;
    private double price;
    private int bsId;
    /**
     * Set to true once the user either opens the recommended series or submits the inquiry from
     * the scan button.
     */
    boolean getPrice = false;

    public CompeteSerialLoader getCompeteSerialLoader() {
        return competeSerialLoader;
    }

    public void setCompeteSerialLoader(CompeteSerialLoader competeSerialLoader) {
        this.competeSerialLoader = competeSerialLoader;
    }

    public void setBsId(int bsId) {
        this.bsId = bsId;
    }

    public QueryAfterDialog(Context context, CompeteSerialLoader competeSerialLoader) {
        super(context, R.style.CustomDialog);
        setCanceledOnTouchOutside(true);
        this.competeSerialLoader = competeSerialLoader;
        // The title feature and content view are set before any findViewById call, because the
        // lookups need the inflated layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bj__custom_dialog);
        mContext = context;
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Stretches the dialog window to full width, with its height wrapping the content.
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        mInterestView = (TextView) findViewById(R.id.tvInterest);
        mSerialLayout = (RelativeLayout) findViewById(R.id.rlRecommend);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvSerial = (TextView) findViewById(R.id.tvSerial);
        mCarIv = (ImageView) findViewById(R.id.ivCar);
        mCancelView = (Button) findViewById(R.id.btnCancel);
        mScanView = (Button) findViewById(R.id.btnScan);
        mNoteView = (TextView) findViewById(R.id.tvNote);
        bottomLine = findViewById(R.id.bottomLine);
        // The recommendation is shown only when a loader exists and reports LOAD_SUCCESS; a null
        // loader or any other state collapses the dialog to a plain confirm.
        if (!(competeSerialLoader != null && competeSerialLoader.getLoadState() == CompeteSerialLoader.LOAD_SUCCESS)) {
            hideContent();
        } else {
            if (competeSerialLoader != null) {
                serialName = competeSerialLoader.getSerialName();
                csId = competeSerialLoader.getCsId();
                csPicUrl = competeSerialLoader.getCsPicUrl();
                brandName = competeSerialLoader.getBrandName();
                price = competeSerialLoader.getPrice();

                loadDataUi();

                // Tapping the series row sets getPrice, logs an event and opens SerialMainActivity
                // for csId, leaving this dialog open. The interest text built next rounds
                // random()*10+90 to one decimal: a random value of 0.4567 gives 94.567, times 10
                // is 945.67, which rounds to 946, and divided by 10 that gives 94.6%.
                mSerialLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPrice = true;
                        StatisticsUtil.onEvent(mContext, "车系询价成功页进入车系");
                        SerialMainActivity.launch(QueryAfterDialog.this.getContext(), csId);
                    }
                });

                // 随机生成 90%-100% 的比例展示
                setInterest(Html.fromHtml(
                        ((float) Math.round(((Math.random() * 10d) + 90d) * 10) / 10) + "%"
                                + "<font color=\"#000000\">" + "的车友还询问了" + "</font>"
                                + "<font color=\"#ff9500\">" + serialName + "</font>"
                                + "<font color=\"#000000\">" + "进行比价" + "</font>"
                ));
            }
        }

        // Both buttons are wired even when content is hidden. The listener passed to
        // setPositiveButton here does nothing, so the scan button's effect comes from that
        // method's own handler.
        setNegativeButton();
        setPositiveButton(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * Removes the interest text, series row, scan button and its divider, and relabels cancel, so
     * the cancel handler is the only action left.
     */
    private void hideContent() {
        mInterestView.setVisibility(View.GONE);
        mSerialLayout.setVisibility(View.GONE);
        mScanView.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);
        mCancelView.setText("确定");
    }

    private void showContent() {
        mInterestView.setVisibility(View.VISIBLE);
        mSerialLayout.setVisibility(View.VISIBLE);
    }

    private void setInterest(Spanned html) {
        if (mInterestView != null) {
            mInterestView.setText(html);
        }

    }

    /**
     * The given listener is called first with -1, the DialogInterface.BUTTON_POSITIVE code, and
     * then the built-in submission flow runs whenever getContext() is non-null.
     */
    public void setPositiveButton(final DialogInterface.OnClickListener listener) {
        if (mScanView != null) {
            mScanView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(QueryAfterDialog.this, -1);
                    }
                    if (getContext() != null) {
                        if (NetworkUtils.isNetworkConnected()) {
                        }

                        // Order insert and submission run on CallalinConfig.execute rather than in the click
                        // handler, and the statistics event is sent from the same task.
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                StatisticsUtil.onEvent(mContext, "车系询价成功同时询价提交");
                                // The insert comes before beginSubmit inside the same task, so
                                // submission starts only after the order has been stored;
                                // buildOrders reads the loader and preferences at that moment, not
                                // at click time.
                                QcbjzjDB.getInstance().insertOrder(buildOrders());
                                OrderSubmitManager.getInstance().beginSubmit();
                            }
                        });

                        // Runs on the click thread without waiting for the background task: this
                        // dialog is dismissed first, and the MessageDialog is then shown on the
                        // current activity.
                        getPrice = true;
                        QueryAfterDialog.this.dismiss();
                        MessageDialog messageDialog = new MessageDialog(CallalinConfig.getCurrentActivity(), serialName);
                        messageDialog.setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Closing the message dialog finishes whatever activity is current
                                // at that moment.
                                if (CallalinConfig.getCurrentActivity() != null) {
                                    CallalinConfig.getCurrentActivity().finish();
                                }
                            }
                        });
                        messageDialog.setSubNoteMsg("");
                        messageDialog.show();
                    }
                }
            });
        }
    }

    /**
     * The cancel handler dismisses first, logs a cancel event only when a series name was loaded,
     * and then finishes the current activity if there is one.
     */
    public void setNegativeButton() {
        if (mCancelView != null) {
            mCancelView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    QueryAfterDialog.this.dismiss();
                    if (!TextUtils.isEmpty(serialName)) {
                        StatisticsUtil.onEvent(mContext, "车系询价成功同时询价取消");
                    }
                    if (CallalinConfig.getCurrentActivity() != null) {
                        CallalinConfig.getCurrentActivity().finish();
                    }
                }
            });
        }

    }

    public void setNote(String note) {
        if (mNoteView != null) {
            mNoteView.setText(note);
        }
    }

    /**
     * Called only after a successful load, because it dereferences competeSerialLoader. The price
     * text comes from the loader's formatted string, not from the price field.
     */
    void loadDataUi() {
        tvSerial.setText(serialName);
        tvPrice.setText(competeSerialLoader.getPriceStr());
        ImageUtils.getImageLoader().displayImage(csPicUrl, mCarIv, PublicConstant.displayImageOptions);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!getPrice) {
        }
    }

    /**
     * 构建询价订单
     */
    final Order buildOrders() {
        // The series id is read from the loader again rather than from csId. Name, city code and
        // phone come from the saved user-info preferences, while the dealer ids "-1" and gender 0
        // are fixed values.
        Order order = new Order();
        order.setSerialId(competeSerialLoader.getCsId());
        order.setName(PreferencePriceUtil.getUserInfoPrefs().bjUserName().get());
        order.setCityCode(PreferencePriceUtil.getUserInfoPrefs().bjAreaCode().get());
        order.setDealerIds("-1");
        order.setPhone(PreferencePriceUtil.getUserInfoPrefs().bjMobile().get());
        order.setGender(0);
        order.setOrderType(OrderType.COMPETE_SERIAL_PRICE.getId());
        return order;
    }
}
