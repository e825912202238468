/*
 * A confirmation dialog that shows a congratulation note for a submitted order and closes its host
 * activity when dismissed. newInstance stores the order type and series name as arguments, and
 * initExtras reads them back. initData builds the note from them, and the single button calls
 * dismiss. Showing the dialog logs a statistics event.
 */
package cn.callalin.bitauto.clue;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseDialogFragment;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class InquiryMessageDialogFragment extends BitautoBaseDialogFragment {

    public static final String EXTRA_SERIAL_NAME = "serial_name";

    private OrderType orderType;
    private String serialName;

    /**
     * The dialog's only button; its click simply dismisses.
     */
    private Button mScanView;

    private TextView tvNote;

    public static InquiryMessageDialogFragment newInstance(OrderType orderType, String serialName) {
        InquiryMessageDialogFragment fragment = new InquiryMessageDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("order_type", orderType);
        args.putString(EXTRA_SERIAL_NAME, serialName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__msg_dialog_fragment;
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void initExtras(Bundle extras) {
        orderType = (OrderType) extras.getSerializable("order_type");
        serialName = extras.getString(EXTRA_SERIAL_NAME);
    }

    @Override
    public void initViews() {
        mScanView = (Button) findCastedViewById(R.id.btnScan);
        tvNote = (TextView) findCastedViewById(R.id.tvNote);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        mScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // Concatenates 恭喜您， with the series name, the order type's result text and a fixed closing
        // sentence. A null serialName would appear in the text as null.
        tvNote.setText("恭喜您，" + serialName + orderType.getResultText() + "！稍后会有专业的汽车顾问为您服务！");
    }

    @Override
    public void show(FragmentManager fragmentManager, String s) {
        super.show(fragmentManager, s);
        // Logged through getActivity after super.show, so it fires only for shows that go through
        // this override.
        StatisticsUtil.onEvent(getActivity(), "询价成功弹框");
    }

    /**
     * Dismisses first, then finishes the host activity. The null check covers a fragment that is
     * no longer attached, and the isFinishing check skips an activity that is already closing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public int getWidth(int screenWidth) {
        // Fixed at 300dp, independent of the screen width.
        return DisplayUtils.dip2px(300f);
    }

    @Override
    public int getHeight(int screenHeight) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

}
