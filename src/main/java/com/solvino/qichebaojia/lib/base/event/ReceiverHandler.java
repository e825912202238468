package com.solvino.qichebaojia.lib.base.event;

import java.util.List;

/**
 * @Desc 接收处理接口
 */

public interface ReceiverHandler {

    /**
     * 准备事件类型列表，供自动注册为广播接收者
     *
     * @param list
     */
    void onPrepareEvents(List<Class<? extends Event>> list);


    /**
     * 处理事件
     *
     * @param event 事件
     */
    <E extends Event> void handleEvent(E event);


}
