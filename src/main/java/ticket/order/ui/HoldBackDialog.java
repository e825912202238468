/*
 * A confirmation dialog that cannot be cancelled, with a title and two buttons whose texts can
 * each be overridden; null or empty values keep the layout's default text. Either button reports
 * to the optional listener as BUTTON_POSITIVE or BUTTON_NEGATIVE, then dismisses. Without a
 * listener, the positive button finishes the owning activity and the negative one only closes the
 * dialog.
 */
package ticket.order.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;

public class HoldBackDialog extends Dialog implements View.OnClickListener {

    private Activity activity;

    @Nullable
    private String title;
    @Nullable
    private String positiveText;
    @Nullable
    private String negativeText;
    @Nullable
    private DialogInterface.OnClickListener clickListener;

    public HoldBackDialog(@NonNull Activity activity, @Nullable String title, @Nullable String positiveText, @Nullable String negativeText) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        // Must run before setContentView in initView, because Android throws if a window feature
        // is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    /**
     * The listener is read at click time, so it may be set any time after construction.
     */
    public void setClickListener(@Nullable DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ticket_pay_positive_btn) {
            if (clickListener != null) {
                clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            } else {
                // Default positive action: finish the owning activity, then the dismiss below
                // still runs.
                ActivityUtils.finishActivity(activity);
            }
            dismiss();
        } else if (id == R.id.ticket_pay_negative_btn) {
            if (clickListener != null) {
                clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();
        }
    }

    private void initView() {
        setContentView(getLayoutInflater().inflate(R.layout.calmetec__dialog_hold_back, null));
        // Back and outside touches cannot close it, so the two buttons are the only way out.
        setCancelable(false);
        TextView titleView = (TextView) findViewById(R.id.ticket_pay_info_back_title);
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
        TextView positiveButton = (TextView) findViewById(R.id.ticket_pay_positive_btn);
        if (StringUtils.isNotEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        }
        TextView negativeButton = (TextView) findViewById(R.id.ticket_pay_negative_btn);
        if (StringUtils.isNotEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        }

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

}
