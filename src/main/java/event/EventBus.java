package event;

/**
 * 社区内的事件投递；本树中没有订阅者，事件无人处理（注销登录由资料页自己完成）
 */
public class EventBus {
    private EventBus() {
    }

    public static void post(Object event) {
    }
}
