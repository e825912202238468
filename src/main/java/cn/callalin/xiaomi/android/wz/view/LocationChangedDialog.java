/*
 * Shows a dialog fragment telling the user that their located city differs, with the city name
 * filled into the message. It reports the choice to a listener as true for confirm and false for
 * cancel. The location is read only in onCreateView, so setLocation must be called before the view
 * is created.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.ui.framework.dialog.BaseDialogFragment;
import cn.callalin.xiaomi.android.wz.R;

public class LocationChangedDialog extends BaseDialogFragment implements View.OnClickListener {

    private LocationInfo location;

    private OnChoiceListener listener;

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public void setListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wz__dialog_location_changed, container, false);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        TextView tvDes = (TextView) view.findViewById(R.id.tv_des);

        // With no location, an empty name fills both placeholders of the string resource.
        String cityName = "";
        if (location != null) {
            cityName = location.getCityName();
        }
        tvDes.setText(CallalinConfig.getContext().getResources().getString(R.string.location_dis_match, cityName, cityName));

        return view;
    }

    @Override
    public void onClick(View v) {

        // Both buttons dismiss the dialog before calling back; with a null listener the choice is
        // dropped.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            if (listener != null) {
                listener.onChoice(false);
            }
        } else if (v.getId() == R.id.tv_confirm) {
            dismiss();
            if (listener != null) {
                listener.onChoice(true);
            }
        }

    }

    public static interface OnChoiceListener {
        void onChoice(boolean status);
    }

}
