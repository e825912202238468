/*
 * Binds one ticket order to a list row in a RecyclerView. The constructor looks up the child views
 * once. bindData then fills them from a TicketOrder on each bind. The tip area shows the danger
 * text when there is one. Otherwise it shows the remark, which opens a TicketTipsDialog with the
 * full text when tapped. A non-empty service phone number makes the phone view start a call.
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
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.model.TicketOrder;

public class TicketOrderViewHolder extends RecyclerView.ViewHolder {
  private static final String TAG = "TicketOrderViewHolder";
  private TextView carNoView;
  private TextView statusView;
  private TextView numberView;
  private TextView timeView;
  private TextView orderNoView;
  private TextView costView;
  private View tipsLayout;
  private TextView tipsView;
  private View serviceTelView;

  public TicketOrderViewHolder(View itemView) {
    super(itemView);
    initView();
  }

  private void initView() {
    carNoView = (TextView) itemView.findViewById(R.id.ticket_order_list_item_car_no);
    statusView = (TextView) itemView.findViewById(R.id.road_camera_ticket_order_list_item_status);
    numberView = (TextView) itemView.findViewById(R.id.ticket_order_list_item_number);
    timeView = (TextView) itemView.findViewById(R.id.ticket_order_list_item_time);
    orderNoView = (TextView) itemView.findViewById(R.id.ticket_order_list_item_order_number);
    costView = (TextView) itemView.findViewById(R.id.ticket_order_list_item_order_cost);

    tipsLayout = itemView.findViewById(R.id.ticket_order_list_item_tips_layout);
    tipsView = (TextView) itemView.findViewById(R.id.ticket_order_list_item_tips);

    serviceTelView = itemView.findViewById(R.id.tv_server_tel);
  }

  /**
   * A null order is only logged, and the row keeps whatever an earlier bind put in it.
   */
  public void bindData(final TicketOrder ticketOrder) {
    if (ticketOrder == null) {
      Logger.d(TAG, "updateData: ticketOrder is null");
    } else {
      carNoView.setText(ticketOrder.getCarNo());
      statusView.setText(ticketOrder.getDisplayState());
      // Color.parseColor throws on text it can't read, so the display color must be a form such as
      // "#RRGGBB".
      statusView.setTextColor(Color.parseColor(ticketOrder.getDisplayColor()));
      numberView.setText(ticketOrder.getTicketNo());
      timeView.setText(DateUtils.formatDate(ticketOrder.getCreateTime()));
      orderNoView.setText(ticketOrder.getOrderNo());
      // For example, a fee of 12.5 is shown as "¥ 12.5".
      costView.setText(String.format("¥ %s", ticketOrder.getAllFee()));

      // The danger text takes priority, and the remark is only shown when there is no danger text.
      if (StringUtils.isNotEmpty(ticketOrder.getDanger())) {
        showDangerTip(ticketOrder.getDanger());
      } else {
        showRemarkTip(ticketOrder);
      }

      if (StringUtils.isNotEmpty(ticketOrder.getServiceTel())) {
        serviceTelView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            callServiceTel(ticketOrder.getServiceTel());
          }
        });
      } else {
        serviceTelView.setOnClickListener(null);
      }
    }
  }

  private void showDangerTip(@NonNull String danger) {
    tipsLayout.setVisibility(View.VISIBLE);
    tipsView.setText(danger);
    // Rows are reused, so a remark click listener from an earlier bind is removed to keep the
    // danger tip from opening a dialog.
    tipsLayout.setOnClickListener(null);

    Drawable drawable = tipsView.getContext().getResources().getDrawable(R.drawable.calmetec__ic_warn);
    // setCompoundDrawables draws nothing for a drawable without bounds, so they are set here from
    // its minimum size.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    tipsView.setCompoundDrawablePadding(DisplayUtils.dip2px(5.0F));
    tipsView.setCompoundDrawables(drawable, null, null, null);
  }

  /**
   * The call request is labelled with the "我的订单" page as its source. Any failure is logged rather
   * than thrown.
   */
  private void callServiceTel(String serviceTel) {
    try {
      PhoneCallRequest callRequest = new PhoneCallRequest(serviceTel, "YOUR_CALL_PHONE_APP_ID", "我的订单", null, "");
      callRequest.setTryCallFirst(false);
      CallPhoneManager.getInstance().callPhone(callRequest);
    } catch (Exception e) {
      Logger.e(TAG, "onclick serverView error: " + serviceTel + " exception" + e);
    }
  }

  // 显示订单备注，点击弹窗查看完整内容
  private void showRemarkTip(final TicketOrder ticketOrder) {
    // An empty or null remark hides the whole tip area.
    if (TextUtils.isEmpty(ticketOrder.getRemark())) {
      tipsLayout.setVisibility(View.GONE);
    } else {
      tipsLayout.setVisibility(View.VISIBLE);
      tipsView.setText(ticketOrder.getRemark());
      tipsView.setCompoundDrawables(null, null, null, null);
      tipsLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The dialog receives the full remark, so text that is cut off in the row can be read in
          // full.
          TicketTipsDialog dialog = new TicketTipsDialog(itemView.getContext(), ticketOrder.getRemark());
          dialog.show();
        }
      });
    }
  }
}
