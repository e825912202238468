package com.miravex.choosecar.lib.ui.car.adapter;

import android.widget.TextView;

import com.miravex.choosecar.lib.widget.RemoteImageView;

/**
 * Row views of the car list adapters, kept as the row's tag.
 */
class ViewHolder {
	RemoteImageView img;
	TextView name;
	TextView tvrank;
	RemoteImageView ivlogo;
	TextView tvtitle;
	TextView tvprice;
}
