/*
 * A dialog shown after a query that may recommend a competing car series. When the given
 * CompeteSerialLoader has finished with LOAD_SUCCESS, the constructor copies its series name, id,
 * picture URL, brand and price into fields, fills the recommendation row and makes the row open
 * CarSerialActivity. Otherwise it hides the recommendation, the interest text and the scan button,
 * and the cancel button reads 确定. Showing, opening a series and every dismissal each send a
 * statistics event. Both open paths set the second entrance to JZC and raise its count by one
 * before starting the activity.
 */
package cn.callalin.bitauto.view;

import cn.callalin.bitauto.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.bitauto.CarSerialActivity;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.controller.CompeteSerialLoader;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.utils.StatisticsUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class QueryAfterDialog extends Dialog {

    Context mContext;

    private ImageView mCarIv;
    private TextView mNoteView;
    private TextView mInterestView;
    private Button mCancelView;
    private Button mScanView;
    private RelativeLayout mSerialLayout;
    private TextView tvSerial;
    private TextView tvPrice;
    private View vColorfulLine;
    private CompeteSerialLoader competeSerialLoader;

    public QueryAfterDialog(final Context context, CompeteSerialLoader loader) {
        super(context, R.style.CustomDialog);
        // Touching outside cancels the dialog, which also goes through dismiss() and records the
        // close event.
        setCanceledOnTouchOutside(true);
        this.competeSerialLoader = loader;
        // The title feature must be requested before setContentView, since Android throws if a
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bitauto_custom_dialog);
        this.mContext = context;
        Window window = getWindow();
        // Width stretches across the screen and height wraps the content; setAttributes pushes the
        // changed parameters back to the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        mInterestView = (TextView) findViewById(R.id.tvInterest);
        mSerialLayout = (RelativeLayout)findViewById(R.id.rlRecommend);
        tvPrice = (TextView)findViewById(R.id.tvPrice);
        tvSerial = (TextView)findViewById(R.id.tvSerial);
        mCarIv = (ImageView)findViewById(R.id.ivCar);
        mCancelView = (Button) findViewById(R.id.btnCancel);
        mScanView = (Button) findViewById(R.id.btnScan);
        vColorfulLine = findViewById(R.id.vLine);
        mNoteView = (TextView) findViewById(R.id.tvNote);

        // With no loader, or any state other than LOAD_SUCCESS, csId stays 0 and serialName stays
        // null.
        if(this.competeSerialLoader == null || this.competeSerialLoader.getLoadState()
                != CompeteSerialLoader.LOAD_SUCCESS){
            hideContent();
        }else{
            if (competeSerialLoader != null) {
                // Values are copied once at construction, so replacing the loader later through
                // setCompeteSerialLoader does not refresh them or the row.
                serialName = competeSerialLoader.getSerialName();
                csId = competeSerialLoader.getCsId();
                csPicUrl = competeSerialLoader.getCsPicUrl();
                brandName = competeSerialLoader.getBrandName();
                price =  competeSerialLoader.getPrice();
                loadDataUi();


                mSerialLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getContext() != null) {

                            StatisticsUtil.onEvent(mContext,"竞争车弹出框-点击");
                            Constant.getInstance().setSecondEntrance(SecondEntrance.JZC);
                            Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);
                            Intent serialIntent=new Intent(getContext(),CarSerialActivity.class);
                            serialIntent.putExtra("CsName",serialName);
                            serialIntent.putExtra("CsID",csId);
                            getContext().startActivity(serialIntent);

                        }
                        // Dismisses after the activity starts, so one tap logs the click event
                        // followed by the close event.
                        dismiss();
                    }
                });

            }
        }
        setNegativeButton();

    }

    private void hideContent() {
        mInterestView.setVisibility(View.GONE);
        mSerialLayout.setVisibility(View.GONE);
        mScanView.setVisibility(View.GONE);
        // With nothing to recommend, the cancel button becomes the only action and is relabelled
        // as a confirm.
        mCancelView.setText("确定");
    }

    private void showContent(){
        mInterestView.setVisibility(View.VISIBLE);
        mSerialLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal, whether from either button, the recommendation row or an outside touch,
        // records the close event after the dialog is gone.
        StatisticsUtil.onEvent(mContext,"竞争车弹出框-关闭");

    }

    public CompeteSerialLoader getCompeteSerialLoader() {
        return competeSerialLoader;
    }


    int csId;
    String serialName;
    void loadDataUi(){

        tvSerial.setText(brandName+serialName);
        // The price is a double concatenated with the suffix, so 12.5 shows as 12.5万起 and 10 shows
        // as 10.0万起.
        tvPrice.setText(price + "万起");
        ImageLoader.getInstance().displayImage(csPicUrl, mCarIv);
    }

    private String csPicUrl;
    private String brandName;
    private double price;
    private int bsId;


    public void setBsId(int bsId) {
        this.bsId = bsId;
    }

    public void setCompeteSerialLoader(CompeteSerialLoader competeSerialLoader) {
        this.competeSerialLoader = competeSerialLoader;
    }

    public void setInterest(Spanned interest) {
        if (mInterestView != null) {
            mInterestView.setText(interest);
        }
    }

    public void setNegativeButton() {
        if (mCancelView != null) {
            mCancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
        }
    }

    public void setNote( String note) {
        if (mNoteView != null) {
            mNoteView.setText(note);
        }
    }

    /**
     * The caller's listener runs first with BUTTON_POSITIVE. The dialog then opens the recommended
     * series with the same statistics and entrance updates as the recommendation row, and finally
     * dismisses.
     */
    public void setPositiveButton(final DialogInterface.OnClickListener listener) {
        if (mScanView != null) {
            mScanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onClick(QueryAfterDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    if (getContext() != null) {
                        StatisticsUtil.onEvent(mContext, "竞争车弹出框-点击");
                        Constant.getInstance().setSecondEntrance(SecondEntrance.JZC);
                        Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);
                        Intent serialIntent = new Intent(getContext(), CarSerialActivity.class);
                        serialIntent.putExtra("CsName", serialName);
                        serialIntent.putExtra("CsID", csId);
                        getContext().startActivity(serialIntent);

                    }
                    dismiss();

                }
            });

        }
    }

    @Override
    public void show() {
        // The show event is recorded each time the dialog is shown.
        super.show();
        // 竞争车弹出框
        StatisticsUtil.onEvent(mContext, "竞争车弹出框");


    }
}
