/*
 * Supplies the screen context that a fragment submit lifecycle reads: order type and entrance, a
 * competing serial, the header presenter, and whether an ad should be shown.
 */
package cn.callalin.bitauto.clue.submitlifecycle;

import cn.callalin.bitauto.clue.presenter.ClueHeaderPresenter;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;

public interface ClueSubmitLifeCycleSource {
    OrderType getOrderType();

    OrderEntrance getOrderEntrance();

    SerialEntity getCompeteSerial();

    ClueHeaderPresenter getClueHeaderPresenter();

    boolean isNeedShowAdd();
}
