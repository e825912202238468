package cn.callalin.bitauto;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Dialogs on a light ground, opened as their callers open them: their first word reads on what the window draws behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogWordsTest {

    @Test
    public void recorderSettingsAndPurchaseTaxDialogsRead() throws Exception {
        Activity recorder = Robolectric.buildActivity(cn.callalin.android.recorder.video.activity.VideoRecorderActivity.class).setup().get();
        BitautoJobsTest.touch(recorder.findViewById(cn.callalin.android.recorder.video.R.id.btn_setting));
        BitautoJobsTest.assertReadable((TextView) ShadowDialog.getLatestDialog().findViewById(cn.callalin.android.recorder.video.R.id.mode0));

        // a spec row's 购置税 label in the series summary list
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.miravex.choosecar.lib.ui.car.adapter.SeriesSummarySpecAdapter specs = new com.miravex.choosecar.lib.ui.car.adapter.SeriesSummarySpecAdapter(host);
        com.miravex.choosecar.lib.ui.car.entity.SeriesSummarySpecEntity spec = new com.miravex.choosecar.lib.ui.car.entity.SeriesSummarySpecEntity();
        spec.setSpecName("1.5L 自动舒适版");
        spec.setFacPrice("10.99");
        spec.setPreferential(true);
        specs.setList(new Object[] {spec});
        View row = specs.getView(0, null, null);
        row.findViewById(com.miravex.choosecar.lib.R.id.tvtax).performClick();
        BitautoJobsTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.miravex.choosecar.lib.widget.ConfirmDialog);
        BitautoJobsTest.assertReadable((TextView) ShadowDialog.getLatestDialog().findViewById(com.miravex.choosecar.lib.R.id.tvtitle));
    }
}
