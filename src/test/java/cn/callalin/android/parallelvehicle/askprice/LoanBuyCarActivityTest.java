package cn.callalin.android.parallelvehicle.askprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.parallelvehicle.RecordingServer;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.CarLoanInfo;
import cn.callalin.android.selectcity.SelectCityManager;
import cn.callalin.wz.android.app.MyApplication;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Loan lead for a listing: the offers for its price come up (the first three chosen), and the lead and the loan wishes are sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoanBuyCarActivityTest {

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void offersShowAndTheLoanLeadIsSent() throws Exception {
        final List<String> posts = new CopyOnWriteArrayList<>();
        LocalApiServer server = new LocalApiServer() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                super.handle(exchange);
                if ("POST".equals(lastMethod)) posts.add(path + " " + java.net.URLDecoder.decode(lastBody, "UTF-8"));
            }
        };
        server.serve("/api/open/loan/list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"id\":31,\"organizationName\":\"甲银行\",\"monthPayment\":5200},"
                + "{\"id\":32,\"organizationName\":\"乙金融\",\"monthPayment\":4800}]}")
                .serve("/api/open/product/base-info.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"productId\":7,\"productName\":\"2018款 GLS450\","
                + "\"price\":98.5,\"modelId\":345,\"seriesId\":12,\"dealerId\":6}}");
        BaseApi.setHostOverride(server.base());
        try {
            Application app = RuntimeEnvironment.getApplication();
            LoanBuyCarActivity.start(app, 7);
            Intent intent = shadowOf(app).getNextStartedActivity();
            LoanBuyCarActivity activity = Robolectric.buildActivity(LoanBuyCarActivity.class, intent).setup().get();
            final ListView list = (ListView) activity.findViewById(R.id.list_view);
            waitFor(() -> list.getAdapter().getCount() > 1);
            assertEquals("2018款 GLS450", ((TextView) activity.findViewById(R.id.tv_product_name)).getText().toString());
            assertEquals("首付29.55万 还款36", ((TextView) activity.findViewById(R.id.tv_loan_info)).getText().toString());
            CarLoanInfo second = (CarLoanInfo) list.getAdapter().getItem(2);
            assertEquals("乙金融", second.organizationName);
            assertTrue(second.selected);

            ((EditText) activity.findViewById(R.id.name_input_view)).setText("张三");
            ((EditText) activity.findViewById(R.id.phone_input_view)).setText("13800138000");
            activity.findViewById(R.id.tv_submit).performClick();
            waitFor(() -> posts.size() >= 2);
            String all = posts.toString();
            assertTrue(all, all.contains("/api/open/order/submit.htm") && all.contains("13800138000") && all.contains("\"orderType\":11"));
            assertTrue(all, all.contains("/api/open/loan/submit.htm") && all.contains("\"loanProducts\":\"[31,32]\"")
                    && all.contains("\"repaymentMonth\":36"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The first offers asked for are those of the user's city, as the later pages are. */
    @Test
    public void firstOffersAreForTheUsersCity() throws Exception {
        final RecordingServer server = new RecordingServer();
        server.serve("/api/open/product/base-info.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"productId\":7,\"productName\":\"2018款 GLS450\","
                + "\"price\":98.5,\"modelId\":345,\"seriesId\":12,\"dealerId\":6}}");
        BaseApi.setHostOverride(server.base());
        try {
            SelectCityManager.getInstance().saveCity("310000", "上海");
            Application app = RuntimeEnvironment.getApplication();
            LoanBuyCarActivity.start(app, 7);
            Robolectric.buildActivity(LoanBuyCarActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            waitFor(() -> server.find("/api/open/loan/list.htm") != null);
            String list = server.find("/api/open/loan/list.htm");
            assertNotNull(server.requests.toString(), list);
            assertTrue(list, list.contains("cityCode=310000"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
