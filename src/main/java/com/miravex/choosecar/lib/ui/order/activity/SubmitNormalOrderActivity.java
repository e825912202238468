package com.miravex.choosecar.lib.ui.order.activity;

/**
 * 询底价：一个经销商的车款订单(extra "dealerid")，与车系的订单同一张表
 */
public class SubmitNormalOrderActivity extends SubmitSeriesOrderActivity {

	/** 从哪里进入 */
	public enum From {
		specSummary
	}
}
