/*
 * A list row holding a login prompt. setData attaches a click handler that starts SMS login from
 * the current activity, tagged with a fixed source string.
 */
package ticket.order.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.LoginSmsHelper;

public class LoginViewHolder extends RecyclerView.ViewHolder {

    private TextView loginView;

    public LoginViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        loginView = (TextView) itemView.findViewById(R.id.tv_bottom_login);
    }

    public void setData() {
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses CallalinConfig's current activity instead of the item view's context, so it
                // depends on that activity being tracked.
                LoginSmsHelper.sendLoginSms(CallalinConfig.getCurrentActivity(), "wz_order");
            }
        });
    }

}
