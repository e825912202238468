/*
 * One labeled text-input row. It shows the descriptor's name and any preset value, caps input
 * length at the descriptor's length, and builds a hint from that length. getInputError returns the
 * hint as its error text, so the message always describes the rule it checks. An optional icon
 * opens a sample image when the descriptor's param maps to one.
 */
package ticket.order.ui;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.activity.TicketAddInfoFragment;
import cn.callalin.calmetec.ticket.model.InputInfo;
import cn.callalin.calmetec.ticket.util.FileTypeUtils;
import cn.callalin.calmetec.weizhang.view.ImageDialog;

public class CarInfoItemHolder {

    private View rootView;
    private TextView nameView;
    private EditText inputView;
    private ImageView iconView;
    private View divider;

    private TicketAddInfoFragment activity;
    private InputInfo info;

    CarInfoItemHolder(TicketAddInfoFragment activity, InputInfo info) {
        this.activity = activity;
        this.info = info;
        initView();
        initData();
    }

    private void initView() {
        rootView = LayoutInflater.from(activity.getActivity()).inflate(R.layout.calmetec__layout_ticket_add_car_info, null);
        nameView = (TextView) rootView.findViewById(R.id.ticket_add_car_info_name);
        inputView = (EditText) rootView.findViewById(R.id.ticket_add_car_info_number);
        iconView = (ImageView) rootView.findViewById(R.id.ticket_add_car_info_icon);
        divider = rootView.findViewById(R.id.ticket_add_car_info_divider);
    }

    private void initData() {
        nameView.setText(info.getName());
        if (StringUtils.isNotEmpty(info.getValue())) {
            inputView.setText(info.getValue());
        }
        inputView.setHint(buildHint());
        InputFilter[] filters = new InputFilter[1];
        // Caps edits at info.getLength() characters. For 99 this is a cap of 99 characters, even
        // though validation treats 99 as having no minimum.
        filters[0] = new InputFilter.LengthFilter(info.getLength());
        inputView.setFilters(filters);

        final Drawable icon = FileTypeUtils.getCarInfoIconByKey(info.getParam());
        if (icon == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageDialog dialog = new ImageDialog(activity.getActivity());
                    dialog.setImageDrawable(icon);
                    dialog.show();
                }
            });
        }
    }

    public View getRootView() {
        return rootView;
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    /**
     * Returns the hint as the error message, or null when the input is acceptable. Example with
     * length 4: "12" fails as shorter than 4, and "1234" passes. With length 99, any non-empty
     * text passes.
     */
    public String getInputError() {
        String input = inputView.getText().toString();
        // 长度为 99 时不限制位数
        if (TextUtils.isEmpty(input)
                || (info.getLength() != 99 && input.length() < info.getLength())) {
            return inputView.getHint().toString();
        }
        return null;
    }

    /**
     * Checks only emptiness, not the minimum length that getInputError enforces.
     */
    public boolean isInputEmpty() {
        return StringUtils.isEmpty(inputView.getText().toString());
    }

    private String buildHint() {
        // Example for a name X: length 6 gives "请输入后6位X", and length 99 gives "请输入X".
        return info.getLength() == 99 ? "请输入" + info.getName() : "请输入后" + info.getLength() + "位" + info.getName();
    }

    public void setDividerVisibility(int visibilty) {
        divider.setVisibility(visibilty);
    }
}
