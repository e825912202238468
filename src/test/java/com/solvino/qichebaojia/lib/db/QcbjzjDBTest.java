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

    /** A sync answer with an entry that has no price keeps the favourites already stored. */
    @Test
    @org.robolectric.annotation.Config(application = cn.callalin.wz.android.app.MyApplication.class)
    public void aSyncAnswerWithoutAPriceKeepsTheFavourites() throws Exception {
        cn.callalin.android.core.api.LocalApiServer server = new cn.callalin.android.core.api.LocalApiServer();
        cn.callalin.android.core.api.BaseApi.setHostOverride(server.base());
        Finished finished = new Finished();
        com.solvino.qichebaojia.lib.otto.BusProvider.instance.register(finished);
        try {
            server.serve("sync-cloud.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"syncServerStatus\":true,\"syncServerDatas\":["
                    + "{\"type\":\"collect\",\"dataType\":3,\"updateTime\":1,\"value\":{\"id\":502,\"serialId\":31,\"name\":\"330Li\",\"year\":\"2024\"}}]}}");
            signIn();
            QcbjzjDB.getInstance().addFavoriteCar(3, "宝马", 31, "3系", 501, "325Li", "", "29.39万", "", false, "");
            QcbjzjDB.getInstance().syncToServer();
            cn.callalin.bitauto.BitautoJobsTest.waitFor(() -> finished.done);
            assertEquals(true, finished.done);
            assertEquals("325Li", QcbjzjDB.getInstance().getFavoriteCar(501).getCarName());
        } finally {
            com.solvino.qichebaojia.lib.otto.BusProvider.instance.unregister(finished);
            QcbjzjDB.getInstance().delFavoriteByCarId(501);
            cn.callalin.android.core.api.BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A sync answer puts the server's favourite car in the table. */
    @Test
    @org.robolectric.annotation.Config(application = cn.callalin.wz.android.app.MyApplication.class)
    public void aSyncAnswerBringsTheServersFavourite() throws Exception {
        cn.callalin.android.core.api.LocalApiServer server = new cn.callalin.android.core.api.LocalApiServer();
        cn.callalin.android.core.api.BaseApi.setHostOverride(server.base());
        Finished finished = new Finished();
        com.solvino.qichebaojia.lib.otto.BusProvider.instance.register(finished);
        try {
            server.serve("sync-cloud.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"syncServerStatus\":true,\"syncServerDatas\":["
                    + "{\"type\":\"collect\",\"dataType\":3,\"updateTime\":1,\"value\":{\"id\":503,\"serialId\":31,\"name\":\"330Li\",\"year\":\"2024\",\"minPrice\":\"30\",\"maxPrice\":\"35\"}}]}}");
            cn.callalin.android.core.utils.ImageUtils.getImageLoader(); // the app has shown images before anyone signs in
            signIn();
            QcbjzjDB.getInstance().syncToServer();
            cn.callalin.bitauto.BitautoJobsTest.waitFor(() -> finished.done);
            assertEquals("330Li", QcbjzjDB.getInstance().getFavoriteCar(503).getCarName());
        } finally {
            com.solvino.qichebaojia.lib.otto.BusProvider.instance.unregister(finished);
            QcbjzjDB.getInstance().deleteSyncAndDeletedData();
            cn.callalin.android.core.api.BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A favourite added while a sync is on its way is still there after that sync's answer. */
    @Test
    @org.robolectric.annotation.Config(application = cn.callalin.wz.android.app.MyApplication.class)
    public void aFavouriteAddedDuringASyncOutlivesItsAnswer() throws Exception {
        final java.util.concurrent.CountDownLatch added = new java.util.concurrent.CountDownLatch(1);
        final cn.callalin.android.core.api.LocalApiServer server = new cn.callalin.android.core.api.LocalApiServer() {
            @Override
            protected String answerFor(String path) {
                if (path.contains("sync-cloud") && added.getCount() > 0) {
                    try {
                        added.await(5, java.util.concurrent.TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                    return "{\"success\":true,\"errorCode\":0,\"data\":{\"syncServerStatus\":true,\"syncServerDatas\":[]}}";
                }
                return "{\"success\":true,\"errorCode\":0,\"data\":{\"syncServerStatus\":false}}";
            }
        };
        cn.callalin.android.core.api.BaseApi.setHostOverride(server.base());
        Finished finished = new Finished();
        com.solvino.qichebaojia.lib.otto.BusProvider.instance.register(finished);
        try {
            cn.callalin.android.core.utils.ImageUtils.getImageLoader(); // the app has shown images before anyone signs in
            signIn();
            QcbjzjDB.getInstance().syncToServer();
            cn.callalin.bitauto.BitautoJobsTest.waitFor(() -> server.paths.toString().contains("sync-cloud"));
            QcbjzjDB.getInstance().addFavoriteCar(3, "宝马", 31, "3系", 601, "325Li", "", "29.39万", "", false, "");
            added.countDown();
            cn.callalin.bitauto.BitautoJobsTest.waitFor(() -> finished.count >= 2);
            assertEquals("325Li", QcbjzjDB.getInstance().getFavoriteCar(601).getCarName());
        } finally {
            com.solvino.qichebaojia.lib.otto.BusProvider.instance.unregister(finished);
            QcbjzjDB.getInstance().delFavoriteByCarId(601);
            cn.callalin.android.core.api.BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Signs a user in, as the account screen does, so that a sync goes to the server. */
    private static void signIn() {
        cn.callalin.android.account.data.AuthUser user = new cn.callalin.android.account.data.AuthUser();
        user.setCallalinId("u1");
        user.setAuthToken("t1");
        cn.callalin.android.account.AccountManager.getInstance().login(user, true, "");
    }

    public static class Finished {
        public volatile boolean done;
        public volatile int count;

        public void onEvent(com.solvino.qichebaojia.lib.other.mycar.RefreshEvent event) {
            done = "finish".equals(event.startOrFinish) && event.isSucess;
            count++;
        }
    }
}
