package cn.callalin.android.saturn.topic.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.saturn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JalnoTorProgressTest {

    @Test
    public void aNewPercentOnADrawnBarRedrawsIt() {
        ViewGroup row = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.saturn__car_vote_item_progress_more, null);
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 400, row.getMeasuredHeight());
        row.draw(new Canvas(Bitmap.createBitmap(400, Math.max(1, row.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
        JalnoTorProgress bar = (JalnoTorProgress) row.findViewById(R.id.car_vote_item_cvp_progress);
        shadowOf(bar).clearWasInvalidated();

        bar.setPercent(0.5f);

        assertTrue(shadowOf(bar).wasInvalidated());
    }
}
