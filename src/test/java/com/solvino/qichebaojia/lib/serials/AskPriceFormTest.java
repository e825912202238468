package com.solvino.qichebaojia.lib.serials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceCancelReasonExitDialog;
import com.solvino.qichebaojia.lib.model.network.response.OrderCancelReasonInfoRsp;
import com.solvino.qichebaojia.lib.order.OrderType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The test-drive form shows an on-sale car without the stopped-sale message, hints its fields and refuses a phone that is no mobile number; the cancel-reason dialog lists every reason with its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AskPriceFormTest {

    @Test
    public void testDriveFormChecksThePhone() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            // as the dealer quote's 约试驾 opens it
            Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), XunDiJiaOrYueShiJiaActivity.class)
                    .putExtra("cartypeId", 601).putExtra("dealerId", 8).putExtra("orderType", OrderType.TEST_DRIVE).putExtra("entrance", "车型报价详情");
            server.serve("/get-car-type-cover.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"cartypeId\":601,\"cartypeName\":\"A4L 40TFSI\",\"serialId\":41,\"serialName\":\"A4L\",\"saleStatus\":0}}");
            XunDiJiaOrYueShiJiaActivity form = Robolectric.buildActivity(XunDiJiaOrYueShiJiaActivity.class, intent).setup().get();
            TextView title = (TextView) form.findViewById(R.id.car_title);
            for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // an on-sale car: no stopped-sale message, and both fields say what they take
            assertEquals("A4L", title.getText().toString());
            assertFalse(form.findViewById(R.id.tv_msg_ting_shou).isShown());
            assertEquals("请输入您的姓名", String.valueOf(((EditText) form.findViewById(R.id.ame_edit)).getHint()));
            assertEquals("请输入您的手机号码", String.valueOf(((EditText) form.findViewById(R.id.tel_edit)).getHint()));
            ((EditText) form.findViewById(R.id.ame_edit)).setText("张三");
            EditText tel = (EditText) form.findViewById(R.id.tel_edit);
            tel.setText("12345");
            View commit = form.findViewById(R.id.commit_button);
            assertTrue(tel.getWidth() > 0 && tel.getHeight() > 0 && commit.getWidth() > 0 && commit.getHeight() > 0);
            commit.performClick();
            assertEquals("请确认手机号码是否正确", String.valueOf(tel.getError()));
            tel.setText("13912345678");
            commit.performClick();
            assertNull(tel.getError());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void cancelReasonDialogListsEveryReason() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCancelReasonInfoRsp reasons = new OrderCancelReasonInfoRsp();
        reasons.setTitle("为什么不询价了？");
        reasons.setReasonList(Arrays.asList("价格太高", "不想留电话", "再看看"));
        AskPriceCancelReasonExitDialog dialog = new AskPriceCancelReasonExitDialog(host, 41, 601, reasons);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rv_ask_price_exit_reason_list);
        assertEquals(3, list.getChildCount());
        assertEquals("再看看", ((TextView) list.getChildAt(2).findViewById(R.id.tv_ask_price_cancel_reason_title)).getText().toString());
        for (int id : new int[] {R.id.tv_ask_price_exit_go, R.id.tv_ask_price_exit_skip, R.id.iv_ask_price_exit_close}) {
            View v = dialog.findViewById(id);
            assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
        }
        assertEquals("提交并退出", ((TextView) dialog.findViewById(R.id.tv_ask_price_exit_go)).getText().toString());
        assertNotNull(list.getChildAt(2).findViewById(R.id.check_ask_price_cancel_reason_check));
    }
}
