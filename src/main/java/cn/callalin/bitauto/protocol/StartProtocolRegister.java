/*
 * Installs every URL route. It runs the custom-scheme registrations first, then maps six http
 * paths to starter handlers, so a single call makes both forms openable through UrlOpener.
 */
package cn.callalin.bitauto.protocol;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.bitauto.protocol.starter.DnaStarter;
import cn.callalin.bitauto.protocol.starter.ImageListStarter;
import cn.callalin.bitauto.protocol.starter.InquiryStarter;
import cn.callalin.bitauto.protocol.starter.ModelStarter;
import cn.callalin.bitauto.protocol.starter.RecommendListStarter;
import cn.callalin.bitauto.protocol.starter.SerialStarter;

public final class StartProtocolRegister {

    private StartProtocolRegister() {
    }

    public static void register() {
        // Old-scheme routes are registered first. ModelStarter and RecommendListStarter are not
        // among the old-scheme routes, so they are reached only through the http paths below.
        OldStartProtocolRegister.register();

        UrlOpener.register("http://bitauto.nav.callalin.cn/car-serial/view", new SerialStarter());
        UrlOpener.register("http://bitauto.nav.callalin.cn/car/view", new ModelStarter());
        UrlOpener.register("http://bitauto.nav.callalin.cn/car-serial/price", new InquiryStarter());
        UrlOpener.register("http://bitauto.nav.callalin.cn/dna/view", new DnaStarter());
        UrlOpener.register("http://bitauto.nav.callalin.cn/car-serial/list-images", new ImageListStarter());
        UrlOpener.register("http://bitauto.nav.callalin.cn/recommend-list", new RecommendListStarter());
    }
}
