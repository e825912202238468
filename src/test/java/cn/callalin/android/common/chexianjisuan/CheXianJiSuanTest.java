package cn.callalin.android.common.chexianjisuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.common.chexian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheXianJiSuanTest {

    @Test
    public void provincePickerListsTheProvincesAndReturnsTheTappedPrefix() {
        SelectCarNumerPrefix activity = Robolectric.buildActivity(SelectCarNumerPrefix.class).setup().get();
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.panel_center);
        // 31 provinces in rows of 3: 11 rows with a divider between each two.
        assertEquals(21, panel.getChildCount());
        ((ViewGroup) panel.getChildAt(2)).getChildAt(2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("冀", shadowOf(activity).getResultIntent().getStringExtra("prefix"));
    }

    @Test
    public void stepOneSendsCarsOfAHundredOrMoreToTheSpecialScreen() {
        CheXianJiSuanStep1 activity = Robolectric.buildActivity(CheXianJiSuanStep1.class).setup().get();
        activity.findViewById(R.id.chexian_newcar_checkbox).performClick();
        EditText price = (EditText) activity.findViewById(R.id.chexian_price);
        price.setText("100");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(CheXianJiSuanStepSpecial.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        price.setText("99.5");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(CheXianJiSuanStep2.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("99.5", activity.getSharedPreferences("chexian_daren", 0).getString("price", null));
    }

    @Test
    public void stepOneGoesOnWithTheOptionalPlateLeftBlank() {
        CheXianJiSuanStep1 activity = Robolectric.buildActivity(CheXianJiSuanStep1.class).setup().get();
        ((EditText) activity.findViewById(R.id.chexian_price)).setText("20");
        ((TextView) activity.findViewById(R.id.chexian_expired_month)).setText("6");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(CheXianJiSuanStep2.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
