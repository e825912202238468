package cn.callalin.android.parallelvehicle.widget.collector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The list picker's own entry: a name typed after the screen turned still goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ListCollectorActivityTest {

    @Test
    public void customNameTypedAfterRotationIsReturned() {
        Intent intent = new Intent().putExtra("__list_collector_title", "排量").putExtra("__list_collector_show_custom", true)
                .putStringArrayListExtra("__list_collector_data_set", new ArrayList<>(Arrays.asList("2.0T", "3.0T")));
        ActivityController<ListCollectorActivity> controller = Robolectric.buildActivity(ListCollectorActivity.class, intent).setup();
        controller.get().findViewById(R.id.tv_collector_string_list_custom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ListCollectorActivity activity = controller.get();
        InputDialog dialog = (InputDialog) activity.getSupportFragmentManager().getFragments().get(0);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        ((EditText) ((ViewGroup) alert.findViewById(android.R.id.custom)).getChildAt(0)).setText("4.4T");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("4.4T", shadowOf(activity).getResultIntent().getStringExtra("__list_collector_collected_result"));
    }
}
