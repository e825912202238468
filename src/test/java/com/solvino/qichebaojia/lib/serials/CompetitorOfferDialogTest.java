package com.solvino.qichebaojia.lib.serials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.view.QueryAfterDialog;
import com.solvino.qichebaojia.lib.order.OrderType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** After a floor-price order for a series, the dialog offers the series' competitor with a row and two buttons to tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CompetitorOfferDialogTest {

    @Test
    public void submittedOrderOffersTheCompetitor() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/get-compete-car-in-serial.htm", "{\"success\":true,\"errorCode\":0,\"data\":"
                    + "{\"factoryName\":\"一汽奥迪\",\"serialName\":\"A4L\",\"logoUrl\":\"\",\"serialId\":41,\"minPrice\":305800}}");
            Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), XunDiJiaOrYueShiJiaActivity.class)
                    .putExtra("serialId", 31).putExtra("dealerId", 8).putExtra("orderType", OrderType.GET_PRICE);
            XunDiJiaOrYueShiJiaActivity form = Robolectric.buildActivity(XunDiJiaOrYueShiJiaActivity.class, intent).setup().get();
            // the competitor is asked for as the form opens; its answer is posted back a moment later
            for (int i = 0, seen = 0; i < 200 && seen < 10; i++) {
                seen += server.paths.toString().contains("get-compete-car-in-serial") ? 1 : 0;
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ((EditText) form.findViewById(R.id.ame_edit)).setText("张三");
            ((EditText) form.findViewById(R.id.tel_edit)).setText("13912345678");
            form.findViewById(R.id.commit_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer instanceof QueryAfterDialog);
            assertEquals("A4L", ((TextView) offer.findViewById(R.id.tvSerial)).getText().toString());
            assertEquals("同时询价", ((TextView) offer.findViewById(R.id.btnScan)).getText().toString());
            for (int id : new int[] {R.id.rlRecommend, R.id.btnCancel, R.id.btnScan}) {
                View v = offer.findViewById(id);
                assertTrue(v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
            }
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
