package cn.callalin.android.parallelvehicle.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.parallelvehicle.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The single-text editor of the parallel-import module: counter, save result, discard question, and its start check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditTextActivityTest {

    private EditTextActivity start(Intent intent) {
        return controller(intent).setup().get();
    }

    private ActivityController<EditTextActivity> controller(Intent intent) {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        ActivityController<EditTextActivity> controller = Robolectric.buildActivity(EditTextActivity.class, intent);
        // The module's base activity installs its own toolbar as the action bar.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller;
    }

    @Test
    public void saveReturnsTheEditedTextWithTheTag() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class)
                .putExtra(EditTextActivity.EXTRA_TITLE, "备注")
                .putExtra(EditTextActivity.EXTRA_MAX_LENGTH, 20)
                .putExtra(EditTextActivity.EXTRA_CONTENT, "hello")
                .putExtra(EditTextActivity.EXTRA_TAG, "remark");
        EditTextActivity activity = start(intent);

        TextView counter = (TextView) activity.findViewById(R.id.tv_word_counter);
        assertEquals("5 / 20", counter.getText().toString());
        ((EditText) activity.findViewById(R.id.et_content)).setText("hello world");
        assertEquals("11 / 20", counter.getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("hello world", result.getStringExtra(EditTextActivity.EXTRA_RESULT));
        assertEquals("remark", result.getSerializableExtra(EditTextActivity.EXTRA_TAG_DATA));
    }

    @Test
    public void withoutMaxLengthTheEditorCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class)
                .putExtra(EditTextActivity.EXTRA_TITLE, "备注");
        assertTrue(start(intent).isFinishing());
    }

    @Test
    public void theDiscardQuestionDoesNotOutliveItsScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class)
                .putExtra(EditTextActivity.EXTRA_TITLE, "备注")
                .putExtra(EditTextActivity.EXTRA_MAX_LENGTH, 20)
                .putExtra(EditTextActivity.EXTRA_CONTENT, "hello");
        ActivityController<EditTextActivity> controller = controller(intent).setup();
        ((EditText) controller.get().findViewById(R.id.et_content)).setText("hello world");
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        controller.recreate(); // the phone turns while the question shows: its answer could reach no one
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("piv_confirm_dialog"));
    }
}
