package com.solvino.qichebaojia.lib.otto.event;

// 用户信息被修改后发送该Event
public class AfterUserInfoChangeEvent {
}
