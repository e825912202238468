package com.miravex.choosecar.lib.ui.car.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miravex.choosecar.lib.ui.car.entity.CarSearchResultEntity;
import com.miravex.choosecar.lib.volley.entry.Response;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarSearchHelperTest {

    @Test
    public void parsesResultsOnlyForSuccessCodes() throws Exception {
        String result = "{\\\"serieslist\\\":[{\\\"id\\\":66,\\\"name\\\":\\\"A4L\\\"}]}";
        Response ok = new CarSearchHelper().parser("{\"returncode\":9001,\"message\":\"\",\"result\":\"" + result + "\"}");
        ArrayList list = (ArrayList) ok.getResult();
        assertEquals(66, ((CarSearchResultEntity) list.get(0)).getId());
        assertEquals("A4L", ((CarSearchResultEntity) list.get(0)).getName());

        Response failed = new CarSearchHelper().parser("{\"returncode\":1,\"message\":\"bad\",\"result\":\"\"}");
        assertEquals(1, failed.getReturnCode());
        assertNull(failed.getResult());
    }
}
