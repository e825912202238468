package com.solvino.qichebaojia.lib.listener;

/**
 * 用于对ActionBar的初始化
 */
public interface ActionBarListener {
	/**
	 * 用来初始化fragment的actionbar
	 */
	public void initActionBar(int level);
}
