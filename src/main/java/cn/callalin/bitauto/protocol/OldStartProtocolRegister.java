/*
 * Registers custom-scheme protocol handlers with UrlOpener: two inline push handlers, plus shared
 * starter classes for four other paths. Each handler parses the protocol as a Uri, reads query
 * parameters and starts an activity from the current activity, returning true. On any exception it
 * logs and returns false instead. The class is package-private, and StartProtocolRegister calls
 * register before adding its http routes.
 */
package cn.callalin.bitauto.protocol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.protocol.starter.DnaStarter;
import cn.callalin.bitauto.protocol.starter.ImageListStarter;
import cn.callalin.bitauto.protocol.starter.InquiryStarter;
import cn.callalin.bitauto.protocol.starter.SerialStarter;
import cn.callalin.bitauto.utils.StatisticsUtil;

final class OldStartProtocolRegister {

    /**
     * Private constructor, so the class is used only through its static method.
     */
    private OldStartProtocolRegister() {
    }

    static void register() {
        // Push handler for opening a serial page, where the "from" query parameter carries the
        // numeric serial id; for example, a protocol ending in ?from=123 opens serial 123.
        UrlOpener.register("mc-bitauto://bitAutoOpenSerialForPush", new UrlOpener.UrlHandler() {
            public boolean start(Context context, String protocol) {
                Logger.i("jin", "protocol = " + protocol);
                try {
                    Uri uri = Uri.parse(protocol);
                    // Marks the entry as push and increments the shared counter. It also clears
                    // the operate entrance that handlers such as InquiryStarter set.
                    Constant.getInstance().setSecondEntrance(SecondEntrance.TS);
                    Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);
                    Constant.getInstance().setOperateEntrance(null);
                    // A missing or non-numeric "from" makes parseInt throw, so the catch returns
                    // false without starting anything, but the entrance state above has already
                    // been changed.
                    Intent intent = SerialActivity.newIntent(CallalinConfig.getContext(), Integer.parseInt(uri.getQueryParameter("from")), false);
                    CallalinConfig.getCurrentActivity().startActivity(intent);

                    return true;
                } catch (Exception e) {
                    Logger.logException("Exception", e);
                }
                return false;
            }
        });

        // Push handler for a price inquiry, where "from" holds JSON decoded into a SerialEntity by
        // fastjson and only its csID is passed on.
        UrlOpener.register("mc-bitauto://bitAutoOpenSerialPriceQueryForPush", new UrlOpener.UrlHandler() {
            @Override
            public boolean start(Context context, String protocol) {
                Logger.i("jin", "protocol = " + protocol);
                try {
                    Uri uri = Uri.parse(protocol);
                    StatisticsUtil.onEvent(
                            CallalinConfig.getCurrentActivity(),
                            "推送-点击询底价");

                    // If decoding fails or yields null, the getCsID call throws and the handler
                    // returns false, after the statistics event has already been recorded.
                    SerialEntity serialEntity = JSON.parseObject(uri.getQueryParameter("from"), SerialEntity.class);
                    Intent intent = InquiryActivity.newIntent(CallalinConfig.getCurrentActivity(), OrderType.GET_PRICE_SERIAL, serialEntity.getCsID(), 0, false,
                            OrderEntrance.Push);
                    CallalinConfig.getCurrentActivity().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    Logger.logException("Exception", e);
                }
                return false;
            }
        });

        // These custom-scheme paths reuse the same starter classes that StartProtocolRegister maps
        // to http routes, so both forms open the same screens.
        UrlOpener.register("mc-bitauto://car-serial-activity", new SerialStarter());
        UrlOpener.register("mc-bitauto://get-car-serial-price-activity", new InquiryStarter());
        UrlOpener.register("mc-bitauto://bitAutoOpenDna", new DnaStarter());
        UrlOpener.register("mc-bitauto://car-image-list-activity", new ImageListStarter());
    }
}
