/*
 * Shows a fixed informational dialog in a no-title style. The close control and the acknowledge
 * button share one listener that simply dismisses it.
 */
package ticket.order.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.calmetec.R;

public class BusinessQuickDialog extends Dialog implements View.OnClickListener {

    public BusinessQuickDialog(@NonNull Context context) {
        super(context, R.style.CalmetecDialogNoTitleStyle);
        initView();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    private void initView() {
        // findViewById searches only the content set here, so this must come before the lookups
        // below.
        setContentView(R.layout.calmetec__dialog_business_quick);
         findViewById(R.id.business_quick_close).setOnClickListener(this);
        findViewById(R.id.business_quick_known).setOnClickListener(this);
    }

}
