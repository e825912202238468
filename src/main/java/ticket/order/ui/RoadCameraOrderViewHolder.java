/*
 * Binds one traffic-camera ticket order into a recycled list row: header fields, a tips line, an
 * optional add-info button and a tap-to-call service number. The tips line shows the danger
 * message with a warning icon when there is one. Otherwise it shows the remark with an arrow that
 * opens a dialog, and it is hidden when there is neither. The add-info button appears only when
 * supported file or text fields remain after filtering, and it opens the add-info screen with
 * them. Because rows are reused, each branch sets the visibility, icon and click listener it
 * relies on instead of assuming defaults.
 */
package ticket.order.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.activity.AddTicketInfoActivity;
import cn.callalin.calmetec.ticket.model.AddInfoFlag;
import cn.callalin.calmetec.ticket.model.FileInfo;
import cn.callalin.calmetec.ticket.model.InputInfo;
import cn.callalin.calmetec.ticket.model.TicketOrder;
import cn.callalin.calmetec.ticket.util.FileType;
import cn.callalin.calmetec.ticket.util.InfoType;

import java.util.List;

public class RoadCameraOrderViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "RoadCameraTicketOrderViewHolder";

    private TextView carNoView;
    private TextView statusView;
    private TextView addressView;
    private TextView detailView;
    private TextView timeView;
    private TextView orderNoView;
    private TextView costView;
    private View serviceTelView;

    private View tipsLayout;
    private TextView tipsView;
    private View addInfoLayout;
    private TextView addInfoButton;

    public RoadCameraOrderViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        carNoView = (TextView) itemView.findViewById(R.id.road_camera_ticket_order_list_item_car_no);
        statusView = (TextView) itemView.findViewById(R.id.road_camera_ticket_order_list_item_status);
        addressView = (TextView) itemView.findViewById(R.id.road_camera_ticket_order_list_item_address);
        detailView = (TextView) itemView.findViewById(R.id.road_camera_ticket_order_list_item_detail);
        timeView = (TextView) itemView.findViewById(R.id.road_camera_ticket_order_list_item_time);
        orderNoView = (TextView) itemView.findViewById(R.id.road_camera_ticket_order_list_item_order_number);
        costView = (TextView) itemView.findViewById(R.id.road_camera_ticket_order_list_item_order_cost);
        tipsLayout = itemView.findViewById(R.id.road_camera_ticket_order_list_item_tips_layout);
        tipsView = (TextView) itemView.findViewById(R.id.road_camera_ticket_order_list_item_tips);
        addInfoLayout = itemView.findViewById(R.id.road_camera_ticket_order_list_item_add_info_layout);
        addInfoButton = (TextView) itemView.findViewById(R.id.road_camera_ticket_order_list_item_add_info_button);
        serviceTelView = itemView.findViewById(R.id.tv_server_tel);
    }

    public void bindData(final TicketOrder ticketOrder) {
        // A null order leaves the row as the previous binding left it.
        if (ticketOrder == null) {
            Logger.d(TAG, "updateData: ticketOrder is null");
            return;
        }
        carNoView.setText(ticketOrder.getCarNo());
        statusView.setText(ticketOrder.getDisplayState());
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so the display
        // color must be a color string such as "#FF0000".
        statusView.setTextColor(Color.parseColor(ticketOrder.getDisplayColor()));
        addressView.setText(ticketOrder.getWzAddress());
        detailView.setText(ticketOrder.getWzDetails());
        timeView.setText(DateUtils.formatDateTime(ticketOrder.getCreateTime()));
        orderNoView.setText(ticketOrder.getOrderNo());
        // For example, a fee of 35 is shown as "¥ 35".
        costView.setText(String.format("¥ %s", ticketOrder.getAllFee()));
        // Danger text takes priority over the remark; only one of the two is shown.
        if (StringUtils.isNotEmpty(ticketOrder.getDanger())) {
            showDangerTips(ticketOrder.getDanger());
        } else {
            showRemarkTips(ticketOrder);
        }
        bindAddInfo(ticketOrder);

        if (StringUtils.isNotEmpty(ticketOrder.getServiceTel())) {
            serviceTelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callServiceTel(ticketOrder.getServiceTel());
                }
            });
        } else {
            // 复用的条目不能保留上一个订单的电话
            serviceTelView.setOnClickListener(null);
        }
    }

    /**
     * Any exception from building or placing the call is logged and swallowed, so one bad number
     * does not stop the list.
     */
    private void callServiceTel(String serviceTel) {
        try {
            final PhoneCallRequest request = new PhoneCallRequest(serviceTel, "YOUR_PHONE_CALL_ID",
                    "订单列表", null, "");
            request.setTryCallFirst(false);
            CallPhoneManager.getInstance().callPhone(request);
        } catch (Exception e) {
            Logger.e(TAG, "onclick serverView error: " + serviceTel
                    + " exception" + e);
        }
    }

    private void showDangerTips(@NonNull String danger) {
        tipsLayout.setVisibility(View.VISIBLE);
        tipsView.setText(danger);
        // Clears a remark-dialog listener left by an earlier binding, since danger tips are not
        // clickable.
        tipsLayout.setOnClickListener(null);

        Drawable drawable = tipsView.getContext().getResources().getDrawable(R.drawable.calmetec__ic_warn);
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, needs explicit bounds, so
        // the drawable is sized to its minimum width and height here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tipsView.setCompoundDrawablePadding(DisplayUtils.dip2px(5));
        // Icon on the left only, which also clears a right arrow left by showRemarkTips on a
        // reused row.
        tipsView.setCompoundDrawables(drawable, null, null, null);
    }

    private void showRemarkTips(final TicketOrder ticketOrder) {
        if (TextUtils.isEmpty(ticketOrder.getRemark())) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            Drawable drawable = tipsView.getContext().getResources().getDrawable(R.drawable.calmetec__ic_right_arrow_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tipsView.setCompoundDrawablePadding(DisplayUtils.dip2px(2));
            // Arrow on the right only, replacing any warning icon left by a danger binding.
            tipsView.setCompoundDrawables(null, null, drawable, null);
            tipsView.setText(ticketOrder.getRemark());
            tipsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the remark captured from this order, not the text currently shown in
                    // the row.
                    new TicketTipsDialog(itemView.getContext(), ticketOrder.getRemark()).show();
                }
            });
        }
    }

    private void bindAddInfo(final TicketOrder ticketOrder) {
        // Only entries that survive these filters count; if both filtered lists are empty, the
        // add-info area is hidden.
        final List<FileInfo> fileList = FileType.filterUnsupportedFileFileds(ticketOrder.getFiles());
        final List<InputInfo> infoList = InfoType.filterUnsupportedTextFileds(ticketOrder.getInfos());
        if (CollectionUtils.isEmpty(fileList) && CollectionUtils.isEmpty(infoList)) {
            addInfoLayout.setVisibility(View.GONE);
        } else {
            addInfoLayout.setVisibility(View.VISIBLE);
            // Built on each bind and captured by the listener, so a click uses the lists of the
            // order bound at that time.
            final AddInfoFlag addInfoFlag = new AddInfoFlag();
            addInfoFlag.setFileList(fileList);
            addInfoFlag.setInfoList(infoList);
            addInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the order id, the filtered lists and the plate number to the add-info
                    // screen.
                    AddTicketInfoActivity.start(itemView.getContext(), ticketOrder.getId(), addInfoFlag, ticketOrder.getCarNo());
                }
            });
        }
    }
}
