package com.solvino.qichebaojia.lib.other.feedback;

import static org.junit.Assert.assertEquals;

import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.other.feedback.entity.Feedback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDBTest {
    @Test
    public void welcomeIsAddedOnceAndOnlyUnsentFeedbackIsSubmitted() {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        FeedbackDB db = FeedbackDB.getInstance();
        db.addFirstFeedback();
        db.addFirstFeedback();
        Feedback mine = new Feedback();
        mine.setType(1);
        mine.setContent("报价不准");
        mine.setCreateTime(new Date());
        db.addFeedback(mine);

        List<Feedback> all = db.listFeedback();
        assertEquals(2, all.size());
        assertEquals(0, all.get(0).getType());
        assertEquals("报价不准", all.get(1).getContent());
        List<Feedback> unsent = db.listFeedbackNeedSubmit();
        assertEquals(1, unsent.size());
        assertEquals("报价不准", unsent.get(0).getContent());
    }
}
