package cn.callalin.android.qichetoutiao.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import cn.callalin.wz.android.app.MyApplication;

/**
 * The fixed news channel always comes first; a passed category name adds a second tab, and a
 * blank one adds none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MultiChannelActivityTest {

    private LinearLayout open(String categoryName) {
        Intent intent = new Intent(RuntimeEnvironment.application, MultiChannelActivity.class)
                .putExtra("__top_extra_category_id__", 12L).putExtra("__top_extra_category_name__", categoryName);
        MultiChannelActivity activity = Robolectric.buildActivity(MultiChannelActivity.class, intent).setup().get();
        return (LinearLayout) activity.findViewById(R.id.channel_content);
    }

    @Test
    public void categoryNameAddsASecondChannel() {
        LinearLayout tabs = open("新能源");
        assertEquals(2, tabs.getChildCount());
        assertEquals("汽车资讯", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals(12L, tabs.getChildAt(1).getTag());
        assertEquals(1, open(" ").getChildCount());
    }
}
