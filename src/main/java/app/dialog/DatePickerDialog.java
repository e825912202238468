package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Calendar;

import cn.callalin.calmetec.dialog.date.DateTimePicker;
import cn.callalin.calmetec.dialog.date.Type;
import cn.callalin.calmetec.R;

/**
 * 底部弹出的日期选择框，默认选中今天。
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {

    public interface DateSelectListener {
        /**
         * @param date           按 Type 格式化后的日期，例如 2020-03-05
         * @param selectedValues 年、月（从 1 开始）、日、时、分
         */
        void onDateSelected(String date, int[] selectedValues);
    }

    private final Type type;
    private final DateSelectListener listener;
    private DateTimePicker picker;
    private long time = System.currentTimeMillis();

    public DatePickerDialog(Context context, Type type, DateSelectListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
    }

    /** The date the wheels start on. */
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), R.layout.app__dialog_date_picker, null);
        setContentView(view);
        view.findViewById(R.id.app__date_cancel).setOnClickListener(this);
        view.findViewById(R.id.app__date_confirm).setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        picker = new DateTimePicker(view, type);
        picker.initWheels(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app__date_confirm && listener != null && picker != null) {
            listener.onDateSelected(picker.getTime(), picker.getSelectedValues());
        }
        dismiss();
    }
}
