package ticket.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.calmetec.ticket.model.OrderListForm;
import cn.callalin.calmetec.ticket.model.TicketOrderListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketApiTest {
    @Test
    public void listsOrdersOfOnePageForTheUser() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/ticket/order-list.htm", "{\"success\":true,\"data\":{\"notice\":\"n1\",\"itemList\":["
                    + "{\"id\":7,\"orderType\":\"wz\",\"carNo\":\"A12345\",\"allFee\":\"30.00\",\"files\":[{\"name\":\"P\"}]}]}}");
            OrderListForm form = new OrderListForm();
            form.setIndex(0);
            form.setPage(2);
            form.setCallalinId("u1");
            TicketOrderListResult result = new TicketApi().listTicketOrders(form);
            assertTrue(server.lastUri, server.lastUri.startsWith("/api/open/ticket/order-list.htm?index=0&page=2&limit=25&fillData=true&callalinId=u1"));
            assertEquals("n1", result.getNotice());
            assertEquals(1, result.getItemList().size());
            assertEquals("wz", result.getItemList().get(0).getOrderType());
            assertEquals(7, result.getItemList().get(0).getId());
            assertEquals("P", result.getItemList().get(0).getFiles().get(0).getName());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
