/*
 * A plain dialog that shows one block of tip text and closes itself when its close control is
 * tapped. All the work happens in the constructor, so callers only need to call show().
 */
package ticket.order.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.callalin.calmetec.R;

public class TicketTipsDialog extends Dialog {
  private String tipsText;

  public TicketTipsDialog(@NonNull Context context, String tipsText) {
    super(context);
    this.tipsText = tipsText;
    initView();
  }

  private void initView() {
    // The layout must be set before findViewById, which otherwise finds nothing and leaves the
    // text and close listener unset.
    setContentView(getLayoutInflater().inflate(R.layout.calmetec__dialog_ticket_order_tips, null));

    ((TextView) findViewById(R.id.dialog_ticket_order_tips))
        .setText(tipsText);

    findViewById(R.id.dialog_ticket_order_tips_close)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dismiss();
          }
        });
  }
}
