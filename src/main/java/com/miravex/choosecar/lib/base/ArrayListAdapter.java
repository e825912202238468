/*
 * Backs a BaseAdapter with a raw ArrayList that subclasses draw through getView; setList swaps the
 * list and always calls notifyDataSetChanged so attached views refresh, and each item id is simply
 * its position.
 */
package com.miravex.choosecar.lib.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ArrayListAdapter extends BaseAdapter {

	public ArrayList mList = new ArrayList();
	public Activity mActivity;
	protected String mKey;

	public ArrayListAdapter(Activity activity) {
		mActivity = activity;

	}

	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public ArrayList getList() {
		return mList;
	}

	public abstract View getView(int position, View convertView, ViewGroup parent);

	public String getmKey() {
		return mKey;
	}

	public void setList(ArrayList mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	/**
	 * Copies the array into a new list sized to its length, then goes through setList(ArrayList)
	 * so the refresh step is shared.
	 */
	public void setList(Object[] array) {
		ArrayList mList = new ArrayList(array.length);
		for (Object item : array) {
			mList.add(item);
		}
		setList(mList);
	}

	public void setmKey(String mKey) {
		this.mKey = mKey;
	}

}
