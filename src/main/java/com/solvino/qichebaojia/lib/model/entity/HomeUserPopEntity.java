package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 首页用户弹窗: the pop-up offered to the user on the quotation home page.
 */
public class HomeUserPopEntity implements Serializable {
}
