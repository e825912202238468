package cn.callalin.carassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import cn.callalin.calmetec.R;

/**
 * 提醒页（年检/车险）共用部分：显示某号牌的到期日期和剩余天数，右上角进入编辑页，编辑成功后刷新。
 */
public abstract class RemindFragment extends Fragment {
    static final int REQUEST_EDIT = 1001;
    private static final long DAY = 24L * 60 * 60 * 1000;

    protected String carNo;
    protected String carType;
    private TextView remainText;
    private TextView dateText;

    protected abstract String getRemindTitle();

    protected abstract long loadDate(String carNo);

    protected abstract void openEdit(Activity activity, int requestCode);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.carassistant__fragment_remind, container, false);
        Bundle args = getArguments();
        if (args != null) {
            carNo = args.getString("car_no");
            carType = args.getString("car_type");
        }
        ((TextView) view.findViewById(R.id.carassistant__car_no)).setText(carNo);
        ((TextView) view.findViewById(R.id.carassistant__title)).setText(getRemindTitle());
        remainText = (TextView) view.findViewById(R.id.carassistant__remain);
        dateText = (TextView) view.findViewById(R.id.carassistant__date);
        showData();
        return view;
    }

    private void showData() {
        long date = loadDate(carNo);
        if (date <= 0) {
            remainText.setText("");
            dateText.setText("");
            return;
        }
        remainText.setText(formatRemain(date));
        dateText.setText(formatDate(date));
    }

    public void onRightButtonClick() {
        if (getActivity() != null) {
            openEdit(getActivity(), REQUEST_EDIT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK && remainText != null) {
            showData();
        }
    }

    static String formatDate(long date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    static String formatRemain(long date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long days = Math.round((date - today.getTimeInMillis()) / (double) DAY);
        return days >= 0 ? "\u8fd8\u6709" + days + "\u5929" : "\u5df2\u8fc7\u671f" + (-days) + "\u5929";
    }
}
