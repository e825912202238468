package cn.callalin.bitauto.protocol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.activity.a;
import cn.callalin.android.core.activity.c;
import cn.callalin.android.core.config.g;
import cn.callalin.android.core.utils.k;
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

    private OldStartProtocolRegister() {
    }

    static void register() {
        c.a("mc-bitauto://bitAutoOpenSerialForPush", new a.a_2() {
            public boolean start(Context context, String protocol) {
                k.i("jin", "protocol = " + protocol);
                try {
                    Uri uri = Uri.parse(protocol);
                    // Marks the entry as a push (TS) and bumps the entrance counter before the
                    // serial page opens, so it reads the updated values.
                    Constant.getInstance().setSecondEntrance(SecondEntrance.TS);
                    Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);
                    Constant.getInstance().setOperateEntrance(null);
                    // Despite its name, the "from" parameter holds the numeric serial id; a
                    // missing or non-numeric value throws, is logged, and the route returns false.
                    Intent intent = SerialActivity.newIntent(g.getContext(), Integer.parseInt(uri.getQueryParameter("from")), false);
                    g.getCurrentActivity().startActivity(intent);

                    return true;
                } catch (Exception e) {
                    k.b("Exception", e);
                }
                return false;
            }
        });

        c.a("mc-bitauto://bitAutoOpenSerialPriceQueryForPush", new a.a_2() {
            @Override
            public boolean start(Context context, String protocol) {
                k.i("jin", "protocol = " + protocol);
                try {
                    Uri uri = Uri.parse(protocol);
                    StatisticsUtil.onEvent(
                            g.getCurrentActivity(),
                            "推送-点击询底价");

                    // Here "from" carries a JSON SerialEntity; a missing value leaves serialEntity
                    // null and the getCsID call throws into the catch.
                    SerialEntity serialEntity = JSON.parseObject(uri.getQueryParameter("from"), SerialEntity.class);
                    Intent intent = InquiryActivity.newIntent(g.getCurrentActivity(), OrderType.GET_PRICE_SERIAL, serialEntity.getCsID(), 0, false,
                            OrderEntrance.Push);
                    g.getCurrentActivity().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    k.b("Exception", e);
                }
                return false;
            }
        });

        // These legacy schemes share the starters used by the http routes in
        // StartProtocolRegister.
        c.a("mc-bitauto://car-serial-activity", new SerialStarter());
        c.a("mc-bitauto://get-car-serial-price-activity", new InquiryStarter());
        c.a("mc-bitauto://bitAutoOpenDna", new DnaStarter());
        c.a("mc-bitauto://car-image-list-activity", new ImageListStarter());
    }
}
