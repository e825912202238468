/*
 * Static shortcuts that build a new BitautoDataService with default executors on each call; the
 * one-argument form passes a null callback, so that load runs with no notifications.
 */
package cn.callalin.bitauto.base.dataservice;

import cn.callalin.bitauto.base.dataservice.callback.DataServiceContextCallback;

public class BitautoDataServiceUtils {

    public static <D> void load(BitautoDataLoader<D> loader) {
        load(loader, null);
    }

    public static <C, D> void load(BitautoDataLoader<D> loader, DataServiceContextCallback<C, D> callback) {
        new BitautoDataService().load(loader, callback);
    }

}
