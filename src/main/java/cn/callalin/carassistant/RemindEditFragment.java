package cn.callalin.carassistant;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import cn.callalin.calmetec.R;

/**
 * 提醒编辑页（年检/车险）共用部分：选择到期日期，提交后保存；新增时提交后打开提醒页，编辑时回传 RESULT_OK。
 */
public abstract class RemindEditFragment extends Fragment implements View.OnClickListener {
    protected String carNo;
    protected String carType;
    private long date;
    private TextView dateText;

    protected abstract String getDateLabel();

    protected abstract String getAddKey();

    protected abstract long loadDate(String carNo);

    protected abstract void saveDate(String carNo, long date);

    protected abstract void openRemind(Activity activity);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.carassistant__fragment_remind_edit, container, false);
        Bundle args = getArguments();
        if (args != null) {
            carNo = args.getString("car_no");
            carType = args.getString("car_type");
        }
        ((TextView) view.findViewById(R.id.carassistant__car_no)).setText(carNo);
        ((TextView) view.findViewById(R.id.carassistant__date_label)).setText(getDateLabel());
        dateText = (TextView) view.findViewById(R.id.carassistant__date);
        dateText.setOnClickListener(this);
        date = loadDate(carNo);
        if (date > 0) {
            dateText.setText(RemindFragment.formatDate(date));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        if (date > 0) {
            calendar.setTimeInMillis(date);
        }
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                date = picked.getTimeInMillis();
                dateText.setText(RemindFragment.formatDate(date));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void onRightButtonClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (date <= 0) {
            Toast.makeText(activity, "\u8bf7\u9009\u62e9" + getDateLabel(), Toast.LENGTH_SHORT).show();
            return;
        }
        saveDate(carNo, date);
        if (getArguments() != null && getArguments().getBoolean(getAddKey())) {
            openRemind(activity);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
