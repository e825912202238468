package com.miravex.choosecar.lib.ui.car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
	// spec rows of a series and dealer rows of a spec
	TextView tvspecname;
	TextView tvdealerprice;
	TextView tvqi;
	TextView tvcalculator;
	TextView tvfacprice;
	View dealerpricelayout;
	TextView tvstop;
	TextView tvtax;
	TextView tvstructure;
	TextView tvattention;
	LinearLayout orderlayout;
	ImageView ivorder;
	ImageView ivsplitline;
	LinearLayout sublayout;
	ImageView ivsub;
	TextView tvsub;
	TextView tvdealername;
	TextView tvpromotion;
	TextView tvyouhui;
	TextView tvaddress;
	TextView tvorderrange;
	TextView tvdistance;
	LinearLayout phonelayout;
	TextView tvphone;
	TextView tv24h;
}
