package cn.callalin.android.parallelvehicle.widget.collector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.widget.EditText;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A number above its minimum can be typed digit by digit; one at or below it is refused at confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MultiCollectorCustomFragmentTest {

    @Test
    public void numberAboveTheMinimumIsTypedDigitByDigit() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<MultiCollectorCustomFragment.Item> items = new ArrayList<>();
        items.add(new MultiCollectorCustomFragment.Item("价格", "请输入价格").setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setDecimalMaxLength(2).setNumberMinValue(10d).setNumberMaxValue(1000d));
        final List<String> confirmed = new ArrayList<>();
        MultiCollectorCustomFragment fragment = MultiCollectorCustomFragment.newInstance(items).setOnConfirmListener(new MultiCollectorCustomFragment.ConfirmListener() {
            @Override
            public void onConfirm(List<MultiCollectorCustomFragment.Item> confirmedItems) {
                confirmed.add(confirmedItems.get(0).getValue());
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "custom");
        shadowOf(Looper.getMainLooper()).idle();
        EditText value = (EditText) fragment.getView().findViewById(R.id.et_value);

        value.getText().append("5");
        fragment.getView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(0, confirmed.size());

        value.getText().clear();
        value.getText().append("1");
        value.getText().append("5");
        assertEquals("15", value.getText().toString());
        fragment.getView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("[15]", confirmed.toString());
    }
}
