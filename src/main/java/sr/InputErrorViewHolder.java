/*
 * Builds a view that says which vehicle field was entered wrong, with a button that opens the car
 * edit screen. The view is inflated on the first getView and then reused. release drops it, so the
 * next getView inflates a fresh one.
 */
package sr;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.activities.EditCarActivity;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.views.SubmitButton;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import calmetec.fragment.WeizhangInfoFragment;

import java.util.Locale;

public class InputErrorViewHolder {
    private static final String TAG = "InputErrorViewHolder";
    private static final String inputErrorTemplate = "您输入的 <b><tt>%s</tt></b> 有误";
    private WeizhangInfoFragment host;
    private View rootView;
    private TextView titleView;
    private SubmitButton submitButton;

    public InputErrorViewHolder(WeizhangInfoFragment host) {
        this.host = host;
    }

    /**
     * The title and the listener are rebound on every call, so calling again with a new model
     * refreshes an existing view in place.
     */
    public View getView(WeiZhangQueryModel dataModel) {
        if (rootView == null) {
            initView();
        }
        titleView.setText(buildErrorText(dataModel));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The car number and type are read from host at click time, not when the view was
                // built.
                EditCarActivity.launch(host.getContext(), host.getCarNo(), host.getCarType());
                EventTracker.ViolationListPage.clickWrongInfoFix();
            }
        });
        return rootView;
    }

    public void release() {
        rootView = null;
        titleView = null;
        submitButton = null;
    }

    private View initView() {
        rootView = View.inflate(host.getContext(), R.layout.calmetec__view_weizhang_list_input_error, null);
        titleView = (TextView) rootView.findViewById(R.id.weizhang_list_input_error_title);
        submitButton = (SubmitButton) rootView.findViewById(R.id.weizhang_list_input_error_edit);
        return rootView;
    }

    /**
     * The engine number flag is checked before the frame number flag, so when both are set the
     * message names the engine number. toString() drops the HTML styling, leaving the template
     * with the field filled in and the tags removed.
     */
    private static String buildErrorText(WeiZhangQueryModel dataModel) {
        if (dataModel.isEinError()) {
            return Html.fromHtml(String.format(Locale.getDefault(), inputErrorTemplate, "发动机号")).toString();
        } else if (dataModel.isVinError()) {
            return Html.fromHtml(String.format(Locale.getDefault(), inputErrorTemplate, "车架号")).toString();
        }
        return "您输入的车辆信息有误";
    }
}
