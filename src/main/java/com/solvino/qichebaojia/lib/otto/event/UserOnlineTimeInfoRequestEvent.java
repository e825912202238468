package com.solvino.qichebaojia.lib.otto.event;

/**
 * 此Event表示需要更新用户客户端激活统计信息，例如使用时长、使用天数和使用次数
 */
public class UserOnlineTimeInfoRequestEvent {
}
