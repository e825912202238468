package cn.callalin.calmetec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeizhangUtilsTest {
    @Test
    public void shareUrlCarriesTheRecordAsOneEncodedContentParameter() {
        WeizhangRecordModel record = new WeizhangRecordModel();
        record.setAddress("人民路&解放路口");
        record.setReason("闯红灯");
        record.setFine(200);
        record.setScore(6);
        String url = WeizhangUtils.buildShareUrl(record);
        assertTrue(url.startsWith("http://topic.example/topic/publish?topicType=105"));
        assertEquals("人民路&解放路口、闯红灯、罚款200元、扣分6分", Uri.parse(url).getQueryParameter("content"));
    }
}
