package com.solvino.qichebaojia.lib.onlinetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.onlinetime.entity.OnlineTimeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The online-time share screen offers its four share buttons, each with its word and room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OnlineTimeShareActivityTest {

    @Test
    public void shareButtonsHaveWordsAndRoom() {
        OnlineTimeEntity entity = new OnlineTimeEntity();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineTimeShareActivity.class).putExtra("onlineTimeEntity", entity);
        OnlineTimeShareActivity activity = Robolectric.buildActivity(OnlineTimeShareActivity.class, intent).setup().get();
        String words = "";
        for (int id : new int[] {R.id.llWechat, R.id.llWechatMoments, R.id.llQQ, R.id.llWeibo}) {
            View v = activity.findViewById(id);
            assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
            words += ((TextView) ((ViewGroup) v).getChildAt(0)).getText() + " ";
        }
        assertEquals("微信 朋友圈 QQ 微博 ", words);
    }
}
