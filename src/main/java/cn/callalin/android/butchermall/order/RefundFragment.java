package cn.callalin.android.butchermall.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.butchermall.order.api.OrderApi;
import cn.callalin.android.butchermall.order.view.RefundReasonView;
import cn.callalin.android.tufumall.lib.R;

/**
 * 申请退款: a reason picked from the list and a remark, sent for the order.
 */
public class RefundFragment extends OrderNumberFragment {

    private static final String[] REASONS = {"与商场协商一致", "不想买了", "其他原因"};

    private RadioGroup reasonGroup;
    private EditText remarkView;
    private TextView submitButton;

    @Override
    public int getLayoutId() {
        return R.layout.tufu__refund_fragment;
    }

    @Override
    public void initViews() {
        reasonGroup = (RadioGroup) findView(R.id.refund_reasons);
        remarkView = (EditText) findView(R.id.refund_remark);
        submitButton = (TextView) findView(R.id.submit);
        for (String reason : REASONS) {
            RefundReasonView reasonView = new RefundReasonView(getActivity());
            reasonView.setId(View.generateViewId());
            reasonView.setText(reason);
            reasonGroup.addView(reasonView);
        }
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton checked = (RadioButton) reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
                if (checked == null) {
                    Toast.makeText(getActivity(), "请选择退款原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                new OrderApi().applyRefund(orderNumber, checked.getText().toString(), remarkView.getText().toString().trim(),
                        finishOnSuccess("申请失败，请稍后重试"));
            }
        });
    }
}
