package cn.callalin.android.butchermall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.butchermall.api.bean.CarColor;
import cn.callalin.android.butchermall.api.bean.Model;
import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.clue.AttendGroupActivity;
import cn.callalin.android.butchermall.order.OrderDetailsActivity;
import cn.callalin.android.butchermall.order.OrderMakingActivity;
import cn.callalin.android.butchermall.order.RefundActivity;
import cn.callalin.android.butchermall.product.model.Fee;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** The mall's order and group-buy jobs, answered by the loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MallJobsTest {

    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
    }

    @After
    public void tearDown() {
        BaseApi.setHostOverride(null);
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Model model() {
        Model model = new Model();
        model.setId(7);
        model.setName("朗逸 2017款 1.6L");
        model.setPrice(120000);
        model.setBuyerNum(58);
        model.setSaved(123456);
        return model;
    }

    private static Fee fee(String name, long price) {
        Fee fee = new Fee();
        fee.setName(name);
        fee.setPrice(price);
        return fee;
    }

    @Test
    public void makingAnOrderPostsTheFormAndShowsTheOrder() throws Exception {
        CarColor color = new CarColor();
        color.setId(3);
        color.setName("珍珠白");
        OrderInfo info = new OrderInfo();
        info.setModel(model());
        info.setCarColor(color);
        info.setUserName("张三");
        info.setUserPhone("13800000000");
        info.setCityCode("502");
        info.setCityName("深圳");
        Intent intent = OrderMakingActivity.createIntent(RuntimeEnvironment.getApplication(), info,
                Arrays.asList(fee("服务费", 2000), fee("运费", 1000)), "product");
        final Activity making = Robolectric.buildActivity(OrderMakingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("合计 123000元", ((TextView) making.findViewById(R.id.order_total_price)).getText().toString());

        String answer = "{\"success\":true,\"errorCode\":0,\"data\":{\"orderNumber\":\"T1001\",\"statusText\":\"待付尾款\","
                + "\"totalPrice\":123000,\"model\":{\"name\":\"朗逸 2017款 1.6L\"},\"carColor\":{\"name\":\"珍珠白\"}}}";
        server.serve("/api/open/order/create.htm", answer).serve("/api/open/order/detail.htm", answer);
        making.findViewById(R.id.submit).performClick();
        waitFor(() -> making.isFinishing());
        int create = server.paths.indexOf("/api/open/order/create.htm");
        String form = server.bodies.get(create);
        assertTrue(form, form.contains("modelId=7") && form.contains("colorId=3") && form.contains("cityCode=502"));
        assertEquals(Activity.RESULT_OK, shadowOf(making).getResultCode());

        Intent details = shadowOf(making).getNextStartedActivity();
        final Activity order = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
        final TextView status = order.findViewById(R.id.order_status);
        waitFor(() -> status.getText().length() > 0);
        assertTrue(server.requestUris.stream().anyMatch(u -> u.startsWith("/api/open/order/detail.htm?orderNumber=T1001")));
        assertEquals("订单号：T1001", ((TextView) order.findViewById(R.id.order_number)).getText().toString());
        assertEquals("待付尾款", status.getText().toString());
        assertEquals("珍珠白", ((TextView) order.findViewById(R.id.car_color)).getText().toString());
        TextView delete = order.findViewById(R.id.action_delete_order);
        TextView refund = order.findViewById(R.id.action_apply_refund);
        assertEquals("删除订单 申请退款", delete.getText() + " " + refund.getText());
        assertTrue(delete.getWidth() > 0 && delete.getHeight() > 0 && refund.getWidth() > 0 && refund.getHeight() > 0);
    }

    @Test
    public void joiningAGroupSendsThePlanAndConfirms() throws Exception {
        CarColor color = new CarColor();
        color.setId(3);
        final Activity activity = Robolectric.buildActivity(AttendGroupActivity.class,
                AttendGroupActivity.createIntent(RuntimeEnvironment.getApplication(), model(), color)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已有58人参团，累计为用户节省12.35万",
                ((TextView) activity.findViewById(R.id.bottom_message_view)).getText().toString());
        TextView submit = activity.findViewById(R.id.submit);
        ((EditText) activity.findViewById(R.id.clue_name)).setText("李四");
        ((EditText) activity.findViewById(R.id.clue_phone)).setText("13900000000");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(submit.isActivated());

        submit.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String form = server.bodies.get(server.paths.indexOf("/api/open/plan/submit.htm"));
        assertTrue(form, form.contains("modelId=7") && form.contains("colorId=3")
                && form.contains("phone=13900000000") && form.contains("sourcePages=GROUP_BUY"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您已参团成功", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void applyingForARefundSendsTheReasonAndCloses() throws Exception {
        final Activity refund = Robolectric.buildActivity(RefundActivity.class,
                RefundActivity.createIntent(RuntimeEnvironment.getApplication(), "T1001")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioGroup) refund.findViewById(R.id.refund_reasons)).getChildAt(1).performClick();
        refund.findViewById(R.id.submit).performClick();
        waitFor(() -> refund.isFinishing());
        String form = server.bodies.get(server.paths.indexOf("/api/open/order/refund.htm"));
        assertTrue(form, form.contains("orderNumber=T1001") && form.contains("reason="));
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
    }
}
