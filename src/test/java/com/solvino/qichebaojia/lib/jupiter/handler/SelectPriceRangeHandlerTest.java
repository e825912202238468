package com.solvino.qichebaojia.lib.jupiter.handler;

import static org.junit.Assert.assertEquals;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jupiter.JupiterEventManager;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.jupiter.event.EventOptions;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.data.PriceRange;
import com.solvino.qichebaojia.lib.jupiter.LocalJupiterStorage;
import com.solvino.qichebaojia.lib.jupiter.event.SelectPriceRangeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectPriceRangeHandlerTest {
    @Test
    public void theMostChosenPriceRangeBecomesTheBudget() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            // Set up as BjInitializer does for the library's Jupiter manager.
            LocalJupiterStorage storage = new LocalJupiterStorage();
            JupiterEventManager manager = JupiterManager.getInstance().register(PublicConstant.EVENT_ID, storage,
                    new EventOptions().addEvent(SelectPriceRangeEvent.EVENT_NAME, "选择价格区间事件"));
            manager.addHandler(new SelectPriceRangeHandler(storage));
            String[] chosen = {PriceRange.Price_5to8.getPriceRangeKey(), PriceRange.Price_10to15.getPriceRangeKey(),
                    "no-such-range", PriceRange.Price_10to15.getPriceRangeKey()};
            for (String range : chosen) {
                manager.sendEvent(new SelectPriceRangeEvent(range));
            }
            // Waits until the handler has counted both selections of "d" (the unknown range is not counted).
            long end = System.currentTimeMillis() + 10000;
            while (!storage.load("SelectPriceRangeHandler").containsKey("d")
                    || !"2".equals(storage.load("SelectPriceRangeHandler").get("d").singleValue())) {
                if (System.currentTimeMillis() > end) {
                    break;
                }
                Thread.sleep(20);
            }
            assertEquals(2, storage.load("SelectPriceRangeHandler").size()); // "b" and "d" only
            assertEquals(PriceRange.Price_10to15.value, manager.getProperties().getProperty(SelectPriceRangeHandler.SELECT_PRICE));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
