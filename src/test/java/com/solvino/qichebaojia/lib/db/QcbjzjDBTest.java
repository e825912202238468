package com.solvino.qichebaojia.lib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.entity.Compare;
import com.solvino.qichebaojia.lib.entity.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QcbjzjDBTest {
    @Test
    public void theEleventhComparedCarDeselectsTheOldest() {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        QcbjzjDB db = QcbjzjDB.getInstance();
        for (int carId = 1; carId <= 11; carId++) {
            Compare compare = new Compare();
            compare.setCarId(carId);
            compare.setCarName("车型" + carId);
            compare.setCreateTime(new Date(1000L * carId));
            db.addCompare(compare);
        }
        List<Compare> selected = db.listCompare(1);
        assertEquals(10, selected.size());
        assertEquals(11, selected.get(0).getCarId());
        assertEquals(0, db.findCompareByCarId(1).getInCompare());
        assertEquals(11, db.listCompare().size());
        assertNull(db.findCompareByCarId(12));
    }

    @Test
    public void aViewedSeriesIsStoredInTheHistory() {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        QcbjzjDB.getInstance().addHistorySerial(3, "宝马", 31, "3系", "", "29.39万", "", "logo", 1);
        History history = QcbjzjDB.getInstance().getHistorySerial(31);
        assertEquals("3系", history.getSerialName());
        assertEquals(1, history.getSaleStatus());
    }
}
