/*
 * Shows a full-width, content-high dialog asking for a name and a phone number. The constructor
 * sets up the window, binds the two FormEditText fields and the two buttons, and wires the submit
 * button to validate, store the input in UserDnaInfoPrefs and start OrderSubmitManager's
 * submission. The cancel button only records a statistics event and closes the dialog. show() then
 * focuses the name field and raises the soft keyboard.
 */
package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import com.andreabaccega.widget.FormEditText;

public class DialAfterDialog extends Dialog {

    private Button mCancelView;
    private Button mScanView;

    Context mContext;
    FormEditText mEtName;
    FormEditText mEtPhone;

    public DialAfterDialog(Context context) {
        super(context, R.style.bitauto__CustomDialog);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bitauto__dial_after_dialog);
        mContext = context;
        Window window = getWindow();
        // Width MATCH_PARENT stretches the dialog across the screen, while WRAP_CONTENT keeps its
        // height to the layout's own size.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        mEtName = (FormEditText) findViewById(R.id.etName);
        mEtPhone = (FormEditText) findViewById(R.id.etPhone);
        mCancelView = (Button) findViewById(R.id.btnCancel);
        mScanView = (Button) findViewById(R.id.btnScan);

        mScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must pass their validators; otherwise nothing is saved or submitted,
                // and the dialog stays open so the input can be corrected.
                if (mEtName.testValidity() && mEtPhone.testValidity()) {
                    StatisticsUtil.onEvent(mContext, Utils.buildEventName("电话弹出框-提交"));
                    // Name and phone are written to the preferences before the order submission
                    // starts and the dialog closes.
                    UserDnaInfoPrefs.from()
                            .setUserName(mEtName.getText().toString())
                            .setMobile(mEtPhone.getText().toString())
                            .save();
                    OrderSubmitManager.getInstance().beginSubmit();
                    dismiss();
                }
            }
        });
        setNegativeButton();
    }

    /**
     * Replaces the validate-and-submit listener set in the constructor. The new listener skips
     * validation, passes BUTTON_POSITIVE to the given listener when that listener is non-null, and
     * dismisses in every case.
     */
    public void setPositiveButton(final DialogInterface.OnClickListener listener) {
        if (mScanView != null) {
            mScanView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(DialAfterDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * The constructor calls this once; calling it again just installs an equivalent listener.
     */
    public void setNegativeButton() {
        if (mCancelView != null) {
            mCancelView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(mContext, Utils.buildEventName("电话弹出框-暂不填写"));
                    dismiss();
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        if (mEtName != null && getContext() != null) {
            // The InputMethodManager reference is final so that the posted Runnable can still use
            // it after show() has returned.
            final InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mEtName != null) {
                // Focus is requested first so that the keyboard, once shown, types into the name
                // field.
                mEtName.requestFocus();
                // 等输入框挂到窗口上后再弹出软键盘
                mEtName.post(new Runnable() {
                    @Override
                    public void run() {
                        imm.showSoftInput(mEtName, 0);
                    }
                });
            }
        }

    }

}
