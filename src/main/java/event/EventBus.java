package event;

/**
 * 社区与个人中心的事件投递：订阅者以 onEvent(X) / onEventMainThread(X) 接收（greenrobot EventBus 2.x 约定），
 * 显示期间注册；无人处理的事件被丢弃（如注销登录，由资料页自己完成）
 */
public class EventBus {
    private EventBus() {
    }

    public static void register(Object subscriber) {
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(subscriber)) {
            de.greenrobot.event.EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
