package com.solvino.qichebaojia.lib.otto.event;

/**
 * 用户客户端激活统计信息改变事件，例如使用时长和使用次数发生变化
 * 收到此事件则需要刷新“车友自加车”
 */
public class UserOnlineTimeInfoChangedEvent {
}
