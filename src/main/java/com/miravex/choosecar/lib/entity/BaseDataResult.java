/*
 * Plain data holder for a response: a return code, message, paging counters and an untyped result
 * list.
 */
package com.miravex.choosecar.lib.entity;

import java.util.ArrayList;

/**
 * 返回数据实体
 */
public class BaseDataResult {
	public int returncode;
	public String message;
	public int total;
	public int pageCount;
	public int index;
	public ArrayList resourceList = new ArrayList();
}
