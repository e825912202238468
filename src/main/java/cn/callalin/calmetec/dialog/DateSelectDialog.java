package cn.callalin.calmetec.dialog;

import android.app.Activity;
import android.widget.TextView;

import app.dialog.DatePickerDialog;
import cn.callalin.calmetec.dialog.date.Type;

/**
 * 日期选择框：确定后把按 Type 格式化的日期写进给定的 TextView。
 */
public class DateSelectDialog extends DatePickerDialog {
    public DateSelectDialog(Activity activity, Type type, final TextView textView) {
        super(activity, type, new DateSelectListener() {
            @Override
            public void onDateSelected(String date, int[] selectedValues) {
                textView.setText(date);
            }
        });
    }
}
