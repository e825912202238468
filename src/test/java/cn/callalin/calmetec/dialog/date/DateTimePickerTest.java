package cn.callalin.calmetec.dialog.date;

import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.callalin.calmetec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest {
    @Test
    public void februaryKeepsTheDayWithinTheMonthOfThatYear() {
        View view = View.inflate(RuntimeEnvironment.getApplication(), R.layout.app__dialog_date_picker, null);
        DateTimePicker picker = new DateTimePicker(view, Type.YEAR_MONTH_DAY);
        picker.initWheels(2021, 0, 31, 0, 0);
        assertEquals("2021-01-31", picker.getTime());
        ((WheelView) view.findViewById(R.id.month)).setCurrentItem(1);
        assertEquals("2021-02-28", picker.getTime());
        ((WheelView) view.findViewById(R.id.year)).setCurrentItem(2020 - DateTimePicker.getMinYear());
        ((WheelView) view.findViewById(R.id.month)).setCurrentItem(0);
        ((WheelView) view.findViewById(R.id.day)).setCurrentItem(30);
        ((WheelView) view.findViewById(R.id.month)).setCurrentItem(1);
        assertEquals("2020-02-29", picker.getTime());
    }
}
