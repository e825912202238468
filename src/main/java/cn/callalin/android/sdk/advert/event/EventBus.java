package cn.callalin.android.sdk.advert.event;

import cn.callalin.android.sdk.advert.event.target.Event;

/**
 * 事件总线
 *
 */
public interface EventBus {

    /**
     * 触发事件
     *
     * @param event this event
     */
    public void fireEvent(Event event);

    /**
     * 注册事件监听
     *
     * @param target   事件目标
     * @param listener callback listener,回调方法为只有一个{@link Event}参数
     *                 且未标注{@link NotEventCallback}的方法
     * @return ListenerHandler, may null
     */
    public ListenerHandler registerEvent(Class<? extends Event> target, Object listener);

    /**
     * 反注册事件监听
     *
     * @param target   事件目标
     * @param listener callback listener
     */
    public void unregisterEvent(Class<? extends Event> target, Object listener);

    /**
     * 释放所有资源
     */
    public void release();

    /**
     * 打印出目前所有注册该事件的类型
     */
    public void dump();

    /**
     * Handle returned by registerEvent; unregister() removes the same target and listener pair it
     * was built with, so calling it twice is harmless.
     */
    abstract class ListenerHandler {

        private final Class<? extends Event> target;
        private final Object                 listener;

        ListenerHandler(Class<? extends Event> target, Object listener) {
            this.target = target;
            this.listener = listener;
        }

        public abstract void unregister();

        public Object getListener() {
            return listener;
        }

        public Class<? extends Event> getTarget() {
            return target;
        }

    }

}
